/*
 * Opens GiftsSelected for a tapped quality tile. It sends the view id and tag, which
 * HomePageResponseHandler set from the quality's id and from its text or cate_name.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.view.View;

class QualityClickListener
implements View.OnClickListener
{
  final HomePageResponseHandler handler;

  QualityClickListener(HomePageResponseHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(View view)
  {
    String id = ""+ view.getId();
    Intent intent = new Intent(this.handler.index.getActivity(), GiftsSelected.class);
    intent.putExtra("quality_id", id);
    // toString throws if the tile has no tag.
    intent.putExtra("quality_name", ""+view.getTag().toString());
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    this.handler.index.startActivity(intent);
  }
}
