/*
 * Checks the state right after start against the bundled chant data. There are four chants, chant
 * 0 is current with its lyrics shown, and only chant 0's ringtone button is visible. It also
 * checks the Chants parser on small XML documents built in the test.
 */
package com.zalmelix.worldcup2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmelix.worldcup2014_19.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void showsTheChantsWithTheRestoredChantsLyrics() {
		ListView list = list();
		// getCount is the adapter's count, so chants off screen are included.
		assertEquals(4, list.getCount());
		assertEquals("Ole Ole", ((TextView) row(0).findViewById(R.id.textChantTitle)).getText().toString());
		assertEquals("Champions", ((Chant) list.getItemAtPosition(3)).getName());
		assertEquals(0, activity.currentIndex);
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.set_as_ringtone).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.set_as_ringtone).getVisibility());
		assertTrue(lyrics().startsWith("Ole, ole"));
	}

	@Test
	public void allPlayableOnlyWhenEveryChantIsFree() throws IOException {
		// The bundled data includes locked chants, so it is not all playable.
		assertFalse(activity.chants.isAllChantsPlayable());
		assertTrue(read(chant(true) + chant(true)).isAllChantsPlayable());
		assertFalse(read(chant(true) + chant(false)).isAllChantsPlayable());
	}

	@Test
	public void aChantMissingARequiredElementFailsAsIOException() {
		try {
			// Dropping a required element must fail as an IOException rather than leave a field
			// empty.
			read(chant(true).replace("<chant_lyrics>la</chant_lyrics>", ""));
			fail();
		} catch (IOException expected) {
		}
	}

	private static Chants read(String chants) throws IOException {
		// Wraps the chant elements in the root element the parser expects.
		return Chants.getChants(new ByteArrayInputStream(("<chants>" + chants + "</chants>").getBytes()));
	}

	private static String chant(boolean free) {
		// One complete chant with every element the parser requires. Only isfreeplayable varies.
		return "<chant><app_id>1</app_id><isfreeplayable>" + free + "</isfreeplayable><chant_file_name>a.wav</chant_file_name>"
				+ "<isfreeringtone>false</isfreeringtone><chant_name>A</chant_name><chant_lyrics>la</chant_lyrics></chant>";
	}
}
