/*
 * Drives the Home screen through Robolectric and holds the helpers that the other screen tests
 * share. start launches the app through StartApp with a billing service bound, and next builds the
 * activity started last from its intent. Other helpers read back fonts, drawable ids, the stored
 * purchase flag and the ad log. The tests follow the purchase dialog down its Pay Later, Pay Now
 * and already-paid paths, and compare the layouts chosen for each screen size.
 */
package com.sellerel.appuseries.famousbengalirhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.UnpaidBillingService;
import com.cysario.try_famousbengalirhymes.R;
import com.sellerel.appuseries.database.DatabaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The five rhyme name views, in the order the screen lists them.
	 */
	private static final int[] RHYMES = {R.id.home_txt_name_rhy_1, R.id.home_txt_name_rhy_2,
			R.id.home_txt_name_rhy_3, R.id.home_txt_name_rhy_4, R.id.home_txt_name_rhy_5};
	/**
	 * The raw clips in the order Play All plays them; index 1 is the clip that tapping the second
	 * rhyme plays.
	 */
	private static final int[] VIDEOS = {R.raw.bangladesh, R.raw.chadheksunarpar, R.raw.boisakh,
			R.raw.ailpail, R.raw.acchamiyau};

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static Home start() throws Exception {
		// Binds a service that reports billing as supported but never completes a purchase by
		// itself.
		return start(new UnpaidBillingService(app()));
	}

	static Home start(IInAppBillingService.Stub store) throws Exception {
		return (Home) StartApp.launch(store);
	}

	/** Builds the activity that the app started last, from the intent it started it with. */
	static <T extends Activity> T next(Class<T> screen) {
		// Robolectric records started intents without opening them. This takes the latest one,
		// fails if it names another class, and runs the screen through setup, which creates,
		// starts and resumes it.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static boolean adRequested() {
		// AdView.loadAd logs this message under the AdView tag, so a matching line means an ad was
		// requested.
		return ShadowLog.getLogsForTag("AdView").stream().anyMatch(log -> log.msg.equals("ad requested"));
	}

	static boolean usesComicFont(TextView text) {
		Typeface font = text.getTypeface();
		// Only the end of the font's recorded path is compared, so the folder prefix does not
		// matter; a view with no typeface counts as not comic.
		return font != null && shadowOf(font).getFontDescription().getFamilyName().endsWith("fonts/comic.ttf");
	}

	static int drawableId(View view) {
		// An ImageView is judged by its image and any other view by its background; the result is
		// the resource id the drawable was loaded from.
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
				.getCreatedFromResId();
	}

	static int purchased() {
		// Opens a separate read handle and returns the first row's flag: 0 while unpaid, 1 once a
		// purchase is recorded.
		DatabaseUtil db = new DatabaseUtil(app()).openToRead();
		Cursor cursor = db.doQuery("SELECT is_purchased FROM purchase");
		cursor.moveToFirst();
		int value = cursor.getInt(0);
		db.close();
		return value;
	}

	private static String video(int raw) {
		return "android.resource://" + app().getPackageName() + "/" + raw;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Button handlers may post work to the main thread, and idling the looper runs that work
		// before the test checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog tap(Activity home, int id) {
		home.findViewById(id).performClick();
		// Returns null when the tap opened no dialog, as happens once the app is paid.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startShowsTheRhymesTheButtonsAndAnAd() throws Exception {
		Home home = start();
		for (int i = 0; i < 5; i++) {
			TextView name = home.findViewById(RHYMES[i]);
			// R.string.rhy_1 + i depends on the five rhyme names having consecutive string ids.
			assertEquals(app().getString(R.string.rhy_1 + i), name.getText().toString());
			assertTrue(usesComicFont(name));
		}
		assertEquals("Play All", ((TextView) home.findViewById(R.id.home_btn_play_all)).getText().toString());
		assertEquals("Puzzle", ((TextView) home.findViewById(R.id.home_btn_puzzle)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.dev_url).getVisibility());
		assertTrue(adRequested());
		// One connection means Home bound the billing service while starting.
		assertEquals(1, shadowOf(app()).getBoundServiceConnections().size());
	}

	@Test
	public void payLaterPlaysTheTappedRhymeUntilItEnds() throws Exception {
		AlertDialog dialog = tap(start(), R.id.home_txt_name_rhy_2);
		assertEquals("Pay Now", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("Pay Later", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		PlayVideo play = next(PlayVideo.class);
		VideoView video = play.findViewById(R.id.videoView);
		assertEquals(video(R.raw.chadheksunarpar), shadowOf(video).getVideoURIString());
		// Calling the completion listener stands for the clip ending; the player must then finish.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(play.isFinishing());
	}

	@Test
	public void playAllPlaysTheFiveRhymesInOrderThenCloses() throws Exception {
		press(tap(start(), R.id.home_btn_play_all), AlertDialog.BUTTON_POSITIVE);
		PlayAllVideo play = next(PlayAllVideo.class);
		VideoView video = play.findViewById(R.id.videoView);
		for (int raw : VIDEOS) {
			assertFalse(play.isFinishing());
			assertEquals(video(raw), shadowOf(video).getVideoURIString());
			// Each completion moves on to the next clip, and the fifth completion ends the
			// activity.
			shadowOf(video).getOnCompletionListener().onCompletion(null);
		}
		assertTrue(play.isFinishing());
	}

	@Test
	public void paidTapsPlayAtOnce() throws Exception {
		// The purchase flag is set before start, so Home comes up paid.
		new DatabaseUtil(app()).openToWrite().updatePurchase();
		Home home = start();
		// A paid tap shows no dialog and sends the intent straight away, carrying rhyme number 4
		// for the fourth name.
		assertNull(tap(home, R.id.home_txt_name_rhy_4));
		assertEquals(4, next(PlayVideo.class).getIntent().getIntExtra("RHYME_NUM", 0));
		assertNull(tap(home, R.id.home_btn_play_all));
		next(PlayAllVideo.class);
	}

	@Test
	public void payNowOpensThePurchaseScreenAndARecordedPurchaseRestartsHomeWithoutAds() throws Exception {
		Home home = start();
		press(tap(home, R.id.home_txt_name_rhy_1), AlertDialog.BUTTON_NEGATIVE);
		// Pay Now sends the buy intent with request code 1001, and the result delivered below must
		// use the same code.
		assertEquals(1001, shadowOf(home).getLastIntentSenderRequest().requestCode);
		assertEquals(0, purchased());
		// A RESULT_OK reply to that request stores the purchase, then Home finishes and starts
		// itself again.
		shadowOf(home).callOnActivityResult(1001, Activity.RESULT_OK, new Intent());
		assertEquals(1, purchased());
		assertTrue(home.isFinishing());
		// The log is cleared so that the ad check sees only what the new Home writes.
		ShadowLog.clear();
		next(Home.class);
		assertFalse(adRequested());
	}

	/**
	 * Starts Home with a billing service that gives fixed answers: supported for the billing
	 * check, and buyResponse as the RESPONSE_CODE of a bundle that holds no BUY_INTENT. It then
	 * presses Pay Now from the Play All dialog.
	 */
	private static Home payNowWith(int supported, int buyResponse) throws Exception {
		Home home = start(new IInAppBillingService.Stub() {
			public int isBillingSupported(int apiVersion, String packageName, String type) {
				return supported;
			}

			public Bundle getBuyIntent(int api, String pkg, String sku, String type, String payload) {
				Bundle bundle = new Bundle();
				bundle.putInt("RESPONSE_CODE", buyResponse);
				return bundle;
			}
		});
		press(tap(home, R.id.home_btn_play_all), AlertDialog.BUTTON_NEGATIVE);
		return home;
	}

	@Test
	public void payNowWithoutBillingOnlySaysSo() throws Exception {
		// A result of 3 from isBillingSupported leads to the path that only shows a toast.
		Home home = payNowWith(3, 0);
		assertEquals("Sorry! Your device do no support purchase", ShadowToast.getTextOfLatestToast());
		assertEquals(0, purchased());
		assertFalse(home.isFinishing());
	}

	@Test
	public void aBuyResponseOtherThanOkRecordsTheItemAsOwned() throws Exception {
		// A buy response of 7 leads to the same outcome as a completed purchase: the flag is
		// stored and Home restarts.
		Home home = payNowWith(0, 7);
		assertEquals("Enjoy Playing the Videos !", ShadowToast.getTextOfLatestToast());
		assertEquals(1, purchased());
		assertTrue(home.isFinishing());
		next(Home.class);
	}

	@Test
	public void everyScreenRequestsAnAdOnlyWhileUnpaid() {
		Class<?>[] screens = {Home.class, About.class, PlayVideo.class, PlayAllVideo.class, Puzzle.class};
		// Pass 0 runs each screen unpaid. The flag is then set, and pass 1 runs them paid, so only
		// pass 0 may log an ad request.
		for (int paid = 0; paid < 2; paid++) {
			for (Class<?> screen : screens) {
				ShadowLog.clear();
				Intent intent = new Intent(app(), screen).putExtra("RHYME_NUM", 1).putExtra("PIC_NUM", "1");
				Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
				assertEquals(screen.getName(), paid == 0, adRequested());
			}
			new DatabaseUtil(app()).openToWrite().updatePurchase();
		}
	}

	@Test
	public void backOnceWarnsAndBackTwiceLeaves() throws Exception {
		Home home = start();
		home.onBackPressed();
		assertEquals(app().getString(R.string.exit_press_back_twice_message), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	/** Home, About and Puzzle on this screen size: backgrounds, headings, text size, logos, pieces. */
	private static void assertScreens(int background, int heading, float textSize, int logo, int frame,
			int pieceWidth) throws Exception {
		Home home = start();
		assertEquals(background, drawableId(home.findViewById(R.id.home_scrl_parent)));
		assertEquals(heading, drawableId(home.findViewById(R.id.home_pg_heading)));
		assertEquals(textSize, ((TextView) home.findViewById(R.id.home_txt_name_rhy_1)).getTextSize(), 0f);
		home.findViewById(R.id.img_view_about_us).performClick();
		About about = next(About.class);
		assertEquals(background, drawableId(about.findViewById(R.id.about_scrl_parent)));
		assertEquals(heading, drawableId(about.findViewById(R.id.abt_pg_heading)));
		assertEquals(logo, drawableId(about.findViewById(R.id.about_img_appu_series)));
		assertEquals(frame, drawableId(about.findViewById(R.id.about_img_media_frame)));
		home.findViewById(R.id.home_btn_puzzle).performClick();
		assertEquals(pieceWidth, next(Puzzle.class).pieceWidth);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void aPhoneSizeGetsThePhoneLayoutAndPictures() throws Exception {
		// Robolectric's default density is 1, so 480dp is 480 pixels and each of the three pieces
		// across is 160 wide.
		assertScreens(R.drawable.home_bg_port_h, R.drawable.heading_h, 20f, R.drawable.appu_series_logo,
				R.drawable.media_frame, 480 / 3);
	}

	@Test
	public void otherSizesGetTheTabletLayoutAndPictures() throws Exception {
		// With no qualifiers, Robolectric's default screen is 320dp wide at density 1, so a piece
		// is 320 / 3 = 106 pixels after integer division.
		assertScreens(R.raw.home_bg_port_tab, R.raw.heading_tab, 32f, R.raw.appu_series_logo, R.raw.media_frame,
				320 / 3);
	}
}
