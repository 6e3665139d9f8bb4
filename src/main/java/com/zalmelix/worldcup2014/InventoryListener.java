package com.zalmelix.worldcup2014;

import android.util.Log;

import com.a.a.a.m;
import com.a.a.a.n;
import com.a.a.a.o;
import com.a.a.a.p;

/**
 * Receives the inventory query result and sets the upgrade status from an owned "ringtones"
 * purchase.
 */
class InventoryListener implements m {
	final BillingActivity activity;
	
	InventoryListener(BillingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(n result, o inventory) {
		// A failed query still reaches the two calls at the end, marking the app not upgraded.
		boolean upgraded = false;

		Log.d(WorldcupApplication.logTag, "Query inventory finished.");

		// Quit if the billing helper is gone.
		if (activity.billingHelper == null) return;

		// Is it a failure?
		if (result.c()) {
			Log.w(WorldcupApplication.logTag, "Failed to query inventory: " + result);
		} else {
			// MainActivity passes this item's b() to the promo as its price.
			activity.inventory = inventory.a("ringtones");
			
			Log.d(WorldcupApplication.logTag, "Query inventory was successful.");
			/*
			 * Check for items we own. Notice that for each purchase, we check
			 * the developer payload to see if it's correct! See
			 * verifyPayload method.
			 */

			// Do we have the premium upgrade?
			p ringtonesPremium = inventory.b("ringtones");
			// Being upgraded requires a purchase record whose payload verifies.
			upgraded = ringtonesPremium != null && activity.verifyPayload(ringtonesPremium);
			Log.d(WorldcupApplication.logTag, "Application is " + (upgraded ? "UPGRADED" : "NOT upgraded"));
		}
		WorldcupApplication.setUpgraded(upgraded);
		activity.setUpgraded(upgraded);
	}
}
