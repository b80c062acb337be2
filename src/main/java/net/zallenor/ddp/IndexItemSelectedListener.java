package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class IndexItemSelectedListener
implements AdapterView.OnItemSelectedListener
{
  final Index index;

  IndexItemSelectedListener(Index index)
  {
    this.index = index;
  }

  @Override
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.index.updatePoints(paramInt);
  }

  @Override
  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
