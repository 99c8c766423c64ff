/* Stand-in for the MMU ad SDK's ad slot settings, common to banners and interstitials. There is no ad server:
 * a request is answered at once with a blank placeholder ad, and the flow-test hooks see each step. */
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.view.View;

import com.alimama.mobile.sdk.lab.AlimmFlowTest;

public abstract class MmuProperties {

	public enum ACCT { VIEW }

	final Activity activity;
	private final String adId;
	private final String kind;
	private ACCT acct;
	boolean manualRefresh;
	boolean attached;

	MmuProperties(Activity activity, String adId, String kind) {
		this.activity = activity;
		this.adId = adId;
		this.kind = kind;
	}

	public void setAcct(ACCT acct) {
		this.acct = acct;
	}

	public void setManualRefresh(boolean manualRefresh) {
		this.manualRefresh = manualRefresh;
	}

	public Activity getActivity() {
		return activity;
	}

	/** Called by the SDK when it serves this slot. */
	public void attach() {
		attached = true;
		onAttach();
	}

	abstract void onAttach();

	View request(int color) {
		AlimmFlowTest flowTest = ExchangeConstants.alimmFlowTest;
		if (flowTest != null) flowTest.onRequestDataReady("request: " + kind + " adId=" + adId + " acct=" + acct);
		View ad = new View(activity);
		ad.setBackgroundColor(color);
		ad.setContentDescription(kind + " " + adId);
		if (flowTest != null) flowTest.onResponseDataReady("response: " + kind + " adId=" + adId + " placeholder");
		return ad;
	}

	void report() {
		AlimmFlowTest flowTest = ExchangeConstants.alimmFlowTest;
		if (flowTest != null) flowTest.onReportDataReady(new String[] {"shown: " + kind + " adId=" + adId});
	}
}
