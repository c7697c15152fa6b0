// Stand-in for the ad SDK, which can't be had here.
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener
{
	public abstract void onNoAD(int eCode);

	public abstract void onADReceive();

	public abstract void onADClosed();
}
