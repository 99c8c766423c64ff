/* Stand-in for AdMob's ad listener: only the close event that the game uses. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
