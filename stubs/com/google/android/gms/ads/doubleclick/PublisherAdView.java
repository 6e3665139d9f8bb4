/* Stand-in for the ad service's banner: it fetches nothing, and a load completes on the main thread
 * after the call, telling the listener that is set by then. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdListener;

public class PublisherAdView extends View {

	private AdListener listener;

	public PublisherAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(PublisherAdRequest request) {
		// Reports a load without fetching, unlike the real banner, which requests an ad.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
