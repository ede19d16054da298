// Stand-in for Google Play in-app billing's result of a call: response 0 is success.
package com.android.vending.billing;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isFailure() {
		return mResponse != 0;
	}

	public String getMessage() {
		return mMessage;
	}
}
