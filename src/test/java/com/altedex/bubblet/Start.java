/*
 * Each activity is built with its intent and printed by show. Between the two, the main looper
 * clock moves on by SPLASH_TIME so the launcher's delayed start runs, and the intent it started
 * picks the second activity. The view tree is printed two spaces deeper per level.
 */
package com.altedex.bubblet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, under Robolectric (mvn test -Dtest=Start): the launcher from a
 * MAIN/LAUNCHER intent, then the activity that it opens, printing what is in front each time.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// resolveActivity gives null when no activity matches the launcher filter, and this line
		// then throws.
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		Activity launcher = show(name, intent);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash.SPLASH_TIME));
		// This is null if the launcher started nothing within SPLASH_TIME, which makes the last
		// line throw.
		intent = shadowOf(launcher).getNextStartedActivity();
		System.out.println(name + (launcher.isFinishing() ? " finishing" : " still open"));
		show(intent.getComponent().getClassName(), intent);
	}

	private static Activity show(String name, Intent intent) throws ClassNotFoundException {
		// Building with the starting intent lets getIntent() inside the activity see it.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		System.out.println("in front: " + name);
		print(activity.findViewById(android.R.id.content), "  ");
		return activity;
	}

	private static void print(View view, String indent) {
		// Only views with an id above zero print a resource name, such as id=logo for the splash
		// image; View.NO_ID is -1.
		System.out.println(indent + view.getClass().getName() + (view.getId() > 0 ? " id=" + view.getResources().getResourceEntryName(view.getId()) : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
