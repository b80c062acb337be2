/*
 * Pages the income statement list. onScroll records the last visible position, and when scrolling
 * stops on the final item the next page is requested in append mode.
 */
package net.zallenor.ddp;

import android.widget.AbsListView;

class IncomeStatementScrollListener
implements AbsListView.OnScrollListener
{
  private int lastVisible;
  final IncomeStatement statement;

  IncomeStatementScrollListener(IncomeStatement statement)
  {
    this.statement = statement;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // For example, first item 10 with 6 items visible gives 15.
    this.lastVisible = (firstVisibleItem + visibleItemCount - 1);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // when scrolling stops at the last item, load the next page if there is one
    if (scrollState != SCROLL_STATE_IDLE)
      return;
    if (this.lastVisible < -1 + this.statement.listAdapter.getCount())
      return;
    // extraCount is set from the reply's msg by StatementResponseHandler and serves as the page
    // limit.
    statement.pageIndex = (1 + this.statement.pageIndex);
    if (this.statement.pageIndex <= this.statement.extraCount)
    {
      this.statement.loadRewards(true);
    }
  }
}
