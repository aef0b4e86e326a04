package com.sellerel.appuseries.famousbengalirhymes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.cysario.try_famousbengalirhymes.R;
import com.sellerel.appuseries.database.DatabaseUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A 3x3 sliding puzzle. cells.get(position) holds the piece index shown at that grid position, and
 * piece 0 serves as the empty square once play begins.
 */
public class Puzzle extends Activity {

	// the dimensions of matrix / Total number of pieces. 3x3, so total 9 pieces
	int matrixVal = 3 ;
	int totalPieces = 9 ;
	
	// all the ImageViews which hold the image pieces
	public ImageView[] allImgView;

	// to hold the parts - the initial number of dissected parts to muddle
	Bitmap[] jigsawPart; 

	int pieceWidth, pieceHeight;
	RelativeLayout.LayoutParams[] layoutParams;
	

	// to hold the missing piece of the jigsaw which is shown when the puzzle is complete
	Bitmap missingPart;

	// the solved order of the cells
	private static final Integer[] ourGoal = {0, 1, 2, 3, 4, 5, 6, 7, 8};

	//ArrayList to store the randomized/solving positions for mapping
	private ArrayList<Integer> cells = new ArrayList<Integer>();

	private Boolean isBadMove = false;

	// variables for device size (width & height)
	private int width, height;

			private String puzzleImgPath = "";
			public Boolean isFirstTouch;

		    private Boolean isPhone = true;
			
		    private String PIC_NUM = null;
			Intent i;
			
			
		Display mDisplay;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	        
		mDisplay = ( (WindowManager) this.getSystemService(Context.WINDOW_SERVICE) ).getDefaultDisplay();
		 
		width = mDisplay.getWidth();
        height = mDisplay.getHeight();
        
        // The asset folder is chosen by exact screen size. Any size not listed is treated as a
        // tablet, and its image is scaled to the full screen.
        if (width == 240 && height == 320){
        	puzzleImgPath = "jigsawimg/ldp/";
        	
        } else if (width == 320 && height == 480){
        	puzzleImgPath = "jigsawimg/mdp/";
        	
        } else if (width == 480 && height == 800){
        	puzzleImgPath = "jigsawimg/hdp/";
        	
        } else if (width == 800 && height == 1280){
        	puzzleImgPath = "jigsawimg/xdp/";
        	
        } else {
        	isPhone = false;
        	puzzleImgPath = "jigsawimg/tab/";
        	
        }

		// PIC_NUM is always null at this point, so the default "1" is set first. It survives only
		// if reading the extras throws, for example when the bundle is null.
		if (PIC_NUM == null)
			PIC_NUM = "1";
			Bundle extras = getIntent().getExtras();
			try{
			PIC_NUM = extras.getString("PIC_NUM");
			} catch(Exception e){
			}
			
		// This runs before setContentView and returns null if the asset cannot be opened.
		jigsawPart = getCustomBitmapArrayFromResource(isPhone, puzzleImgPath, PIC_NUM, width, height);
	
		setContentView(R.layout.activity_puzzle);
		checkAndShowAds();
		allImgView = new ImageView[totalPieces];
		
		// the 9 ImageView pieces
		allImgView[0] = (ImageView) findViewById(R.id.imgV00);
		allImgView[1] = (ImageView) findViewById(R.id.imgV01);
		allImgView[2] = (ImageView) findViewById(R.id.imgV02);
		allImgView[3] = (ImageView) findViewById(R.id.imgV03);
		allImgView[4] = (ImageView) findViewById(R.id.imgV04);
		allImgView[5] = (ImageView) findViewById(R.id.imgV05);
		allImgView[6] = (ImageView) findViewById(R.id.imgV06);
		allImgView[7] = (ImageView) findViewById(R.id.imgV07);
		allImgView[8] = (ImageView) findViewById(R.id.imgV08);
	
		
		showImagePieces(jigsawPart);
	} // onCreate
	
	 @Override
	    protected void onResume() {
	        super.onResume();
	        checkAndShowAds();
	    }
	 
	 
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.activity_menu_puzzle, menu);
	        return true;
	    }
	 
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) {
	            case R.id.changeImg:
	                
	            	int curPicNum = Integer.parseInt(PIC_NUM);
	            	
	            	// Cycles through pictures 1 to 5: for example, 4 goes to 5, and 5 wraps to 1.
	            	if (curPicNum == 5){
	            		curPicNum = 1;
	            	} else {
	            		curPicNum = curPicNum + 1;
	            	}
	            	
	            	PIC_NUM = String.valueOf(curPicNum);
	            	
	            	jigsawPart = getCustomBitmapArrayFromResource(isPhone, puzzleImgPath, PIC_NUM, width, height);
					showImagePieces(jigsawPart);
					
	            	return true;
	            
	            case R.id.chooseImg:
	            	startActivity(new Intent(this, ImageChoice.class));
	            	return true;
	            
	            default:
	                return super.onOptionsItemSelected(item);
	        }
	    }
	 
	
	//for scaling the drawable to the given size
	private Drawable resize(Drawable image, int w, int h) {
	    // A filter value of false scales without bilinear filtering.
	    Bitmap bitmapOrig = Bitmap.createScaledBitmap(((BitmapDrawable) image).getBitmap(), w, h, false);
	    return new BitmapDrawable(bitmapOrig);
	}
	 
	//for getting the 3x3 mini-bitmap array of the current jigsaw image
	//param - whether the device is a phone, the asset folder, the picture number and the device size
	//return - the Bitmap array containing the jigsaw parts, or null if the image cannot be read
    private Bitmap[] getCustomBitmapArrayFromResource(Boolean isThisAMobile, String thePuzzleImgPath, String PIC_NUM, int width, int height) {

            	  try (InputStream in = getAssets().open(thePuzzleImgPath+PIC_NUM+".jpg")) {
              		
            		  Drawable jigsawWall; 
                      
            		if (!isThisAMobile) {
                        	// For tablets
                        	Drawable tmpDrawable = Drawable.createFromStream(in, null);
                    	jigsawWall = resize(tmpDrawable, width, height);
                    	
                        } else {
                        	//for Phones
                        	jigsawWall = Drawable.createFromStream(in, null);
                    	
                        }
                     
                      // Get the image as a Bitmap
                      Bitmap jigsawImg = ((BitmapDrawable) jigsawWall).getBitmap();

                		  Bitmap[] bitmaps = createBitmaps(jigsawImg);
              			  
              			  // this will be the 'missing piece' of the 3x3 puzzle, to be shown when the puzzle is complete
              			  missingPart = bitmaps[0];
                      
                      return bitmaps;
                  
            	  	} catch (IOException e) {
            	  		e.printStackTrace();
            	  	}
            	return null;
    }
	 
    //for dissecting the imported bitmap into a 2D matrix based on the matrix value of the dimension
	//param - the imported jigsawImg Bitmap
    //return - the Bitmap array of the diced jigsaw parts (cells)
    private Bitmap[] createBitmaps(Bitmap source) {
    	// Pieces are cut row by row, so k = row*3 + column. For a 480-pixel-wide image each piece
    	// is 160 wide, at x = 0, 160 and 320. Integer division drops any remainder; with a width
    	// of 481 the last column of pixels is never used.
    	Bitmap[] bmp = new Bitmap[matrixVal * matrixVal];
        int k = 0;
        int width = source.getWidth(), height = source.getHeight();

        for (int i = 0; i < matrixVal; i++) {
            for (int j = 0; j < matrixVal; j++) {
                bmp[k] = Bitmap.createBitmap(source, j * width / matrixVal, i * height / matrixVal,
                                                     width / matrixVal, height / matrixVal);
                k++;
            }
        }

        return bmp;
    }
    
    //for showing the dissected jigsaw pieces and the Puzzles Listener
	private void showImagePieces(Bitmap[] jigsawPart) {

		  // The next tap on any piece starts a new round: piece 0 is blanked and the order is
		  // shuffled. Later taps are treated as moves.
		  isFirstTouch = true;

		  // set all the images and their onClick listeners etc, using the 3x3 ImageView's and the jigsaw bitmap array
		  if (jigsawPart.length != 0){
			  
			  pieceWidth  = jigsawPart[0].getWidth();
              pieceHeight = jigsawPart[0].getHeight();
          
              // matrix has 3 columns, 3 rows, so 9 pieces
              layoutParams = new RelativeLayout.LayoutParams[totalPieces];
              
              layoutParams[0] = new RelativeLayout.LayoutParams(
                      					RelativeLayout.LayoutParams.WRAP_CONTENT, 
                      					RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutParams[0].leftMargin = 0; 
              layoutParams[0].topMargin = 0; 
              allImgView[0].setLayoutParams(layoutParams[0]);
              
              layoutParams[1] = new RelativeLayout.LayoutParams(
            		  				RelativeLayout.LayoutParams.WRAP_CONTENT, 
            		  				RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutParams[1].leftMargin = pieceWidth; 
              layoutParams[1].topMargin = 0; 
              allImgView[1].setLayoutParams(layoutParams[1]);
              
              layoutParams[2] = new RelativeLayout.LayoutParams(
            		  				RelativeLayout.LayoutParams.WRAP_CONTENT, 
            		  				RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutParams[2].leftMargin = pieceWidth*2; 
              layoutParams[2].topMargin = 0; 
              allImgView[2].setLayoutParams(layoutParams[2]);
                      
              layoutParams[3] = new RelativeLayout.LayoutParams(
    		  				RelativeLayout.LayoutParams.WRAP_CONTENT, 
    		  				RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutParams[3].leftMargin = 0; 
              layoutParams[3].topMargin = pieceHeight; 
              allImgView[3].setLayoutParams(layoutParams[3]);
              
              layoutParams[4] = new RelativeLayout.LayoutParams(
		  				RelativeLayout.LayoutParams.WRAP_CONTENT, 
		  				RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutParams[4].leftMargin = pieceWidth; 
              layoutParams[4].topMargin = pieceHeight; 
              allImgView[4].setLayoutParams(layoutParams[4]);
              
              layoutParams[5] = new RelativeLayout.LayoutParams(
		  				RelativeLayout.LayoutParams.WRAP_CONTENT, 
		  				RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutParams[5].leftMargin = pieceWidth*2; 
              layoutParams[5].topMargin = pieceHeight; 
              allImgView[5].setLayoutParams(layoutParams[5]);
                      
              layoutParams[6] = new RelativeLayout.LayoutParams(
		  				RelativeLayout.LayoutParams.WRAP_CONTENT, 
		  				RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutParams[6].leftMargin = 0; 
              layoutParams[6].topMargin = pieceHeight*2; 
              allImgView[6].setLayoutParams(layoutParams[6]);
              
              layoutParams[7] = new RelativeLayout.LayoutParams(
		  				RelativeLayout.LayoutParams.WRAP_CONTENT, 
		  				RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutParams[7].leftMargin = pieceWidth; 
              layoutParams[7].topMargin = pieceHeight*2; 
              allImgView[7].setLayoutParams(layoutParams[7]);
              
              layoutParams[8] = new RelativeLayout.LayoutParams(
		  				RelativeLayout.LayoutParams.WRAP_CONTENT, 
		  				RelativeLayout.LayoutParams.WRAP_CONTENT);
              layoutParams[8].leftMargin = pieceWidth*2; 
              layoutParams[8].topMargin = pieceHeight*2; 
              allImgView[8].setLayoutParams(layoutParams[8]);
              
              int i=0;
              for (i=0; i < totalPieces; i++){
                  // fresh start, so remove any cached images from the memory
                  allImgView[i].setImageBitmap(null);
                  // View i receives piece i. play() parses a view's tag as its piece index, so the
                  // layout tags must match these indices.
                  allImgView[i].setImageBitmap(jigsawPart[i]);
              }
              
              // clear all previous elements from the array
			  cells.removeAll(cells);
							
			  //adding to the array list in sequence ... since we will shuffle it later
			  for (i=0; i<totalPieces; i++) {
				  cells.add(i);
				  }
			  
			  //to fill the layout using the cells
			  fillView();

              //set an Listener for each ImageView
              for (i=0; i < totalPieces; i++) {
            	  allImgView[i].setOnClickListener(new View.OnClickListener() { 
                    	@Override
                    	public void onClick(View v) {
                     	  if (isFirstTouch){
                     		 isFirstTouch = false;
                     		 allImgView[0].setImageBitmap(null);
         	      		     allImgView[0].setBackgroundColor(Color.WHITE);
        	      		 	 // The shuffle rearranges which piece sits at each position. fillView
        	      		 	 // then moves the views to match.
        	      		 	 Collections.shuffle(cells);
        	      		 	 // Only an even number of inversions among pieces 1 to 8 can be solved, so an odd
        	      		 	 // deal swaps the pieces at positions 0 and 1, or at 7 and 8 when the blank is at 0 or 1.
        	      		 	 int inversions = 0;
        	      		 	 for (int a = 0; a < totalPieces; a++) {
        	      		 		 for (int b = a + 1; b < totalPieces; b++) {
        	      		 			 if (cells.get(a) != 0 && cells.get(b) != 0 && cells.get(a) > cells.get(b)) {
        	      		 				 inversions++;
        	      		 			 }
        	      		 		 }
        	      		 	 }
        	      		 	 if (inversions % 2 == 1) {
        	      		 		 int first = (cells.get(0) != 0 && cells.get(1) != 0) ? 0 : 7;
        	      		 		 Collections.swap(cells, first, first + 1);
        	      		 	 }
        	      		     fillView();
                     	  } else {
                     		play((ImageView) v);
                     	  }
                     	  } }); 
              } // for (i=0; i<totalPieces; i++) {
              
		  } // if (jigsawPart.length != 0){
	} // showImagePieces
	
	//for filling the puzzle view with the randomized cells (ArrayList)
	private void fillView() {
		int nums;
        
		for (int i = 0 ; i < totalPieces; i++) {
			  // Position i is drawn at column i % 3 and row i / 3. For example, position 5 is
			  // placed at (pieceWidth*2, pieceHeight).
			  nums = cells.get(i);
			  
              RelativeLayout.LayoutParams theAbsParams = new RelativeLayout.LayoutParams(
							                    RelativeLayout.LayoutParams.WRAP_CONTENT, 
							                    RelativeLayout.LayoutParams.WRAP_CONTENT);
              
              switch (i) {
			    	case 0:
			    		theAbsParams.leftMargin = 0; 
				        theAbsParams.topMargin = 0; 
				        allImgView[nums].setLayoutParams(theAbsParams);
			    		break;
			    	case 1:
			    		theAbsParams.leftMargin = pieceWidth; 
				        theAbsParams.topMargin = 0; 
				        allImgView[nums].setLayoutParams(theAbsParams);
			    		break;
			    	case 2:
			    		theAbsParams.leftMargin = pieceWidth*2; 
				        theAbsParams.topMargin = 0; 
				        allImgView[nums].setLayoutParams(theAbsParams);
			    		break;
			    	case 3:
			    		theAbsParams.leftMargin = 0; 
				        theAbsParams.topMargin = pieceHeight; 
				        allImgView[nums].setLayoutParams(theAbsParams);
			    		break;
			    	case 4:
			    		theAbsParams.leftMargin = pieceWidth; 
				        theAbsParams.topMargin = pieceHeight; 
				        allImgView[nums].setLayoutParams(theAbsParams);
			    		break;
			    	case 5:
			    		theAbsParams.leftMargin = pieceWidth*2; 
				        theAbsParams.topMargin = pieceHeight; 
				        allImgView[nums].setLayoutParams(theAbsParams);
			    		break;
			    	case 6:
			    		theAbsParams.leftMargin = 0; 
				        theAbsParams.topMargin = pieceHeight*2; 
				        allImgView[nums].setLayoutParams(theAbsParams);
			    		break;
			    	case 7:
			    		theAbsParams.leftMargin = pieceWidth; 
				        theAbsParams.topMargin = pieceHeight*2; 
				        allImgView[nums].setLayoutParams(theAbsParams);
			    		break;
			    	case 8:
			    		theAbsParams.leftMargin = pieceWidth*2; 
				        theAbsParams.topMargin = pieceHeight*2; 
				        allImgView[nums].setLayoutParams(theAbsParams);
			    		break;
			    	default:
              
              } // switch
        } // for
	}
	
	//for playing the movement or the puzzle
	//param - The ImageView button that was clicked
	//return - void
	private void play(ImageView nowCell) {

		isBadMove = true;
		
		// The tag must parse as an int in the range 0 to 8, or the move lookup below finds
		// nothing.
		int nowCellTag = Integer.parseInt(nowCell.getTag().toString());
		int nowPosition = findThePosition(nowCellTag);
		int zeroPosition = findThePosition(0);

			/*
			 * 3x3 matrix/grid positions
			 * 
			 * 		0	1	2
			 * 		3	4	5
			 * 		6	7	8
			 *
			 * a move is valid only if the clicked cell is next to the empty cell
			 */
			switch (zeroPosition){
				case 0:
					if ((nowPosition == 1) || (nowPosition == 3)) {
						isBadMove = false;
					}
					break;
					
				case 1:
					if ((nowPosition == 0) || (nowPosition == 2) || 
							 (nowPosition == 4)) {
						isBadMove = false;
					}
					break;
					
				case 2:
					if ((nowPosition == 1) || (nowPosition == 5)) {
						isBadMove = false;
					}
					break;
				
				case 3:
					if ((nowPosition == 0) || (nowPosition == 4) || 
							(nowPosition == 6)) {
						isBadMove = false;
					}
					break;
				
				case 4:
					if ((nowPosition == 1) || (nowPosition == 3) || 
							(nowPosition == 5) || (nowPosition == 7)) {
						isBadMove = false;
					}
					break;
				
				case 5:
					if ((nowPosition == 2) || (nowPosition == 4) || 
							(nowPosition == 8)) {
						isBadMove = false;
					}
					break;
				
				case 6:
					if ((nowPosition == 3) || (nowPosition == 7)) {
						isBadMove = false;
					}
					break;
					
				case 7:
					if ((nowPosition == 4) || (nowPosition == 6) || 
							(nowPosition == 8)) {
						isBadMove = false;
					}
					break;

				case 8:
					if ((nowPosition == 5) || (nowPosition == 7)) {
						isBadMove = false;
					}
					break;
			}

		if (isBadMove == false) { // only then begin the move

			        	// This swaps the tapped piece and the blank through remove and add at the
			        	// same indexes, so the list stays at 9 entries. For example, with the
			        	// blank at 4 and a tap at 5, position 5 becomes 0 and position 4 takes the
			        	// tapped piece's tag.
			        	cells.remove(nowPosition); // using the index to delete (.set() will change the value/insert instead)
				        cells.add(nowPosition, 0); // add 0 where tag was
				        cells.remove(zeroPosition);
				        cells.add(zeroPosition, nowCellTag); // using the index to insert

			            // since cells has changed, fill the view and then check if the solutions match the goal/solved
			        	fillView();
			
			        	// logic to check if the newPlacement of the click has caused the goal to match the originals solution
			        	boolean isSolved = true;

			        	for (int i=0; i<totalPieces; i++) { // check if all is in order 
		            		// Both sides are Integer objects, so != compares references. This
		            		// matches values only because 0 to 8 fall within Java's cached Integer
		            		// range of -128 to 127.
		            		if (cells.get(i) != ourGoal[i]) {
		            			isSolved = false;
		            			break;
		            		} 
			        	}

			        	
			        	if (isSolved){ // the puzzles has been solved
			        		// Restores the saved top-left piece into the blank square so the
			        		// finished picture shows complete.
			        		allImgView[0].setImageBitmap(missingPart);
			        		// show the Congratulation popup window
	                     	Dialog myDialog = new Dialog(this);
	                        myDialog.setContentView(R.layout.puzzle_popup_done);
	                        myDialog.setCancelable(true);
	                        myDialog.show();		        		
			        	}

		} // if isBadMove
}
	
		//find and return the position/index of the matrix where the imagePosition is found
	//param - imagePosition of the image used as index for the matrix cells (ArrayList)
	//return - index/position of the imagePosition found in cells, or totalPieces if not found
	private int findThePosition(int imagePosition) {
		// The not-found result of 9 matches no adjacency case in play(), so the move is treated as
		// bad.
		int result = totalPieces;

		// check where is the imagePosition inside the matrix
		for (int i = 0 ; i < totalPieces; i++) {
			// The Integer from the list is unboxed here, so this is a numeric comparison.
			if (cells.get(i) == imagePosition) { // break from the loop
				result = i;
				break;
	    	}
	    } // for

		return result;

	} // findThePosition(int)
	
	/**
	 * Same rules as in PlayVideo: the result is true only when the first row's first column equals
	 * 1. A null cursor, an empty table or a read error all yield false.
	 */
	private boolean checkIsPurchased(){

		Boolean isPurchased = false;
		int isPurchasedAlready = 0;
		
		DatabaseUtil db = new DatabaseUtil(getApplicationContext());
		//on open
		db.openToRead();
		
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
		
		// Requests an ad only when no purchase is recorded. The layout set in onCreate must
		// contain R.id.ad.
		if (!checkIsPurchased()){
		//instantiate and prepare the AdView
        AdView adView = (AdView) findViewById(R.id.ad);
        adView.loadAd(new AdRequest());
		}
	}
	
}
