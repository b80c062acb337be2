/*
 * Makes the banner indicator points follow the gallery. Each selected position is passed to
 * Index.updatePoints; a cleared selection changes nothing.
 */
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
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.index.updatePoints(position);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
