/*
 * Sets up the process-wide ad SDK when the application starts. It turns on SDK logging,
 * initializes the SDK, registers the Splash and bubble activities with it, and keeps the instance
 * for getInstance. It also installs the crash handler and hooks a listener that logs each request,
 * response, report and config payload. Activities attach their ad properties to the stored
 * instance later, so this onCreate has to run before theirs.
 */
package com.altedex.bubblet;

import android.app.Application;

import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.ExchangeConstants;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.alimama.mobile.sdk.lab.AlimmFlowTest;

import java.util.Arrays;

public class GameApplication extends Application
{
	private static MMUSDK mmuSDK;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		MMLog.DEBUG = true;	
		MMUSDKFactory.getMMUSDK().init(this);
		//注册Activity
		MMUSDKFactory.registerAcvitity(Splash.class);
		MMUSDKFactory.registerAcvitity(bubble.class);

		
	    mmuSDK = MMUSDKFactory.getMMUSDK();

	    mmuSDK.init(this);
		//注册异常管理
        CrashHandler.getInstance().init(this);
        
        ExchangeConstants.alimmFlowTest = new AlimmFlowTest() { 
			
			@Override
			public void onResponseDataReady(Object response) {
				MMLog.i("#### "+ response);
			}
			
			@Override
			public void onReportDataReady(String[] urls) {
				MMLog.i("#### "+ Arrays.toString(urls));
			}
			
			@Override
			public void onRequestDataReady(Object request) {
				MMLog.i("#### "+ request);
			}
			
			@Override
			public void onConfigDataReady(Object adsMogoConfigData) {
				MMLog.i("#### "+ adsMogoConfigData);
			}
		}; 
	}
	
	@Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }
	
	/**
	 * Returns null until onCreate has stored the SDK instance; bubble attaches its banner and
	 * interstitial properties through this.
	 */
	public static MMUSDK getInstance(){
		return mmuSDK;
	}

}
