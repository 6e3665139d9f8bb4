/*
 * Logs ad load results and reveals the activity's ad view only after an ad has loaded; a failed
 * load is only logged with its error code, leaving visibility unchanged.
 */
package com.zalmelix.worldcup2014;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {

	final MainActivity activity;
	
	MainAdListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		Log.i(WorldcupApplication.logTag, "Ad failed to load, errorCode=" + errorCode);
	}
	
	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		Log.i(WorldcupApplication.logTag, "Ad loaded");
		activity.adView.setVisibility(View.VISIBLE);
	}
}
