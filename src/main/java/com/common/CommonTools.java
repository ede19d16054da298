/*
 * Holds static screen sizes and ad state for the game activity. initCommonTools must run first,
 * because it stores the activity and measures the screen that the banner methods use.
 * loadBanner300x250Admob makes the single AdMob medium rectangle and sets isBannerViewLoaded once
 * it loads. addBanner300x250AdMob then moves that same view into a new centred layout that covers
 * the screen. showChartboostInterstitialAdAdmob chooses between a cached Chartboost interstitial
 * and the AdMob pop-up.
 */
package com.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calvirix.humans.vs.zombies.humansvszombies;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class CommonTools {
	public static final String TAG = "CommonTools";
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int BANNER_ADMOB_WIDTH;
	public static int BANNER_ADMOB_HEIGHT;
	public static boolean isBannerViewLoaded = false;
	private static Activity act;
	private static AdView adView;

	public static void initCommonTools(Activity activity) {
		act = activity;
		DisplayMetrics metrics = act.getResources().getDisplayMetrics();
		SCREEN_WIDTH = metrics.widthPixels;
		SCREEN_HEIGHT = metrics.heightPixels;
		// 300x250 dp converted to pixels: at density 2.0 this gives 600x500, and the cast drops
		// any fraction.
		BANNER_ADMOB_WIDTH = (int) (300 * metrics.density);
		BANNER_ADMOB_HEIGHT = (int) (250 * metrics.density);
	}

	public static void printMessageOnScreen(String message) {
		Log.d(TAG, message);
	}

	public static void loadBanner300x250Admob() {
		adView = new AdView(act);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				isBannerViewLoaded = true;
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static RelativeLayout addBanner300x250AdMob(RelativeLayout contentView, Activity act) {
		RelativeLayout adLayout = new RelativeLayout(act);
		adLayout.setGravity(Gravity.CENTER);
		// A view may have only one parent, so the banner is first taken off any earlier layout, or
		// addView would throw; loadBanner300x250Admob must already have run, or adView is null.
		if (adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		adLayout.addView(adView, BANNER_ADMOB_WIDTH, BANNER_ADMOB_HEIGHT);
		contentView.addView(adLayout, SCREEN_WIDTH, SCREEN_HEIGHT);
		return adLayout;
	}

	public static void showChartboostInterstitialAdAdmob(Activity act, RelativeLayout contentView, String adPriority) {
		// adPriority "1" puts Chartboost first, any other AdMob; each falls back to the other
		if (ChartBoostManager.cb.hasCachedInterstitial("1") && (adPriority.equals("1") || !isBannerViewLoaded)) {
			ChartBoostManager.cb.showInterstitial();
		} else {
			humansvszombies.showAdmob();
		}
	}
}
