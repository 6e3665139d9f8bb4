/*
 * Prints a text snapshot of the main screen after starting whichever activity the manifest marks
 * as launcher, so the printed app is the one Android would open. Every row line takes its lock
 * mark from the chant data and the upgraded flag, not from how the row looks. Only rows laid out
 * at that moment are printed.
 */
package com.zalmelix.worldcup2014;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.zalmelix.worldcup2014_19.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the app under Robolectric as Android does (the Application from the
 * manifest, the launcher activity through onCreate, onStart and onResume, the main looper run)
 * and prints what the main screen then shows. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Registered before the activity exists, so any media store access made while the app
		// starts reaches this provider.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// setPackage limits resolution to this app. If nothing matches, resolveActivity returns
		// null and reading activityInfo throws a NullPointerException.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo;
		// asSubclass throws ClassCastException if the resolved name is not an Activity.
		Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
				.setup().get();
		// Work posted to the main looper during setup, such as g's setup and inventory callbacks
		// and the banner's load, runs only here. Without this idle, the printout shows the screen
		// before billing and ads answer.
		shadowOf(getMainLooper()).idle();

		System.out.println("== " + activity.getTitle() + " (" + activity.getApplication().getClass().getSimpleName() + ")");
		ListView list = activity.findViewById(R.id.chantList);
		// getChildCount counts only the views laid out, not every chant in the adapter, so chants
		// scrolled off screen are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A child index becomes an adapter position by adding the first visible position. For
			// example, if that position is 2, child 0 is chant 2.
			int position = list.getFirstVisiblePosition() + i;
			Chant chant = (Chant) list.getItemAtPosition(position);
			// A row is locked only when the chant is not free and the app is not upgraded, so
			// after an upgrade no row is marked.
			boolean locked = !chant.isFreePlayable() && !WorldcupApplication.isUpgraded();
			// "> " marks the row whose play/pause button is visible.
			System.out.println((row.findViewById(R.id.buttonPlayPause).getVisibility() == View.VISIBLE ? "> " : "  ")
					+ ((TextView) row.findViewById(R.id.textChantTitle)).getText() + (locked ? " [locked]" : ""));
		}
		System.out.println("Lyrics: " + ((TextView) activity.findViewById(R.id.lyrics)).getText());
		System.out.println("Upgrade banner: " + visible(activity, R.id.upgrade));
		System.out.println("Ad: " + visible(activity, R.id.adView));
	}

	/**
	 * INVISIBLE and GONE both print "hidden". An id missing from the layout throws a
	 * NullPointerException.
	 */
	private static String visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE ? "visible" : "hidden";
	}
}
