/*
 * Main screen that lists chants parsed from a raw XML resource, shows the selected chant's lyrics,
 * and plays it from the app's assets; locked chants play only after the upgrade. A MediaPlayer
 * exists only between onResume and onPause, so playChant does nothing while it is null. The chosen
 * index lives in currentIndex and is saved to preferences once playback starts. PreferencesStore
 * also keeps the last times the interstitial and the upgrade promo were shown, which gate the
 * back-press flow. setAsRingtone copies a chant out of the assets and registers it with MediaStore
 * as the default ringtone.
 */
package com.zalmelix.worldcup2014;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmelix.worldcup2014_19.R;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("deprecation")
public class MainActivity extends BillingActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

	private View upgradeView;
	private ListView chantList;
	Button poweredByButton;
	private MediaPlayer player;
	/**
	 * Set by loadChants; positions in its list match ListView positions, because the adapter is
	 * built from the same list.
	 */
	Chants chants;
	private TextView lyricsView;
	/**
	 * True only from onPrepared until the next stopPlayback.
	 */
	boolean playing;
	Button upgradeButton;
	private PublisherInterstitialAd interstitialAd;
	/**
	 * INVALID_POSITION (-1) means no chant shown yet. showChant ignores it, and the ringtone
	 * dialog is skipped while it holds.
	 */
	int currentIndex = ListView.INVALID_POSITION;
	private PreferencesStore settings;
	RateMeManager rateTracker;
	PublisherAdView adView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		settings = new PreferencesStore(
				getSharedPreferences("settings", Context.MODE_PRIVATE));
		rateTracker = new RateMeManager(settings);

		setContentView(R.layout.activity_main);

		upgradeView = findViewById(R.id.upgrade);
		upgradeButton = (Button) findViewById(R.id.upgrade_button);
		poweredByButton = (Button) findViewById(R.id.powered_by);
		chantList = (ListView) findViewById(R.id.chantList);
		lyricsView = (TextView) findViewById(R.id.lyrics);

		findViewById(R.id.buttonPlayPause).setOnClickListener(this);
		poweredByButton.setOnClickListener(this);
		upgradeButton.setOnClickListener(this);

		// restoreLastPlayed needs the adapter set by loadChants, so both run in one try; an
		// IOException skips the restore and only shows a toast.
		try {
			loadChants();
			restoreLastPlayed();
		} catch (IOException e) {
			e.printStackTrace();	
			Toast.makeText(this, "Cannot populate chant list", Toast.LENGTH_SHORT).show();
			com.b.a.d.a(e);
		}
		// Both ad loads check the upgraded flag at this moment, so a session that is already
		// upgraded requests no ads.
		loadInterstitial();
		loadBannerAd();
	}

	private void restoreLastPlayed() {
		// set currently playing
		int last = settings.getInt("last_played_index", 0);
		// A saved index past the end falls back to the first chant; for example, index 7 with 5
		// chants becomes 0.
		currentIndex = last < chantList.getCount() ? last : 0;
		showChant(currentIndex);
	}

	void showChant(int index) {
		if (index != ListView.INVALID_POSITION) {
			currentIndex = index;
			Chant chant = chants.getChants().get(index);
			// Redraws the visible rows after currentIndex changes, then scrolls the chosen row
			// into view.
			chantList.invalidateViews();
			chantList.smoothScrollToPosition(index);
			lyricsView.setText(chant.getLyrics());
		}
	}

	private void loadBannerAd() {
		if (!WorldcupApplication.isUpgraded()) {
			adView = (PublisherAdView) findViewById(R.id.adView);
			final PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder()
			.build();
			adView.loadAd(publisherAdRequest);
			adView.setAdListener(new MainAdListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh player on each resume pairs with the release in onPause; looping means a chant
		// repeats until playback is stopped.
		player = new MediaPlayer();
		player.setLooping(true);
		player.setScreenOnWhilePlaying(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// stopPlayback resets the player, so it must run before release.
		stopPlayback();
		player.release();
		player = null;
	}

	/** Called when MediaPlayer is ready */
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		player.start();
		playing = true;
		// The index is saved only once audio actually starts, not when a chant is merely shown.
		settings.setLong("last_played_index",
				currentIndex);
		chantList.invalidateViews();
	}

	final void stopPlayback() {
		// reset also cancels a prepare still running, whose onPrepared would start playback.
		player.reset();
		playing = false;
		chantList.invalidateViews();
	}

	void playChant(int index) {
		if(player != null) {
			// Playing with no selection falls back to the first chant and makes it current.
			if(index == ListView.INVALID_POSITION) {
				index = currentIndex = 0;
			}

			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// reset returns the player to its idle state, which setDataSource requires, and drops
			// whatever was playing.
			player.reset();

			Chant chant = chants.getChants().get(index);

			// When the app is not upgraded, a locked chant does nothing at all: no lyrics, no
			// sound and no message.
			if (chant.isFreePlayable() || WorldcupApplication.isUpgraded()) {
				showChant(index);
				try {

					String fileName = chant.getFilename();
					AssetFileDescriptor fd = getAssets()
					.openFd(fileName);
					// The asset lives inside the package file, so the player gets that file's
					// descriptor plus the asset's start offset and length rather than a path.
					player.setDataSource(fd.getFileDescriptor(),
							fd.getStartOffset(),
							fd.getLength());
					fd.close();
					player.setOnPreparedListener(this);
					player.setOnErrorListener(this);
					player.setOnCompletionListener(this);
					// Playback starts later in onPrepared; the chant is tracked for analytics when
					// queued, even if preparation then fails.
					player.prepareAsync();
					AnalyticsTracker.getInstance(getApplication())
					.trackChantPopularity(
							getString(R.string.team_name),
							chant.getFilename());
				} catch (IOException e) {
					Toast.makeText(this, e.getMessage(),
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					com.b.a.d.a(e);
					return;
				}

				//show rate dialog
				if(rateTracker.shouldShowRateMe()) {
					showRateDialog();
				}
			}
		}
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// Returning false marks the error as not handled, so MediaPlayer then calls onCompletion,
		// which does nothing.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
	}

	@Override
	public void onClick(View view) {
		// The buttonPlayPause id opens the share chooser, not playback.
		if (view.getId() == R.id.upgrade_button) {
			launchPurchaseFlow();
		} else if (view.getId() == R.id.powered_by) {
			openWebsite();
		} else if(view.getId() == R.id.buttonPlayPause) {
			shareApp();
		}
	}

	private void openWebsite() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://m.acmeaudio.example"));
		startActivity(intent);
		AnalyticsTracker.getInstance(getApplication()).trackWebsiteClick();
	}

	@Override
	void setUpgraded(boolean upgraded) {
		// GONE rather than INVISIBLE gives the upgrade view's space back to the layout once
		// upgraded.
		upgradeView.setVisibility(upgraded ? View.GONE : View.VISIBLE);
		chantList.invalidateViews();
	}

	private void shareApp() {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		String message = getString(R.string.share_message_body);
		// The store link is built from the running package name, so it follows whichever build is
		// installed.
		message += "\n\nhttps://play.google.com/store/apps/details?id="
				+ getPackageName();
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				getString(R.string.share_subject));
		shareIntent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(shareIntent,
				getString(R.string.dialog_title_share_via)));
		AnalyticsTracker.getInstance(getApplication()).trackShareClick();
	}

	private void loadChants() throws IOException {
		final InputStream in = getResources().openRawResource(R.raw.chants);
		chants = Chants.getChants(in);
		ChantListAdapter adapter = new ChantListAdapter(this, this,
				android.R.layout.simple_list_item_2, android.R.id.text1,
				chants.getChants());
		chantList.setAdapter(adapter);
		chantList.setOnItemClickListener(new ChantItemClickListener(this));
	}

	private void loadInterstitial() {
		if (!WorldcupApplication.isUpgraded()) {
			// A new ad object is made on every call; showInterstitialIfEligible calls this again
			// after each show, so the next eligible moment has a fresh ad.
			interstitialAd = new PublisherInterstitialAd(this);
			interstitialAd.setAdUnitId("/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID");
			final PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder()
			.build();
			interstitialAd.setAdListener(new AdOpenedListener(this));
			interstitialAd.loadAd(publisherAdRequest);
		}
	}

	/**
	 * Show interstitial ad if is eligible to show
	 * this app is not upgraded
	 * interstitial ad is loaded
	 * time interval since last show is more than the 
	 * setting ad interval
	 * @return true if ad is shown
	 */
	public boolean showInterstitialIfEligible() {
		boolean show = false;
		if (!WorldcupApplication.isUpgraded()) {
			long lastTimeShown = settings.getLong(
					"time_ad_shown", 0);
			long currentTime = System.currentTimeMillis();
			// This needs both a loaded ad and more than adIntervalMillis since the stored time.
			// With the stored default of 0, the first loaded ad always passes; an ad shown at time
			// T blocks others until after T + 1,800,000 ms.
			if (interstitialAd.isLoaded() && (currentTime - lastTimeShown) > WorldcupApplication.adIntervalMillis) {
				interstitialAd.show();
				settings.setLong("time_ad_shown", currentTime);
				loadInterstitial();
				show = true;
			}
		}
		return show;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The promo takes priority: an interstitial is considered only when showUpgradePromo did
		// not start PromoActivity.
		if(!showUpgradePromo(false)) {
			//will not show ad if upgrade promo is shown
			showInterstitialIfEligible();
		}
	}	

	void showRingtoneDialog(final Chant chant) {
		if (currentIndex != ListView.INVALID_POSITION) {
			// setCancelable(false) forces the user to choose between the confirm and decline
			// listeners.
			new AlertDialog.Builder(this)
			.setTitle(R.string.dialog_title_set_as_ringtone)
			.setMessage(R.string.dialog_message_set_as_ringtone)
			.setPositiveButton(getString(android.R.string.ok),
					new SetRingtoneConfirmListener(this, chant))
					.setNegativeButton(getString(android.R.string.cancel),
							new RingtoneDeclineListener(this, chant))
							.setCancelable(false).show();
		}
	}

	void setAsRingtone(final Chant chant) {
		
		final File file;
		try {
			// A copy failure shows a toast and leaves MediaStore and the default ringtone
			// untouched.
			file = copyAssetToStorage(chant.getFilename(), getExternalFilesDir(Environment.DIRECTORY_RINGTONES));
		} catch (Exception e) {
			e.printStackTrace();
			com.b.a.d.a(e);
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		} 

		final ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		// The title is the app name, a space and the chant name; IS_RINGTONE true with the other
		// kinds false lists the file only among ringtones.
		values.put(MediaStore.MediaColumns.TITLE, getString(R.string.app_name)
				+ " " + chant.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.AudioColumns.ARTIST, "AcmeAudio");
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
		values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
		values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

		final ContentResolver resolver = getContentResolver();
		final Uri baseUri = MediaStore.Audio.Media
				.getContentUriForPath(file.getAbsolutePath());
		// Every existing row with the same fixed artist value is deleted before the insert, so
		// repeated use leaves one entry from this app instead of piling them up.
		final Cursor cursor = resolver
				.query(baseUri,
						new String[] {
								MediaStore.Audio.AudioColumns.ARTIST,
								MediaStore.Audio.Media._ID
						},
						MediaStore.Audio.AudioColumns.ARTIST + " = '"
								+ values.get(MediaStore.Audio.AudioColumns.ARTIST)
								+ "'", null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			final Uri uri = baseUri.buildUpon()
					.appendPath(
							String.valueOf(cursor.getLong(cursor
									.getColumnIndex(MediaStore.Audio.Media._ID))))
									.build();
			resolver.delete(uri, null, null);
			cursor.moveToNext();
		}
		cursor.close();

		// The URI of the newly inserted row becomes the default phone ringtone.
		Uri uri = resolver.insert(baseUri, values);
		RingtoneManager.setActualDefaultRingtoneUri(MainActivity.this,
				RingtoneManager.TYPE_RINGTONE, uri);
	}


	private File copyAssetToStorage(String fileName, File path) throws IOException {
		
		InputStream source = null;
		OutputStream target = null;
		// The file takes the asset's name inside the app's external ringtones folder; an existing
		// file with that name is overwritten.
		File targetFile = new File(getExternalFilesDir(Environment.DIRECTORY_RINGTONES), fileName);
		try {
			target = new FileOutputStream(targetFile);
			source = getAssets().open(fileName);
			byte[] buffer = new byte[1024];
			int len;
			// Copies in 1 KB chunks until read returns 0 or -1; for example, a 2,500-byte asset
			// takes writes of 1024, 1024 and 452 bytes.
			while ((len = source.read(buffer)) > 0) {
				target.write(buffer, 0, len);
			}
			target.flush();

		} catch (Exception e1) {
			e1.printStackTrace();
			// Any failure is rethrown as an IOException to setAsRingtone after the finally block
			// closes whichever streams were opened; errors on close are only printed.
			throw new IOException(e1);
		} finally {
			try {
				if (source != null) {
					source.close();
				}
				if (target != null) {
					target.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return targetFile;
	}

	private void showRateDialog() {
		// Playback stops before the prompt appears; one listener serves all three buttons, while a
		// back-key cancel goes to RateMeCancelListener.
		stopPlayback();
		RateMeDialogListener listener = new RateMeDialogListener(this);
		new AlertDialog.Builder(this)
		.setTitle(R.string.rate_me_title)
		.setMessage(R.string.rate_me_message)
		.setPositiveButton(R.string.rate_me_like, listener)
		.setNegativeButton(R.string.rate_me_dislike, listener)
		.setNeutralButton(R.string.rate_me_not_now, listener)
		.setOnCancelListener(new RateMeCancelListener(this))
		.show();
	}

	boolean showUpgradePromo(boolean force) {
		boolean showUpgradePromo = false;
		if(!WorldcupApplication.isUpgraded()) {
			long lastTimeShown = settings.getLong("time_upgrade_promo_shown", 0);
			long currentTime = System.currentTimeMillis();
			// force skips the interval; otherwise more than promoIntervalMillis must have passed.
			// For example, if it was shown at T, a back press at T + 1,000,000 ms shows nothing,
			// and one after T + 1,830,000 ms starts the promo.
			if(force || (currentTime - lastTimeShown) > WorldcupApplication.promoIntervalMillis) {
				// The time is stored before PromoActivity starts, so a forced showing also
				// restarts the interval.
				settings.setLong("time_upgrade_promo_shown", currentTime);
				Intent intent = new Intent(this, PromoActivity.class);
				intent.putExtra("all_playable", chants.isAllChantsPlayable());
				// The price extra is added only once inventory has loaded; PromoActivity hides its
				// price area when the extra is missing.
				if(inventory != null) {
					intent.putExtra("price", inventory.b());
				}
				startActivity(intent);
				showUpgradePromo = true;
			}
		}
		return showUpgradePromo;
	}
}
