/*
 * Routes a tap on a home-page banner by the href stored in Index.adList at that position. Network
 * URLs open ActionDetails. "@products:" opens AdGiftList with the rest of the href as the list
 * address. "@product:" asks Index to load that one product. Any other href does nothing.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;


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
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Concatenating with an empty string turns a missing href into the text "null", which matches
    // none of the branches.
    String href = "" + this.index.adList.get(position).get("img_href");
    Intent intent;
    if (URLUtil.isNetworkUrl(href))
    {
      intent = new Intent(this.index.getActivity(), ActionDetails.class);
      String url;
      // For one specific home-page URL, the current user's id is appended as a uid parameter;
      // every other URL is passed on unchanged.
      if(href.trim().equals("http://b2c.zallenor.net/index.html?from=app")){
    	  StringBuilder builder = new StringBuilder();
    	  builder.append("http://b2c.zallenor.net/index.html?from=app&uid=");
		builder.append(UserSession.getInstance().getUserId());
		url = ""+builder.toString();
      }else{
    	  url = href;
      }
      intent.putExtra("url", url);
      intent.putExtra("name", "" + this.index.adList.get(position).get("img_desc"));
      intent.putExtra("image", "" + this.index.adList.get(position).get("img_src"));
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.index.startActivity(intent);
    }
    else if (href.startsWith("@products:"))
    {
      intent = new Intent(this.index.getActivity(), AdGiftList.class);
      // The prefix is cut off by its length, so "@products:abc" yields "abc".
      intent.putExtra("listUrl", href.substring("@products:".length(), href.length()));
      intent.putExtra("listdesc", "" + this.index.adList.get(position).get("img_desc"));
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.index.startActivity(intent);
    }
    else if (href.startsWith("@product:"))
    {
      this.index.loadProductDetail(href.substring("@product:".length(), href.length()), "" + this.index.adList.get(position).get("img_desc"));
    }
  }
}
