/*
 * Sets a chant as ringtone through its row button and confirmation dialog, against the
 * MediaProvider registered for "media". On OK, the chant file is copied into the app's external
 * Ringtones folder, a single audio row is kept for it, and the system default ringtone points at
 * that row. rows() selects by the artist "AcmeAudio", so counts include only the app's own rows.
 */
package com.zalmelix.worldcup2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import com.a.a.a.n;
import com.a.a.a.p;
import com.android.providers.media.MediaProvider;
import com.zalmelix.worldcup2014_19.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RingtoneTest extends AppTestBase {

	@Before
	public void registerMediaStore() {
		// Registered before any click, because the ringtone flow inserts and updates through the
		// content resolver under "media".
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	@Test
	public void okCopiesTheChantAndMakesItTheDefaultRingtone() {
		answerRingtoneDialog(0, AlertDialog.BUTTON_POSITIVE);

		// The copy keeps the chant's file name.
		File copy = new File(activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "ole.wav");
		assertTrue(copy.length() > 0);
		Cursor rows = rows();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(copy.getAbsolutePath(), rows.getString(rows.getColumnIndex(MediaStore.MediaColumns.DATA)));
		// The title is the fixed prefix followed by the chant name.
		assertEquals("World Cup 2014 Chants Ole Ole", rows.getString(rows.getColumnIndex(MediaStore.MediaColumns.TITLE)));
		assertEquals(1, rows.getInt(rows.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE)));
		// The default ringtone uri ends in the row's id, which shows the system setting points at
		// this row.
		assertEquals(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE).getLastPathSegment(),
				rows.getString(rows.getColumnIndex(MediaStore.Audio.Media._ID)));
		assertEquals("Ole Ole is now your ringtone", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSecondChantReplacesTheFirstRow() {
		answerRingtoneDialog(0, AlertDialog.BUTTON_POSITIVE);
		// A successful result carrying the matching payload upgrades the app, which unlocks chant
		// 1's ringtone. The tap then makes chant 1 current, because only the current row shows the
		// button.
		activity.a(new n(n.OK, "bought"), new p("ringtones", "worldcup2014_payload"));
		tap(1);
		answerRingtoneDialog(1, AlertDialog.BUTTON_POSITIVE);

		Cursor rows = rows();
		// Still one row: the second chant replaced the first rather than adding a row.
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertTrue(rows.getString(rows.getColumnIndex(MediaStore.MediaColumns.DATA)).endsWith("samba.wav"));
	}

	@Test
	public void cancelChangesNothing() {
		answerRingtoneDialog(0, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, rows().getCount());
		// A null RINGTONE setting means the default was never written.
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	@Test
	public void aLockedRingtoneOpensThePromoInsteadOfTheDialog() {
		tap(1);
		click(row(1), R.id.set_as_ringtone);
		// No dialog is built at all; the promo opens in its place.
		assertNull(ShadowAlertDialog.getLatestDialog());
		assertEquals(PromoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedCopyShowsItsMessageAndSetsNothing() {
		File blocked = new File(activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "ole.wav");
		// mkdirs puts a directory where the copy should go. Opening it for writing then fails with
		// FileNotFoundException, whose toString is what the toast shows.
		blocked.mkdirs();
		answerRingtoneDialog(0, AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedToast("java.io.FileNotFoundException: " + blocked + " (Is a directory)"));
		assertEquals(0, rows().getCount());
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
	}

	private void answerRingtoneDialog(int position, int button) {
		// The button exists only on the current row, so position must be the current chant, which
		// is 0 at start.
		click(row(position), R.id.set_as_ringtone);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialog_title_set_as_ringtone), shadowOf(dialog).getTitle().toString());
		dialog.getButton(button).performClick();
		idle();
	}

	private Cursor rows() {
		// A null projection returns every column.
		return activity.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null,
				MediaStore.Audio.AudioColumns.ARTIST + " = ?", new String[] { "AcmeAudio" }, null);
	}
}
