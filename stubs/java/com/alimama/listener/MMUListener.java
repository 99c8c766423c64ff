/* Stand-in for the MMU ad SDK's banner listener: the events that the game handles. */
package com.alimama.listener;

import android.view.ViewGroup;

public interface MMUListener {

	void onInitFinish();

	void onRequestAd();

	void onReceiveAd(ViewGroup adView);

	void onFailedReceiveAd();

	void onClickAd();

	boolean onCloseAd();
}
