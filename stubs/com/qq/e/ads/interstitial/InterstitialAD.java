// Stand-in for the ad SDK, which can't be had here: the interstitial is a dark green placeholder
// in a dialog, full screen or as a smaller popup.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;

import com.qq.e.ads.Placeholder;

/**
 * loadAD requests nothing and reports success whenever both IDs are non-empty, whereas the real
 * SDK fetches an ad from its server first.
 */
public class InterstitialAD
{
	private final Activity activity;
	private final String appId, posId;
	private AbstractInterstitialADListener listener;
	private Dialog popup;

	public InterstitialAD(Activity activity, String appId, String posId)
	{
		this.activity = activity;
		this.appId = appId;
		this.posId = posId;
	}

	public void setADListener(AbstractInterstitialADListener listener)
	{
		this.listener = listener;
	}

	public void loadAD()
	{
		if(Placeholder.hasAD(appId, posId))
			listener.onADReceive();
		else
			listener.onNoAD(Placeholder.NO_AD);
	}

	public void show()
	{
		open().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void showAsPopupWindow()
	{
		popup = open();
	}

	public void closePopupWindow()
	{
		if(popup != null)
			popup.dismiss();
		popup = null;
	}

	private Dialog open()
	{
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(Placeholder.view(activity, Color.rgb(0, 100, 0)));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.onADClosed();
			}
		});
		dialog.show();
		return dialog;
	}
}
