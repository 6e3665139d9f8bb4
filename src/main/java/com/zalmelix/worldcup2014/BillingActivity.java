/*
 * Base for screens that sell the "ringtones" upgrade. onCreate creates billingHelper from the key
 * string resource and passes it a SetupListener. On success that listener passes a list holding
 * "ringtones" and inventoryListener to billingHelper, and InventoryListener then stores the
 * upgraded flag in WorldcupApplication and calls setUpgraded. launchPurchaseFlow passes this
 * activity as listener, onActivityResult forwards results to billingHelper, and a(result,
 * purchase) checks the outcome and payload before setting the same flag. billingHelper and
 * inventory are package-visible because both listener classes read or write them.
 */
package com.zalmelix.worldcup2014;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.a.a.a.g;
import com.a.a.a.k;
import com.a.a.a.m;
import com.a.a.a.n;
import com.a.a.a.p;
import com.a.a.a.r;
import com.zalmelix.worldcup2014_19.R;
import com.google.android.gms.analytics.GoogleAnalytics;

public abstract class BillingActivity extends ActionBarActivity implements k {

	protected g billingHelper;
	/**
	 * Written by InventoryListener after a successful query, and null before that.
	 */
	protected r inventory;
	m inventoryListener = new InventoryListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpBillingHelper();
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.c.a.a.a(this, "YOUR_ANALYTICS_API_KEY");
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.c.a.a.a(this);
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	void setUpBillingHelper() {
		String base64EncodedPublicKey = getString(R.string.base64EncodedPublicKey);
		Log.d(WorldcupApplication.logTag, "Creating IAB helper.");
		billingHelper = new g(this, base64EncodedPublicKey);

		billingHelper.a(false);
		// Start setup; the listener is called once setup completes.
		Log.d(WorldcupApplication.logTag, "Starting setup.");
		billingHelper.a(new SetupListener(this));
	}

	// updates UI to reflect model
	/**
	 * 
	 * @param isUpgraded reflects actual subscribed status
	 * uses upgraded flag in Application
	 */
	abstract void setUpgraded(boolean isUpgraded);

	void showMessage(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton(android.R.string.ok, null);
		bld.create().show();
	}

	/** Verifies the developer payload of a purchase. */
	boolean verifyPayload(p purchase) {
		if(purchase == null) return false;
		String payload = purchase.c();
		// The payload must match the exact string sent in launchPurchaseFlow; a null purchase or a
		// null payload gives false.
		return "worldcup2014_payload".equals(payload);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(WorldcupApplication.logTag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (billingHelper != null && billingHelper.a(requestCode, resultCode, data)) {
			Log.d(WorldcupApplication.logTag, "onActivityResult handled by IABUtil.");
		}
	}

	void launchPurchaseFlow() {
		// Users who have already upgraded only get a toast, and no flow is started.
		if(WorldcupApplication.isUpgraded()) {
			Toast.makeText(this, R.string.msg_you_have_upgraded_already,
					Toast.LENGTH_SHORT).show();
			return;
		}

		Log.d(WorldcupApplication.logTag, "Launching purchase flow.");

		try {
			billingHelper.a(this, "ringtones",
					1001, this, "worldcup2014_payload");
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void a(n result, p purchase) {
		Log.d(WorldcupApplication.logTag, "Purchase finished: " + result + ", purchase: " + purchase);

		// A null billingHelper skips all handling, as it does in both listener classes.
		if(billingHelper != null) {
			// This is tracked before any check, so failed and unverified purchases are recorded
			// too.
			AnalyticsTracker.getInstance(getApplication()).trackUpgrade(getString(R.string.team_name), result.toString());

			if (result.c()) {
				Log.w(WorldcupApplication.logTag, "Error purchasing: " + result);
				return;
			}
			if (!verifyPayload(purchase)) {
				Log.w(WorldcupApplication.logTag, "Error purchasing. Authenticity verification failed.");
				return;
			}

			Log.d(WorldcupApplication.logTag, "Purchase successful.");

			if (purchase.b().equals("ringtones")) {
				// bought the premium upgrade!
				Log.d(WorldcupApplication.logTag, "Purchase is premium upgrade. Congratulating user.");
				showMessage(getString(R.string.thank_you_for_upgrading));
				// The application flag is set before setUpgraded, so a subclass that reads
				// isUpgraded sees the new value.
				WorldcupApplication.setUpgraded(true);
				setUpgraded(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the menu key, so no options menu opens.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
