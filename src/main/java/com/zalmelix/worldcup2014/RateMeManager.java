/*
 * Decides when to prompt for a rating by counting calls through stored stages, keeping the stage
 * and count in PreferencesStore so they survive restarts.
 */
package com.zalmelix.worldcup2014;

public class RateMeManager {

	private PreferencesStore prefs;

	public RateMeManager(PreferencesStore prefs) {
		this.prefs = prefs;
	}

	/**
	 * Return true when the Rate me! popup should be shown
	 */
	public boolean shouldShowRateMe() {
		// The stage is stored as an enum ordinal; an index outside RateMeState.values() throws
		// ArrayIndexOutOfBoundsException.
		RateMeState state = RateMeState.values()[prefs.getInt("rateme_state", RateMeState.playcount1.ordinal())];
		int countdown = prefs.getInt("rateme_countdown", 0);
		switch(state) {
		case playcount1:
			// Counting from 0, calls with countdown 0 to 19 only increment it, so the first true
			// comes on the 21st call, which also resets the count and advances the stage. Stage
			// two returns true on its 26th call and stage three on its 76th.
			if (countdown < 20) {
				prefs.setLongValue("rateme_countdown", countdown+1);
				return false;
			}
			else {
				prefs.setLongValue("rateme_countdown", 0);
				prefs.setLongValue("rateme_state", RateMeState.playcount2.ordinal());
				return true;
			}
		case playcount2:
			if (countdown < 25) {
				prefs.setLongValue("rateme_countdown", countdown+1);
				return false;
			}
			else {
				prefs.setLongValue("rateme_countdown", 0);
				prefs.setLongValue("rateme_state", RateMeState.playcount3.ordinal());
				return true;
			}
		case playcount3:
			if (countdown < 75) {
				prefs.setLongValue("rateme_countdown", countdown+1);
				return false;
			}
			else {
				prefs.setLongValue("rateme_countdown", 0);
				prefs.setLongValue("rateme_state", RateMeState.finished.ordinal());
				return true;
			}
			 
		default:
		case finished:
			return false;	
			
		}
	}

	/**
	 * Only the stage is written; the countdown keeps its value but is ignored once finished.
	 */
	public void markFinished() {
		prefs.setLongValue("rateme_state", RateMeState.finished.ordinal());		
	}

}
