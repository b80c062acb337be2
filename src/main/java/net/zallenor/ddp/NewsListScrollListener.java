/*
 * Drives paging of the NewsList. While scrolling, it tracks the last visible row and shows the
 * loading footer on every page after the first. When scrolling stops at the end of the adapter, it
 * advances list.page and loads that page if it does not exceed totalPages. Pull-to-refresh resets
 * page to 1, reloads the first page and completes the refresh through NewsListLoadTask.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AbsListView;

import net.zallenor.ddp.view.MyListView;

/**
 * 新闻列表滚动时触发刷新数据的侦听器
 */
class NewsListScrollListener implements MyListView.OnRefreshListener
{
	final NewsList list;
	
	NewsListScrollListener(NewsList list)
	{
		this.list=list;
	}
	
	// 判断当前list view 显示的子view中最后一个子view的索引
	private int lastVisibleItem = 0;

	/**
	 * ListView滚动时调用
	 * 
	 * @param firstVisibleItem
	 *            listview当前显示的第一个条目(索引，从0开始)
	 * @param visibleItemCount
	 *            当前显示的条目数
	 * @param totalItemCount
	 *            listview的总条目
	 */
	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Example: with the first visible index 10 and 5 rows shown, the last visible index is 14.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		if(this.list.page==1)
		{
			this.list.footerView.setVisibility(View.GONE);		//还是第一页时不显示加载中字样	
		}
		else
		{
			this.list.footerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * ListView 滚动状态改变时调用
	 * 
	 * @param scrollState
	 *            当前listview的滚动状态
	 */
	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState)
	{
		// SCROLL_STATE_IDLE滚动停止时
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (this.lastVisibleItem >= this.list.newsAdapter.getCount() - 1))
		{
			// Example: with totalPages 3 and page 3, a stop at the bottom makes page 4 and no
			// request is sent.
			this.list.page++; // page值加1
			if(this.list.page<=this.list.totalPages)
			{
				// 执行数据加载操作
				this.list.loadNews(true); // 加载更多的数据
			}			
		}
	}


	/**
	 * 下拉时触发刷新页面
	 */
	@Override
	public void onRefresh()
	{
		this.list.page=1;
		this.list.loadNews(false);
		new NewsListLoadTask(this).execute();
	}

}
