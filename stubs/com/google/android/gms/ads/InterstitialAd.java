// Stand-in for the AdMob class of this name, which no registry here serves. Not the real SDK:
// no ad ever loads, so none is shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}
	public void setAdListener(AdListener adListener) {}
	public void loadAd(AdRequest adRequest) {}
	public boolean isLoaded() { return false; }
	public void show() {}
}
