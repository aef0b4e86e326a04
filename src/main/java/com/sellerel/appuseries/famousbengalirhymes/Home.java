/*
 * Shows the home screen of a rhyme-video app, with five rhyme titles, a play-all button, a puzzle
 * button and an about image, using the phone or tablet layout chosen by exact screen pixel size.
 * Every play request goes through checkIsPurchased, which reads the is_purchased flag from the
 * purchase table and either opens a video screen or shows a pay-now or pay-later dialog. Paying
 * uses the in-app billing service bound in onCreate. A success, or an item already owned, writes
 * the flag and restarts this activity. Ads load only while the flag is not 1, checked on create
 * and on every resume.
 */
package com.sellerel.appuseries.famousbengalirhymes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.cysario.try_famousbengalirhymes.R;
import com.sellerel.appuseries.database.DatabaseUtil;

public class Home extends Activity{
	
	/**
	 * Shared by every click handler; each launch overwrites it, so it holds only the intent most
	 * recently started.
	 */
	private Intent i;
	/**
	 * Set by the first back press and cleared in onResume; a second press while it is true exits.
	 */
	private boolean doubleBackToExitPressedOnce = false;
	/**
	 * Remembers the requested video for the dialog buttons, whose listeners run after
	 * askForConfirmation returns; 0 means play all.
	 */
	private int videoNum = 0;
	/**
	 * Never reassigned, so it stays 0, the value checkIsPurchased and the dialog read as play all.
	 */
	private int playall = 0;
	private String userpermission = "If you want to fully appreciate this APP, you can pay to view an AD free version.";
	/**
	 * Set when the billing service connects and cleared on disconnect; doFullPurchase calls the
	 * store through it.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	public static String inAppProductID = "com.cysario.try_famousbengalirhymes_inapp";
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any resolution outside the four exact sizes in isPhone gets the tablet layout.
		if(isPhone())
		{
			setContentView(R.layout.activity_home);
		}
		else
		
		{
			setContentView(R.layout.activity_home_tab);
		}	
		TextView devUrl = (TextView) findViewById(R.id.dev_url);
		devUrl.setVisibility(View.GONE);
		setAppropriateBackground();
		
		checkAndShowAds();
		
		
		setListenersToAllItems();
		
		// Keeps mService in step with the billing connection.
		mServiceConn = new ServiceConnection() {
			   @Override
			   public void onServiceDisconnected(ComponentName name) {
			       mService = null;
			   }

			   @Override
			   public void onServiceConnected(ComponentName name, 
			      IBinder service) {
			       mService = IInAppBillingService.Stub.asInterface(service);
			   }
			};
			
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			// setPackage makes the intent explicit, which bindService requires from Android 5.0
			// on.
			serviceIntent.setPackage("com.android.vending");
			// BIND_AUTO_CREATE starts the service if needed; onDestroy releases this binding.
			bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		
	}
	
	/**
	 * Returns true only for 240x320, 320x480, 480x800 and 800x1280, in width-then-height order.
	 * Any other size gives false. For example, a display that reports 800x480 is treated as a
	 * tablet.
	 */
	public boolean isPhone(){
		Boolean phn = true;
		Display mDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();		 
        int scrnWidth = mDisplay.getWidth();
	    int scrnHeight = mDisplay.getHeight();		
		if(scrnWidth == 240 && scrnHeight == 320){
			phn = true;	
		}
		else if(scrnWidth == 320 && scrnHeight == 480){
			phn = true;	
		}
		else if(scrnWidth == 480 && scrnHeight == 800){
			phn = true;		
		}
		else if(scrnWidth == 800 && scrnHeight == 1280 ){
			phn = true;	
		}
		else{
			phn = false;
		}
		return phn;
	}

	/**
	 * Picks background and heading images for the same four sizes as isPhone, falling back to
	 * tablet images kept in res/raw. Only portrait is handled; in landscape the images from the
	 * layout stay.
	 */
	public void setAppropriateBackground(){
		ScrollView homeScrlParent = (ScrollView) findViewById(R.id.home_scrl_parent);
		ImageView imgPgHeading = (ImageView) findViewById(R.id.home_pg_heading);
		Display mDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();		 
		int scrnWidth = mDisplay.getWidth();
		int scrnHeight = mDisplay.getHeight();		
		
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){			
			// Portrait orientation
			
			if(scrnWidth == 240 && scrnHeight == 320){
				homeScrlParent.setBackgroundResource(R.drawable.home_bg_port_l);
				imgPgHeading.setImageResource(R.drawable.heading_l);
			}
			else if(scrnWidth == 320 && scrnHeight == 480){
				homeScrlParent.setBackgroundResource(R.drawable.home_bg_port_m);
				imgPgHeading.setImageResource(R.drawable.heading_m);
			}
			else if(scrnWidth == 480 && scrnHeight == 800){
				homeScrlParent.setBackgroundResource(R.drawable.home_bg_port_h);
				imgPgHeading.setImageResource(R.drawable.heading_h);
			}
			else if(scrnWidth == 800 && scrnHeight == 1280 ){
				homeScrlParent.setBackgroundResource(R.drawable.home_bg_port_x);
				imgPgHeading.setImageResource(R.drawable.heading_x);
			}
			else{
				homeScrlParent.setBackgroundResource(R.raw.home_bg_port_tab);
				imgPgHeading.setImageResource(R.raw.heading_tab);
			}
			
		}	
	}
	
	/**
	 * Every view lookup uses findViewById, so this must run after setContentView.
	 */
	public void setListenersToAllItems(){
		
		ImageView imgViewAboutUs = (ImageView) findViewById(R.id.img_view_about_us); 
		imgViewAboutUs.setOnClickListener(new OnClickListener(){
			public void onClick (View v){
				i = new Intent(getApplicationContext(), About.class);
				startActivity(i);
			}
		});
		
		// Loaded once from assets and shared by all five titles; createFromAsset throws if the
		// font file is absent.
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/comic.ttf");
		
		TextView[] rhymesNames = new TextView[5];
		rhymesNames[0] = (TextView) findViewById(R.id.home_txt_name_rhy_1);
		rhymesNames[1] = (TextView) findViewById(R.id.home_txt_name_rhy_2);
		rhymesNames[2] = (TextView) findViewById(R.id.home_txt_name_rhy_3);
		rhymesNames[3] = (TextView) findViewById(R.id.home_txt_name_rhy_4);
		rhymesNames[4] = (TextView) findViewById(R.id.home_txt_name_rhy_5);
		
		for(int i=0; i<5; i++){
			rhymesNames[i].setTypeface(typeFace);
		}
		
		// Each title passes its 1-based rhyme number, keeping 0 free for play-all.
		rhymesNames[0].setOnClickListener(new OnClickListener(){
			public void onClick (View v){
				playSpecifiedVideo(1);
			}
		});
		rhymesNames[1].setOnClickListener(new OnClickListener(){
			public void onClick (View v){
				playSpecifiedVideo(2);
			}
		});
		rhymesNames[2].setOnClickListener(new OnClickListener(){
			public void onClick (View v){
				playSpecifiedVideo(3);
			}
		});
		rhymesNames[3].setOnClickListener(new OnClickListener(){
			public void onClick (View v){
				playSpecifiedVideo(4);
			}
		});
		rhymesNames[4].setOnClickListener(new OnClickListener(){
			public void onClick (View v){
				playSpecifiedVideo(5);
			}
		});
		
		
		Button btnPlayAll = (Button) findViewById(R.id.home_btn_play_all);
		btnPlayAll.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
								
				checkIsPurchased(playall);				
			}
		});
		
		Button btnPuzzle = (Button) findViewById(R.id.home_btn_puzzle);
		btnPuzzle.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				
				// Opens the puzzle directly on picture 1, with PIC_NUM sent as a String.
				i = new Intent(getApplicationContext(), Puzzle.class);
				i.putExtra("PIC_NUM", "1");
				startActivity(i);
			}
		});
	}
	
	public void playSpecifiedVideo(int vidNum){
		// Numbers of 0 or below are ignored, so a single-rhyme tap never reaches the play-all
		// branch.
		if (vidNum > 0)
			checkIsPurchased(vidNum);		
	}
	/**
	 * The positive button, Pay Later, plays without paying. The negative button, Pay Now, starts
	 * the purchase flow with the saved number.
	 */
	public void askForConfirmation(int vidNum){
		videoNum = vidNum;
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage(userpermission);
		
		alertbox.setPositiveButton("Pay Later",
   			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					
					if(videoNum == 0){
						i = new Intent(getApplicationContext(), PlayAllVideo.class);
						startActivity(i);
					}
					else{
						playTheRhyme(videoNum);
					}
				}
		});
		
		alertbox.setNegativeButton("Pay Now",
   			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					doFullPurchase(videoNum);
				}
		});
		alertbox.show();				
	}
	
	/**
	 * Reads the first row of the purchase table. A value of 1 plays at once: 0 opens PlayAllVideo
	 * and any other number opens PlayVideo. Any other flag value shows the confirmation dialog. A
	 * null cursor or a read error only shows a toast.
	 */
	private void checkIsPurchased(int vidNum){
		
		DatabaseUtil db = new DatabaseUtil(getApplicationContext());
		int isPurchasedAlready = 0;
		
		db.openToRead();
		
		Cursor cursor = db.doQuery("SELECT is_purchased FROM purchase");
		
		if (cursor != null)
        {
            // On an empty table there is no first row, so getInt throws and the catch below shows
            // the error toast instead of playing.
            cursor.moveToFirst();
            
            try
            {
              	isPurchasedAlready = cursor.getInt(0);
              	// Closed before navigating so the cursor is released before db.close at the end.
              	cursor.close();
              	if(isPurchasedAlready == 1){
              		if (vidNum == 0){
						i = new Intent(getApplicationContext(), PlayAllVideo.class);
						startActivity(i);
					}
					else{
						playTheRhyme(vidNum);
					}	
				}
              	else{
              		askForConfirmation(vidNum);
              	}
                   
            }
            catch (Exception e)
            {
                Log.e("DATABASE CURSOR", e.getMessage());                
                Toast.makeText(getApplicationContext(), "DATABASE :"+ e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else
            Toast.makeText(getApplicationContext(), "Cannot know purchase details !",Toast.LENGTH_SHORT).show();
		
		db.close();		
	}
	
	private void playTheRhyme(int vidNum){
		i = new Intent(getApplicationContext(), PlayVideo.class);
		// RHYME_NUM travels as an int extra, unlike the String PIC_NUM.
		i.putExtra("RHYME_NUM", vidNum);
		startActivity(i);
	}
	/**
	 * Asks billing API version 3 whether "inapp" items are supported, then requests a buy intent
	 * for inAppProductID with a fixed developer payload string. Response 0 opens the purchase
	 * screen under request code 1001, which onActivityResult handles. Any other buy-intent code is
	 * treated as already owned: the local flag is written and, if stored, Home restarts.
	 */
	private void doFullPurchase(int vidNum){
		try{
      		// A billing response code of 0 means OK
      		int isSupported = mService.isBillingSupported(3, getPackageName(), "inapp");			    		
      		if(isSupported == 0){
      			Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), inAppProductID, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
      			int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
      			if(responseCode == 0){
      				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
      				
      				try {
      					// The three zeros are flagsMask, flagsValues and extraFlags; 1001 must
      					// match the check in onActivityResult.
      					startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(),
      							Integer.valueOf(0),
      							Integer.valueOf(0),
      							Integer.valueOf(0));
      				} catch (IntentSender.SendIntentException e) {
      					e.printStackTrace();
      				}
      			}else{
      				Toast.makeText(getApplicationContext(), "Item owned by you already !" , Toast.LENGTH_SHORT).show();
      				DatabaseUtil db = new DatabaseUtil(getApplicationContext());
      				db.openToWrite();
                	int isUpdated = db.updatePurchase();
                	db.close();
                	// An isUpdated value above 0 counts as the flag being stored.
                	if(isUpdated > 0){
                		afterPurchasedEvents();
                		Toast.makeText(getApplicationContext(), "Enjoy Playing the Videos !" , Toast.LENGTH_LONG).show();
                	}
                	else{
                		Toast.makeText(getApplicationContext(), "Cannot receive Purchased details !" , Toast.LENGTH_LONG).show();
                	}
      			}
      			
            }
      		else{
      			Toast.makeText(getApplicationContext(), "Sorry! Your device do no support purchase" , Toast.LENGTH_LONG).show();
      		}
      			
		}catch(RemoteException e){
      		Toast.makeText(getApplicationContext(), "Remote error:" + e.getMessage().toString() , Toast.LENGTH_SHORT).show();
      	}    			        			
	}
	@Override
   	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   	  if (requestCode == 1001) {           
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			
			if (resultCode == RESULT_OK) {
				DatabaseUtil db = new DatabaseUtil(getApplicationContext());
				db.openToWrite();
            	int isUpdated = db.updatePurchase();
            	db.close();
            	if(isUpdated > 0){
            		afterPurchasedEvents();
            		Toast.makeText(getApplicationContext(), "Enjoy Playing the Videos !" , Toast.LENGTH_LONG).show();
            	}
            	else{
            		Toast.makeText(getApplicationContext(), "Cannot receive Purchased details !" , Toast.LENGTH_LONG).show();
            	}
			}        	
        }
    }
	
	/**
	 * Runs the same query as checkIsPurchased but only reports the flag. An error or a missing row
	 * gives false, so ads are shown.
	 */
	private boolean checkIsPurchasedForHome(){
		
		boolean isPurchased = false;
		
		DatabaseUtil db = new DatabaseUtil(getApplicationContext());
		int isPurchasedAlready = 0;
		
		db.openToRead();
		
		Cursor cursor = db.doQuery("SELECT is_purchased FROM purchase");
		
		if (cursor != null)
        {
            cursor.moveToFirst();
            
            try
            {
              	isPurchasedAlready = cursor.getInt(0);
              	cursor.close();
              	if(isPurchasedAlready == 1){
              		isPurchased = true;
				}
              	else{
              		isPurchased = false;
              	}
                   
            }
            catch (Exception e)
            {
                Log.e("DATABASE CURSOR", e.getMessage());                
                Toast.makeText(getApplicationContext(), "DATABASE :"+ e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else
            Toast.makeText(getApplicationContext(), "Cannot know purchase details !",Toast.LENGTH_SHORT).show();
		
		db.close();
		
		return isPurchased;
		
	}
	
	/**
	 * Starts a fresh Home and finishes this one, so the new onCreate rereads the flag and skips
	 * the ad request.
	 */
	public void afterPurchasedEvents()
	{	
		i = new Intent(getApplicationContext(), Home.class);
		startActivity(i);
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	protected void onResume() {
	    // Rechecks the flag on each return and resets the back-press latch, so both presses must
	    // happen without leaving this screen.
	    super.onResume();
	    checkAndShowAds();
	    doubleBackToExitPressedOnce = false;
	}
	
	@Override
	public void onBackPressed() {
	    if (doubleBackToExitPressedOnce) {
	        super.onBackPressed();
	    }
	    else
	    {
	    	doubleBackToExitPressedOnce = true;
	    	Toast.makeText(this, R.string.exit_press_back_twice_message,
	    			Toast.LENGTH_SHORT).show();
	    }	    
	}
 	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// mServiceConn is assigned in onCreate before binding, so it is set whenever onCreate
		// reached that point.
		if (mServiceConn != null) {
		    unbindService(mServiceConn);
		}
	}
  	
	/**
	 * Loads an ad into R.id.ad only while checkIsPurchasedForHome returns false; once purchased,
	 * no request is made.
	 */
	public void checkAndShowAds(){
		if(!checkIsPurchasedForHome()){
			AdView adViews = (AdView) findViewById(R.id.ad);
			AdRequest request = new AdRequest();
			adViews.loadAd(request);
		}
		
	}
	
	public void removeAds()
	{
		AdView adViews = (AdView) findViewById(R.id.ad);
    	adViews.destroy();
	}
	

}
