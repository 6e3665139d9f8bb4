/* Stand-in for the analytics service's event builder: category, action and label make a hit. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class d {

	private final Map<String, String> hit = new HashMap<String, String>();

	public d a(String category) {
		hit.put("category", category);
		return this;
	}

	public d b(String action) {
		hit.put("action", action);
		return this;
	}

	public d c(String label) {
		hit.put("label", label);
		return this;
	}

	/** Builds the hit. */
	public Map<String, String> a() {
		return new HashMap<String, String>(hit);
	}
}
