/*
 * Handles a row's ringtone button: the chant comes from the view tag set in getView; free
 * ringtones or an upgraded app open the ringtone dialog, others log a disabled click and show the
 * upgrade promo.
 */
package com.zalmelix.worldcup2014;

import android.view.View;

class RingtoneButtonListener implements View.OnClickListener {

	final ChantListAdapter adapter;

	RingtoneButtonListener(ChantListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		Chant chant = (Chant)v.getTag();
		
    	if(chant.isFreeRingtone() || WorldcupApplication.isUpgraded()) {
    		adapter.activity.showRingtoneDialog(chant);     		
    	}
    	else {
    		// Disabled button
    		AnalyticsTracker.getInstance(adapter.activity.getApplication()).trackDisabledRingtoneClick();
    		adapter.activity.showUpgradePromo(true);
    	}
	}
}
