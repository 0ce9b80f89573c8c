package es.lordalix.cagemeagain;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import es.lordalix.cagemeagain.dao.AccesoDatos;
import es.lordalix.cagemeagain.dao.DaoGenerico;

/** The phone's state for the tests: a fresh install, and what the user has on the device. */
public final class Telefono {

	private Telefono() {
	}

	/** As a fresh install: normal permissions granted and no database opened by an earlier test. */
	public static Application instalar() throws Exception {
		java.lang.reflect.Field ad = AccesoDatos.class.getDeclaredField("ad");
		ad.setAccessible(true);
		ad.set(null, null);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		return app;
	}

	public static void conYouTube() {
		PackageInfo youtube = new PackageInfo();
		youtube.packageName = "com.google.android.youtube";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
	}

	public static void conRed() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Leaves only the film with this id in the table. */
	public static void soloPelicula(int id) {
		DaoGenerico.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.delete("pelicula", "_id <> ?", new String[] { String.valueOf(id) });
	}
}
