// Stand-in for the ad SDK, which can't be had here.
package com.qq.e.ads.splash;

public interface SplashADListener
{
	void onADDismissed();

	void onNoAD(int eCode);

	void onADPresent();
}
