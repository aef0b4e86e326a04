/*
 * Walks from Home to About and back. It checks which About texts use the comic font and that each
 * link view starts a VIEW intent carrying its own address.
 */
package com.sellerel.appuseries.famousbengalirhymes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cysario.try_famousbengalirhymes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutShowsItsTextsInTheFontAndOpensEveryLink() throws Exception {
		HomeTest.start().findViewById(R.id.img_view_about_us).performClick();
		// next builds About from the intent that the click on Home started.
		About about = HomeTest.next(About.class);
		for (int id : new int[] {R.id.about_us_title, R.id.about_us_content, R.id.about_us_other_app,
				R.id.about_us_visit_link_text}) {
			assertTrue(HomeTest.usesComicFont(about.findViewById(id)));
		}
		// The visit-link view itself is expected not to use the comic font.
		assertFalse(HomeTest.usesComicFont(about.findViewById(R.id.about_us_visit_link)));
		int[] links = {R.id.otherApp_1, R.id.otherApp_2, R.id.otherApp_3, R.id.dev_url};
		String[] addresses = {About.link_app_1, About.link_app_2, About.link_app_3, "http://appdeveloper.example/"};
		for (int i = 0; i < links.length; i++) {
			about.findViewById(links[i]).performClick();
			// Reading the next started intent also takes it off Robolectric's record, so each turn
			// of the loop sees only the link it just clicked.
			Intent opened = shadowOf(HomeTest.app()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(addresses[i], opened.getDataString());
		}
		about.findViewById(R.id.img_view_home).performClick();
		HomeTest.next(Home.class);
	}
}
