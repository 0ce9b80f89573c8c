/*
 * Starts MainActivity as the launcher would. It checks that the activity sets up analytics and
 * that its start button opens a film sheet carrying counter "0". The sheet is then built from that
 * same intent to check that it shows a film.
 */
package es.lordalix.cagemeagain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		// Resets the held database so each test builds the film table anew.
		app = Telefono.instalar();
	}

	@Test
	public void startScreenSetsUpAnalytics() {
		Robolectric.buildActivity(MainActivity.class).setup();

		assertSame(GoogleAnalytics.getInstance(app), MainActivity.analytics);
		assertEquals(app.getString(R.string.gacode), MainActivity.tracker.get("&tid"));
	}

	@Test
	public void startButtonOpensASheetWithAFilm() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		main.findViewById(R.id.lanzar).performClick();

		Intent ficha = shadowOf(main).getNextStartedActivity();
		assertEquals(FichaActivity.class.getName(), ficha.getComponent().getClassName());
		// Counter "0" marks the first sheet, and building the sheet from the captured intent
		// checks that this handoff yields a non-empty film name.
		assertEquals("0", ficha.getStringExtra("contador"));
		FichaActivity sheet = Robolectric.buildActivity(FichaActivity.class, ficha).setup().get();
		assertFalse(((TextView) sheet.findViewById(R.id.nombrePelicula)).getText().toString().isEmpty());
	}
}
