/*
 * Shows one randomly chosen film record (title with year, director, description) and cues its
 * YouTube trailer, with an interstitial ad on some screens. onCreate runs a fixed sequence: find
 * views, read a random row from AccesoDatos, fill the views and start the player, then close the
 * cursor. A reload counter comes in through the "contador" extra, and recargar replaces this
 * activity with a fresh one carrying the counter plus one. The player callbacks below use the url
 * read from the row.
 */
package es.lordalix.cagemeagain;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import es.lordalix.cagemeagain.dao.AccesoDatos;
import es.lordalix.cagemeagain.util.UtilAdmob;

@SuppressWarnings("deprecation")
public class FichaActivity extends YouTubeBaseActivity
		implements YouTubePlayer.OnInitializedListener {

	/**
	 * Request code for the player's recovery dialog, matched again in onActivityResult to retry
	 * initialization.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;

	private TextView titulo, director, descripcion;
	private YouTubePlayerView reproductor;
	/**
	 * Open only during onCreate: cargaDatos opens it, setear reads it, and onCreate closes it
	 * right after.
	 */
	private Cursor c;
	
	/**
	 * Static, so every instance shares them, and each onCreate overwrites them.
	 */
	public static Tracker tracker;
	public static GoogleAnalytics analytics;
	
	// AdMob
	private InterstitialAd mInterstitialAd;
	/**
	 * Reloads since the last ad; an ad is loaded when it is 0 or reaches tope.
	 */
	private int contador;
	private int tope = 10;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extra must be a decimal string, as recargar and MainActivity send it, or parseInt
		// throws.
		this.contador = Integer.parseInt(this.getIntent().getStringExtra("contador"));

		setContentView(R.layout.activity_ficha);

		cargaInicial();

		cargaDatos();

		setear();
		// Closed only after setear, which still reads from the cursor.
		this.c.close();

		// Trace: MainActivity sends 0, so an ad loads and contador stays 0; reloads pass 1 through
		// 9 with no ad, and 10 loads one again, so an ad appears on the first screen and on every
		// tenth reload after it.
		if (this.contador == 0 || this.contador >= this.tope) {
			this.cargarPubli();
		}
		
		analytics = UtilAdmob.getAnalytics(this);
		tracker = UtilAdmob.getTracker(analytics, this.getResources().getString(R.string.gacode));

	}

	private void cargaInicial() {

		this.titulo = this.findViewById(R.id.nombrePelicula);
		this.director = this.findViewById(R.id.director);
		this.descripcion = this.findViewById(R.id.descPelicula);

		this.reproductor = this.findViewById(R.id.youtube_view);

	}

	private void cargaDatos() {
		AccesoDatos ad = AccesoDatos.getInstancia(this.getApplicationContext());
		this.c = ad.getAleatorio();
		this.c.moveToFirst();

		// Read here because the player callbacks use it after the cursor is closed.
		url = this.c.getString(this.c.getColumnIndex("youtube"));
	}

	private void setear() {
		this.titulo.setText(this.c.getString(this.c.getColumnIndex("titulo")) + " ("
				+ String.valueOf(this.c.getInt(this.c.getColumnIndex("anyo"))) + ")");
		this.director.setText(this.c.getString(this.c.getColumnIndex("director")));
		this.descripcion.setText(this.c.getString(this.c.getColumnIndex("descripcion")));
		
		// With an empty url the player is never initialized, so no video is cued.
		if (this.url.length() > 0) {
			this.reproductor.initialize(this.getResources().getString(R.string.youtube_key), this);
		}
	}

	private void cargarPubli() {

		this.mInterstitialAd = new InterstitialAd(this);
		this.mInterstitialAd.setAdUnitId(this.getString(R.string.banner_ad_unit_id));

		this.abrirPubli();

	}

	private void abrirPubli() {

		this.mInterstitialAd.loadAd(UtilAdmob.getAnuncio());

		// Cuando se cargue el interstitial lo mostramos
		this.mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
		});
		
		// Reset so the next reload passes 1 and a new ten-reload cycle starts.
		this.contador = 0;
		this.mInterstitialAd.show();
	}

	public void recargar(View v) {
		this.finish();
		// Starts a new instance instead of requerying in place, so onCreate repeats the whole load
		// with the incremented counter.
		Intent i = new Intent(this, FichaActivity.class);
		i.putExtra("contador", String.valueOf(this.contador + 1));
		this.startActivity(i);
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own state, so the video is cued (not played) only on a fresh
		// start.
		if (!wasRestored) {
			player.cueVideo(url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// After the user returns from the recovery dialog, initialization is tried again with
			// the same key and listener.
			this.reproductor.initialize(this.getResources().getString(R.string.youtube_key), this);
		}
	}

}
