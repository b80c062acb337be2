/*
 * Drives paging for the message list. onScroll records the last visible row, and when scrolling
 * stops at the bottom the next page is loaded with refresh true.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

class MessageListScrollListener implements AbsListView.OnScrollListener {

	final MessageCenterList messageList;

	private int lastVisibleIndex;

	MessageListScrollListener(MessageCenterList messageList) {
		this.messageList = messageList;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 当不滚动时
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 判断是否滚动到底部
			if (lastVisibleIndex >= messageList.adapter.getCount() - 1) {
				// pageIndex is raised even when the check below fails, so each later stop at the
				// bottom keeps counting up.
				messageList.pageIndex++;
				if (messageList.pageIndex <= messageList.itemCount){
					messageList.loadNotices(true);
				}
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible row 10 with 8 rows on screen gives index 17.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

}
