/* Stand-in for the MMU ad SDK's flow-test hooks: the SDK hands them what it sends and receives. */
package com.alimama.mobile.sdk.lab;

public interface AlimmFlowTest {

	void onConfigDataReady(Object config);

	void onRequestDataReady(Object request);

	void onResponseDataReady(Object response);

	void onReportDataReady(String[] urls);
}
