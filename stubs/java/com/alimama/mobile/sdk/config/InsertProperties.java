/* Stand-in for the MMU ad SDK's interstitial slot: its controller loads and shows the placeholder ads. */
package com.alimama.mobile.sdk.config;

import android.app.Activity;

import com.alimama.listener.MMUInterstitialListener;

public class InsertProperties extends MmuProperties {

	boolean showMask;
	boolean canThrough;
	MMUInterstitialListener listener;
	private final InsertController<InsertProperties> controller = new InsertController<InsertProperties>(this);

	public InsertProperties(Activity activity, String adId) {
		super(activity, adId, "interstitial");
	}

	public void setShowMask(boolean showMask) {
		this.showMask = showMask;
	}

	public void setCanThrough(boolean canThrough) {
		this.canThrough = canThrough;
	}

	public void setMMUInterstitialListener(MMUInterstitialListener listener) {
		this.listener = listener;
	}

	public InsertController<InsertProperties> getController() {
		return controller;
	}

	@Override
	void onAttach() {
		listener.onInitFinish();
	}
}
