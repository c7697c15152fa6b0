// Stand-in for the ad SDK, which can't be had here.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener
{
	public abstract void onNoAD(int eCode);

	public abstract void onADReceiv();
}
