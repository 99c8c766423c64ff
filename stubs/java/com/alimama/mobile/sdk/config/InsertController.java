/* Stand-in for the MMU ad SDK's interstitial controller: a load readies a blank placeholder ad at once, and a
 * show puts the ready ad in a plain dialog. */
package com.alimama.mobile.sdk.config;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class InsertController<T extends InsertProperties> {

	private final T properties;
	private View ready;

	InsertController(T properties) {
		this.properties = properties;
	}

	public void loadAd() {
		if (!properties.attached) return;
		ready = properties.request(Color.rgb(200, 120, 200));
		ready.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				properties.listener.onInterstitialClickAd();
			}
		});
		properties.listener.onInterstitialReadyed();
	}

	/** The flag is not used by this stand-in. */
	public void show(boolean flag) {
		if (ready == null) return;
		Dialog dialog = new Dialog(properties.activity);
		dialog.setContentView(ready);
		ready = null;
		Window window = dialog.getWindow();
		if (!properties.showMask) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		if (properties.canThrough) window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				properties.listener.onInterstitialCloseAd(false);
				if (!properties.manualRefresh) loadAd();
			}
		});
		dialog.show();
		properties.listener.onShowInterstitialScreen();
		properties.report();
	}
}
