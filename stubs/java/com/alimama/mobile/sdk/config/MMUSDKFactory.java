/* Stand-in for the MMU ad SDK's factory: one shared SDK, and the activity classes that may show its ads. */
package com.alimama.mobile.sdk.config;

import com.alimama.mobile.sdk.MMUSDK;

import java.util.HashSet;
import java.util.Set;

public class MMUSDKFactory {

	private static final MMUSDK SDK = new MMUSDK();
	private static final Set<Class<?>> ACTIVITIES = new HashSet<Class<?>>();

	public static MMUSDK getMMUSDK() {
		return SDK;
	}

	public static void registerAcvitity(Class<?> activity) {
		ACTIVITIES.add(activity);
	}

	public static boolean isRegistered(Class<?> activity) {
		return ACTIVITIES.contains(activity);
	}
}
