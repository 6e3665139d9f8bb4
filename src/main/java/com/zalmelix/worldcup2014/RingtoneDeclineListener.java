/*
 * Handles declining the ringtone dialog for one chant: it reports the outcome to AnalyticsTracker
 * with confirmed set to false, then dismisses the dialog without changing the ringtone.
 */
package com.zalmelix.worldcup2014;

import android.content.DialogInterface;

import com.zalmelix.worldcup2014_19.R;

class RingtoneDeclineListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	private final Chant chant;

	RingtoneDeclineListener(MainActivity activity, Chant chant) {
		this.activity = activity;
		this.chant = chant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AnalyticsTracker.getInstance(activity.getApplication()).trackRingtonePopularity(activity.getString(R.string.team_name), chant.getFilename(), false);
		dialog.dismiss();
	}

}
