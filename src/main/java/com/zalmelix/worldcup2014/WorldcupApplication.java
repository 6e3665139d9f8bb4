/*
 * Process-wide settings and the upgraded flag, shared by every activity through static members.
 */
package com.zalmelix.worldcup2014;

import android.app.Application;
import android.util.Log;

import com.zalmelix.worldcup2014_19.R;

public class WorldcupApplication extends Application {

	/**
	 * Starts false in each new process until the inventory or purchase callbacks set it.
	 */
	private static boolean upgraded;
	
	public static String logTag = "worldcup2014";
	public static long adIntervalMillis = 30 * 60 * 1000;
	/**
	 * Thirty minutes is 1,800,000 ms between ads; the promo waits 30 s longer, at 1,830,000 ms.
	 */
	public static long promoIntervalMillis = adIntervalMillis + 30 * 1000;
	
	@Override
	public void onCreate() {
		super.onCreate();
		com.b.a.d.a(this);
		com.c.a.a.a(this, "YOUR_ANALYTICS_API_KEY");
		AnalyticsTracker.getInstance(this)
		.trackAppStart(getString(R.string.team_name));
		com.c.a.a.a(this);
		Log.i(logTag, "Application created!");
	}
	
	protected static boolean isUpgraded() {
		return upgraded;
	}
	
	public static void setUpgraded(boolean upgraded) {
		WorldcupApplication.upgraded = upgraded;
	}
}
