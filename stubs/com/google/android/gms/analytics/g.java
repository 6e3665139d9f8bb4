/* Stand-in for the analytics service's tracker: it sends nothing and writes each hit to the log. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class g {

	private final String trackingId;

	g(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Log.i(GoogleAnalytics.TAG, trackingId + " " + hit);
	}
}
