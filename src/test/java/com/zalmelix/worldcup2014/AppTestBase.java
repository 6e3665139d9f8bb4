/*
 * Gives each test a freshly started main screen, with the static upgraded flag cleared and a media
 * player that knows every source. Helpers act on list rows by adapter position and drain the main
 * looper after every action, so assertions see the state after posted callbacks have run.
 */
package com.zalmelix.worldcup2014;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelix.worldcup2014_19.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app's main screen as the host does, with the host's media info for every chant. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	PreferencesStore settings;

	@Before
	public void startApp() {
		// The flag is static on WorldcupApplication and outlives a test, so it is cleared before
		// the activity reads it.
		WorldcupApplication.setUpgraded(false);
		// MediaInfo(1000, 0) gives every source 1000 ms of length and no preparation delay. It is
		// set before setup because the activity may load a chant while starting.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Uses the same "settings" file as the app, so tests can read and preset the app's stored
		// values directly.
		settings = new PreferencesStore(activity.getSharedPreferences("settings", Context.MODE_PRIVATE));
		idle();
	}

	static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	ListView list() {
		return (ListView) activity.findViewById(R.id.chantList);
	}

	View row(int position) {
		// Turns an adapter position into a child index. It returns null when that row is not laid
		// out.
		return list().getChildAt(position - list().getFirstVisiblePosition());
	}

	void tap(int position) {
		// The position is passed as both the position and the item id.
		list().performItemClick(row(position), position, position);
		idle();
	}

	void click(View parent, int id) {
		parent.findViewById(id).performClick();
		idle();
	}

	String lyrics() {
		return ((TextView) activity.findViewById(R.id.lyrics)).getText().toString();
	}
}
