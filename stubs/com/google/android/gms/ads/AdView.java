// Stand-in for the AdMob class of this name, which no registry here serves. Not the real SDK:
// a plain empty view in which no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {}
	public void setAdSize(AdSize adSize) {}
	public void setAdListener(AdListener adListener) {}
	public void loadAd(AdRequest adRequest) {}
	public void destroy() {}
}
