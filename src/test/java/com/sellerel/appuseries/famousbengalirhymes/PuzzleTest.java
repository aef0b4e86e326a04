/*
 * Plays the 3 by 3 puzzle through Robolectric and reads the board from each piece view's margins
 * rather than from Puzzle's own fields. Piece 0 is the blank. A breadth-first solver finds the
 * taps that lead from a dealt order back to the solved one. Colour checks compare the centre pixel
 * of the middle piece with the centre of each picture in the assets.
 */
package com.sellerel.appuseries.famousbengalirhymes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysario.try_famousbengalirhymes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	/**
	 * When solved, position i holds piece i.
	 */
	private static final int[] SOLVED = {0, 1, 2, 3, 4, 5, 6, 7, 8};

	private static Puzzle openPuzzle() throws Exception {
		HomeTest.start().findViewById(R.id.home_btn_puzzle).performClick();
		return HomeTest.next(Puzzle.class);
	}

	/** The piece that stands at each grid position, read from where the views are laid out. */
	private static int[] order(Puzzle puzzle) {
		int[] order = new int[9];
		for (int piece = 0; piece < 9; piece++) {
			RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) puzzle.allImgView[piece].getLayoutParams();
			// Margins are whole multiples of the piece size, so dividing gives the column and row.
			// A piece with leftMargin 2w and topMargin h sits at 2 + 3 × 1 = 5.
			order[at.leftMargin / puzzle.pieceWidth + 3 * (at.topMargin / puzzle.pieceHeight)] = piece;
		}
		return order;
	}

	/** Picks an item of the options menu that the action bar shows. */
	private static void choose(Puzzle puzzle, int item) {
		// Goes through the window's options panel as a menu tap would, and fails if nothing
		// handled the item.
		assertTrue(puzzle.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0));
	}

	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Taps every piece that is not next to the blank, checks that none moves, and returns the blank's position. */
	private static int assertPiecesAwayFromTheBlankStay(Puzzle puzzle) {
		int[] dealt = order(puzzle);
		int blank = 0;
		while (dealt[blank] != 0) {
			blank++;
		}
		for (int position = 0; position < 9; position++) {
			// A Manhattan distance above 1 means the piece is neither the blank nor beside it:
			// position 8 from blank 4 gives 1 + 1 = 2.
			if (Math.abs(position / 3 - blank / 3) + Math.abs(position % 3 - blank % 3) > 1) {
				puzzle.allImgView[dealt[position]].performClick();
				assertArrayEquals(dealt, order(puzzle));
			}
		}
		return blank;
	}

	/** The colour in the middle of the middle piece, which each picture's shape covers. */
	private static int colour(Puzzle puzzle) {
		return bitmap(puzzle.allImgView[4]).getPixel(puzzle.pieceWidth / 2, puzzle.pieceHeight / 2);
	}

	/** The colour in the middle of a picture as the tablet folder holds it. */
	private static int picture(int number) throws Exception {
		return BitmapFactory.decodeStream(HomeTest.app().getAssets().open("jigsawimg/tab/" + number + ".jpg"))
				.getPixel(300, 300);
	}

	/** The pieces to tap, in turn, to reach the solved order; null when it cannot be reached. */
	private static List<Integer> solution(int[] dealt) {
		// Each order is a string of nine digits, one piece per position, so it can serve as a map
		// key.
		String start = "", goal = "012345678";
		for (int piece : dealt) {
			start += piece;
		}
		Map<String, String> previous = new HashMap<>();
		ArrayDeque<String> queue = new ArrayDeque<>();
		// previous maps each order reached to the order it came from; start maps to itself, which
		// ends the walk back.
		previous.put(start, start);
		queue.add(start);
		// If the queue runs dry before the goal is reached, the deal cannot be solved, as is the
		// case for half of all orders.
		while (!previous.containsKey(goal)) {
			String order = queue.poll();
			if (order == null) {
				return null;
			}
			int blank = order.indexOf('0');
			// Moving up or down falls outside 0..8 from the top or bottom row. Left and right
			// become -1 at the row edges, so blank 3 cannot move to 2.
			for (int next : new int[] {blank - 3, blank + 3, blank % 3 > 0 ? blank - 1 : -1, blank % 3 < 2 ? blank + 1 : -1}) {
				if (next >= 0 && next < 9) {
					char[] moved = order.toCharArray();
					moved[blank] = moved[next];
					moved[next] = '0';
					// putIfAbsent returns null only for an order not seen before, so each order is
					// queued once.
					if (previous.putIfAbsent(new String(moved), order) == null) {
						queue.add(new String(moved));
					}
				}
			}
		}
		LinkedList<Integer> taps = new LinkedList<>();
		for (String order = goal; !order.equals(start); order = previous.get(order)) {
			// The tapped piece is the one that stood, in the earlier order, where the blank is
			// now: going from 102345678 to 012345678, that is piece 1.
			taps.addFirst(previous.get(order).charAt(order.indexOf('0')) - '0');
		}
		return taps;
	}

	@Test
	public void puzzleCutsPictureOneThenMovesOnlyPiecesNextToTheBlank() throws Exception {
		Puzzle puzzle = openPuzzle();
		assertEquals(picture(1), colour(puzzle));
		assertArrayEquals(SOLVED, order(puzzle));
		// Tapping a piece on the solved board deals the pieces, after which the blank piece shows
		// no image.
		puzzle.allImgView[5].performClick();
		assertNull(bitmap(puzzle.allImgView[0]));
		int[] dealt = order(puzzle);
		int blank = assertPiecesAwayFromTheBlankStay(puzzle);
		// A neighbour in the same row: to the left, unless the blank is in the first column.
		int near = blank % 3 > 0 ? blank - 1 : blank + 1;
		puzzle.allImgView[dealt[near]].performClick();
		dealt[blank] = dealt[near];
		dealt[near] = 0;
		assertArrayEquals(dealt, order(puzzle));
	}

	@Test
	public void theSolvedOrderShowsTheWholePictureAndTheCompletePopup() throws Exception {
		Puzzle puzzle = openPuzzle();
		List<Integer> taps = null;
		// Each of the twelve deals must be solvable, and only the last one is played out.
		for (int deal = 0; deal < 12; deal++) {
			choose(puzzle, R.id.changeImg);
			puzzle.allImgView[1].performClick();
			taps = solution(order(puzzle));
			assertNotNull(taps);
		}
		for (int piece : taps) {
			assertPiecesAwayFromTheBlankStay(puzzle);
			// The popup must not appear before the final tap.
			assertNull(ShadowDialog.getLatestDialog());
			puzzle.allImgView[piece].performClick();
		}
		assertArrayEquals(SOLVED, order(puzzle));
		assertNotNull(bitmap(puzzle.allImgView[0]));
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		TextView text = (TextView) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(HomeTest.app().getString(R.string.puzzle_popup_complete), text.getText().toString());
	}

	@Test
	public void changeImageCyclesThePicturesFromFiveBackToOne() throws Exception {
		Puzzle puzzle = openPuzzle();
		// Starting from picture 1, each change moves to the next picture and wraps from 5 back to
		// 1.
		for (int number : new int[] {2, 3, 4, 5, 1}) {
			choose(puzzle, R.id.changeImg);
			assertEquals(picture(number), colour(puzzle));
		}
	}

	@Test
	public void choosingAPictureOpensItInThePuzzleAndBackOpensPictureOne() throws Exception {
		choose(openPuzzle(), R.id.chooseImg);
		ImageChoice choice = HomeTest.next(ImageChoice.class);
		for (int id : new int[] {R.id.sample_images_1, R.id.sample_images_2, R.id.sample_images_3,
				R.id.sample_images_4, R.id.sample_images_5}) {
			assertNotNull(((ImageView) choice.findViewById(id)).getDrawable());
		}
		choice.findViewById(R.id.sample_images_3).performClick();
		assertEquals(picture(3), colour(HomeTest.next(Puzzle.class)));
		// Going back from the chooser starts Puzzle again on picture 1.
		choice.onBackPressed();
		assertEquals(picture(1), colour(HomeTest.next(Puzzle.class)));
	}
}
