/*
 * Pages the game-record list: it tracks the last visible row, loads the next page when scrolling
 * stops at the bottom, and resets to page 1 on pull-to-refresh.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class GameRecordScrollListener implements MyListView.OnRefreshListener {

	private int lastVisible;
	
	final GameRecordList list;
	
	GameRecordScrollListener(GameRecordList list){
		this.list=list;
	}
	
	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisible=firstVisibleItem+visibleItemCount-1;
		if(list.page==1){
			list.turnTopButton.setVisibility(View.GONE);
		}else {
			list.turnTopButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&lastVisible>=list.adapter.getCount()-1){
			list.page++;
			// With pageCounter 3, stopping at the bottom on page 3 makes page 4 and loads nothing.
			if (list.page<=list.pageCounter)
				list.loadRecords(true);
		}
	}
	
	@Override
	public void onRefresh() {
		list.page=1;
		list.loadRecords(false);
		new GameRecordRefreshTask(this).execute();
	}
	
}
