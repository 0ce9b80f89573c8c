// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which no registry
// serves here: the two failures that YouTubePlayerView's stand-in reports.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public enum YouTubeInitializationResult {
	/** The YouTube app is not installed: the user can install it. */
	SERVICE_MISSING(true),
	/** No network is connected. */
	NETWORK_ERROR(false);

	private final boolean recuperable;

	YouTubeInitializationResult(boolean recuperable) {
		this.recuperable = recuperable;
	}

	public boolean isUserRecoverableError() {
		return recuperable;
	}

	/** A dialog whose button opens the YouTube app's store page for result under requestCode. */
	public Dialog getErrorDialog(final Activity activity, final int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("The YouTube app is needed to play this video.")
				.setPositiveButton("Get YouTube", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + YouTubePlayerView.PAQUETE_YOUTUBE)), requestCode);
					}
				})
				.create();
	}
}
