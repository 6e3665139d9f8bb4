/* Stand-in for the analytics-session library that ships obfuscated beside the app: it sends nothing
 * and writes sessions and events to the log. */
package com.c.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class a {

	static final String TAG = "sessions";

	/** Starts a session with the given API key. */
	public static void a(Context context, String key) {
		Log.i(TAG, "Session start: " + context.getClass().getSimpleName() + " " + key);
	}

	/** Ends the session. */
	public static void a(Context context) {
		Log.i(TAG, "Session end: " + context.getClass().getSimpleName());
	}

	public static void a(String event, Map<String, String> parameters) {
		Log.i(TAG, event + " " + parameters);
	}

	public static void a(String event) {
		Log.i(TAG, event);
	}
}
