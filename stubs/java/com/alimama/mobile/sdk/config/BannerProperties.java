/* Stand-in for the MMU ad SDK's banner slot: when served it puts a blank placeholder ad in its container. */
package com.alimama.mobile.sdk.config;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.alimama.listener.MMUListener;

public class BannerProperties extends MmuProperties {

	private final ViewGroup container;
	private boolean stretch;
	private MMUListener listener;

	public BannerProperties(Activity activity, String adId, ViewGroup container) {
		super(activity, adId, "banner");
		this.container = container;
	}

	public void setStretch(boolean stretch) {
		this.stretch = stretch;
	}

	public void setMMUListener(MMUListener listener) {
		this.listener = listener;
	}

	public ViewGroup getContainer() {
		return container;
	}

	@Override
	void onAttach() {
		listener.onInitFinish();
		listener.onRequestAd();
		View ad = request(Color.rgb(120, 200, 120));
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClickAd();
			}
		});
		float density = activity.getResources().getDisplayMetrics().density;
		container.removeAllViews();
		container.addView(ad, new ViewGroup.LayoutParams(stretch ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (320 * density), (int) (50 * density)));
		listener.onReceiveAd(container);
		report();
	}
}
