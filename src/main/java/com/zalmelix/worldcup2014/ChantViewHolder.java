/*
 * Caches a row's title and button views so getView looks them up only when the row is inflated.
 */
package com.zalmelix.worldcup2014;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

class ChantViewHolder {
	TextView titleView;
	Button ringtoneButton;
	protected ImageButton playPauseButton;
	
	final ChantListAdapter adapter;
	
	ChantViewHolder(ChantListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
