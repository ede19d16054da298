// Stand-in for the Chartboost SDK: it keeps cached locations; an interstitial is a plain dialog.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import java.util.HashSet;

public class Chartboost {
	private static final Chartboost shared = new Chartboost();
	private final HashSet<String> cached = new HashSet<String>();
	private Activity activity;
	private Dialog interstitial;

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature) {
		this.activity = activity;
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void cacheInterstitial(String location) {
		// Cached at once, unlike the real SDK, which fetches the ad first.
		cached.add(location);
	}

	public boolean hasCachedInterstitial(String location) {
		return cached.contains(location);
	}

	public void showInterstitial() {
		cached.clear();
		interstitial = new Dialog(activity);
		interstitial.setTitle("Chartboost interstitial");
		interstitial.show();
	}

	public boolean onBackPressed() {
		if (interstitial == null || !interstitial.isShowing()) return false;
		interstitial.dismiss();
		return true;
	}
}
