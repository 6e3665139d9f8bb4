/* Stand-in for the crash-report library that ships obfuscated beside the app: it sends nothing and
 * writes what it is given to the log. */
package com.b.a;

import android.content.Context;
import android.util.Log;

public class d {

	static final String TAG = "crashes";

	/** Starts crash reporting for the app. */
	public static void a(Context context) {
		Log.i(TAG, "Crash reporting started for " + context.getPackageName());
	}

	/** Reports a caught exception. */
	public static void a(Throwable throwable) {
		Log.e(TAG, "Reported", throwable);
	}
}
