/*
 * Shows five sample puzzle pictures, read from an assets folder chosen by exact screen size, and
 * opens the puzzle with the tapped picture's number. The size check also sets isPhone, which
 * getDrawableFromAsset reads, so the folder choice must run before the images load. Tablet images
 * are stretched to the full screen size. Back opens the puzzle on picture 1 instead of closing.
 */
package com.sellerel.appuseries.famousbengalirhymes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cysario.try_famousbengalirhymes.R;

import java.io.IOException;
import java.io.InputStream;

public class ImageChoice extends Activity{
	
	ImageView[] sampleImgView; 
	Drawable[] jigsawWall;
	Display mDisplay; 
	private int width;
	private int height;
	private String puzzleImgPath = "";
	/**
	 * Cleared for any size outside the four phone sizes, which tells getDrawableFromAsset to scale
	 * each image.
	 */
	private Boolean isPhone = true;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Find the dimensions of the display 
		mDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();		 
		width = mDisplay.getWidth();
		height = mDisplay.getHeight();
		
		// Select the correct image folder
		if(width == 240 && height == 320){
			puzzleImgPath = "jigsawimg/ldp/";
		}
		else if(width == 320 && height == 480){
			puzzleImgPath = "jigsawimg/mdp/";
		}
		else if(width == 480 && height == 800){
			puzzleImgPath = "jigsawimg/hdp/";
		}
		else if(width == 800 && height == 1280){
			puzzleImgPath = "jigsawimg/xdp/";
		}
		else{
			isPhone = false;
			puzzleImgPath = "jigsawimg/tab/";
		}
		// Images load before setContentView because they need only the asset manager, not the
		// views.
		jigsawWall = new Drawable[5];
		
		jigsawWall[0] = getDrawableFromAsset(puzzleImgPath, "1");
		jigsawWall[1] = getDrawableFromAsset(puzzleImgPath, "2");
		jigsawWall[2] = getDrawableFromAsset(puzzleImgPath, "3");
		jigsawWall[3] = getDrawableFromAsset(puzzleImgPath, "4");
		jigsawWall[4] = getDrawableFromAsset(puzzleImgPath, "5");
		
		
		setContentView(R.layout.activity_image_choice);
		
		sampleImgView = new ImageView[5];
		sampleImgView[0] = (ImageView) findViewById(R.id.sample_images_1);
		sampleImgView[0].setImageDrawable(jigsawWall[0]);
		sampleImgView[0].setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent i = new Intent(getApplicationContext(), Puzzle.class);
				// PIC_NUM is sent as a String, the same form Home uses.
				i.putExtra("PIC_NUM", "1");
				startActivity(i);
			}
		});
		sampleImgView[1] = (ImageView) findViewById(R.id.sample_images_2);
		sampleImgView[1].setImageDrawable(jigsawWall[1]);
		sampleImgView[1].setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent i = new Intent(getApplicationContext(), Puzzle.class);
				i.putExtra("PIC_NUM", "2");
				startActivity(i);
			}
		});
		sampleImgView[2] = (ImageView) findViewById(R.id.sample_images_3);
		sampleImgView[2].setImageDrawable(jigsawWall[2]);
		sampleImgView[2].setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent i = new Intent(getApplicationContext(), Puzzle.class);
				i.putExtra("PIC_NUM", "3");
				startActivity(i);
			}
		});
		sampleImgView[3] = (ImageView) findViewById(R.id.sample_images_4);
		sampleImgView[3].setImageDrawable(jigsawWall[3]);
		sampleImgView[3].setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent i = new Intent(getApplicationContext(), Puzzle.class);
				i.putExtra("PIC_NUM", "4");
				startActivity(i);
			}
		});
		sampleImgView[4] = (ImageView) findViewById(R.id.sample_images_5);
		sampleImgView[4].setImageDrawable(jigsawWall[4]);
		sampleImgView[4].setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent i = new Intent(getApplicationContext(), Puzzle.class);
				i.putExtra("PIC_NUM", "5");
				startActivity(i);
			}
		});
		
		Toast.makeText(this.getApplicationContext(), "Tap to select",Toast.LENGTH_LONG).show();
		
	}
	
	/**
	 * Opens path + pic_num + ".jpg", for example jigsawimg/mdp/3.jpg, and try-with-resources
	 * closes the stream. On an IOException the trace is printed and null is returned, leaving that
	 * thumbnail empty.
	 */
	private Drawable getDrawableFromAsset(String path, String pic_num){   
	    
		Drawable d = null;
			try (InputStream in = getAssets().open(path+pic_num+".jpg")) {
				if(isPhone){
				  d = Drawable.createFromStream(in, null);
				}
				else{
					Drawable d1 = Drawable.createFromStream(in, null);
					d = resize(d1, width, height);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} 
			return d ;
		
		
	}
	
	private Drawable resize(Drawable image, int w, int h) {
	    // Stretches to exactly w by h without filtering, ignoring aspect ratio; the cast requires
	    // image to be a BitmapDrawable.
	    Bitmap bitmapOrig = Bitmap.createScaledBitmap(((BitmapDrawable) image).getBitmap(), w, h, false);
	    
	    
	    return new BitmapDrawable(bitmapOrig);
	}
	
	@Override
	public void onBackPressed() {
		// Starts Puzzle on picture 1 without calling finish, so this screen stays on the back
		// stack.
		Intent i = new Intent(getApplicationContext(), Puzzle.class);
		i.putExtra("PIC_NUM", "1");
		startActivity(i);
	}
		
}
