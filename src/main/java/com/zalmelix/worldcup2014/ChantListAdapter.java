/*
 * Binds each Chant to a list row, recycling row views through a ChantViewHolder. The row at
 * activity.currentIndex is highlighted and shows its ringtone and play/pause buttons when its
 * chant is playable; other rows hide the buttons and gray out locked chants. The buttons'
 * listeners read the chant back from the view tag set during binding.
 */
package com.zalmelix.worldcup2014;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalmelix.worldcup2014_19.R;

import java.util.List;

class ChantListAdapter extends ArrayAdapter<Chant> {

	final MainActivity activity;
	
	ChantListAdapter(MainActivity activity, Context context, int resource, int textViewResourceId, List<Chant> objects) {
		super(context, resource, textViewResourceId, objects);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ChantViewHolder viewHolder;
	        
		// A row is inflated only when no recycled view is offered; its listeners are attached once
		// here and reused for every chant the row later shows.
		if (convertView == null) {
			
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							
			convertView = inflater.inflate(R.layout.chant_item, null); 
			
	    	viewHolder = new ChantViewHolder(this);
	    	viewHolder.titleView = (TextView) convertView.findViewById(R.id.textChantTitle);
        	viewHolder.ringtoneButton = (Button) convertView.findViewById(R.id.set_as_ringtone);
        	viewHolder.playPauseButton = (ImageButton) convertView.findViewById(R.id.buttonPlayPause);
   
        	// Non-focusable buttons let the ListView still deliver row clicks to
        	// ChantItemClickListener.
        	viewHolder.ringtoneButton.setFocusable(false);           	            	
        	viewHolder.playPauseButton.setFocusable(false);           	            	
        	
        	viewHolder.ringtoneButton.setOnClickListener(new RingtoneButtonListener(this));
        			        
        	viewHolder.playPauseButton.setOnClickListener(new PlayPauseButtonListener(this));
        	
    	    convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ChantViewHolder) convertView.getTag();							
   	        
		}
		
		Chant chant = this.getItem(position);
			
   		TextView titleView = viewHolder.titleView;
		Button ringtoneButton = viewHolder.ringtoneButton;
		// The tags are reset on every bind, so a recycled button always points at the chant now in
		// its row.
		ringtoneButton.setTag(chant);
		ImageButton playPauseButton = viewHolder.playPauseButton;
		playPauseButton.setTag(chant);
	
		// Both branches set background, text color and button visibility, so no state from a
		// previous chant stays on a recycled row.
		if (position == activity.currentIndex && (chant.isFreePlayable() || WorldcupApplication.isUpgraded())) {
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.color1));
			titleView.setTextColor(activity.getResources().getColor(R.color.color2));
			// Example: not upgraded and the chant's ringtone is free gives
			// button_set_ringtone_free; upgraded, or a ringtone that is not free, gives
			// button_set_ringtone.
			ringtoneButton.setText(WorldcupApplication.isUpgraded() || ! chant.isFreeRingtone() ? R.string.button_set_ringtone :  R.string.button_set_ringtone_free);
			ringtoneButton.setVisibility(View.VISIBLE);
			// The icon is set only here, so the row must be rebound for it to follow a change in
			// activity.playing.
			playPauseButton.setImageResource(activity.playing ? R.drawable.ic_action_av_pause : R.drawable.ic_action_av_play);
			playPauseButton.setVisibility(View.VISIBLE);        
		}
		else {
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.color2));

			if (chant.isFreePlayable() || WorldcupApplication.isUpgraded()) {
				titleView.setTextColor(activity.getResources().getColor(R.color.color1));
			}
			else {
				titleView.setTextColor(activity.getResources().getColor(R.color.gray_disabled));			
			}
			
			ringtoneButton.setVisibility(View.GONE);
			playPauseButton.setVisibility(View.GONE);			
		}
						
   		titleView.setText(chant.getName());
		      
   		return convertView;
	}
}
