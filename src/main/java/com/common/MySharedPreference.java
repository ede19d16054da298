/*
 * Keeps the game's settings in one private preferences file behind static methods. initSharedPref
 * must run first in each process, since every other method uses the stored pref. Writes use
 * commit, so each one is saved before its method returns.
 */
package com.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class MySharedPreference {
	private static SharedPreferences pref;

	public static void initSharedPref(Context context) {
		pref = context.getSharedPreferences("humansvszombies", Context.MODE_PRIVATE);
	}

	public static boolean contains(String key) {
		return pref.contains(key);
	}

	public static void setIsApplicationPro(boolean isPro) {
		pref.edit().putBoolean("is_application_pro", isPro).commit();
	}

	public static void setRewardCounter(int counter) {
		pref.edit().putInt("day_counter", counter).commit();
	}

	public static int getRewardCounter() {
		return pref.getInt("day_counter", 1);
	}

	// delivered order ids, in upper case, comma separated
	public static String getOrderIdsAsString() {
		return pref.getString("order_ids", "");
	}

	public static ArrayList<String> getOrderIds() {
		return new ArrayList<String>(Arrays.asList(TextUtils.split(getOrderIdsAsString(), ",")));
	}

	public static void addOrderId(String orderId) {
		// Duplicates are not checked. For example, with "GPA.1" stored, adding "gpa.2" saves
		// "GPA.1,GPA.2"; an empty store splits into no items, so no blank entry appears.
		ArrayList<String> orderIds = getOrderIds();
		orderIds.add(orderId.toUpperCase());
		pref.edit().putString("order_ids", TextUtils.join(",", orderIds)).commit();
	}
}
