/*
 * Stand-in for the Play Store's billing service, bound as an installed store would be. It answers
 * unpaid: billing is supported and a buy intent opens the store's purchase screen, but no purchase
 * completes by itself; only a test's own call delivers a purchase result.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UnpaidBillingService extends IInAppBillingService.Stub {

	private final Context context;

	public UnpaidBillingService(Context context) {
		this.context = context;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// Always 0, ignoring version and type, unlike the store, which checks them.
		return 0;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE")
				.setPackage("com.android.vending").putExtra("ITEM_ID", sku);
		Bundle buyIntent = new Bundle();
		buyIntent.putInt("RESPONSE_CODE", 0);
		buyIntent.putParcelable("BUY_INTENT",
				PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
		return buyIntent;
	}
}
