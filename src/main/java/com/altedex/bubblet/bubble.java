/*
 * Hosts a Cocos2d-x game view and exposes static helpers that drive two ad libraries, Google
 * Mobile Ads and the Alimama SDK, plus store links, a support mail and an installed-package check.
 * onCreate stores the activity in the static field me and snapshots the installed packages, and
 * most static methods read me, so they need onCreate to have run. Methods that touch views post
 * their work through runOnUiThread, so it runs on the UI thread whatever thread calls them.
 * Placement, visibility and show methods act on objects made by the matching init method, so that
 * init call must come first.
 */
package com.altedex.bubblet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alimama.listener.MMUInterstitialListener;
import com.alimama.listener.MMUListener;
import com.alimama.mobile.sdk.config.BannerProperties;
import com.alimama.mobile.sdk.config.InsertController;
import com.alimama.mobile.sdk.config.InsertProperties;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class bubble extends Cocos2dxActivity{
	
	
	/**
	 * Set in onCreate; the static methods use it as their Context and to reach the UI thread.
	 */
	static Activity me;
	/**
	 * Created by initAdmobBanner; the show, hide and placement methods dereference it, so they
	 * need that call first.
	 */
	static AdView adView;
	static InterstitialAd interstitialAd;
	/**
	 * Alimama banner settings, null until initMogoBanner runs; setMogoViewAdPointType checks for
	 * null and does nothing until then.
	 */
	static BannerProperties properties =null;
	static InsertProperties propertiesIt;
	/**
	 * Taken from propertiesIt in initMogoInterstitial; showMogoInterstitialAdJNI skips its work
	 * while this is still null.
	 */
	static InsertController<?> mControllerIt;
	/**
	 * Filled once in onCreate, so packages installed after that are not seen by isAppInstalled.
	 */
	static List<PackageInfo> packageInfos; 
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    me = this;
		// installed packages, used by isAppInstalled
		PackageManager pm = me.getPackageManager();
		// Flag value 0 asks for plain PackageInfo entries without extra details such as activities
		// or permissions.
		packageInfos = pm.getInstalledPackages(0);
	}

    static {
        
        // Runs once when the class loads, which is before any instance exists, so the native game
        // library is loaded before onCreate.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Supplies the GL surface that the Cocos2dx base activity renders the game into.
        return new Cocos2dxGLSurfaceView(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();        
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    /**
     * Each call adds another full-screen RelativeLayout on top of the game content and points
     * adView at the newest banner inside it.
     */
    static void initAdmobBanner( final String adid){
    	   
    	me.runOnUiThread(new Runnable() {
			public void run() {
				
		    	RelativeLayout mLayout = new RelativeLayout(me);
				me.addContentView(mLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

				adView = new AdView(me);
				adView.setAdUnitId(adid);
				// SMART_BANNER lets the ad library choose a banner height that suits the screen
				// width.
				adView.setAdSize(AdSize.SMART_BANNER);
				
				// Starts at bottom-centre, the same placement that type 0 gives in
				// setAdmobViewAdPointType.
				RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adView.setLayoutParams(adParams);
				// Add the AdView to the view hierarchy.
				mLayout.addView(adView);

				// Load the banner.
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				
		    	
			}
		});
    	
    } 
    
    /**
     * Type 0 moves the banner to bottom-centre, and any other value moves it to top-centre, so 1
     * and -1 both mean top. The Google banner must already exist from initAdmobBanner.
     */
    static void setAdmobViewAdPointType(final int type){
    	me.runOnUiThread(new Runnable(){
			public void run() {
				
				if(type == 0){
					RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					adView.setLayoutParams(adParams);
				}else{
					RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					adView.setLayoutParams(adParams);
				}
			}
    	});
    }
    
   /**
    * The Alimama banner sits in an inner wrap-content layout, mLayout, which is placed inside a
    * full-screen pLayout. Type 0 aligns it to the bottom and any other value to the top.
    * setMogoViewAdPointType later moves it through the container read back from properties.
    */
   static void initMogoBanner(final String adid, final int type) {

	   me.runOnUiThread(new Runnable(){
			public void run() {
				
				RelativeLayout pLayout = new RelativeLayout(me);
				me.addContentView(pLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				
		    	RelativeLayout mLayout = new RelativeLayout(me);
		    	RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    	if(type == 0)
					adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    	else adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		    	// The alignment params are set before mLayout joins pLayout, so the first layout
		    	// pass already places it at the chosen edge.
		    	mLayout.setLayoutParams(adParams);
		    	pLayout.addView(mLayout);
			
				// mLayout is handed to the SDK as the banner container. Further down, the
				// properties are attached to the SDK instance from GameApplication, which is null
				// if that class's onCreate has not run.
				properties = new BannerProperties(me, adid, mLayout);
		        properties.setStretch(true);//自适应
		        properties.setManualRefresh(false);//自动刷新
		        //添加监听
		        properties.setMMUListener(new MMUListener() {

		            @Override
		            public void onRequestAd() {
		                MMLog.i("\u6a2a\u5e45\u5e7f\u544a\u5f00\u59cb\u8bf7\u6c42");
		            }

		            @Override
		            public void onReceiveAd(ViewGroup adView) {
		                MMLog.i("\u6a2a\u5e45\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
		            }

		            public void onRealClickAd() {
		                MMLog.i("\u6a2a\u5e45\u5e7f\u544a\u88ab\u70b9\u51fb");
		            }

		            @Override
		            public void onInitFinish() {
		                MMLog.i("\u6a2a\u5e45\u5e7f\u544a\u521d\u59cb\u5316\u5b8c\u6210");
		            }

		            @Override
		            public void onFailedReceiveAd() {
		                MMLog.i("\u6a2a\u5e45\u5e7f\u544a\u8bf7\u6c42\u5931\u8d25");
		            }

		            @Override
		            public boolean onCloseAd() {
		                return false;
		            }

		            @Override
		            public void onClickAd() {
		                MMLog.i("\u6a2a\u5e45\u5e7f\u544a\u88ab\u70b9\u51fb\uff0c\u53ea\u8bb0\u5f55\u4e00\u6b21");
		            }
		        });
		        //设置流量开关
		        properties.setAcct(MmuProperties.ACCT.VIEW);
		        //加入容器
		        GameApplication.getInstance().attach(properties);	
			
			}
	   
	   });

		
	}
    
    /**
     * Rebuilds the container's params with the same rule as initMogoBanner: 0 means bottom and
     * anything else means top. It has no effect before initMogoBanner, because properties is still
     * null then.
     */
    static void setMogoViewAdPointType(final int type){
    	
    	me.runOnUiThread(new Runnable(){
			public void run() {
    	
    	
    	if(properties != null){
			if(type == 0){
		    	RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    	adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				properties.getContainer().setLayoutParams(adParams);
			}else{
		    	RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    	adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				properties.getContainer().setLayoutParams(adParams);
			}
    	}
			}
    	});
    }
    
    
    static void showAdmobJNI(){
    	me.runOnUiThread(new Runnable(){
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
    	});
    }
    
    static void hideAdmobJNI(){
    	me.runOnUiThread(new Runnable(){
			public void run() {
				// INVISIBLE rather than GONE, so the hidden banner keeps its space in the layout.
				adView.setVisibility(View.INVISIBLE);
			}
    	});
    }
   
    /**
     * 0 hides the banner and any other number shows it; for example, setAdmobVisibleJNI(2) shows
     * it.
     */
    static void setAdmobVisibleJNI(final int number){

    	me.runOnUiThread(new Runnable(){
			public void run() {
				if(number == 0){
					adView.setVisibility(View.INVISIBLE);
				}else{adView.setVisibility(View.VISIBLE);}
				}
		});
    }
    
    
    
    /**
     * Boolean form of setAdmobVisibleJNI: true shows the banner and false hides it, again with
     * INVISIBLE.
     */
    static void setVisibleAdmobJNI(final boolean visible){
    	me.runOnUiThread(new Runnable(){
			public void run() {
				if(visible)adView.setVisibility(View.VISIBLE);
				else adView.setVisibility(View.INVISIBLE);
  
			}
    	});
    }

    /**
     * Only the exact, case-sensitive string show makes the banner visible; any other value, such
     * as Show or hide, hides it. A null name throws inside the UI-thread task.
     */
    static void setAdmobVisibilityJNI( final String name ){
    	
    	me.runOnUiThread(new Runnable() {
			public void run() {
				if(name.equals("show"))adView.setVisibility(View.VISIBLE);
				else adView.setVisibility(View.INVISIBLE);

			}
		});
    }
   
    /**
     * The first ad is requested here. The listener then requests a fresh ad each time one is
     * closed, so showInterstitialAdJNI usually finds a loaded ad on its next call.
     */
    static void initAdmobInterstitial(final String adid) {
    	
    	
    	me.runOnUiThread(new Runnable() {
			public void run() {

				
				interstitialAd = new InterstitialAd(me);
		    	  
		    	interstitialAd.setAdUnitId(adid);
		    	  
		    	  interstitialAd.setAdListener(new AdListener() {

		    		@Override
	    			public void onAdClosed() {
	    				AdRequest adRequestNext = new AdRequest.Builder().build();
	    				interstitialAd.loadAd(adRequestNext);
	    			}
	    		});
		    	  AdRequest adRequest = new AdRequest.Builder().build();
		    	    
		    	  // Load the interstitial ad.
		    	  interstitialAd.loadAd(adRequest);
				
			}
		});
    	
    }
    
    /**
     * Manual refresh is on, so this method requests the first ad itself and
     * showMogoInterstitialAdJNI requests the next one after each show. The properties are attached
     * to the SDK instance from GameApplication before the controller is read from them.
     */
    static void initMogoInterstitial(final String adid) {
    	
    	
    	me.runOnUiThread(new Runnable() {
			public void run() {

				propertiesIt = new InsertProperties(me, adid);
	            propertiesIt.setShowMask(true);//显示半透明掩膜
	            propertiesIt.setCanThrough(false);//不能穿透
	            propertiesIt.setManualRefresh(true);//手动刷新
	            propertiesIt.setAcct(MmuProperties.ACCT.VIEW);
	            //添加监听
	            propertiesIt.setMMUInterstitialListener(new MMUInterstitialListener() {

	                public void onInterstitialRealClickAd() {
	                    MMLog.i("\u63d2\u5c4f\u5e7f\u544a\u88ab\u70b9\u51fb");
	                }

	                @Override
	                public void onInterstitialReadyed() {

	                }

	                @Override
	                public void onInterstitialFailed() {

	                }

	                @Override
	                public void onInterstitialClickAd() {
	                    MMLog.i("\u63d2\u5c4f\u5e7f\u544a\u88ab\u70b9\u51fb\uff0c\u53ea\u8bb0\u5f55\u4e00\u6b21");
	                }

	                @Override
	                public void onInitFinish() {
	                    MMLog.i("\u63d2\u5c4f\u5e7f\u544a\u521d\u59cb\u5316\u5b8c\u6210");
	                }

	                @Override
	                public boolean onInterstitialClickCloseButton() {
	                    return false;
	                }

	                @Override
	                public void onInterstitialCloseAd(boolean isAutomaticClosing) {
	                    MMLog.i("\u63d2\u5c4f\u5e7f\u544a\u88ab\u5173\u95ed");
	                }

	                @Override
	                public boolean onInterstitialStaleDated() {
	                    return false;
	                }

	                @Override
	                public void onShowInterstitialScreen() {
	                    MMLog.i("\u63d2\u5c4f\u5e7f\u544a\u5c55\u793a\u5728\u5c4f\u5e55\u4e0a");
	                }
	            });
	            //加入容器
	            GameApplication.getInstance().attach(propertiesIt);
	            //获取控制器
	            mControllerIt = propertiesIt.getController();
	            //请求广告数据
	            mControllerIt.loadAd();
				
			}
		});
    	
    }
    

    /**
     * Shows the Google interstitial only if one has finished loading; otherwise the call does
     * nothing and is not queued for later. It needs initAdmobInterstitial first, because
     * interstitialAd is dereferenced.
     */
    static void showInterstitialAdJNI(){

    	
    	me.runOnUiThread(new Runnable(){
			public void run() {
		    if (interstitialAd.isLoaded()) {interstitialAd.show();}

			}
	});
       
    }
    
    /**
     * Shows the current Alimama interstitial and at once requests the next one, since manual
     * refresh was set in initMogoInterstitial. Both steps are skipped if that init has not yet set
     * mControllerIt.
     */
    static void showMogoInterstitialAdJNI(){

    	
    	me.runOnUiThread(new Runnable() {
			public void run() {

	    	   if(mControllerIt != null)
	    	   {mControllerIt.show(false);
	    	   //再自动请求广告
	    	   mControllerIt.loadAd();
	    	   }	
			}
		});
    	
    }
    
    static void sendEvent( String category, String action, String label, long value ) {
    }

    static void sendView( String appScreen ) {
    }

    /**
     * format gets three arguments in order: the version name, the SDK level string and the device
     * model. For example, v%s api %s %s with version 1.2 on level 19 gives v1.2 api 19 followed by
     * the model. The chooser lets the user pick any app that handles text/plain sends.
     */
    static void contactUs( String format ) {
    	String versionName = getAppVersion();
		Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
		myIntent.setType("text/plain");
		myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
		myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format(format, versionName, Build.VERSION.SDK, Build.MODEL));
		myIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		me.startActivity(Intent.createChooser(myIntent, "Send Mail"));
    }

    /**
     * Looks up its own package name, then tries a market: link and falls back to the web store
     * page when no app handles it. A toast appears only if both fail. If the lookup throws, the
     * name stays empty and the whole store step is skipped.
     */
    static void rateUs() {
    	String packageName="";
    	try{
    		PackageInfo info = me.getPackageManager().getPackageInfo(me.getPackageName(), 0);    		
    		packageName=info.packageName;
    	} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}    	
    	if(packageName != null && packageName.length()>0) {
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setData(Uri.parse(String.format("market://details?id=%s",packageName)));
    		try {
    		    me.startActivity(intent);
    		} catch (ActivityNotFoundException e) {
    		    intent.setData(Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s",packageName)));
    		    try {
    		        me.startActivity(intent);
    		    } catch (ActivityNotFoundException ex) {
    		        Toast.makeText(me,"You can not rate us.", Toast.LENGTH_SHORT).show();
    		    }
    		}
    	}
    }

    static void submitScore( int score ) {
    }
    static void showLeaderboard() {
    }

    /**
     * Uses the same market-then-web fallback as rateUs for the given package name, but makes no
     * empty-name check first.
     */
    static void openUrl(String packageName) {
	   	Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(String.format("market://details?id=%s",packageName)));
		try {
		    me.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		    intent.setData(Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s",packageName)));
		    try {
		        me.startActivity(intent);
		    } catch (ActivityNotFoundException ex) {
		        Toast.makeText(me,"You can not rate us.", Toast.LENGTH_SHORT).show();
		    }
		}   	
    }
    
    /**
     * Linear scan over the snapshot from onCreate that stops at the first match. A name that
     * exists only as a system package reports false.
     */
    static boolean isAppInstalled(String packageName) {
    	boolean isInstall=false;
    	for(int i=0; i<packageInfos.size(); i++) {
    		PackageInfo packageInfo = packageInfos.get(i);
    		// only non-system apps count as installed
    		if((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
    			if(packageInfo.packageName.equals(packageName)) {
    				isInstall = true;
    				break;
    			}
    		}
    	}
    	return isInstall;
    }
    
    /**
     * Returns the manifest versionName, or 1.0 when that is null or empty or when the lookup
     * throws.
     */
    static String getAppVersion() {
    	String versionName = "1.0";
    	try {
	        PackageManager pm = me.getPackageManager();
	        PackageInfo pi = pm.getPackageInfo(me.getPackageName(), 0);
	        String vName = pi.versionName;//应用的版本名称
	        if (vName != null && vName.length() > 0) {
	        	versionName = vName;
	        }
    	}catch(Exception e) {}
    	return versionName;
    }
  
    @Override
    public void onBackPressed() 
    {
    	super.onBackPressed();
    }   
}
