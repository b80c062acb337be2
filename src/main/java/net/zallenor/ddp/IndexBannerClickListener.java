package net.zallenor.ddp;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import java.util.HashMap;

import net.zallenor.ddp.util.UserSession;

class IndexBannerClickListener
implements AdapterView.OnItemClickListener
{
  final Index index;

  IndexBannerClickListener(Index index)
  {
    this.index = index;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String str = "" + ((HashMap)this.index.adList.get(paramInt)).get("img_href");
    Intent localIntent;
    if (URLUtil.isNetworkUrl(str))
    {
      localIntent = new Intent(this.index.getActivity(), ActionDetails.class);
      String str2;
      if(str.trim().equals("http://b2c.zallenor.net/index.html?from=app")){
    	  StringBuilder builder = new StringBuilder();
    	  builder.append("http://b2c.zallenor.net/index.html?from=app&uid=");
		builder.append(UserSession.getInstance().getUserId());
		str2 = ""+builder.toString();
      }else{
    	  str2 = str;
      }
      localIntent.putExtra("url", str2);
      localIntent.putExtra("name", "" + ((HashMap)this.index.adList.get(paramInt)).get("img_desc"));
      localIntent.putExtra("image", "" + ((HashMap)this.index.adList.get(paramInt)).get("img_src"));
      localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.index.startActivity(localIntent);
    }
    else if (str.startsWith("@products:"))
    {
      localIntent = new Intent(this.index.getActivity(), AdGiftList.class);
      localIntent.putExtra("listUrl", str.substring("@products:".length(), str.length()));
      localIntent.putExtra("listdesc", "" + ((HashMap)this.index.adList.get(paramInt)).get("img_desc"));
      localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.index.startActivity(localIntent);
    }
    else if (str.startsWith("@product:"))
    {
      this.index.loadProductDetail(str.substring("@product:".length(), str.length()), "" + ((HashMap)this.index.adList.get(paramInt)).get("img_desc"));
    }
  }
}
