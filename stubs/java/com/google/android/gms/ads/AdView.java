/* Stand-in for AdMob's banner view: there is no ad server, so each load shows a blank placeholder ad at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Without setAdSize this throws NullPointerException, while AdMob's AdView throws
	 * IllegalStateException when the size or unit ID is unset.
	 */
	public void loadAd(AdRequest request) {
		View ad = new View(getContext());
		ad.setBackgroundColor(Color.LTGRAY);
		ad.setContentDescription(adUnitId);
		removeAllViews();
		addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (adSize.heightDp * getResources().getDisplayMetrics().density)));
	}
}
