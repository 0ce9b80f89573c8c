/*
 * Checks that AccesoDatos builds its database on first use. It also checks that getAleatorio
 * returns a single row with the title, year, director, description and YouTube columns, and that
 * the table holds the expected films.
 */
package es.lordalix.cagemeagain.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.lordalix.cagemeagain.Telefono;

@RunWith(RobolectricTestRunner.class)
public class AccesoDatosTest {

	@Test
	public void databaseIsBuiltOnFirstUseAndGivesOneRandomFilm() throws Exception {
		Application app = Telefono.instalar();
		// Right after instalar no database file exists, so the first getInstancia call must create
		// it.
		assertFalse(app.getDatabasePath("CageMeAgain").exists());

		Cursor c = AccesoDatos.getInstancia(app).getAleatorio();

		assertEquals(1, c.getCount());
		assertTrue(c.moveToFirst());
		for (String columna : new String[] { "titulo", "anyo", "director", "descripcion", "youtube" }) {
			assertTrue(columna, c.getColumnIndex(columna) >= 0);
		}
		Cursor filas = DaoGenerico.getInstance(app).getReadableDatabase()
				.rawQuery("select count(*), count(distinct titulo), min(_id), max(_id) from pelicula", null);
		filas.moveToFirst();
		// The table has 80 rows with 80 distinct titles and ids from 1 to 143, so at least 63 ids
		// in that range are unused.
		assertEquals(80, filas.getInt(0));
		assertEquals("each film is stored once", 80, filas.getInt(1));
		assertEquals(1, filas.getInt(2));
		assertEquals(143, filas.getInt(3));
	}
}
