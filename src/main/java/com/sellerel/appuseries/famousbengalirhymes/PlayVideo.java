/*
 * Plays one of five bundled rhyme videos, chosen by the integer "RHYME_NUM" extra, and closes the
 * screen when playback ends. onCreate turns the number into a raw-resource URI and gives it to the
 * VideoView. The activity is its own prepared and completion listener, so playback starts only
 * once the player is ready, and completion finishes the activity. Ads load on create and on every
 * resume unless a local purchase table marks the app as bought.
 */
package com.sellerel.appuseries.famousbengalirhymes;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.cysario.try_famousbengalirhymes.R;
import com.sellerel.appuseries.database.DatabaseUtil;

public class PlayVideo extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{
	private VideoView vidView;
	private Uri theVideo;
	private MediaController mc;
	
	private Bundle extras;
	private int rhymeNum = 0;

	   @Override
	   protected void onCreate(Bundle savedInstanceState) { 
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_playvideo);
	      checkAndShowAds();
	      
	      extras = getIntent().getExtras();
			// The intent must carry extras; if "RHYME_NUM" is absent, getInt gives 0, which falls
			// to the empty default below.
			rhymeNum = extras.getInt("RHYME_NUM");
	       
	      vidView = (VideoView) findViewById(R.id.videoView);
	      mc = new MediaController(this);
	      vidView.setMediaController(mc);
	      
	      // Only 1 to 5 pick a video; any other number leaves theVideo null.
	      switch (rhymeNum){
			case 1:
				theVideo = Uri.parse("android.resource://" + getPackageName() + 
				          "/" + R.raw.bangladesh);
				break;
			case 2:
				theVideo = Uri.parse("android.resource://" + getPackageName() + 
				          "/" + R.raw.chadheksunarpar);
				break;
			case 3:
				theVideo = Uri.parse("android.resource://" + getPackageName() + 
				          "/" + R.raw.boisakh);
				break;
			case 4:
				theVideo = Uri.parse("android.resource://" + getPackageName() + 
				          "/" + R.raw.ailpail);
				break;
			case 5:
				theVideo = Uri.parse("android.resource://" + getPackageName() + 
				          "/" + R.raw.acchamiyau);
				break;
			default:	           
	       }
	       
	      // Listeners are set before setVideoURI, so they are in place when preparation completes.
	      vidView.setOnPreparedListener(this);
	      vidView.setOnCompletionListener(this);
	      vidView.setKeepScreenOn(true);
	      vidView.setVideoURI(theVideo);
	   }
	   
	   @Override
	    protected void onResume() {
	        super.onResume();
	        checkAndShowAds();
	    }
	   
	   @Override
	   public void onPrepared(MediaPlayer mp) {
	      vidView.requestFocus();      
	      vidView.start();
	   }
	   
	   @Override
	   public void onCompletion(MediaPlayer mp) {
	      finish();
	   }
	   
	   @Override
	   public boolean onTouchEvent(MotionEvent event) {
	      boolean res = false;
	      // Only ACTION_DOWN returns true (consumed); every other action returns false.
	      if(event.getAction()==MotionEvent.ACTION_DOWN) {
	         vidView.isPlaying();
	         
	         res = true;
	      }  
	      
	      return res;
	   }
	   
private boolean checkIsPurchased(){
		
		Boolean isPurchased = false;
		int isPurchasedAlready = 0;
		
		DatabaseUtil db = new DatabaseUtil(getApplicationContext());
		//on open
		db.openToRead();
		
		// Reads only the first row: 1 means purchased, any other value means not. On an empty
		// table getInt throws, the catch shows a toast, and false is returned, so ads still show.
		Cursor cursor = db.doQuery("SELECT is_purchased FROM purchase");
		
		if(cursor !=null) {
		    cursor.moveToFirst();
		    try{
		    	isPurchasedAlready = cursor.getInt(0); //important - is_purchased should be the 'first' column in the table
		    	cursor.close();
		    	if (isPurchasedAlready == 1){
		    		isPurchased = true;
		    	} else {
		    		isPurchased = false;
		    	}
		    	
		    }catch(Exception _error){
		    	Log.e("DATABASE CURSOR", _error.getMessage());
				Toast.makeText(getApplicationContext(), "DATABASE :"+_error.getMessage(), Toast.LENGTH_SHORT).show();
		    }
		} else {
			Toast.makeText(getApplicationContext(), "Cannot know purchase details !", Toast.LENGTH_SHORT).show();
		}
		
		//on close
		db.close();

		return isPurchased;
	}
	public void checkAndShowAds(){
		
		// Needs setContentView to have run first, because R.id.ad is looked up in the inflated
		// layout.
		if (!checkIsPurchased()){
		//instantiate and prepare the AdView
        AdView adView = (AdView) findViewById(R.id.ad);
        adView.loadAd(new AdRequest());
		}
	}
}
