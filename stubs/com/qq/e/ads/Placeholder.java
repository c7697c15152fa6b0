// Stand-in for the ad SDK, which can't be had here: what every ad of the stand-in shares.
package com.qq.e.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Placeholder
{
	/** The stand-in's own error code: there is no ad server, so no key or no position means no ad. */
	public static final int NO_AD = 1;

	public static boolean hasAD(String appId, String posId)
	{
		return appId != null && !appId.isEmpty() && posId != null && !posId.isEmpty();
	}

	/** One solid-coloured view with the word AD in it. */
	public static TextView view(Context context, int color)
	{
		TextView v = new TextView(context);
		v.setText("AD");
		v.setTextColor(Color.WHITE);
		v.setTextSize(32);
		v.setGravity(Gravity.CENTER);
		v.setPadding(48, 16, 48, 16);
		v.setBackgroundColor(color);
		return v;
	}
}
