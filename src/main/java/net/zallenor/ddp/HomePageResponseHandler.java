/*
 * Builds the Index home page from one JSON reply: banner ads with indicator points, quality tiles,
 * brand tiles, and one section per category with its product list. Each part goes into views and
 * lists owned by Index. Each tile gets a click listener that reads back the id and tag set here to
 * open the next screen. Sections become visible as they are filled, and the apply-gift button is
 * shown at the end. A non-zero retcode only shows the server message.
 */
package net.zallenor.ddp;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import net.zallenor.ddp.adapter.GiftGridAdapter3;
import net.zallenor.ddp.entity.BrandInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.ResponseCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

class HomePageResponseHandler
implements ResponseCallback
{
  final Index index;

  HomePageResponseHandler(Index index)
  {
    this.index = index;
  }

  @Override
  public void onResponse(String response)
  {
    // Replies that arrive after the fragment is detached are dropped, since the steps below use
    // the activity as a context.
    if (this.index.getActivity() == null)
      return;
    try
    {
      JSONObject json = new JSONObject(response);
      int i = 0;
      if (json.optInt("retcode", -1) == 0)
      {
        JSONObject data = json.optJSONObject("data");
        // banner, quality, special and category are each expected as arrays. optJSONArray gives
        // null for a missing key, and the length calls would then throw.
        JSONArray banners = data.optJSONArray("banner");
        // The point row is rebuilt with one ImageView per banner, while adList is only appended
        // to.
        this.index.pointsLayer.removeAllViews();
        for (i = 0; i < banners.length(); ++i){
        	JSONObject banner = banners.optJSONObject(i);
	        HashMap ad = new HashMap();
	        ad.put("img_src", banner.optString("img_src", ""));
	        ad.put("img_href", banner.optString("img_href", ""));
	        ad.put("img_desc", banner.optString("img_desc", ""));
	        // IndexBannerClickListener reads these three keys by gallery position when a banner is
	        // tapped.
	        this.index.adList.add(ad);
	        ImageView point = new ImageView(this.index.getActivity());
	        this.index.pointsLayer.addView(point);
        }
        this.index.adGalleryAdapter.notifyDataSetChanged();
        // Points start on the first banner; IndexItemSelectedListener moves them as the gallery
        // changes.
        this.index.updatePoints(0);
        JSONArray qualities = data.optJSONArray("quality");
        this.index.selectedLayer.removeAllViews();
        for (i = 0; i < qualities.length(); ++i)
        {
          JSONObject quality = qualities.optJSONObject(i);
          View view = LayoutInflater.from(this.index.getActivity()).inflate(R.layout.quality, null);
          ((ImageView)view.findViewById(R.id.imagebackground)).setLayoutParams(this.index.galleryLayoutParams);
          ImageView image = (ImageView)view.findViewById(R.id.image);
          image.setLayoutParams(this.index.galleryLayoutParams);
          ImageLoader.getInstance().displayImage(quality.optString("cate_img", ""), image);
          // The tag prefers text and falls back to cate_name; QualityClickListener sends it as the
          // quality name.
          view.setTag(quality.optString("text", quality.optString("cate_name", "")));
          // parseInt throws NumberFormatException on an empty or non-numeric id, and that
          // exception is not caught here.
          view.setId(Integer.parseInt(quality.optString("id", "")));
          view.setOnClickListener(new QualityClickListener(this));
          this.index.selectedLayer.addView(view);
        }
        this.index.rootView.findViewById(R.id.selectedLayer).setVisibility(View.VISIBLE);
        JSONArray brands = data.optJSONArray("special");
        DisplayMetrics metrics = ToastUtil.getDisplayMetrics(this.index.getActivity());
        int j = metrics.widthPixels;
        // Each brand image is a third of the screen width wide and 0.544 times that high. On a
        // 1080-pixel screen that is 360 by 195 pixels.
        FrameLayout.LayoutParams brandParams = new FrameLayout.LayoutParams(j / 3, (int)(0.544D * (j / 3)), Gravity.CENTER_HORIZONTAL);
        // fill at most as many brand slots as the layout has
        if (brands.length() < this.index.brandZoneLayer.getChildCount())
          j = brands.length();
        else
          j = this.index.brandZoneLayer.getChildCount();
        int k = 0;
        while (k < j)
        {
          JSONObject brandJson = brands.optJSONObject(k);
          BrandInfo brand = new BrandInfo();
          brand.setId(brandJson.optString("id", ""));
          brand.setName(brandJson.optString("special_name", ""));
          brand.setDetail(brandJson.optString("special_desc", ""));
          brand.setIcon(brandJson.optString("special_app_icon", ""));
          brand.setImage(brandJson.optString("special_app_img", ""));
          // Brand slots are existing children of brandZoneLayer that are reused rather than
          // inflated, so slots beyond the returned brands are left untouched.
          View view = this.index.brandZoneLayer.getChildAt(k);
          view.setTag(brand);
          view.setOnClickListener(new BrandClickListener(this));
          ((ImageView)view.findViewById(R.id.image)).setLayoutParams(brandParams);
          ImageView brandImage = (ImageView)view.findViewById(R.id.image);
          brandImage.setLayoutParams(brandParams);
          ImageLoader.getInstance().displayImage(brand.getImage(), brandImage);
          ++k;
        }
        this.index.brandHeadLayer.setVisibility(View.VISIBLE);
        this.index.brandZoneLayer.setVisibility(View.VISIBLE);
        JSONArray categories = data.optJSONArray("category");
        this.index.shopsLayer.removeAllViews();
        for (i = 0; i < categories.length(); ++i)
        {
          JSONObject category = categories.optJSONObject(i);
          View view = LayoutInflater.from(this.index.getActivity()).inflate(R.layout.category, null);
          ((TextView)view.findViewById(R.id.category_name)).setText(category.optString("name", ""));
          View headLayer = view.findViewById(R.id.category_head_Layer);
          headLayer.setTag(category.optString("name", ""));
          // The header id carries the category id and its tag carries the name, both read back by
          // CategoryClickListener.
          headLayer.setId(Integer.parseInt(category.optString("id", "")));
          headLayer.setOnClickListener(new CategoryClickListener(this));
          ListView listView = (ListView)view.findViewById(R.id.listView);
          // index.gifts is replaced for each category, so after the loop it refers to the last
          // category's list; each adapter keeps its own.
          this.index.gifts = new Entities();
          GiftGridAdapter3 adapter = new GiftGridAdapter3(this.index.getActivity(), this.index.gifts);
          listView.setAdapter(adapter);
          JSONArray products = category.optJSONArray("products");
          // two products per row; size the list to show all rows
          j = products.length() / 2 + products.length() % 2;
          k = this.index.dm.widthPixels;
          // The row height is half the screen width times 1.041 plus 70 dp. On a 1080-pixel screen
          // that is 540 * 1.041 = 562.14 plus the dp term, truncated to an int.
          int l = (int)(k / 2 * 1.041D + Index.dpToPx(70));
          ViewGroup.LayoutParams listParams = listView.getLayoutParams();
          // One divider is counted per row, so 5 products (3 rows) add three divider heights.
          listParams.height = (l * j + j * listView.getDividerHeight());
          listView.setLayoutParams(listParams);
          for (j = 0; j < products.length(); ++j)
          {
            JSONObject product = products.optJSONObject(j);
            GiftInfo gift = new GiftInfo();
            gift.setPro_name(product.optString("pro_name", ""));
            gift.setPro_num(product.optString("pro_number", ""));
            gift.setPro_brand(product.optString("pro_pinpai", ""));
            gift.setPro_unit(product.optString("pro_danwei", ""));
            gift.setPro_score(product.optInt("pro_score", 0));
            gift.setPro_amount(product.optInt("pro_amount", 0));
            gift.setPro_img_small(product.optString("pro_img_small", ""));
            gift.setPro_standard(product.optString("pro_standard", ""));
            gift.setPro_liulan(product.optInt("vcount", 0));
            this.index.gifts.addEntity(gift);
          }
          adapter.notifyDataSetChanged();
          this.index.shopsLayer.addView(view);
        }
        this.index.rootView.findViewById(R.id.shopsLayer).setVisibility(View.VISIBLE);
        this.index.applyGiftButton.setVisibility(View.VISIBLE);
      }
      else {
    	  ToastUtil.showToast(json.optString("msg", ""));
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

}
