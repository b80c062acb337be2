/*
 * Stores search history in the table searchRecord of ddp.db, with an autoincrement _id and unique,
 * non-null content. A lazily created singleton bound to the application serves callers.
 * insertSearchRecord uses replace, so repeating a search removes the old row and adds one with a
 * higher _id. queryAll lists rows by _id descending, newest first. Generic query, replace, update
 * and delete wrappers fetch the database on each call.
 */
package net.zallenor.ddp.common;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class SearchRecordDbHelper extends SQLiteOpenHelper{
	private final String TAG=SearchRecordDbHelper.class.getSimpleName();
	public SearchRecordDbHelper(Context context, String name,
			CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	public static final String DATABASE_NAME="ddp.db";
	/**
	 * Index 0 is the table name, 1 the id column and 2 the content column; every method relies on
	 * this order.
	 */
	public static final String [] schema={"searchRecord","_id"	,"content"};
	private static SearchRecordDbHelper instance=null;
	/**
	 * Needs MyApplication.getInstance() to be set, so it works only after Application.onCreate.
	 */
	public static SearchRecordDbHelper getInstance(){
		if(instance==null){
			instance=new SearchRecordDbHelper(MyApplication.getInstance());
		}
		return instance;
	}
	public SearchRecordDbHelper(Context context) {
		// Schema version 1; onUpgrade is empty, so raising this number alters no tables.
		super(context, DATABASE_NAME, null, 1);
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SearchRecordDbHelper(Context context, String name,
			CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			//创建searchRecord表					
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE ").append(schema[0]).append("( ")
					.append(schema[1]).append(" INTEGER PRIMARY KEY AUTOINCREMENT ,")
					.append(schema[2]).append(" TEXT UNIQUE NOT NULL ")
					.append(") ");
			db.execSQL(sb.toString());

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy)
	{
		// The cursor is returned open, and the caller must close it.
		SQLiteDatabase db = this.getReadableDatabase();
		return db.query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs) {
		return query(table, columns, selection, selectionArgs, null, null,
				null);
	}

	
	public synchronized long replace(String table, String nullColumnHack,
			ContentValues initialValues)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		long rowId = db.replace(table, nullColumnHack, initialValues);
		// These wrappers close the database after writing; delete and insertSearchRecord leave it
		// open.
		db.close();
		return rowId;
	}

	
	public synchronized int update(String table, ContentValues values,
			String whereClause, String[] whereArgs)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		int rowsAffected = db.update(table, values, whereClause, whereArgs);
		db.close();
		return rowsAffected;
	}

	
	public synchronized int delete(String table, String whereClause,
			String[] whereArgs)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		int rowsAffected = db.delete(table, whereClause, whereArgs);
		return rowsAffected;
	}

	public synchronized long insertSearchRecord(String content)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(schema[2], content);
		// Example: storing "pizza" gives _id 1; storing "pizza" again deletes that row and inserts
		// _id 2, since AUTOINCREMENT never reuses ids. Returns the new row id, or -1 on failure.
		long searchlogId = db.replace(schema[0], null, values);
		return searchlogId;
	}
	
	public synchronized int deleteRecord(String content)
	{
		// Exact match on content, passed as a bound argument rather than spliced into the SQL.
		return delete(schema[0], schema[2]+"=?",
				new String[] { content });
	}
	public synchronized int deleteAll(){
		// A null where-clause deletes every row and returns how many were removed.
		return delete(schema[0], null, null);
	}
	public Cursor queryAll(){
		// Example: rows (1,"a") and (3,"b") come back as "b" then "a".
		return query(schema[0],
				new String[] { "*" }, null, null, null, null, schema[1]
						+ " DESC");
	}
}
