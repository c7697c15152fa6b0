/*
 * Tests the singleton ad class under Robolectric: each test resets it, gives it a fresh activity,
 * and then checks what its calls put under the activity's content frame or open as dialogs.
 * container() expects exactly one container under that frame. shown() checks that the latest
 * dialog is showing and whether it fills the width. Delayed work, such as the splash dismissal or
 * banner closes posted from another thread, is driven by idling the main looper.
 */
package org.cocos2dx.utilities;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.splash.SplashAD;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZAdvertisement_GDTTest
{
	private ViewGroup content;
	private ZAdvertisement_GDT ad;

	@Before
	public void setUp() throws Exception
	{
		// The one instance outlives a test: each test starts from a new one.
		Field instance = ZAdvertisement_GDT.class.getDeclaredField("m_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The static key is set before the instance is made, because the SDK's ads give onNoAD
		// when the key is empty.
		ZAdvertisement_GDT.SDK_APP_KEY = "key";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = activity.findViewById(android.R.id.content);
		ZAdvertisement_GDT.setActivity(activity);
		ad = (ZAdvertisement_GDT) ZAdvertisement_GDT.getInstance();
	}

	private ViewGroup container()
	{
		assertEquals(1, content.getChildCount());
		return (ViewGroup) content.getChildAt(0);
	}

	private static Dialog shown(boolean fullScreen)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// show() sets the window to MATCH_PARENT, while a popup keeps the dialog's default width,
		// which is how full screen and popup are told apart.
		assertEquals(fullScreen, dialog.getWindow().getAttributes().width == MATCH_PARENT);
		return dialog;
	}

	@Test
	public void splashShowsOnceAndIsDismissed()
	{
		ad.showSplash("splash");
		// A second showSplash adds nothing, because the container still holds exactly one view.
		ad.showSplash("splash");
		ViewGroup box = container();
		assertEquals(MATCH_PARENT, box.getLayoutParams().height);
		assertEquals(1, box.getChildCount());
		assertEquals(0, ad.getFinishNo());
		// Idling for exactly DURATION runs the posted onADDismissed, which empties the container
		// but leaves it in place.
		ShadowLooper.idleMainLooper(SplashAD.DURATION, MILLISECONDS);
		assertEquals(1, ad.getFinishNo());
		assertEquals(0, box.getChildCount());
		assertSame(box, container());
	}

	@Test
	public void bannerReloadsClosesAndIsMadeAnew() throws InterruptedException
	{
		// Closing before any banner exists must not add a container.
		ad.closeBanner();
		assertEquals(0, content.getChildCount());
		ad.showBanner("banner");
		BannerView banner = (BannerView) container().getChildAt(0);
		assertNotEquals(0, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.CENTER_HORIZONTAL]);
		View first = banner.getChildAt(0);
		// Reloading the same BannerView replaces its placeholder, so there is still one ad, but it
		// is a different view.
		ad.showBanner("banner");
		assertEquals(1, container().getChildCount());
		assertNotSame(first, banner.getChildAt(0));
		ad.closeBanner();
		assertEquals(0, container().getChildCount());
		assertEquals(0, banner.getChildCount());
		// With an empty position, a new BannerView is made, and onNoAD leaves it empty.
		ad.showBanner("");
		BannerView next = (BannerView) container().getChildAt(0);
		assertNotSame(banner, next);
		assertEquals(0, next.getChildCount());
		// The game thread closes twice before the UI thread runs either close.
		Thread game = new Thread(() -> { ad.closeBanner(); ad.closeBanner(); });
		game.start();
		game.join();
		// Both queued closes run here, and the second one must not fail on a banner that is
		// already gone.
		ShadowLooper.idleMainLooper();
		assertEquals(0, container().getChildCount());
	}

	@Test
	public void loadedInterstitialShowsFullScreenUntilClosed()
	{
		// Without a prior loadAD, showAD must open no dialog at all.
		ad.showAD();
		assertNull(ShadowDialog.getLatestDialog());
		ad.loadAD("interstitial");
		ad.showAD();
		Dialog dialog = shown(true);
		dialog.dismiss();
		ShadowLooper.idleMainLooper();
		// Once the ad is closed it is spent: showing again opens no new dialog until the next
		// load.
		ad.showAD();
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void loadedInterstitialPopsUpAndCloses()
	{
		ad.loadAD("interstitial");
		ad.showAsPopup();
		Dialog popup = shown(false);
		ad.closeAsPopup();
		assertFalse(popup.isShowing());
		// As in full screen, a closed popup cannot be shown again without a fresh loadAD.
		ad.showAsPopup();
		assertSame(popup, ShadowDialog.getLatestDialog());
		ad.loadAD("interstitial");
		ad.showAsPopup();
		assertNotSame(popup, shown(false));
	}

	@Test
	public void loadShowADShowsFullScreenOnArrival()
	{
		// The SDK calls onADReceive synchronously inside loadAD, so the dialog is already showing
		// when this call returns.
		ad.load_showAD("interstitial");
		shown(true);
	}

	@Test
	public void loadShowAsPopupPopsUpOnArrival()
	{
		ad.load_showAsPopup("interstitial");
		shown(false);
	}

	@Test
	public void newKeyServesOnlyAdsMadeAfterIt()
	{
		// The first banner is made with the old key. After setAPP_Key(""), showBanner reloads that
		// same view, which still gets its ad, while the splash made after the change gets onNoAD,
		// and the test expects finishNo to be 2.
		ad.showBanner("banner");
		ad.setAPP_Key("");
		ad.showBanner("banner");
		assertEquals(1, ((ViewGroup) container().getChildAt(0)).getChildCount());
		ad.showSplash("splash");
		assertEquals(2, ad.getFinishNo());
	}
}
