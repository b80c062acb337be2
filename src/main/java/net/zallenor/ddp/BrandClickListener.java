/*
 * Opens BrandGiftList for a tapped brand tile. It passes the BrandInfo that
 * HomePageResponseHandler stored as the tile's tag, under the extra "brand".
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.view.View;

import net.zallenor.ddp.entity.BrandInfo;

class BrandClickListener
implements View.OnClickListener
{
  final HomePageResponseHandler handler;

  BrandClickListener(HomePageResponseHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void onClick(View view)
  {
    // The cast fails for any view whose tag is not a BrandInfo.
    BrandInfo brand = (BrandInfo)view.getTag();
    Intent intent = new Intent(this.handler.index.getActivity(), BrandGiftList.class);
    intent.putExtra("brand", brand);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.handler.index.startActivity(intent);
  }

}
