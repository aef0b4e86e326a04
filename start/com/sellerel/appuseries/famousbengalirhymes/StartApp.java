/*
 * Launches the app under Robolectric and prints the screen it shows. launch registers the given
 * billing service under the store's component so that the app's bindService reaches it. It then
 * resolves the manifest's launcher intent to a class and takes that activity through setup. start
 * launches with an unpaid store and walks the view tree, printing each visible text.
 */
package com.sellerel.appuseries.famousbengalirhymes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.UnpaidBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app on Robolectric as a phone would: the activity that the manifest names
 * MAIN/LAUNCHER, with a billing service bound as an installed store would be. Prints the log and
 * what the screen shows. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static Activity launch(IInAppBillingService.Stub store) throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// This must come before setup, because Home binds the billing service while it starts.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent names the class only as a string, so the class is loaded by name and
		// checked to be an Activity.
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(main, launcher).setup().get();
	}

	@Test
	public void start() throws ClassNotFoundException {
		// Sends Robolectric's log output, including the ad lines, to standard output.
		ShadowLog.stream = System.out;
		Activity home = launch(new UnpaidBillingService(RuntimeEnvironment.getApplication()));
		System.out.println("Screen of " + home.getClass().getSimpleName() + ":");
		print(home.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view hides its children too, so the whole branch is skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			// Button extends TextView, so buttons are printed here with a tag in front.
			System.out.println((view instanceof Button ? "  [button] " : "  ") + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
