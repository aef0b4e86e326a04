/*
 * Checks DatabaseUtil against the Robolectric application's database: the seeded purchase row,
 * what insert, update and delete return for bad and good arguments, and how doQuery rewrites its
 * SQL.
 */
package com.sellerel.appuseries.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

	/**
	 * JUnit builds a new test object for each test method, so each test opens its own writable
	 * handle.
	 */
	private final DatabaseUtil db = new DatabaseUtil(RuntimeEnvironment.getApplication()).openToWrite();

	private static ArrayList<String> list(String... items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	/**
	 * Fails unless the query yields exactly one row, then reads column 0 as text, so an integer 0
	 * comes back as "0".
	 */
	private String first(String query) {
		Cursor cursor = db.doQuery(query);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		return cursor.getString(0);
	}

	@Test
	public void aNewDatabaseHoldsOneUnpaidRowThatUpdatePurchaseSets() {
		assertEquals("0", first("SELECT is_purchased FROM purchase"));
		assertEquals(1, db.updatePurchase());
		assertEquals("1", first("SELECT is_purchased FROM purchase"));
	}

	@Test
	public void insertAndUpdateRefuseEmptyOrUnequalListsAndDeleteRemovesRows() {
		ArrayList<String> column = list("is_purchased");
		assertEquals(-1L, db.insert("purchase", list(), list()));
		// One column against two values: the lengths differ, so nothing is written.
		assertEquals(-1L, db.insert("purchase", column, list("1", "0")));
		assertFalse(db.update("purchase", list(), list(), null));
		assertFalse(db.update("purchase", column, list("1", "0"), null));
		// insert returns the new row's id, 2, which follows the one seeded row.
		assertEquals(2L, db.insert("purchase", column, list("1")));
		assertTrue(db.update("purchase", column, list("0"), "id = 2"));
		assertTrue(db.delete("purchase", "is_purchased = 0 AND id = 2"));
		// The row was just deleted, so this delete matches nothing and returns false.
		assertFalse(db.delete("purchase", "id = 2"));
		assertEquals("1", first("SELECT COUNT(*) FROM purchase"));
	}

	@Test
	public void doQueryStripsEverySemicolon() {
		// The semicolon inside the literal and the trailing one are both removed, which leaves
		// 'ab'.
		assertEquals("ab", first("SELECT 'a;b';"));
	}
}
