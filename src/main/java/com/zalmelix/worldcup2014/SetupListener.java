package com.zalmelix.worldcup2014;

import android.util.Log;

import com.a.a.a.l;
import com.a.a.a.n;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs once billing setup ends. On success it queries the inventory, including "ringtones", and
 * the answer goes to inventoryListener.
 */
class SetupListener implements l {
	
	final BillingActivity activity;
	
	SetupListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(n result) {
		Log.d(WorldcupApplication.logTag, "Setup finished.");
		// After a failed setup no query runs, so the upgrade status keeps its current value.
		if (!result.b()) {
			// there was a problem.
			Log.d(WorldcupApplication.logTag, "Problem setting up in-app billing: " + result);
			return;
		}

		// Quit if the billing helper is gone.
		if (activity.billingHelper == null) return;

		// IAB is fully set up. Now, let's get an inventory of stuff we own.
		Log.d(WorldcupApplication.logTag, "Setup successful. Querying inventory.");
		List<String> moreSkus = new ArrayList<String>();
		moreSkus.add("ringtones");
		activity.billingHelper.a(true, moreSkus,
				activity.inventoryListener);
	}

}
