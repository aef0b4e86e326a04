/*
 * Plays five bundled rhyme videos one after another in a single VideoView, loading ads while the
 * purchase flag is not 1. rhymeNumber records which video is playing. onCreate starts video 1,
 * each onCompletion loads the next and advances the counter, and after the fifth the activity
 * finishes. onPrepared starts playback once each new source is ready, so PlaytheRhyme only sets
 * the listeners and the source.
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

public class PlayAllVideo extends Activity implements
	MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{
	
	private VideoView vidView;
	private Uri theVideo;
	/**
	 * Holds 1 to 5 while a video plays and 0 once the playlist is done.
	 */
	private int rhymeNumber = 0;
	private MediaController mc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playvideo);
		checkAndShowAds();
		vidView = (VideoView) findViewById(R.id.videoView);
		
		mc = new MediaController(this);
		
		vidView.setMediaController(mc);
		
		theVideo = Uri.parse("android.resource://" + getPackageName()
				+ "/" + R.raw.bangladesh);
		rhymeNumber=1;
		PlaytheRhyme(theVideo);
		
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
	
	// Case n loads video n+1 and sets rhymeNumber to n+1. For example, finishing video 3 sets 4
	// and plays ailpail. Case 5 and any unexpected value finish the activity.
	switch (rhymeNumber) {
	case 1:
	theVideo = Uri.parse("android.resource://" + getPackageName()
	+ "/" + R.raw.chadheksunarpar);
	rhymeNumber = 2;
	PlaytheRhyme(theVideo);
	break;
	case 2:
	theVideo = Uri.parse("android.resource://" + getPackageName()
	+ "/" + R.raw.boisakh);
	rhymeNumber = 3;
	PlaytheRhyme(theVideo);
	break;
	case 3:
	theVideo = Uri.parse("android.resource://" + getPackageName()
	+ "/" + R.raw.ailpail);
	rhymeNumber = 4;
	PlaytheRhyme(theVideo);
	break;
	case 4:
	theVideo = Uri.parse("android.resource://" + getPackageName()
	+ "/" + R.raw.acchamiyau);	
	rhymeNumber = 5;
	PlaytheRhyme(theVideo);
	break;
	case 5:
	theVideo = Uri.parse("android.resource://" + getPackageName()
	+ "/" + R.raw.bangladesh);
	rhymeNumber = 0; // Normal Reset 
	finish();
	break;
	default:
	finish();
	break;
	}
	}
	
	/**
	 * Reads the same flag as Home. An error or a missing row gives false, so ads are shown.
	 */
	private boolean checkIsPurchased(){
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
	private void PlaytheRhyme(Uri theUri) {
		
		// Listeners are set again on each call. setVideoURI begins preparation, which later fires
		// onPrepared to start playback.
		vidView.setOnPreparedListener(this);
		vidView.setOnCompletionListener(this);
		vidView.setKeepScreenOn(true);
		vidView.setVideoURI(theUri);
		
		}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes ACTION_DOWN without changing playback; other actions are left unhandled.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			vidView.isPlaying();
			return true;
		}
		return false;
		}
	
	public void checkAndShowAds(){
			if(!checkIsPurchased()){
				AdView adViews = (AdView) findViewById(R.id.ad);
				AdRequest request = new AdRequest();
				adViews.loadAd(request);
			}
			
		}
	}
