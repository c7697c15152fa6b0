// Stand-in for the ad SDK, which can't be had here: the splash is a red placeholder in the
// container, dismissed after DURATION milliseconds.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.qq.e.ads.Placeholder;

public class SplashAD
{
	public static final long DURATION = 3000;

	public SplashAD(Activity activity, ViewGroup container, String appId, String posId, final SplashADListener listener)
	{
		if(!Placeholder.hasAD(appId, posId))
		{
			listener.onNoAD(Placeholder.NO_AD);
			return;
		}
		container.addView(Placeholder.view(activity, Color.RED), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listener.onADPresent();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onADDismissed();
			}
		}, DURATION);
	}
}
