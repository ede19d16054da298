/*
 * Robolectric tests that drive the humansvszombies activity and the common helpers through their
 * static entry points. They read the results back through shadows: views in the content layout,
 * log lines, started intents, the scheduled alarm, posted notifications and dialogs. Calls into
 * native code are checked, in order, by the messages logged under the cocos2dcpp tag. Some tests
 * change state and then set up a second activity, so that its start sees the change.
 */
package com.calvirix.humans.vs.zombies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.view.ViewGroup;
import com.android.vending.billing.*;
import com.common.*;
import java.util.Arrays;
import java.util.stream.Collectors;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HumansVsZombiesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final humansvszombies activity = Robolectric.buildActivity(humansvszombies.class).setup().get();
	private final ViewGroup content = activity.findViewById(android.R.id.content);

	// V for each shown view of the pop-up
	private String popUp() {
		// Child 1 of the content view is taken as the overlay, and each of its children adds one
		// character, so "---" means three hidden views and "VVVV" means four shown ones.
		ViewGroup overlay = (ViewGroup) content.getChildAt(1);
		String views = "";
		for (int i = 0; i < overlay.getChildCount(); i++) views += overlay.getChildAt(i).isShown() ? "V" : "-";
		return views;
	}

	private static String logs(String tag) {
		// Each message is followed by ";", so a whole sequence of calls compares as one string.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg + ";").collect(Collectors.joining());
	}

	private String started() {
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	@Test
	public void start() {
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("---", popUp());
		Intent again = new Intent(app, humansvszombies.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// A relaunch flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT is expected to finish itself during
		// create.
		assertTrue(Robolectric.buildActivity(humansvszombies.class, again).create().get().isFinishing());
	}

	@Test
	public void dailyNotification() {
		assertEquals(1, MySharedPreference.getRewardCounter());
		humansvszombies.setNotification(4);
		// The daily alarm is looked for only after this second activity has been set up.
		Robolectric.buildActivity(humansvszombies.class).setup();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(NotificationService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The service posts synchronously, so the notification can be read at once.
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("Your day 4 reward is waiting!", posted.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void crossPromotion() {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.calvirix.spartan.combat";
		// The package is installed before the second activity is set up, so that setup finds the
		// other game present.
		shadowOf(app.getPackageManager()).installPackage(other);
		Robolectric.buildActivity(humansvszombies.class).setup();
		String reward = "nativeRewardUserForDownloadingOurOtherApplication();";
		assertEquals("nativeSetAdmobShownVarFalse(0);nativeSetAdmobShownVarFalse(0);" + reward + reward, logs("cocos2dcpp"));
		String web = "http://play.google.com/store/apps/details?id=com.calvirix.spartan.combat";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		// With checkActivities(true), starting an intent that no activity resolves throws, so the
		// ResolveInfo registered above lets the web link through.
		shadowOf(app).checkActivities(true);
		humansvszombies.openPlayStoreOurGameDownloadLink();
		assertEquals(web, started());
	}

	@Test
	public void links() {
		humansvszombies.openFacebookLink();
		assertEquals("http://www.facebook.com/examplegamestudio", started());
		humansvszombies.openGooglePlayLink();
		assertEquals("market://details?id=com.calvirix.humans.vs.zombies", started());
	}

	@Test
	public void admobPopUp() {
		// The flag is static and outlives each test, so it is reset before the test relies on it.
		CommonTools.isBannerViewLoaded = false;
		humansvszombies.setAdmobShown(1);
		humansvszombies.showAdmob();
		assertEquals("---", popUp());
		humansvszombies.showAdmob();
		assertEquals("VVVV", popUp());
		((ViewGroup) content.getChildAt(1)).getChildAt(3).performClick();
		humansvszombies.showAdmob();
		assertEquals("---", popUp());
		humansvszombies.setAdmobShown(1);
		humansvszombies.loadAdmob();
		humansvszombies.showAdmob();
		assertEquals("VVVV", popUp());
		humansvszombies.hideAdmob();
		assertEquals("---", popUp());
		// Keeps only digits and semicolons, which leaves the argument of each logged native call
		// in order.
		assertEquals("0;1;0;1;0;", logs("cocos2dcpp").replaceAll("[^0-9;]", ""));
	}

	@Test
	public void adByPriority() {
		humansvszombies.loadAdmob();
		humansvszombies.setAdmobShown(0);
		humansvszombies.showChartboostInterstitialAdAdmob("1");
		assertNull(ShadowDialog.getLatestDialog());
		humansvszombies.setAdmobShown(1);
		humansvszombies.showChartboostInterstitialAdAdmob("1");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		activity.onBackPressed();
		humansvszombies.showChartboostInterstitialAdAdmob("1");
		assertEquals("VVVV", popUp());
		humansvszombies.hideAdmob();
		// Location "1" is now cached. Priority "2" with the banner loaded gives the AdMob pop-up,
		// and with the flag cleared it gives the Chartboost dialog, as the rule in CommonTools
		// does.
		ChartBoostManager.cb.cacheInterstitial("1");
		humansvszombies.showChartboostInterstitialAdAdmob("2");
		assertEquals("VVVV", popUp());
		CommonTools.isBannerViewLoaded = false;
		humansvszombies.showChartboostInterstitialAdAdmob("2");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void chartboostInterstitial() {
		humansvszombies.showChartBoost();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		activity.onBackPressed();
		// The first back press dismisses the interstitial, and the second must leave the activity
		// running.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void orderIdHelp() {
		// The id is stored as "GPA.12-3", so the lower-case id asked about next counts as already
		// delivered.
		MySharedPreference.addOrderId("gpa.12-3");
		for (String orderId : new String[] {"", "gpa.12-3", "GPA.45"}) humansvszombies.postOrderIdsOnUrl(orderId);
		String alerts = logs(humansvszombies.TAG).replace("Showing alert dialog: ", "");
		// The alerts come in order: an empty id asks for one, a delivered id is turned away, and a
		// new id is processed with a bracketed token.
		assertTrue(alerts.matches("Please enter your order id.;.*already been delivered.*;We have processed.*<[A-Z]{2}[0-9]{3}[A-Z]>.*"));
		String token = alerts.replaceAll(".*<(.*)>.*", "$1");
		assertTrue(logs(CommonTools.TAG).matches(".*url :: https:.*myorderid=GPA.45&orderlist=GPA.12-3&token=" + token + ".*"));
	}

	@Test
	public void inAppPurchase() {
		humansvszombies.startInAppPurchaseWithSku(1);
		activity.onActivityResult(7, 0, null);
		// The stub helper fails the purchase, so nothing is logged under the activity's tag and no
		// order id is stored.
		assertEquals("", logs(humansvszombies.TAG) + MySharedPreference.getOrderIdsAsString());
		// billing set to paid, by the test alone
		InAppManager.mHelper = new IabHelper(activity, "") {
			@Override
			public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
				listener.onIabPurchaseFinished(new IabResult(0, "Bought"), new Purchase(sku, "gpa.1"));
			}

			@Override
			public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
				listener.onQueryInventoryFinished(new IabResult(0, "Owned"), Arrays.asList(new Purchase("com.calvirix.humans.vs.zombies.item2", "GPA.2")));
			}
		};
		humansvszombies.startInAppPurchaseWithSku(1);
		humansvszombies.sendConsumptionRequestBeforePurchase();
		// Index 1 comes from the bought sku and index 2 from item2's place in R.array.inapp_skus,
		// and both order ids are stored in upper case.
		assertEquals("GPA.1,GPA.2", MySharedPreference.getOrderIdsAsString());
		assertEquals("nativeSetAdmobShownVarFalse(0);nativeItemPurchased(1);nativeItemPurchased(2);", logs("cocos2dcpp"));
	}
}
