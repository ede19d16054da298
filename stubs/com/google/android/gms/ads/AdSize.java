// Stand-in for the AdMob SDK's ad sizes: the 300x250 one alone.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
