/*
 * Drives playback by tapping rows and clicking row buttons. It checks the activity's playing flag,
 * its current index, the stored last_played_index, and the rate-me prompt. In the bundled data,
 * chants 0 and 1 play freely and chant 2 is locked. The rate-me tests preset the stored countdown
 * so that the next play brings up the dialog, then press one of its buttons. They check which
 * activity was started and what state was stored.
 */
package com.zalmelix.worldcup2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zalmelix.worldcup2014_19.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlaybackTest extends AppTestBase {

	@Test
	public void tappingAPlayableRowPlaysItAndMakesItCurrent() {
		tap(1);
		assertTrue(activity.playing);
		assertEquals(1, activity.currentIndex);
		assertEquals(1, settings.getInt("last_played_index", -1));
		// The lyrics view follows the current chant.
		assertTrue(lyrics().startsWith("Beat the drums"));
		// Only the current row shows the ringtone button.
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.set_as_ringtone).getVisibility());
		assertEquals(View.GONE, row(0).findViewById(R.id.set_as_ringtone).getVisibility());
		// Compares the resource the drawable was created from, which confirms the current row
		// shows the pause icon.
		assertEquals(R.drawable.ic_action_av_pause, shadowOf(((android.widget.ImageButton) row(1)
				.findViewById(R.id.buttonPlayPause)).getDrawable()).getCreatedFromResId());

		// Tapping another row while playing switches to it and keeps playing.
		tap(0);
		assertTrue(activity.playing);
		assertEquals(0, settings.getInt("last_played_index", -1));
	}

	@Test
	public void tappingTheCurrentRowOrItsPauseButtonStopsIt() {
		tap(0);
		// A second tap on the current row stops it.
		tap(0);
		assertFalse(activity.playing);

		tap(0);
		click(row(0), R.id.buttonPlayPause);
		assertFalse(activity.playing);
	}

	@Test
	public void thePlayButtonPlaysTheCurrentChantAgain() {
		// At start the current chant is 0, restored from storage, so the row's button plays it
		// without any tap.
		click(row(0), R.id.buttonPlayPause);
		assertTrue(activity.playing);
		assertEquals(0, settings.getInt("last_played_index", -1));
	}

	@Test
	public void aLockedRowOpensThePromoAndLeavesPlaybackAlone() {
		tap(1);
		// Chant 2 is locked, so the promo opens while chant 1 keeps playing. all_playable is false
		// because the bundled data holds a locked chant. The price is the one g quotes.
		tap(2);
		assertTrue(activity.playing);
		assertEquals(1, activity.currentIndex);
		Intent promo = shadowOf(activity).getNextStartedActivity();
		assertEquals(PromoActivity.class.getName(), promo.getComponent().getClassName());
		assertFalse(promo.getBooleanExtra("all_playable", true));
		assertEquals("0.99 EUR", promo.getStringExtra("price"));
	}

	@Test
	public void pauseStopsPlaybackAndARestartShowsTheLastPlayedChant() {
		tap(1);
		// Pausing stops playback. resume() is called before the next tap so the tap reaches a
		// running activity.
		controller.pause();
		assertFalse(activity.playing);
		controller.resume();
		tap(0);
		assertTrue(activity.playing);

		tap(1);
		// A new activity built on the same stored settings restores the last chant tapped, here 1.
		MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(1, restarted.currentIndex);
	}

	@Test
	public void rateMeLikeOpensTheStoreAndEndsThePrompts() {
		answerRateMe(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.zalmelix.worldcup2014_19", store.getDataString());
		assertFalse(activity.rateTracker.shouldShowRateMe());
	}

	@Test
	public void rateMeDislikeOpensAFeedbackMailAndEndsThePrompts() {
		answerRateMe(DialogInterface.BUTTON_NEGATIVE);
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(activity.getString(R.string.dislike_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Read as a String straight from SharedPreferences, which checks the stored form rather
		// than PreferencesStore's view of it.
		assertEquals(String.valueOf(RateMeState.finished.ordinal()),
				activity.getSharedPreferences("settings", 0).getString("rateme_state", null));
	}

	@Test
	public void rateMeDislikeWithNoMailAppStillEndsThePrompts() {
		// checkActivities(true) makes startActivity throw for an intent nothing can handle. This
		// simulates a device with no mail app, and the prompts must end anyway.
		shadowOf(activity.getApplication()).checkActivities(true);
		answerRateMe(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.rateTracker.shouldShowRateMe());
	}

	@Test
	public void rateMeNotNowKeepsThePromptsRunning() {
		answerRateMe(DialogInterface.BUTTON_NEUTRAL);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// "Not now" moves the state to the next stage instead of ending it.
		assertEquals(RateMeState.playcount2.ordinal(), settings.getInt("rateme_state", -1));
	}

	/** Plays up to the 21st play, which stops playback and asks; then answers. */
	private void answerRateMe(int button) {
		// A countdown of 20 puts the next play at the first ask, the same point the 21st play
		// reaches from zero.
		settings.setLong("rateme_countdown", 20);
		tap(1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.rate_me_title), shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rateMeAsksOnThe21st47thAnd123rdPlayThenNever() {
		List<Integer> asked = new ArrayList<Integer>();
		for (int play = 1; play <= 300; play++) {
			// Each call counts as one play, because shouldShowRateMe advances the stored counter
			// itself. The gaps between asks are 21, 26 and 76 plays.
			if (activity.rateTracker.shouldShowRateMe()) {
				asked.add(play);
			}
		}
		assertEquals(Arrays.asList(21, 47, 123), asked);
	}

	@Test
	public void rateMeStateIsStoredAsAnOrdinalAndMarkFinishedEndsIt() {
		// playcount3 with a countdown of 75 is where the 123rd play lands in the test above. That
		// call asks and then stores finished.
		settings.setLong("rateme_state", RateMeState.playcount3.ordinal());
		settings.setLong("rateme_countdown", 75);
		assertTrue(activity.rateTracker.shouldShowRateMe());
		assertEquals(RateMeState.finished.ordinal(), settings.getInt("rateme_state", -1));

		settings.setLong("rateme_state", RateMeState.playcount1.ordinal());
		settings.setLong("rateme_countdown", 20);
		// With playcount1 at 20 the next call would ask, but markFinished overrides that.
		activity.rateTracker.markFinished();
		assertFalse(activity.rateTracker.shouldShowRateMe());
	}
}
