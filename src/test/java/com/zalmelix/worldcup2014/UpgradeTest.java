/*
 * Covers the paid upgrade, the promo screen, what a back press shows, the share and website links,
 * and the menu key. g's purchase flow always ends as cancelled. Successful purchases are therefore
 * fed straight to the purchase-finished callback a(n, p) of the activity or promo. The logged
 * helper searches Log output by tag: g writes under "billing", and com.c.a's class a writes under
 * "sessions".
 */
package com.zalmelix.worldcup2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.n;
import com.a.a.a.p;
import com.zalmelix.worldcup2014_19.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class UpgradeTest extends AppTestBase {

	/**
	 * This payload is the one verifyPayload accepts, as the payload test below shows.
	 */
	private static final p BOUGHT = new p("ringtones", "worldcup2014_payload");

	@Test
	public void theUpgradeButtonStartsAPurchaseThatTheUnpaidStoreCancels() {
		// Looks the button up from the content root, so the test does not depend on where the
		// button sits in the layout.
		click(activity.findViewById(android.R.id.content), R.id.upgrade_button);
		// After idle, g has posted USER_CANCELED. The app must stay free and keep the banner.
		assertTrue(logged("billing", "Purchase of ringtones with payload worldcup2014_payload"));
		assertTrue(logged("sessions", "Upgrade {"));
		assertFalse(WorldcupApplication.isUpgraded());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade).getVisibility());
	}

	@Test
	public void aVerifiedPurchaseUpgradesAndUnlocksTheChants() {
		// An OK result with the matching payload shows the thank-you dialog, sets the static flag
		// and hides the banner.
		activity.a(new n(n.OK, "bought"), BOUGHT);
		assertEquals(activity.getString(R.string.thank_you_for_upgrading),
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		assertTrue(WorldcupApplication.isUpgraded());
		assertEquals(View.GONE, activity.findViewById(R.id.upgrade).getVisibility());
		// Chant 2 was locked before the upgrade and now plays.
		tap(2);
		assertTrue(activity.playing);
		assertEquals(2, activity.currentIndex);

		// Once upgraded, the button shows a toast instead of starting a purchase.
		click(activity.findViewById(android.R.id.content), R.id.upgrade_button);
		assertEquals(activity.getString(R.string.msg_you_have_upgraded_already), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedResultOrAnotherPayloadChangesNothing() {
		// A failed response and a wrong payload are both rejected, and neither shows a dialog.
		activity.a(new n(n.USER_CANCELED, "cancelled"), BOUGHT);
		activity.a(new n(n.OK, "bought"), new p("ringtones", "another"));
		assertFalse(WorldcupApplication.isUpgraded());
		assertNull(ShadowAlertDialog.getLatestDialog());

		// A null purchase and a null payload both fail verification.
		assertFalse(activity.verifyPayload(null));
		assertFalse(activity.verifyPayload(new p("ringtones", null)));
		assertTrue(activity.verifyPayload(BOUGHT));
	}

	@Test
	public void billingAtStartKeepsThePriceAndLeavesTheAppFreeAndTheBannerAdShows() {
		// The price quoted at start stays on the activity.
		assertEquals("0.99 EUR", activity.inventory.b());
		assertFalse(WorldcupApplication.isUpgraded());
		// The banner stays visible while the app is not upgraded.
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void thePromoShowsThePriceAndThePlayAllLinesByItsExtras() {
		// The price extra fills the price view, and all_playable false shows the second play-all
		// line.
		PromoActivity promo = promo(new Intent().putExtra("price", "1 EUR").putExtra("all_playable", false));
		assertEquals("1 EUR", ((TextView) promo.findViewById(R.id.price)).getText().toString());
		assertEquals(View.VISIBLE, promo.findViewById(R.id.textPlayall_2).getVisibility());

		// No price extra hides the price wrapper, and all_playable true hides the first line.
		promo = promo(new Intent().putExtra("all_playable", true));
		assertEquals(View.GONE, promo.findViewById(R.id.price_wrapper).getVisibility());
		assertEquals(View.GONE, promo.findViewById(R.id.textPlayall_1).getVisibility());

		// With no extras, the first line shows, as it does for all_playable false.
		promo = promo(new Intent());
		assertEquals(View.VISIBLE, promo.findViewById(R.id.textPlayall_1).getVisibility());
	}

	@Test
	public void thePromoStartsThePurchaseAndClosesOnAVerifiedOne() {
		PromoActivity promo = promo(new Intent());
		// The cancelled flow leaves the promo open. Only a verified purchase closes it.
		click(promo.findViewById(android.R.id.content), R.id.upgrade_button);
		assertTrue(logged("billing", "Purchase of ringtones with payload worldcup2014_payload"));
		assertFalse(promo.isFinishing());
		promo.a(new n(n.OK, "bought"), BOUGHT);
		assertTrue(promo.isFinishing());
	}

	@Test
	public void backPressShowsThePromoOnceItsIntervalHasPassed() {
		// With no stored promo time the interval counts as passed. The back press finishes the
		// activity and opens the promo, and the ad time is not written.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(PromoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, settings.getLong("time_ad_shown", 0));
	}

	@Test
	public void backPressShowsTheInterstitialWhenThePromoWasShownLately() {
		// A promo shown just now sends the back press to the interstitial, which records its own
		// time.
		settings.setLong("time_upgrade_promo_shown", System.currentTimeMillis());
		activity.onBackPressed();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(settings.getLong("time_ad_shown", 0) > 0);
		assertTrue(logged("ads", "Interstitial shown"));
	}

	@Test
	public void backPressShowsNothingWhenBothWereShownLatelyOrOnceUpgraded() {
		// With both shown just now, neither appears and the ad time keeps its value.
		long now = System.currentTimeMillis();
		settings.setLong("time_upgrade_promo_shown", now);
		settings.setLong("time_ad_shown", now);
		activity.onBackPressed();
		assertEquals(now, settings.getLong("time_ad_shown", 0));

		// Once upgraded, neither appears whatever the timers hold.
		WorldcupApplication.setUpgraded(true);
		settings.setLong("time_upgrade_promo_shown", 0);
		settings.setLong("time_ad_shown", 0);
		activity.onBackPressed();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, settings.getLong("time_ad_shown", 0));
		assertFalse(logged("ads", "Interstitial shown"));
	}

	@Test
	public void shareOpensAChooserWithTheStoreLink() {
		// findViewById returns the first match in tree order, and rows carry this same id. The
		// click reaches the share control only while that control comes before the list in the
		// layout.
		click(activity.findViewById(android.R.id.content), R.id.buttonPlayPause);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.dialog_title_share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body, two line breaks, then the store link for the app's package.
		assertEquals(activity.getString(R.string.share_message_body)
				+ "\n\nhttps://play.google.com/store/apps/details?id=com.zalmelix.worldcup2014_19",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(logged("sessions", "Click on share"));
	}

	@Test
	public void poweredByOpensTheWebsite() {
		click(activity.findViewById(android.R.id.content), R.id.powered_by);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://m.acmeaudio.example", view.getDataString());
		assertTrue(logged("sessions", "Click on site.example"));
	}

	@Test
	public void theMenuKeyIsSwallowedOnBothScreens() {
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		// true means the key was consumed.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, menu));
		assertTrue(promo(new Intent()).onKeyDown(KeyEvent.KEYCODE_MENU, menu));
	}

	private static PromoActivity promo(Intent intent) {
		// Built apart from the main screen with its own intent. The looper is drained so the
		// promo's posted setup work runs.
		PromoActivity promo = Robolectric.buildActivity(PromoActivity.class, intent).setup().get();
		idle();
		return promo;
	}

	private static boolean logged(String tag, String start) {
		// Returns on the first message of the tag that starts with the prefix, and false when the
		// tag has none.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}
}
