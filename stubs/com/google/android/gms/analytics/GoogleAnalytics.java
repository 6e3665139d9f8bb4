/* Stand-in for the analytics service's activity reports: it sends nothing and writes them to the log. */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	static final String TAG = "analytics";

	private static GoogleAnalytics instance;

	public static GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void reportActivityStart(Activity activity) {
		Log.i(TAG, "Activity start: " + activity.getClass().getSimpleName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i(TAG, "Activity stop: " + activity.getClass().getSimpleName());
	}
}
