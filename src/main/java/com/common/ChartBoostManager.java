/*
 * Sets up the shared Chartboost instance with the given activity and keeps it in cb, where
 * CommonTools reads it.
 */
package com.common;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartBoostManager {
	public static Chartboost cb;

	public static void initChartBoost(Activity act) {
		cb = Chartboost.sharedChartboost();
		cb.onCreate(act, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
	}
}
