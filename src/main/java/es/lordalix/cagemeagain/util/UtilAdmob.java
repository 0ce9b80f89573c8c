/*
 * Builds an AdMob request that treats the emulator and four fixed devices as test devices, and
 * sets up Google Analytics objects.
 */
package es.lordalix.cagemeagain.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class UtilAdmob {

	public  static AdRequest getAnuncio(){
		return new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("FE44E1513D84DE5039563BFDFB70C704")
				.addTestDevice("019DC5E833C3C5AEE50084F458CD8E0E")
				.addTestDevice("8755671CA7F32261BB3C7D285E1FB4B4")
				.addTestDevice("567515283F51BEF1728D0B7614E218F0")
				.build();
		
	}
	
	public static GoogleAnalytics getAnalytics(Context ctx){
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(ctx);
		// Queued hits are sent every 1800 seconds, that is, every 30 minutes.
		analytics.setLocalDispatchPeriod(1800);
		return analytics;
	}
	public static Tracker getTracker(GoogleAnalytics ana ,String codigo){
		// codigo is the tracking ID passed to newTracker.
		Tracker trc = ana.newTracker(codigo);
		// Turns on uncaught-exception reporting, advertising-ID collection and automatic activity
		// tracking.
		trc.enableExceptionReporting(true);
		trc.enableAdvertisingIdCollection(true);
		trc.enableAutoActivityTracking(true);
		
		
	return trc;
	}
}
