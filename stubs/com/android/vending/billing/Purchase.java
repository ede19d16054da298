// Stand-in for Google Play in-app billing's purchase: its product id and order id.
package com.android.vending.billing;

public class Purchase {
	private final String mSku;
	private final String mOrderId;

	/**
	 * The real Purchase parses these from JSON.
	 */
	public Purchase(String sku, String orderId) {
		mSku = sku;
		mOrderId = orderId;
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}
}
