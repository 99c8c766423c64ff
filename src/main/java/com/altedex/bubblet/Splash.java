/*
 * Shows the splash layout and posts a start of bubble that runs SPLASH_TIME milliseconds later on
 * the main looper, then finishes this activity so Back does not return to the logo.
 */
package com.altedex.bubblet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * The launcher: it shows the logo for a short while, then opens the game screen and finishes.
 */
public class Splash extends Activity {

	static final long SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(Splash.this, bubble.class));
				finish();
			}
		}, SPLASH_TIME);
	}
}
