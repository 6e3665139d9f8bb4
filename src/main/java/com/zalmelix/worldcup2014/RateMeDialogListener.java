/*
 * Handles the three Rate me! dialog buttons: Like opens the app's store page, Dislike opens an
 * email intent, and Not now only records the choice. Each branch reports its result to
 * AnalyticsTracker, and Like and Dislike then mark the prompt finished so RateMeManager stops
 * offering it.
 */
package com.zalmelix.worldcup2014;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.zalmelix.worldcup2014_19.R;

class RateMeDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	RateMeDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:
			
			// "Like"
			// This scheme needs a store app to resolve it.
			String likeUrl =  "market://details?id=" + activity.getPackageName();      
			Log.d(WorldcupApplication.logTag, "Redirecting to " + likeUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(likeUrl));

			// If no app resolves the intent, the exception message is shown as a toast and the
			// flow goes on to tracking and markFinished.
			try {
				activity.startActivity(intent);
			}
			catch(ActivityNotFoundException e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
	
			AnalyticsTracker.getInstance(activity.getApplication()).trackRateMeResult(activity.getString(R.string.team_name), "Like");

			activity.rateTracker.markFinished();
			break;
			
		case DialogInterface.BUTTON_NEGATIVE:
			
			// "Dislike"
			String subject = activity.getString(R.string.dislike_subject);
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "feedback@app.example"});																			
			email.putExtra(Intent.EXTRA_SUBJECT, subject);                
			email.setType("plain/text");

			try {
				activity.startActivity(email);
			}
			catch(ActivityNotFoundException e) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			AnalyticsTracker.getInstance(activity.getApplication()).trackRateMeResult(activity.getString(R.string.team_name), "Dislike");

			// Marked finished whether or not a mail app opened, like "Like".
			activity.rateTracker.markFinished();

			break;
			
		// Not now leaves the rate state unchanged, so RateMeManager keeps counting toward the next
		// stage.
		case DialogInterface.BUTTON_NEUTRAL:
			// "Not now"
			AnalyticsTracker.getInstance(activity.getApplication()).trackRateMeResult(activity.getString(R.string.team_name), "Not now");
			break;
		}     
		
		// Dismissed after every branch, including a which value that matches no case and so tracks
		// nothing.
		dialog.dismiss();
	}

}
