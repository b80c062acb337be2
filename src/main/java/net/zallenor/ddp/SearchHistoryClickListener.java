/*
 * Tapping a history entry copies its text into the keyword box and opens results for it. It then
 * records the text again in the search-history database and reloads the cursor so the adapter
 * shows the updated history.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.TextView;

import net.zallenor.ddp.common.SearchRecordDbHelper;

class SearchHistoryClickListener implements View.OnClickListener {
	private final TextView label;
	final Search search;

	SearchHistoryClickListener(Search search, TextView currentItem) {
		this.search = search;
		this.label = currentItem;
	}

	@Override
	public void onClick(View view) {
		search.keywordInput.setText(label.getText().toString());
		search.openResult(label.getText().toString());
		SearchRecordDbHelper.getInstance().insertSearchRecord(
				label.getText().toString());
		search.cursor = SearchRecordDbHelper.getInstance().queryAll();
		// changeCursor closes the previous cursor, so the field is updated before the swap.
		search.cursorAdapter.changeCursor(search.cursor);
	}
}
