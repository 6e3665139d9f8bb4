/*
 * Stand-in for the in-app billing helper that ships obfuscated beside the app. It reaches no
 * store and answers unpaid, later on the main thread as the store would: setup succeeds, the
 * inventory holds details with a price for each SKU asked about and no purchase, and a purchase
 * flow ends as cancelled, with no purchase.
 */
package com.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class g {

	static final String TAG = "billing";
	/** The price that the stand-in's store quotes for every SKU. */
	static final String PRICE = "0.99 EUR";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String publicKey;
	private boolean debug;
	private int requestCode = -1;
	private k purchaseListener;

	public g(Context context, String publicKey) {
		this.publicKey = publicKey;
	}

	/** Debug logging on or off. */
	public void a(boolean debug) {
		this.debug = debug;
	}

	/** Starts setup; the listener hears of it once setup is done. */
	public void a(final l listener) {
		log("Setup with key " + publicKey);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.a(new n(n.OK, "Setup successful."));
			}
		});
	}

	/** Queries the inventory: details for the SKUs asked about, and the purchases owned (none). */
	public void a(final boolean querySkuDetails, final List<String> skus, final m listener) {
		log("Querying inventory for " + skus);
		handler.post(new Runnable() {
			@Override
			public void run() {
				o inventory = new o();
				if (querySkuDetails) {
					for (String sku : skus) {
						inventory.details.put(sku, new r(sku, PRICE));
					}
				}
				listener.a(new n(n.OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	/** Starts a purchase; the store's screen is never shown, and it ends as cancelled. */
	public void a(Activity activity, String sku, final int requestCode, k listener, String payload) {
		log("Purchase of " + sku + " with payload " + payload);
		this.requestCode = requestCode;
		this.purchaseListener = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				a(requestCode, Activity.RESULT_CANCELED, null);
			}
		});
	}

	/** Takes an activity result; true when it ends this helper's purchase flow. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != this.requestCode) {
			return false;
		}
		k listener = purchaseListener;
		purchaseListener = null;
		log("Purchase result " + resultCode);
		listener.a(new n(n.USER_CANCELED, "User canceled."), null);
		return true;
	}

	private void log(String message) {
		if (debug) {
			Log.d(TAG, message);
		} else {
			Log.i(TAG, message);
		}
	}
}
