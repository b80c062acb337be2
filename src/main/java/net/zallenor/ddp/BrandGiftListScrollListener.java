/*
 * Drives paging of BrandGiftList. Scroll callbacks track the last visible row and show the
 * back-to-top button beyond page one. An idle stop at the end loads the next page while pageIndex
 * stays within pageTotal, and pull-to-refresh resets to page one.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

class BrandGiftListScrollListener implements MyListView.OnRefreshListener {

    private int lastVisibleItem;
	final BrandGiftList list;

	BrandGiftListScrollListener(BrandGiftList list){
		this.list = list;
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                int totalItemCount) {
		// For example, rows 20 to 29 on screen give firstVisibleItem 20 and visibleItemCount 10,
		// so lastVisibleItem is 29.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

        if(list.pageIndex == 1) {
            list.turnTopButton.setVisibility(View.GONE);
        } else {
            list.turnTopButton.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		// When gridMode is true the end is measured against listAdapter, otherwise against
		// gridAdapter.
		if(list.gridMode){
	        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem >= list.listAdapter.getCount() - 1) {
	        	// pageIndex grows even past pageTotal, after which loads stop until onRefresh
	        	// resets it to 1.
	        	list.pageIndex++;
	        	if(list.pageIndex <= list.pageTotal){
	        		list.loadGifts(true);
	        	}
	        }
		}else{
			//网格活动
	        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem >= list.gridAdapter.getCount() - 1) {
	        	list.pageIndex++;
	        	if(list.pageIndex <= list.pageTotal){
	        		list.loadGifts(true);
	        	}
	        }
		}
	}

	@Override
	public void onRefresh() {
		list.pageIndex = 1;
       	list.loadGifts(false);
       	new BrandGiftListLoadTask(this).execute();  
	}

}
