/*
 * Shows the about screen: it picks a phone or tablet layout by matching the display's exact pixel
 * size, applies a bundled font and size-specific artwork, and wires taps to open the home screen
 * or outside web pages. On creation and again on every resume it reads the purchase flag from the
 * local database through DatabaseUtil, and loads a banner ad only when that flag is not 1. Any
 * failure in that lookup leaves the flag false, so ads still load.
 */
package com.sellerel.appuseries.famousbengalirhymes;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.cysario.try_famousbengalirhymes.R;
import com.sellerel.appuseries.database.DatabaseUtil;

public class About extends Activity {

	/**
	 * Set in onCreate; true only for four exact width and height pairs, so a device at, say,
	 * 720x1280 counts as a tablet.
	 */
	private Boolean isPhone = true;
	private TextView[] comicTexts;
	private int scrnWidth,scrnHeight;
	private Display mDisplay;
	private Intent homeIntent;
	private ScrollView aboutScrlParent;
	private ImageView imgPgHeading;
	private Typeface typeFace;
		
	/**
	 * Opened by the three other-app image taps as browsable view intents.
	 */
	public static String link_app_1 = "https://play.google.com/store/apps/details?id=com.cysario.try_birdnurseryrhymes&feature=search_result";
	public static String link_app_2 = "https://play.google.com/store/apps/details?id=com.cysario.try_birthdaypartysongs&feature=search_result";
	public static String link_app_3 = "https://play.google.com/store/apps/details?id=com.cysario.try_vehiclenurseryrhymes&feature=search_result";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Raw pixel size of the default display, used both to choose the layout and to choose the
		// portrait artwork.
		mDisplay = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		scrnWidth = mDisplay.getWidth();
		scrnHeight = mDisplay.getHeight();
		
		// Exact matches only; a 480x800 screen gives true, while 800x480 gives false and gets the
		// tablet layout.
		if((scrnWidth==240) && (scrnHeight==320))
			isPhone = true;
		else if((scrnWidth==320) && (scrnHeight==480))
			isPhone = true;
		else if((scrnWidth==480) && (scrnHeight==800))
			isPhone = true;
		else if((scrnWidth==800) && (scrnHeight==1280))
			isPhone = true;
		else
			isPhone = false;
		
		if(isPhone)
		{
			setContentView(R.layout.activity_about);
		}
		else
		{
			setContentView(R.layout.activity_about_tab);
		}		
		// Must follow setContentView, because checkAndShowAds looks up the ad view in the inflated
		// layout.
		checkAndShowAds();
		typeFace = Typeface.createFromAsset (getAssets(), "fonts/comic.ttf");
		
		comicTexts = new TextView[5];
		comicTexts[0] = (TextView) findViewById(R.id.about_us_title);
		comicTexts[1] = (TextView) findViewById(R.id.about_us_content);
		comicTexts[2] = (TextView) findViewById(R.id.about_us_other_app);
		comicTexts[3] = (TextView) findViewById(R.id.about_us_visit_link_text);
		comicTexts[4] = (TextView) findViewById(R.id.about_us_visit_link);
		
		// Applies the font to indexes 0 to 3 only; index 4 keeps its layout typeface.
		for(int i=0;i<4;i++)
			comicTexts[i].setTypeface(typeFace);
		
		aboutScrlParent = (ScrollView) findViewById(R.id.about_scrl_parent);
		imgPgHeading = (ImageView) findViewById(R.id.abt_pg_heading);
		ImageView appuSeriesLogo = (ImageView) findViewById(R.id.about_img_appu_series);
		ImageView mediaFrameLogo = (ImageView) findViewById(R.id.about_img_media_frame);
		
		// Only portrait swaps artwork; in landscape the backgrounds and heading come from the
		// layout as inflated.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if((scrnWidth==240) && (scrnHeight==320))
				{
					aboutScrlParent.setBackgroundResource(R.drawable.home_bg_port_l); 
					imgPgHeading.setImageResource(R.drawable.heading_l);
				}
				else if((scrnWidth==320) && (scrnHeight==480))
				{
					aboutScrlParent.setBackgroundResource(R.drawable.home_bg_port_m);
					imgPgHeading.setImageResource(R.drawable.heading_m);
				}
				else if((scrnWidth==480) && (scrnHeight==800))
				{
					aboutScrlParent.setBackgroundResource(R.drawable.home_bg_port_h);
					imgPgHeading.setImageResource(R.drawable.heading_h);
				}
				else if((scrnWidth==800) && (scrnHeight==1280))
				{
					aboutScrlParent.setBackgroundResource(R.drawable.home_bg_port_x);
					imgPgHeading.setImageResource(R.drawable.heading_x);
				}
				else
				{
					// Any size outside the four phone sizes falls here, and only this branch also
					// replaces the two logo images.
					aboutScrlParent.setBackgroundResource(R.raw.home_bg_port_tab);
					imgPgHeading.setImageResource(R.raw.heading_tab);
					appuSeriesLogo.setImageResource(R.raw.appu_series_logo);
					mediaFrameLogo.setImageResource(R.raw.media_frame);
				}
		}
		

		ImageView imgViewHome = (ImageView) findViewById(R.id.img_view_home);
		
		imgViewHome.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				// Starts Home as a new activity on each tap; this screen stays on the back stack.
				homeIntent = new Intent(getApplicationContext(),Home.class);
				startActivity(homeIntent);
			}
		});
		
		ImageView app_1 = (ImageView) findViewById(R.id.otherApp_1);
		app_1.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
			    intent.addCategory(Intent.CATEGORY_BROWSABLE);
			    intent.setData(Uri.parse(link_app_1));
			    startActivity(intent);  
			    
			}
		});
		
		ImageView app_2 = (ImageView) findViewById(R.id.otherApp_2);
		app_2.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
			    intent.addCategory(Intent.CATEGORY_BROWSABLE);
			    intent.setData(Uri.parse(link_app_2));
			    startActivity(intent);  
			    
			}
		});
		
		ImageView app_3 = (ImageView) findViewById(R.id.otherApp_3);		
		app_3.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
			    intent.addCategory(Intent.CATEGORY_BROWSABLE);
			    intent.setData(Uri.parse(link_app_3));
			    startActivity(intent);  
			    
			}
		});
		
		TextView devWeb = (TextView) findViewById(R.id.dev_url);
		devWeb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
			    intent.addCategory(Intent.CATEGORY_BROWSABLE);
			    intent.setData(Uri.parse("http://appdeveloper.example/"));
			    startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Also runs right after onCreate on first launch, so the database is read twice then; on
		// later resumes it picks up a purchase made elsewhere.
		checkAndShowAds();		
	}

	/**
	 * Returns true only when the first row of the purchase table holds 1. A null cursor, an empty
	 * table or any read error shows a toast and returns false.
	 */
	private boolean checkIsPurchased() 
	{
		boolean isPurchased = false;
		
		// A new helper is opened for each check and closed before returning, so no connection
		// outlives the call.
		DatabaseUtil db = new DatabaseUtil(getApplicationContext());
		db.openToRead();
		
		Cursor cursor = db.doQuery("SELECT is_purchased FROM purchase");
			
		if (cursor != null) 
		{
		    // Only the first row is read; the table's creation inserts one row with is_purchased
		    // 0, so a fresh install reads 0 and returns false.
		    cursor.moveToFirst();
	         
		    //reading fails if the cursor holds no row
	          try{
		          
		         // Column 0 is is_purchased, the only column the query selects.
		         int isPurchasedAlready = cursor.getInt(0);
		         cursor.close();
		         
		         if(isPurchasedAlready == 1)
		         {
		        	 isPurchased = true;
		         }
		         else
		         {
		        	 isPurchased = false;
		         }
	         }
	         catch(Exception e)
	         {
	        	 Log.e("DATABASE CURSOR",e.getMessage());
	        	 Toast.makeText(getApplicationContext(), "DATABASE :"+e.getMessage(), 
	       			  Toast.LENGTH_SHORT).show();
	         }
	          
	         
	     } 
	     else 
	     {
	    	 Toast.makeText(getApplicationContext(), "Cannot know purchase details !", 
					  Toast.LENGTH_SHORT).show();
	     }
				
		// Runs on every path, including after a caught read error.
		db.close();
		return isPurchased;
	}

	/**
	 * Public because it is also called from onResume; when the purchase flag is set the ad view is
	 * found but never loaded.
	 */
	public void checkAndShowAds() 
	{
		// Look up the AdView as a resource and load a request.
		
	    if(!checkIsPurchased())
	    {
	    	AdView adView = (AdView) this.findViewById(R.id.ad);
	    	adView.loadAd(new AdRequest());
	    }
	    
	}
}
