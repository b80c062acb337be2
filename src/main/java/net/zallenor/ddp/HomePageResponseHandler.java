package net.zallenor.ddp;

import android.util.DisplayMetrics;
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
  public void onResponse(String paramString)
  {
    if (this.index.getActivity() == null)
      return;
    try
    {
      JSONObject localJSONObject1 = new JSONObject(paramString);
      int i = 0;
      if (localJSONObject1.optInt("retcode", -1) == 0)
      {
        JSONObject localJSONObject2 = localJSONObject1.optJSONObject("data");
        JSONArray localJSONArray2 = localJSONObject2.optJSONArray("banner");
        this.index.pointsLayer.removeAllViews();
        for (i = 0; i < localJSONArray2.length(); ++i){
        	JSONObject localJSONObject3 = localJSONArray2.optJSONObject(i);
	        HashMap localHashMap = new HashMap();
	        localHashMap.put("img_src", localJSONObject3.optString("img_src", ""));
	        localHashMap.put("img_href", localJSONObject3.optString("img_href", ""));
	        localHashMap.put("img_desc", localJSONObject3.optString("img_desc", ""));
	        this.index.adList.add(localHashMap);
	        ImageView localImageView = new ImageView(this.index.getActivity());
	        this.index.pointsLayer.addView(localImageView);
        }
        this.index.adGalleryAdapter.notifyDataSetChanged();
        this.index.updatePoints(0);
        JSONArray localJSONArray3 = localJSONObject2.optJSONArray("quality");
        this.index.selectedLayer.removeAllViews();
        for (i = 0; i < localJSONArray3.length(); ++i)
        {
          JSONObject localJSONObject5 = localJSONArray3.optJSONObject(i);
          View localView = LayoutInflater.from(this.index.getActivity()).inflate(R.layout.quality, null);
          ((ImageView)localView.findViewById(R.id.imagebackground)).setLayoutParams(this.index.galleryLayoutParams);
          ImageView localImageView2 = (ImageView)localView.findViewById(R.id.image);
          localImageView2.setLayoutParams(this.index.galleryLayoutParams);
          ImageLoader.getInstance().displayImage(localJSONObject5.optString("cate_img", ""), localImageView2);
          localView.setTag(localJSONObject5.optString("text", localJSONObject5.optString("cate_name", "")));
          localView.setId(Integer.parseInt(localJSONObject5.optString("id", "")));
          localView.setOnClickListener(new QualityClickListener(this));
          this.index.selectedLayer.addView(localView);
        }
        this.index.rootView.findViewById(R.id.selectedLayer).setVisibility(View.VISIBLE);
        JSONArray localJSONArray4 = localJSONObject2.optJSONArray("special");
        DisplayMetrics localDisplayMetrics = ToastUtil.getDisplayMetrics(this.index.getActivity());
        int j = localDisplayMetrics.widthPixels;
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(j / 3, (int)(0.544D * (j / 3)), 1);
        // fill at most as many brand slots as the layout has
        if (localJSONArray4.length() < this.index.brandZoneLayer.getChildCount())
          j = localJSONArray4.length();
        else
          j = this.index.brandZoneLayer.getChildCount();
        int k = 0;
        while (k < j)
        {
          JSONObject localJSONObject6 = localJSONArray4.optJSONObject(k);
          BrandInfo localBrandInfo = new BrandInfo();
          localBrandInfo.setId(localJSONObject6.optString("id", ""));
          localBrandInfo.setName(localJSONObject6.optString("special_name", ""));
          localBrandInfo.setDetail(localJSONObject6.optString("special_desc", ""));
          localBrandInfo.setIcon(localJSONObject6.optString("special_app_icon", ""));
          localBrandInfo.setImage(localJSONObject6.optString("special_app_img", ""));
          View localView = this.index.brandZoneLayer.getChildAt(k);
          localView.setTag(localBrandInfo);
          localView.setOnClickListener(new BrandClickListener(this));
          ((ImageView)localView.findViewById(R.id.image)).setLayoutParams(localLayoutParams);
          ImageView localImageView3 = (ImageView)localView.findViewById(R.id.image);
          localImageView3.setLayoutParams(localLayoutParams);
          ImageLoader.getInstance().displayImage(localBrandInfo.getImage(), localImageView3);
          ++k;
        }
        this.index.brandHeadLayer.setVisibility(View.VISIBLE);
        this.index.brandZoneLayer.setVisibility(View.VISIBLE);
        JSONArray localJSONArray5 = localJSONObject2.optJSONArray("category");
        this.index.shopsLayer.removeAllViews();
        for (i = 0; i < localJSONArray5.length(); ++i)
        {
          JSONObject localJSONObject7 = localJSONArray5.optJSONObject(i);
          View localView = LayoutInflater.from(this.index.getActivity()).inflate(R.layout.category, null);
          ((TextView)localView.findViewById(R.id.category_name)).setText(localJSONObject7.optString("name", ""));
          View localHeadLayer = localView.findViewById(R.id.category_head_Layer);
          localHeadLayer.setTag(localJSONObject7.optString("name", ""));
          localHeadLayer.setId(Integer.parseInt(localJSONObject7.optString("id", "")));
          localHeadLayer.setOnClickListener(new CategoryClickListener(this));
          ListView localListView = (ListView)localView.findViewById(R.id.listView);
          this.index.gifts = new Entities();
          GiftGridAdapter3 localGiftGridAdapter2 = new GiftGridAdapter3(this.index.getActivity(), this.index.gifts);
          localListView.setAdapter(localGiftGridAdapter2);
          JSONArray localJSONArray6 = localJSONObject7.optJSONArray("products");
          // two products per row; size the list to show all rows
          j = localJSONArray6.length() / 2 + localJSONArray6.length() % 2;
          k = this.index.dm.widthPixels;
          int l = (int)(k / 2 * 1.041D + Index.dpToPx(70));
          ViewGroup.LayoutParams localLayoutParams2 = localListView.getLayoutParams();
          localLayoutParams2.height = (l * j + j * localListView.getDividerHeight());
          localListView.setLayoutParams(localLayoutParams2);
          for (j = 0; j < localJSONArray6.length(); ++j)
          {
            JSONObject localJSONObject8 = localJSONArray6.optJSONObject(j);
            GiftInfo localGiftInfo = new GiftInfo();
            localGiftInfo.setPro_name(localJSONObject8.optString("pro_name", ""));
            localGiftInfo.setPro_num(localJSONObject8.optString("pro_number", ""));
            localGiftInfo.setPro_brand(localJSONObject8.optString("pro_pinpai", ""));
            localGiftInfo.setPro_unit(localJSONObject8.optString("pro_danwei", ""));
            localGiftInfo.setPro_score(localJSONObject8.optInt("pro_score", 0));
            localGiftInfo.setPro_amount(localJSONObject8.optInt("pro_amount", 0));
            localGiftInfo.setPro_img_small(localJSONObject8.optString("pro_img_small", ""));
            localGiftInfo.setPro_standard(localJSONObject8.optString("pro_standard", ""));
            localGiftInfo.setPro_liulan(localJSONObject8.optInt("vcount", 0));
            this.index.gifts.addEntity(localGiftInfo);
          }
          localGiftGridAdapter2.notifyDataSetChanged();
          this.index.shopsLayer.addView(localView);
        }
        this.index.rootView.findViewById(R.id.shopsLayer).setVisibility(View.VISIBLE);
        this.index.applyGiftButton.setVisibility(View.VISIBLE);
      }
      else {
    	  ToastUtil.showToast(localJSONObject1.optString("msg", ""));
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }

}
