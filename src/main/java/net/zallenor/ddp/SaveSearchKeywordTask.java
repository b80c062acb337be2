/*
 * Runnable that inserts a keyword into the search-history database, reloads every record and hands
 * the fresh cursor to Search's cursor adapter.
 */
package net.zallenor.ddp;

import net.zallenor.ddp.common.SearchRecordDbHelper;

class SaveSearchKeywordTask implements Runnable {
	private final String keyword;
	final Search search;

	SaveSearchKeywordTask(Search search, String keyword) {
		this.search = search;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		SearchRecordDbHelper.getInstance().insertSearchRecord(keyword);
		search.cursor = SearchRecordDbHelper.getInstance().queryAll();
		// changeCursor closes the old cursor, so Search.cursor must already point at the new one.
		search.cursorAdapter.changeCursor(search.cursor);
	}
}
