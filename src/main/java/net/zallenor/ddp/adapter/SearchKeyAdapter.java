/*
 * Shows saved search keywords from a database cursor, one text row per record; CursorAdapter
 * requires the cursor to include an "_id" column.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.SearchRecordDbHelper;

public class SearchKeyAdapter extends CursorAdapter {
	
	public SearchKeyAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.item_search_key, null);
	}
	
	/**
	 * getColumnIndex returns -1 when the cursor lacks the column named by
	 * SearchRecordDbHelper.schema[2], and getString then fails, so queries feeding this adapter
	 * must select it.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.text)).setText(
				cursor.getString(cursor.getColumnIndex(SearchRecordDbHelper.schema[2])));
	}
}
