/*
 * Stand-in for the ad SDK's AdView: a view the layouts hold under the id "ad". No ad server is
 * reached; loadAd only logs that an ad was requested, and destroy ends the view.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "ad requested");
	}

	public void destroy() {
		Log.i("AdView", "ad destroyed");
		setVisibility(GONE);
	}
}
