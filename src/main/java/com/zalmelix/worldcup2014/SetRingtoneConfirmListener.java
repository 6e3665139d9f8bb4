/*
 * Confirms the ringtone dialog for the chant given at construction: it sets the ringtone through
 * the activity, shows a toast naming the chant, reports confirmation to AnalyticsTracker and
 * dismisses the dialog.
 */
package com.zalmelix.worldcup2014;

import android.content.DialogInterface;
import android.widget.Toast;

import com.zalmelix.worldcup2014_19.R;

class SetRingtoneConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	private final Chant chant;

	SetRingtoneConfirmListener(MainActivity activity, Chant chant) {
		this.activity = activity;
		this.chant = chant;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
   		activity.setAsRingtone(chant);
				
		// The chant name fills the first format specifier of the confirmation string resource.
		Toast toast = Toast.makeText(activity, 
				String.format(activity.getString(R.string.toast_confirmation_chant_set_as_default_ringtone), chant.getName()), 
				Toast.LENGTH_SHORT);
		toast.show();
		AnalyticsTracker.getInstance(activity.getApplication()).trackRingtonePopularity(activity.getString(R.string.team_name), chant.getFilename(), true);
		dialog.dismiss();
	}

}
