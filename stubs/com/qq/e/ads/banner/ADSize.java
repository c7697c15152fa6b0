// Stand-in for the ad SDK, which can't be had here.
package com.qq.e.ads.banner;

public enum ADSize
{
	BANNER
}
