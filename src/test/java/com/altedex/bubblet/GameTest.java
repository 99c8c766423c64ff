/*
 * Robolectric tests that drive the app through bubble's static ad, store and package hooks, then
 * check the views, dialogs, intents, toasts and logs these produce. setUp clears bubble's static
 * ad fields and builds a fresh bubble activity, and the tests shape that activity's PackageManager
 * through shadows. The ad classes in this program serve at once, so results can be checked right
 * after each call, but dialog dismiss callbacks still need the main looper idled. Log lines under
 * tag MMU are split into flow-test hook lines, which start with "#### ", and the rest.
 */
package com.altedex.bubblet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alimama.mobile.sdk.config.ExchangeConstants;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.system.MMLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static final String PACKAGE = "com.altedex.bubblet";
	private bubble game;
	private PackageManager pm;

	@Before
	public void setUp() {
		// A new native game starts with none of the ads set up.
		bubble.adView = null;
		bubble.properties = null;
		bubble.interstitialAd = null;
		bubble.mControllerIt = null;
		// setup() takes the activity through create, start and resume, so bubble's onCreate has
		// run before each test body.
		game = Robolectric.buildActivity(bubble.class).setup().get();
		pm = game.getPackageManager();
	}

	@Test
	public void appStartSetsUpAdSdkCrashHandlerAndHooks() {
		// These hold before any test body runs, so they come from application start-up and not
		// from bubble's hooks.
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertSame(MMUSDKFactory.getMMUSDK(), GameApplication.getInstance());
		assertTrue(MMUSDKFactory.isRegistered(Splash.class) && MMUSDKFactory.isRegistered(bubble.class));
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		assertTrue(MMLog.DEBUG);
		assertNotNull(ExchangeConstants.alimmFlowTest);
	}

	@Test
	public void splashShowsLogoThenOpensGame() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertNotNull(((ImageView) splash.findViewById(R.id.logo)).getDrawable());
		// Nothing is started until the delayed Runnable runs, and idleFor moves the paused main
		// looper's clock on by SPLASH_TIME so that it does.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_TIME));
		assertEquals(bubble.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameScreenShowsCocosView() {
		// The Cocos view is child 0 of the content frame, and the AdMob banner's wrapper is later
		// added at index 1.
		assertTrue(content().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void crashIsRecordedThenHandedOn() throws Exception {
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		// The collector replaces the default, and app.onCreate() then installs CrashHandler again.
		// init finds the collector rather than itself and keeps it as the handler to hand on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
		GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
		app.onCreate();
		RuntimeException crash = new RuntimeException("boom");
		// The handler is called directly on this thread, so nothing crashes and the test goes on.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(List.of(crash), handedOn);
		// Only CrashHandler writes files whose names start with crash.
		File[] files = app.getFilesDir().listFiles((dir, name) -> name.startsWith("crash"));
		String report = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
		// 1.1 is the versionName the package manager reports for this app here, and
		// appVersionFromManifestElseOnePointZero expects the same value.
		assertTrue(report.contains("versionName=1.1") && report.contains("model=" + Build.MODEL));
		// printStackTrace writes the exception line, then a tab and "at" for each frame. The first
		// frame is this method, because the exception was made here.
		assertTrue(report.contains("java.lang.RuntimeException: boom\n\tat " + getClass().getName()));
	}

	@Test
	public void admobBannerIsLoadedAtBottomCentreOverTheGame() {
		bubble.initAdmobBanner("admob-banner");
		// The banner sits in a wrapper at index 1 of the content frame, above the Cocos view at
		// index 0. assertPlaced casts the banner's layout params to RelativeLayout's, so the
		// wrapper is a RelativeLayout.
		assertSame(content(), bubble.adView.getParent().getParent());
		assertEquals(1, content().indexOfChild((View) bubble.adView.getParent()));
		assertPlaced(RelativeLayout.ALIGN_PARENT_BOTTOM, bubble.adView);
		// AdView.loadAd clears the view and adds one placeholder, so one child shows that a load
		// ran.
		assertEquals(1, bubble.adView.getChildCount());
	}

	@Test
	public void bannersGoToBottomForZeroAndTopOtherwise() {
		bubble.initAdmobBanner("admob-banner");
		// Position codes traced here: 2, 1 and -1 put a banner at the top, and only 0 puts it at
		// the bottom.
		bubble.initMogoBanner("mogo-banner", 2);
		ViewGroup container = bubble.properties.getContainer();
		assertPlaced(RelativeLayout.ALIGN_PARENT_TOP, container);
		bubble.setAdmobViewAdPointType(1);
		assertPlaced(RelativeLayout.ALIGN_PARENT_TOP, bubble.adView);
		bubble.setAdmobViewAdPointType(0);
		assertPlaced(RelativeLayout.ALIGN_PARENT_BOTTOM, bubble.adView);
		bubble.setMogoViewAdPointType(0);
		assertPlaced(RelativeLayout.ALIGN_PARENT_BOTTOM, container);
		bubble.setMogoViewAdPointType(-1);
		assertPlaced(RelativeLayout.ALIGN_PARENT_TOP, container);
	}

	@Test
	public void bannerVisibilityCallsShowAndHide() {
		bubble.initAdmobBanner("admob-banner");
		bubble.hideAdmobJNI();
		assertEquals(View.INVISIBLE, bubble.adView.getVisibility());
		bubble.showAdmobJNI();
		assertEquals(View.VISIBLE, bubble.adView.getVisibility());
		// A number works as a flag: 0 hides the banner and 3 shows it.
		bubble.setAdmobVisibleJNI(0);
		assertEquals(View.INVISIBLE, bubble.adView.getVisibility());
		bubble.setAdmobVisibleJNI(3);
		assertEquals(View.VISIBLE, bubble.adView.getVisibility());
		bubble.setVisibleAdmobJNI(false);
		assertEquals(View.INVISIBLE, bubble.adView.getVisibility());
		bubble.setVisibleAdmobJNI(true);
		assertEquals(View.VISIBLE, bubble.adView.getVisibility());
		// The string is matched case-sensitively: "Show" hides the banner, and only "show" shows
		// it.
		bubble.setAdmobVisibilityJNI("Show");
		assertEquals(View.INVISIBLE, bubble.adView.getVisibility());
		bubble.setAdmobVisibilityJNI("show");
		assertEquals(View.VISIBLE, bubble.adView.getVisibility());
	}

	@Test
	public void mogoBannerPutsAdInBottomContainer() {
		bubble.initMogoBanner("mogo-banner", 0);
		ViewGroup container = bubble.properties.getContainer();
		// Like the AdMob banner, the Mogo container sits in a wrapper inside the content frame.
		assertSame(content(), container.getParent().getParent());
		assertPlaced(RelativeLayout.ALIGN_PARENT_BOTTOM, container);
		// BannerProperties.onAttach replaces the container's children with its single placeholder.
		assertEquals(1, container.getChildCount());
		// Three non-hook lines, one for each listener call the served banner makes: init finished,
		// request and receive.
		assertEquals(3, listenerLog().size());
	}

	@Test
	public void mogoCallsBeforeInitDoNothing() {
		// Before any init the Mogo fields are null, and these calls must return quietly without
		// showing a dialog.
		bubble.setMogoViewAdPointType(1);
		bubble.showMogoInterstitialAdJNI();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void admobInterstitialShowsOnceLoadedAndLoadsAfterClose() {
		bubble.initAdmobInterstitial("admob-interstitial");
		// InterstitialAd.loadAd marks the ad ready at once, so the first show opens a dialog. The
		// second show finds nothing loaded and does nothing, which leaves the latest dialog
		// unchanged.
		bubble.showInterstitialAdJNI();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		bubble.showInterstitialAdJNI();
		assertSame(shown, ShadowDialog.getLatestDialog());
		shown.dismiss();
		// Dialog delivers its dismiss listener through a message, so the looper must idle before
		// onAdClosed can start the next load.
		shadowOf(Looper.getMainLooper()).idle();
		bubble.showInterstitialAdJNI();
		assertNotSame(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void mogoInterstitialShowsThenLoadsAgain() {
		bubble.initMogoInterstitial("mogo-interstitial");
		bubble.showMogoInterstitialAdJNI();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		shown.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		bubble.showMogoInterstitialAdJNI();
		assertNotSame(shown, ShadowDialog.getLatestDialog());
		// Counts the non-hook MMU lines that bubble's interstitial listener wrote over one init,
		// show and close.
		assertEquals(4, listenerLog().size());
	}

	@Test
	public void flowTestHooksLogConfigRequestResponseAndReport() {
		bubble.initMogoBanner("mogo-banner", 0);
		List<String> hooks = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MMU"))
			if (item.msg.startsWith("#### ")) hooks.add(item.msg.split("[: ]")[1]);
		assertEquals(List.of("config", "request", "response", "[shown"), hooks);
	}

	@Test
	public void contactUsSendsMailWithFormattedSubject() {
		bubble.contactUs("v%s api %s %s");
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent sits inside the chooser as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("v1.1 api 35 " + Build.MODEL, mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void rateUsAndOpenUrlOpenTheMarket() {
		bubble.rateUs();
		// Robolectric does not check that an activity exists unless told to, so the market link is
		// taken first.
		assertEquals("market://details?id=" + PACKAGE, shadowOf(game).getNextStartedActivity().getDataString());
		bubble.openUrl("com.other.game");
		assertEquals("market://details?id=com.other.game", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void storeLinksFallBackToWebThenToast() {
		// With activity checks on, starting an intent that nothing resolves throws. With no market
		// or browser handler, rateUs therefore falls back to the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		bubble.rateUs();
		assertEquals("You can not rate us.", ShadowToast.getTextOfLatestToast());
		String web = "https://play.google.com/store/apps/details?id=";
		for (String id : new String[] {PACKAGE, "com.other.game"}) {
			ResolveInfo browser = new ResolveInfo();
			browser.activityInfo = new ActivityInfo();
			browser.activityInfo.packageName = browser.activityInfo.name = "browser";
			// A browser is registered only for each web link, so market links still fail and the
			// web fallback is used.
			shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web + id)), browser);
		}
		bubble.rateUs();
		assertEquals(web + PACKAGE, shadowOf(game).getNextStartedActivity().getDataString());
		bubble.openUrl("com.other.game");
		assertEquals(web + "com.other.game", shadowOf(game).getNextStartedActivity().getDataString());
		// Cleared so the next assertion sees a new toast, not the one from the first rateUs.
		ShadowToast.reset();
		// No browser is registered for this id, so both of its links fail.
		bubble.openUrl("com.missing.game");
		assertEquals("You can not rate us.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void isAppInstalledOnlyForUserPackagesPresentAtCreation() {
		// Only packages present when the next activity is created are seen. com.user.app counts,
		// the FLAG_SYSTEM package is left out, and com.late.app, installed afterwards, is missed,
		// so the list is taken at creation.
		install("com.user.app", 0);
		install("com.system.app", ApplicationInfo.FLAG_SYSTEM);
		Robolectric.buildActivity(bubble.class).setup();
		install("com.late.app", 0);
		assertTrue(bubble.isAppInstalled("com.user.app"));
		assertFalse(bubble.isAppInstalled("com.system.app"));
		assertFalse(bubble.isAppInstalled("com.late.app"));
		assertFalse(bubble.isAppInstalled("com.missing.app"));
	}

	@Test
	public void appVersionFromManifestElseOnePointZero() throws Exception {
		assertEquals("1.1", bubble.getAppVersion());
		PackageInfo own = pm.getPackageInfo(PACKAGE, 0);
		// An empty versionName and a removed package both give 1.0.
		own.versionName = "";
		shadowOf(pm).installPackage(own);
		assertEquals("1.0", bubble.getAppVersion());
		shadowOf(pm).removePackage(PACKAGE);
		assertEquals("1.0", bubble.getAppVersion());
	}

	private ViewGroup content() {
		return game.findViewById(android.R.id.content);
	}

	/**
	 * The flags go into applicationInfo, where FLAG_SYSTEM marks a system package for
	 * isAppInstalled.
	 */
	private void install(String name, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		shadowOf(pm).installPackage(info);
	}

	/**
	 * All MMU lines except the flow-test hook lines, which leaves what bubble's listeners logged.
	 */
	private static List<ShadowLog.LogItem> listenerLog() {
		List<ShadowLog.LogItem> lines = new ArrayList<ShadowLog.LogItem>(ShadowLog.getLogsForTag("MMU"));
		lines.removeIf(item -> item.msg.startsWith("#### "));
		return lines;
	}

	/**
	 * Checks that the view is centred horizontally and carries the given vertical rule. getRule
	 * gives RelativeLayout.TRUE for a rule added without an anchor.
	 */
	private static void assertPlaced(int rule, View view) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_HORIZONTAL));
		assertEquals(RelativeLayout.TRUE, params.getRule(rule));
	}
}
