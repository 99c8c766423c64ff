/* Stand-in for the MMU ad SDK: there is no ad server, so the configuration is made here and each ad slot
 * attached from a registered activity is served at once with a blank placeholder ad. */
package com.alimama.mobile.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alimama.mobile.sdk.config.ExchangeConstants;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;

public class MMUSDK {

	private Context context;

	public void init(Context context) {
		if (context == this.context) return;
		this.context = context;
		final String config = "config: package=" + context.getPackageName();
		// The configuration arrives after init has returned, as it would from the ad server.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (ExchangeConstants.alimmFlowTest != null) ExchangeConstants.alimmFlowTest.onConfigDataReady(config);
			}
		});
	}

	public void attach(MmuProperties properties) {
		if (MMUSDKFactory.isRegistered(properties.getActivity().getClass())) properties.attach();
	}
}
