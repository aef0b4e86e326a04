package com.sellerel.appuseries.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

// Wrapper class around the app's SQLite database holding the purchase state
public class DatabaseUtil 
{

	private static final String TAG = "DatabaseUtil";
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * The file name is built from two literals, so renaming either part opens a different, empty
	 * database.
	 */
	private static final String DATABASE_NAME = "try_"+"famous bengali rhymes";
	private static final int DATABASE_VERSION = 1;

	private static final String PURCHASE_TABLE_NAME = "purchase";

	/**
	 * One table with a single flag row; is_purchased is 0 until updatePurchase sets it to 1.
	 */
	private static final String CREATE_PURCHASE_TABLE =
			"CREATE TABLE IF NOT EXISTS "+
					PURCHASE_TABLE_NAME
					+"(id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+"is_purchased int(2) DEFAULT '0',"
					+"timestamp timestamp NULL DEFAULT CURRENT_TIMESTAMP"+");";

	private static final String INSERT_INITIAL_VALUE = "INSERT INTO " 
			+ PURCHASE_TABLE_NAME + " (is_purchased)"+ "VALUES(0)";

	private static class DatabaseHelper extends SQLiteOpenHelper 
	{

		DatabaseHelper(Context context) 
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			Log.i(TAG,"Creating DataBase: "+ CREATE_PURCHASE_TABLE);
			db.execSQL(CREATE_PURCHASE_TABLE);
			// Seeds the single row every reader expects, so that a query on a new database returns
			// 0 instead of no row.
			db.execSQL(INSERT_INITIAL_VALUE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			// The version is 1 and no schema change runs here; raising DATABASE_VERSION only logs,
			// and tables and rows stay as they were.
			Log.w(TAG, "Upgrading database from version " + oldVersion 
					+ " to "+ newVersion);
		}
	}

	private final Context mCtx;

	public DatabaseUtil(Context ctx) 
	{
		this.mCtx = ctx;
	}

	/**
	 * @throws SQLException if the database could be neither opened or created
	 * Opens the database for writing.
	 */
	public DatabaseUtil openToWrite() throws SQLException 
	{

		Log.i(TAG,"Database opened for writing");
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public DatabaseUtil openToRead() throws SQLException
	{

		Log.i(TAG,"Database opened for reading");
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getReadableDatabase();
		return this;
	}

	/**
	 * Closes the database.
	 */

	public void close() 
	{

		Log.i(TAG,"Database closed");
		mDbHelper.close();
	}

	//To make the value purchased
	public int updatePurchase(){

		ContentValues initialValues = new ContentValues();
		initialValues.put("is_purchased", 1); //assigning value 1 to is_purchased field

		// With no where clause every row is set to 1; returns the number of rows changed.
		return mDb.update(PURCHASE_TABLE_NAME, initialValues, null, null);
	}

	/**
	 * Inserts a row built from matching attribute and value lists
	 */

	public long insert(String tableName, 
			ArrayList<String> attr, ArrayList<String> vals) 
	{

		if(attr.isEmpty() || vals.isEmpty() || 
				(attr.size()!=vals.size()) )
		{
			return -1L;
		}

		ContentValues initialValues = new ContentValues();
		for(int i =0;i<attr.size();i++)
		{
			initialValues.put(attr.get(i).toString(), vals.get(i).toString());
		}

		return mDb.insert(tableName, null, initialValues);
	}

	/**
	 * Updates the rows matching the where clause with matching attribute and value lists
	 */

	public boolean update(String tableName, 
			ArrayList<String> attr, ArrayList<String> vals, String where ) 
	{

		if(attr.isEmpty() || vals.isEmpty() ||
				(attr.size()!=vals.size()) )
		{
			return false;
		}

		ContentValues initialValues = new ContentValues();
		for(int i =0;i<attr.size();i++)
		{
			initialValues.put(attr.get(i).toString(), vals.get(i).toString());
		}

		return (mDb.update(tableName, initialValues, where, null) >0);
	}

	/**
	 * To delete records from the database when required
	 */

	public boolean delete(String tableName, String where) 
	{

		return (mDb.delete(tableName, where , null) > 0);
	}

	/**
	 * Runs a raw query with semicolons removed and returns its cursor
	 */

	public Cursor doQuery(String qry)
	{
		// Every semicolon is stripped, including any inside string literals, so only one statement
		// reaches rawQuery.
		qry = qry.replaceAll(";", "");
		if(qry != null && qry != "")
		{
			return mDb.rawQuery(qry, null);
		}
		else
		{
			return null;
		}
	}
}
