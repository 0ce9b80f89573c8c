/*
 * Entry screen that sets up the shared analytics tracker and launches the film screen from a
 * button via lanzar. It sends a counter of "0", which makes the first film screen load an
 * interstitial ad.
 */
package es.lordalix.cagemeagain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import es.lordalix.cagemeagain.util.UtilAdmob;

public class MainActivity extends Activity {

	/**
	 * Static and shared, and overwritten on each onCreate.
	 */
	public static Tracker tracker;
	public static GoogleAnalytics analytics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		this.cargaInicial();
		
		analytics = UtilAdmob.getAnalytics(this);
		tracker = UtilAdmob.getTracker(analytics, this.getResources().getString(R.string.gacode));

	}

	private void cargaInicial() {

	}

	public void lanzar(View v) {
		Intent i = new Intent(this, FichaActivity.class);
		// Passed as a string because FichaActivity reads it with getStringExtra and parseInt.
		i.putExtra("contador", "0");
		this.startActivity(i);
	}

}
