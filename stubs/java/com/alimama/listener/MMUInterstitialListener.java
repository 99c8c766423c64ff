/* Stand-in for the MMU ad SDK's interstitial listener: the events that the game handles. */
package com.alimama.listener;

public interface MMUInterstitialListener {

	void onInitFinish();

	void onInterstitialReadyed();

	void onInterstitialFailed();

	void onShowInterstitialScreen();

	void onInterstitialClickAd();

	boolean onInterstitialClickCloseButton();

	void onInterstitialCloseAd(boolean isAutomaticClosing);

	boolean onInterstitialStaleDated();
}
