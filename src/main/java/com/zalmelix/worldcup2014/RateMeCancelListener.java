/*
 * Records a cancelled Rate me! dialog through AnalyticsTracker; the rate state is left as it is,
 * so RateMeManager keeps counting toward its next prompt.
 */
package com.zalmelix.worldcup2014;

import android.content.DialogInterface;

import com.zalmelix.worldcup2014_19.R;

class RateMeCancelListener implements DialogInterface.OnCancelListener {

	final MainActivity activity;
	
	RateMeCancelListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
		AnalyticsTracker.getInstance(activity.getApplication()).trackRateMeResult(activity.getString(R.string.team_name), "Cancel");
	}

}
