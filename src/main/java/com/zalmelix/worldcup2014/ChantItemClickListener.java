/*
 * Handles taps on chant rows: a playable row toggles playback or starts that chant, and a locked
 * row opens the upgrade promo.
 */
package com.zalmelix.worldcup2014;

import android.view.View;
import android.widget.AdapterView;

class ChantItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	ChantItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    		
		// position indexes activity.chants.getChants(), so that list must follow the adapter's row
		// order.
		if (activity.chants.getChants().get(position).isFreePlayable() || WorldcupApplication.isUpgraded()) {
	   		// A tap on the current row while stopped falls through to playChant and restarts it.
	   		if (activity.currentIndex == position && activity.playing) {
	   			// Already playing, just stop
	    		activity.stopPlayback();
	   		}
			else {
				activity.playChant(position);		
	    		activity.showChant(position);
			}  
		}
		else {
			// Disabled item
    		activity.showUpgradePromo(true);
		}
	}   
}
