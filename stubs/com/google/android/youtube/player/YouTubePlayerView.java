// Stand-in for the YouTube Android Player API's YouTubePlayerView, which no registry serves here
// and whose real player runs inside the YouTube app. initialize answers from the device's state:
// no YouTube app, no network, or a player that shows the cued video's id on a solid area.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

	static final String PAQUETE_YOUTUBE = "com.google.android.youtube";

	private final Paint texto = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String video;

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
		texto.setColor(Color.WHITE);
		texto.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		try {
			getContext().getPackageManager().getPackageInfo(PAQUETE_YOUTUBE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo red = cm.getActiveNetworkInfo();
		if (red == null || !red.isConnected()) {
			listener.onInitializationFailure(this, YouTubeInitializationResult.NETWORK_ERROR);
			return;
		}
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			@Override
			public void cueVideo(String videoId) {
				video = videoId;
				setContentDescription(videoId);
				invalidate();
			}
		}, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (video != null) {
			canvas.drawText(video, texto.getTextSize(), getHeight() / 2f, texto);
		}
	}
}
