// Stand-in for AnalyticX's bridge to Flurry analytics: it only keeps the session's context.
package com.diwublog.AnalyticX;

import android.content.Context;

public class AnalyticXBridge {
	public static Context sessionContext;
}
