/*
 * Handles in-app purchases of consumable items through IabHelper. initInApp must run first, as it
 * stores the activity and the helper that every other method uses. A successful purchase is
 * consumed at once, and sendConsumptionRequestBeforePurchase consumes whatever is already owned.
 * Both paths end in consumeFinishedListener, which saves the order id and hands native code the
 * item's index in R.array.inapp_skus. A failure at any step is only logged and ends that path.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.calvirix.humans.vs.zombies.R;

import java.util.Arrays;
import java.util.List;

public class InAppManager {
	public static final int RC_REQUEST = 10001;
	public static IabHelper mHelper;
	private static Activity act;

	// tells the game which item (index of R.array.inapp_skus) it got
	private static native void nativeItemPurchased(int itemId);

	public static void initInApp(Activity activity) {
		act = activity;
		// the app's Play licence key is not part of the code
		mHelper = new IabHelper(act, "YOUR_PLAY_LICENSE_KEY");
	}

	/**
	 * Callers return early on true, and only failures are logged.
	 */
	private static boolean failed(IabResult result) {
		if (result.isFailure()) {
			CommonTools.printMessageOnScreen("In-app billing: " + result.getMessage());
		}
		return result.isFailure();
	}

	private static List<String> skus() {
		return Arrays.asList(act.getResources().getStringArray(R.array.inapp_skus));
	}

	public static void startInAppPurchaseWithSku(int itemId) {
		// itemId must be a valid index into R.array.inapp_skus, or get throws before any purchase
		// starts.
		mHelper.launchPurchaseFlow(act, skus().get(itemId), RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				if (!failed(result)) mHelper.consumeAsync(purchase, consumeFinishedListener);
			}
		}, "");
	}

	public static void sendConsumptionRequestBeforePurchase() {
		mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, List<Purchase> owned) {
				if (failed(result)) return;
				for (Purchase purchase : owned) {
					mHelper.consumeAsync(purchase, consumeFinishedListener);
				}
			}
		});
	}

	// a consumed purchase is delivered: its order id is kept and the game gets the item
	private static final IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (failed(result)) return;
			MySharedPreference.addOrderId(purchase.getOrderId());
			// A sku missing from the array gives indexOf -1, which is passed to native code
			// unchanged.
			nativeItemPurchased(skus().indexOf(purchase.getSku()));
		}
	};

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("InAppManager", "onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");
	}
}
