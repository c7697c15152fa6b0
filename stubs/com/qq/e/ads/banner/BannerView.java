// Stand-in for the ad SDK, which can't be had here: the banner is a blue placeholder.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.ads.Placeholder;

public class BannerView extends FrameLayout
{
	private final String appId, posId;
	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId)
	{
		super(activity);
		this.appId = appId;
		this.posId = posId;
	}

	/** The stand-in has no ad server to refresh from, so the interval is not kept. */
	public void setRefresh(int seconds)
	{
	}

	public void setADListener(AbstractBannerADListener listener)
	{
		this.listener = listener;
	}

	public void loadAD()
	{
		removeAllViews();
		if(!Placeholder.hasAD(appId, posId))
		{
			listener.onNoAD(Placeholder.NO_AD);
			return;
		}
		addView(Placeholder.view(getContext(), Color.BLUE));
		listener.onADReceiv();
	}

	public void destroy()
	{
		removeAllViews();
	}
}
