// Stand-in for the AdMob class of this name, which no registry here serves. Not the real SDK.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
