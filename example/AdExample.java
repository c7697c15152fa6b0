// Plays the game's part: its activity hands itself over, its native code calls the ads.
// Run with: mvn -B test -Dtest=AdExample

import static java.util.concurrent.TimeUnit.SECONDS;

import android.app.Activity;
import android.view.ViewGroup;

import org.cocos2dx.utilities.ZAdvertisement_GDT;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the ad calls the way the game would, printing what each call leaves on the activity's
 * screen, so the output can be read alongside the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample
{
	@Test
	public void run()
	{
		// The activity is handed over before getInstance, the same order the test setup uses.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The content frame is where the ad containers are added as children.
		ViewGroup screen = activity.findViewById(android.R.id.content);
		ZAdvertisement_GDT.setActivity(activity);
		ZAdvertisement_GDT ads = (ZAdvertisement_GDT) ZAdvertisement_GDT.getInstance();
		ads.setAPP_Key("app-key");

		ads.showSplash("splash");
		ViewGroup splash = (ViewGroup) screen.getChildAt(0);
		System.out.println("splash shown: finishNo=" + ads.getFinishNo() + ", views in splash=" + splash.getChildCount());
		// Five seconds is longer than the splash's 3000 ms delay, so the posted dismissal runs:
		// finishNo goes from 0 to 1 and the splash container empties but stays on screen.
		ShadowLooper.idleMainLooper(5, SECONDS);
		System.out.println("splash over: finishNo=" + ads.getFinishNo() + ", views in splash=" + splash.getChildCount());

		ads.showBanner("banner");
		// The splash container is still at index 0, so the banner's container is at index 1, and
		// the banner view is that container's first child.
		ViewGroup banner = (ViewGroup) ((ViewGroup) screen.getChildAt(1)).getChildAt(0);
		System.out.println("banner shown: containers on screen=" + screen.getChildCount() + ", ads in banner=" + banner.getChildCount());

		ads.loadAD("interstitial");
		// loadAD alone opens no dialog, so this prints false; only showAD opens one.
		System.out.println("interstitial loaded: shown=" + (ShadowDialog.getLatestDialog() != null));
		ads.showAD();
		System.out.println("interstitial shown: " + ShadowDialog.getLatestDialog().isShowing());
	}
}
