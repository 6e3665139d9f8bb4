/*
 * Wraps SharedPreferences, storing numbers as strings and parsing them back on read.
 */
package com.zalmelix.worldcup2014;

import android.content.SharedPreferences;

public class PreferencesStore {

	private SharedPreferences prefs;
	
	public PreferencesStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}
	
	public void setLong(String key, long value) {
		SharedPreferences.Editor e = prefs.edit();
		// commit writes synchronously before returning; setLong and setLongValue behave the same.
		e.putString(key, String.valueOf(value));
		e.commit();		
	}	
	
	public void setLongValue(String key, long value) {
		SharedPreferences.Editor e = prefs.edit();
		e.putString(key, String.valueOf(value));
		e.commit();
	}
	
	public long getLong(String key, long defaultValue) {
		return Long.parseLong(
				prefs.getString(key, String.valueOf(defaultValue)));
	}
	
	/**
	 * A stored value outside int range, or a non-numeric string under the key, makes parseInt
	 * throw NumberFormatException.
	 */
	public int getInt(String key, int defaultValue) {
		return Integer.parseInt(
				prefs.getString(key, String.valueOf(defaultValue)));
	}
}
