/*
 * Upgrade promo screen started by MainActivity.showUpgradePromo. It fills its price and play-all
 * texts from the intent extras, and its single button runs the inherited purchase flow.
 */
package com.zalmelix.worldcup2014;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.n;
import com.a.a.a.p;
import com.zalmelix.worldcup2014_19.R;

public class PromoActivity extends BillingActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_promo);
		final View priceWrapper = findViewById(R.id.price_wrapper);
		final Bundle extras = getIntent().getExtras();
		// Without a price extra, as when the inventory had not yet loaded, the whole price area is
		// hidden.
		if(extras != null && extras.containsKey("price")) {
			final String price = extras.getString("price");
			TextView priceView = (TextView) findViewById(R.id.price);
			priceView.setText(price);
		} else {
			priceWrapper.setVisibility(View.GONE);
		}

		if(extras != null) {
			// A missing all_playable key counts as all playable and hides both texts, but a launch
			// with no extras at all shows them.
			boolean allPlayable = extras.getBoolean("all_playable", true);
			findViewById(R.id.textPlayall_1).setVisibility(allPlayable ? View.GONE : View.VISIBLE);
			findViewById(R.id.textPlayall_2).setVisibility(allPlayable ? View.GONE : View.VISIBLE);
		} else {
			findViewById(R.id.textPlayall_1).setVisibility(View.VISIBLE);
			findViewById(R.id.textPlayall_2).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.upgrade_button).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		launchPurchaseFlow();
	}

	@Override
	void setUpgraded(boolean upgraded) {
	}

	/** Closes the promo once the ringtones upgrade has been bought. */
	@Override
	public void a(n result, p purchase) {
		super.a(result, purchase);
		// This runs after the inherited handling has set the upgraded flag; a null purchase fails
		// verifyPayload, so only a verified "ringtones" purchase gets here.
		if (verifyPayload(purchase)) {
			if(purchase.b().equals("ringtones")) {
				finish();
			}
		}
	}

}
