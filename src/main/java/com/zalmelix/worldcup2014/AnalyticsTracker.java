/*
 * Sends app usage events to two places: each track method fills a string map for com.c.a.a.a and
 * also sends one or more Google Analytics event hits through a single Tracker. One lazily created
 * instance owns that Tracker, so every caller shares it. Each event is grouped under a category
 * string.
 */
package com.zalmelix.worldcup2014;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {   
    public static String trackingId = "UA-XXXXXXXX-X";
	
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AnalyticsTracker instance;		

	private Tracker tracker;
	
	/**
	 * Only the first call uses its argument, which must be a WorldcupApplication or the cast
	 * throws ClassCastException; later calls return the stored instance and ignore the application
	 * passed.
	 */
	public static AnalyticsTracker getInstance(Application application) {
		
		if (instance == null) { 
			instance = new AnalyticsTracker((WorldcupApplication)application);
		}
		
		return instance;
	}
	
	private AnalyticsTracker(WorldcupApplication application) {
		
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(application.getApplicationContext());					
		// The tracker is built once here from the static tracking id, so changing trackingId after
		// the first getInstance call has no effect on this instance.
		tracker = analytics.newTracker(AnalyticsTracker.trackingId);		
		
	}
	
	public void trackAppStart(String teamName) {
		
		Map<String, String> params = new HashMap<String,String>();
		params.put("Team", teamName);
		params.put("Free/upgraded", 
				WorldcupApplication.isUpgraded() ? "upgraded" : "free");
		
		com.c.a.a.a("Application start", params);
		
		// The map carries both attributes in one call, but each Analytics event holds a single
		// action and label, so they go out as two hits.
		tracker.send(new HitBuilders.EventBuilder()
	            .setCategory("Application start")
	            .setAction("Team")
	            .setLabel(teamName)
	            .build());	
		tracker.send(new HitBuilders.EventBuilder()
	            .setCategory("Application start")
	            .setAction("Free/upgraded")
	            .setLabel(WorldcupApplication.isUpgraded() ? "upgraded" : "free")
	            .build());	

	}

	public void trackChantPopularity(String filename, String teamName) {
		
		Map<String, String> params = new HashMap<String,String>();
		// The file name itself is the map key, so the map holds one entry naming the chant with
		// the team as its value.
		params.put(filename, teamName);		
		com.c.a.a.a("Chant popularity", params);		
		
		tracker.send(new HitBuilders.EventBuilder()
	            .setCategory("Chant popularity")
	            .setAction(filename)	            
	            .setLabel(teamName)	            
	            .build());		
		
	}
		
	public void trackUpgrade(String filename, String teamName) {
		
		Map<String, String> params = new HashMap<String,String>();
		// Two entries, one keyed by the file name and one under the shared "ALL teams" key,
		// mirrored by the two hits below.
		params.put(filename, teamName);		
		params.put("ALL teams", teamName);
		com.c.a.a.a("Upgrade", params);
		
		tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Upgrade")
            .setAction("ALL teams")            
            .setLabel(teamName)            
            .build());
		tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Upgrade")
            .setAction(filename)            
            .setLabel(teamName)            
            .build());
		
	}

	public void trackRingtonePopularity(String filename, String teamName, boolean confirmed) {
		
		Map<String, String> params = new HashMap<String,String>();
		// The file name entry is added only on confirmation; the confirmed flag is always sent,
		// both as a map entry and as the single hit's label.
		if (confirmed) {
			params.put(filename, teamName);
		}
		params.put("Set as default confirmed", String.valueOf(confirmed));
		
		com.c.a.a.a("Ringtone popularity",  params);
		
		tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Ringtone popularity")
            .setAction("Set as default confirmed")            
            .setLabel(String.valueOf(confirmed))            
            .build());
		
	}

	public void trackRateMeResult(String action, String teamName) {
	
		Map<String, String> params = new HashMap<String,String>();
		// As in trackUpgrade, one entry is keyed by the action and one by "ALL teams", each
		// followed by its own hit.
		params.put(action, teamName);		
		params.put("ALL teams", teamName);
		com.c.a.a.a("Rate me! results", params);
		
		tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Rate me! results")
            .setAction("ALL teams")            
            .setLabel(teamName)            
            .build());
		tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Rate me! results")
            .setAction(action)            
            .setLabel(teamName)            
            .build());
		
	}
	
	public void trackWebsiteClick() {
		
		// The UI event methods send no parameters or label; the action string alone identifies the
		// click.
		com.c.a.a.a("Click on site.example");
		tracker.send(new HitBuilders.EventBuilder()
            .setCategory("UI event")
            .setAction("Click on site.example")
            .build());
				
	}

	public void trackShareClick() {
		
		com.c.a.a.a("Click on share");
		tracker.send(new HitBuilders.EventBuilder()
            .setCategory("UI event")
            .setAction("Click on share")
            .build());
				
	}

	public void trackDisabledRingtoneClick() {
		
		com.c.a.a.a("Click on set as ringtone (disabled)");
		tracker.send(new HitBuilders.EventBuilder()
            .setCategory("UI event")
            .setAction("Click on set as ringtone (disabled)")
            .build());
				
	}

	
}
