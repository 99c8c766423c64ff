/* Stand-in for the MMU ad SDK's settings: the flow-test hooks, none until the app sets them. */
package com.alimama.mobile.sdk.config;

import com.alimama.mobile.sdk.lab.AlimmFlowTest;

public class ExchangeConstants {

	public static AlimmFlowTest alimmFlowTest;
}
