/*
 * On a failed news request, onFinish lowers list.page by one, undoing the increment
 * NewsListScrollListener made before asking for the next page.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

/**
 * 从服务器获取新闻列表失败时的回调
 *
 */
class NewsListErrorCallback extends AbstractDialogErrorHandler
{
	final NewsList list;
	
	NewsListErrorCallback(NewsList list,Dialog dialog)
	{
		super(dialog);
		this.list=list;
	}
	
	@Override
	public void onFinish()
	{
		this.list.page--;
	}

}
