/*
 * Drives FichaActivity, the film sheet, under Robolectric. Each test resets the app through
 * Telefono, may trim the film table or add YouTube and a network, and then builds the sheet with a
 * "contador" extra. cued reads what the player cued from the player view's content description.
 * anuncio reads the private interstitial by reflection, and otra presses the sheet's button to
 * reach the next sheet.
 */
package es.lordalix.cagemeagain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import es.lordalix.cagemeagain.dao.DaoGenerico;

@RunWith(RobolectricTestRunner.class)
public class FichaActivityTest {

	/** The Cotton Club (1984), by Francis Ford Coppola, with a trailer. */
	private static final int CON_TRAILER = 138;
	private static final String TRAILER = "T7m4F5GlS5Q";
	/** The Croods 2, with an empty YouTube code. */
	private static final int SIN_TRAILER = 1;

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Drops the database that AccesoDatos holds, so rows deleted by soloPelicula in one test
		// do not carry into the next.
		app = Telefono.instalar();
	}

	private FichaActivity ficha(String contador) {
		Intent i = new Intent(app, FichaActivity.class).putExtra("contador", contador);
		return Robolectric.buildActivity(FichaActivity.class, i).setup().get();
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static CharSequence cued(Activity a) {
		return a.findViewById(R.id.youtube_view).getContentDescription();
	}

	/**
	 * The field is null when the sheet built no interstitial for its counter.
	 */
	private static InterstitialAd anuncio(FichaActivity a) throws Exception {
		java.lang.reflect.Field f = FichaActivity.class.getDeclaredField("mInterstitialAd");
		f.setAccessible(true);
		return (InterstitialAd) f.get(a);
	}

	/** Presses the sheet's button and returns the sheet that it opens. */
	private static Intent otra(FichaActivity a) {
		// The button must finish this sheet and start a new FichaActivity; the caller then checks
		// the counter passed to it.
		a.findViewById(R.id.recargar).performClick();
		assertTrue(a.isFinishing());
		Intent siguiente = shadowOf(a).getNextStartedActivity();
		assertEquals(FichaActivity.class.getName(), siguiente.getComponent().getClassName());
		return siguiente;
	}

	@Test
	public void showsARandomFilmFromTheTable() {
		FichaActivity a = ficha("1");

		// The row is found from the shown director and description, and its title and year must
		// match the shown name: titulo "The Cotton Club" and anyo 1984 give "The Cotton Club
		// (1984)".
		Cursor c = DaoGenerico.getInstance(app).getReadableDatabase().rawQuery(
				"select titulo, anyo from pelicula where director = ? and descripcion = ?",
				new String[] { texto(a, R.id.director), texto(a, R.id.descPelicula) });
		assertTrue(c.moveToFirst());
		assertEquals(c.getString(0) + " (" + c.getInt(1) + ")", texto(a, R.id.nombrePelicula));
	}

	@Test
	public void cuesTheFilmsTrailer() {
		Telefono.soloPelicula(CON_TRAILER);
		Telefono.conYouTube();
		Telefono.conRed();

		FichaActivity a = ficha("1");

		assertEquals("The Cotton Club (1984)", texto(a, R.id.nombrePelicula));
		assertEquals("Francis Ford Coppola", texto(a, R.id.director));
		assertEquals(TRAILER, cued(a));
	}

	@Test
	public void filmWithoutTrailerLeavesThePlayerUnstarted() {
		Telefono.soloPelicula(SIN_TRAILER);
		Telefono.conYouTube();
		Telefono.conRed();

		FichaActivity a = ficha("1");

		assertEquals("The Croods 2 (2017)", texto(a, R.id.nombrePelicula));
		// An empty code cues nothing, and neither a dialog nor a toast reports a failure.
		assertNull(cued(a));
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void playerFailures() {
		Telefono.soloPelicula(CON_TRAILER);
		Telefono.conRed();

		// Without the YouTube app: its dialog, whose button comes back to initialise again
		FichaActivity a = ficha("1");
		// SERVICE_MISSING is user-recoverable, so the sheet shows the player's error dialog.
		AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialogo.isShowing());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's listener runs from a posted message, so the looper is idled before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult recuperar = shadowOf(a).getNextStartedActivityForResult();
		// A result under request code 1 makes the sheet initialise the player again; with YouTube
		// now installed, the trailer gets cued.
		assertEquals(1, recuperar.requestCode);
		assertNull(cued(a));
		Telefono.conYouTube();
		shadowOf(a).receiveResult(recuperar.intent, Activity.RESULT_OK, null);
		assertEquals(TRAILER, cued(a));

		// With the app but no network: a Toast with the reason
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// YouTube stays installed, but without a network the result is NETWORK_ERROR, which is not
		// recoverable and shows a toast naming the result.
		ficha("1");
		assertEquals(app.getString(R.string.error_player, "NETWORK_ERROR"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherFilmFinishesTheSheetAndCountsOn() throws Exception {
		FichaActivity a = ficha("5");

		assertNull(anuncio(a));
		assertEquals("6", otra(a).getStringExtra("contador"));
	}

	@Test
	public void interstitialOnTheFirstSheetAndAfterTen() throws Exception {
		// Counters 0 and 10 both load an interstitial, and both hand counter 1 to the next sheet.
		// So 10 restarts the count rather than becoming 11, while 5 simply becomes 6.
		for (String contador : new String[] { "0", "10" }) {
			FichaActivity a = ficha(contador);

			InterstitialAd anuncio = anuncio(a);
			assertEquals(app.getString(R.string.banner_ad_unit_id), anuncio.getAdUnitId());
			assertTrue(anuncio.isLoading());
			assertEquals("1", otra(a).getStringExtra("contador"));
		}
	}

	@Test
	public void sheetSetsUpAnalytics() {
		ficha("1");

		// The tracker's "&tid" parameter carries the tracking id from R.string.gacode.
		assertSame(GoogleAnalytics.getInstance(app), FichaActivity.analytics);
		assertEquals(app.getString(R.string.gacode), FichaActivity.tracker.get("&tid"));
	}
}
