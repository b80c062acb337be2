/*
 * Opens GiftList for a tapped category header. It sends the view id and tag, which
 * HomePageResponseHandler set to the category id and name, as string extras.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.view.View;

class CategoryClickListener
implements View.OnClickListener
{
  final HomePageResponseHandler handler;

  CategoryClickListener(HomePageResponseHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(View view)
  {
    String id = ""+view.getId();
    String str = ""+view.getTag();
    Intent intent = new Intent(this.handler.index.getActivity(), GiftList.class);
    intent.putExtra("id", id);
    intent.putExtra("name", str);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.handler.index.startActivity(intent);
  }
}
