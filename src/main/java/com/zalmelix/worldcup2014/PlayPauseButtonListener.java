/*
 * Toggles playback from the row button; it plays activity.currentIndex rather than the tagged
 * chant, which holds because the adapter shows this button only on that row.
 */
package com.zalmelix.worldcup2014;

import android.view.View;

class PlayPauseButtonListener implements View.OnClickListener {

	final ChantListAdapter adapter;

	PlayPauseButtonListener(ChantListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {

		if (adapter.activity.playing) {
    		adapter.activity.stopPlayback();
    	}
    	else {
    		adapter.activity.playChant(adapter.activity.currentIndex);
    	}
	}
	
}
