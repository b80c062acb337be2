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
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    this.lastVisible = (paramInt1 + paramInt2 - 1);
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // when scrolling stops at the last item, load the next page if there is one
    if (paramInt != 0)
      return;
    if (this.lastVisible < -1 + this.statement.listAdapter.getCount())
      return;
    statement.pageIndex = (1 + this.statement.pageIndex);
    if (this.statement.pageIndex <= this.statement.extraCount)
    {
      this.statement.loadRewards(true);
    }
  }
}
