/*
 * Pages the gift comment list: it tracks the last visible row and shows turnTopButton past page 1,
 * loads the next page when scrolling stops at the bottom, and resets to page 1 on pull-to-refresh.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class GiftCommentsScrollListener implements MyListView.OnRefreshListener {

	private int lastVisible;
	
	final GiftComments comments;
	
	GiftCommentsScrollListener(GiftComments comments){
		this.comments=comments;
	}
	
	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisible=firstVisibleItem+visibleItemCount-1;
		if(comments.page==1){
			comments.turnTopButton.setVisibility(View.GONE);
		}else {
			comments.turnTopButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&lastVisible>=comments.adapter.getCount()-1){
			comments.page++;
			// With pageCount 2, stopping at the bottom on page 2 makes page 3 and skips the load.
			if (comments.page<=comments.pageCount)
				comments.loadComments(true);
		}
	}
	
	@Override
	public void onRefresh() {
		comments.page=1;
		comments.loadComments(false);
		new GiftCommentsRefreshTask(this).execute();
	}
	
}
