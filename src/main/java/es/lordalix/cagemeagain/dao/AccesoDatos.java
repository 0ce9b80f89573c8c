/*
 * Keeps one shared, writable SQLite connection, opened through DaoGenerico on the first request,
 * and uses it to return one random row from the pelicula table.
 */
package es.lordalix.cagemeagain.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AccesoDatos {
	private static AccesoDatos ad = null;
	private DaoGenerico dao;
	private SQLiteDatabase mDb;
	private final Context mCtx;
	
	private AccesoDatos(Context ctx) {
		this.mCtx = ctx;
	}

	public static AccesoDatos getInstancia(Context ctx) {
		// Only the first call's context is kept; later contexts are ignored.
		if (null == ad) {
			ad = new AccesoDatos(ctx);
			ad.open();
		}
		return ad;
	}
	/**
	 * Returns null until getInstancia(Context) has run once.
	 */
	public static AccesoDatos getInstancia() {
		return ad;
	}

	private void open() {
		dao = DaoGenerico.getInstance(mCtx);
		mDb = dao.getWritableDatabase();
	}

	public Cursor getAleatorio() {
		String sql = "select * from pelicula order by random() limit 1";
		return mDb.rawQuery(sql, null);

	}
	
	
}
