/* Stand-in for the analytics service's entry point: it hands out trackers. */
package com.google.android.gms.analytics;

import android.content.Context;

public class a {

	private static a instance;

	public static a a(Context context) {
		if (instance == null) {
			instance = new a();
		}
		return instance;
	}

	/** A tracker for the given tracking id. */
	public g a(String trackingId) {
		return new g(trackingId);
	}
}
