// Stand-in for Google Play billing's helper: it answers unpaid, no purchase is bought and no item owned.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	private int mRequestCode = -1;

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, List<Purchase> owned);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		mRequestCode = requestCode;
		// Fails at once, unlike Play billing, which opens its purchase screen and answers later.
		listener.onIabPurchaseFinished(new IabResult(1, "Not bought: " + sku), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return requestCode == mRequestCode;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		// Succeeds synchronously, unlike the real helper's background consume.
		listener.onConsumeFinished(purchase, new IabResult(0, "Consumed."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(0, "Nothing owned."), new ArrayList<Purchase>());
	}
}
