/*
 * Ad listener tied to the main activity; opening an ad only runs the base AdListener behaviour.
 */
package com.zalmelix.worldcup2014;

import com.google.android.gms.ads.AdListener;

class AdOpenedListener extends AdListener {

	final MainActivity activity;
	
	AdOpenedListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}
}
