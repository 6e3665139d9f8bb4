package com.zalmelix.worldcup2014;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding one tracker per process. Every public method records the same event twice:
 * once through a string map and once through a builder chain.
 */
public class AnalyticsTracker {   
    /**
     * This is read only once, when the single instance is built. Changing it after the first
     * getInstance call does not affect the existing tracker.
     */
    public static String trackingId = "UA-XXXXXXXX-X";
	
    private static AnalyticsTracker instance;		

	private com.google.android.gms.analytics.g tracker;
	
	/**
	 * The first call creates the instance and fixes it. Later calls ignore their argument.
	 */
	public static AnalyticsTracker getInstance(Application application) {
		
		if (instance == null) { 
			// Throws ClassCastException unless the Application is a WorldcupApplication.
			instance = new AnalyticsTracker((WorldcupApplication)application);
		}
		
		return instance;
	}
	
	private AnalyticsTracker(WorldcupApplication application) {
		
		com.google.android.gms.analytics.a analytics = com.google.android.gms.analytics.a.a(application.getApplicationContext());					
		tracker = analytics.a(AnalyticsTracker.trackingId);		
		
	}
	
	/**
	 * The map carries both keys in one call. The builder chain below is built and passed twice,
	 * once per key.
	 */
	public void trackAppStart(String teamName) {
		
		Map<String, String> params = new HashMap<String,String>();
		params.put("Team", teamName);
		params.put("Free/upgraded", 
				WorldcupApplication.isUpgraded() ? "upgraded" : "free");
		
		com.c.a.a.a("Application start", params);
		
		tracker.a(new com.google.android.gms.analytics.d()
	            .a("Application start")
	            .b("Team")
	            .c(teamName)
	            .a());	
		tracker.a(new com.google.android.gms.analytics.d()
	            .a("Application start")
	            .b("Free/upgraded")
	            .c(WorldcupApplication.isUpgraded() ? "upgraded" : "free")
	            .a());	

	}

	/**
	 * The map key is the filename and the value is the team name, so each chant gets its own key.
	 */
	public void trackChantPopularity(String filename, String teamName) {
		
		Map<String, String> params = new HashMap<String,String>();
		params.put(filename, teamName);		
		com.c.a.a.a("Chant popularity", params);		
		
		tracker.a(new com.google.android.gms.analytics.d()
	            .a("Chant popularity")
	            .b(filename)	            
	            .c(teamName)	            
	            .a());		
		
	}
		
	public void trackUpgrade(String filename, String teamName) {
		
		Map<String, String> params = new HashMap<String,String>();
		params.put(filename, teamName);		
		// If filename equals "ALL teams", this put replaces the entry above and only one key is
		// left.
		params.put("ALL teams", teamName);
		com.c.a.a.a("Upgrade", params);
		
		tracker.a(new com.google.android.gms.analytics.d()
            .a("Upgrade")
            .b("ALL teams")            
            .c(teamName)            
            .a());
		tracker.a(new com.google.android.gms.analytics.d()
            .a("Upgrade")
            .b(filename)            
            .c(teamName)            
            .a());
		
	}

	/**
	 * The filename entry is added only when confirmed. The builder chain records only the flag,
	 * never the filename.
	 */
	public void trackRingtonePopularity(String filename, String teamName, boolean confirmed) {
		
		Map<String, String> params = new HashMap<String,String>();
		if (confirmed) {
			params.put(filename, teamName);
		}
		params.put("Set as default confirmed", String.valueOf(confirmed));
		
		com.c.a.a.a("Ringtone popularity",  params);
		
		tracker.a(new com.google.android.gms.analytics.d()
            .a("Ringtone popularity")
            .b("Set as default confirmed")            
            .c(String.valueOf(confirmed))            
            .a());
		
	}

	/**
	 * If action equals "ALL teams", the two map entries collapse into one.
	 */
	public void trackRateMeResult(String action, String teamName) {
	
		Map<String, String> params = new HashMap<String,String>();
		params.put(action, teamName);		
		params.put("ALL teams", teamName);
		com.c.a.a.a("Rate me! results", params);
		
		tracker.a(new com.google.android.gms.analytics.d()
            .a("Rate me! results")
            .b("ALL teams")            
            .c(teamName)            
            .a());
		tracker.a(new com.google.android.gms.analytics.d()
            .a("Rate me! results")
            .b(action)            
            .c(teamName)            
            .a());
		
	}
	
	/**
	 * Carries no parameters and uses the same label in both calls.
	 */
	public void trackWebsiteClick() {
		
		com.c.a.a.a("Click on site.example");
		tracker.a(new com.google.android.gms.analytics.d()
            .a("UI event")
            .b("Click on site.example")
            .a());
				
	}

	public void trackShareClick() {
		
		com.c.a.a.a("Click on share");
		tracker.a(new com.google.android.gms.analytics.d()
            .a("UI event")
            .b("Click on share")
            .a());
				
	}

	public void trackDisabledRingtoneClick() {
		
		com.c.a.a.a("Click on set as ringtone (disabled)");
		tracker.a(new com.google.android.gms.analytics.d()
            .a("UI event")
            .b("Click on set as ringtone (disabled)")
            .a());
				
	}

	
}
