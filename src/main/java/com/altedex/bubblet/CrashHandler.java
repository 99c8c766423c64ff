/*
 * Installs one shared handler as the thread default. init stores the context and keeps the handler
 * it replaces. Each uncaught exception then becomes a text report of version name, Build.MODEL and
 * stack trace, which is logged and written to a private crash-<millis>.log file before the kept
 * handler gets the same thread and exception. init must come first, because the report reads the
 * stored context.
 */
package com.altedex.bubblet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Records each uncaught exception with the app's version name and the device model, in a file in
 * the app's files directory and in the log, then hands it on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init must not make this handler hand on to itself.
		if (current != this) mDefaultHandler = current;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Stays null if the package lookup fails, and the report then reads versionName=null
		// rather than failing.
		String versionName = null;
		try {
			versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		StringWriter report = new StringWriter();
		PrintWriter writer = new PrintWriter(report);
		writer.println("versionName=" + versionName);
		writer.println("model=" + Build.MODEL);
		ex.printStackTrace(writer);
		writer.close();
		Log.e(TAG, report.toString());
		String fileName = "crash-" + System.currentTimeMillis() + ".log";
		try {
			// MODE_PRIVATE puts the file under getFilesDir(), where GameTest finds it by its crash
			// prefix.
			FileOutputStream out = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(report.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			// A failed write is only logged, so the exception still reaches the kept handler
			// below.
			Log.e(TAG, "cannot write " + fileName, e);
		}
		if (mDefaultHandler != null) mDefaultHandler.uncaughtException(thread, ex);
	}
}
