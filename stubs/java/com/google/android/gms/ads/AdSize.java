/* Stand-in for AdMob's ad size: the smart banner only, full width and 50 dp high. */
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Fixed at 50 dp, while AdMob's SMART_BANNER is 32, 50 or 90 dp high depending on screen
	 * height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
