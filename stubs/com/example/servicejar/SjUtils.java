// Stand-in for servicejar's SDK, an outside service: start() does nothing here.
package com.example.servicejar;

import android.content.Context;

public class SjUtils {
	public static void start(Context context) {
	}
}
