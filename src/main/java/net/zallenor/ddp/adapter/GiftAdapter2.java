/*
 * Shows gifts as ranked rows with name, score price, hot count and a width-scaled image, and
 * badges the first three positions. Tapping a row shows a loading dialog and requests
 * /product/detail.json by product number. GiftDetailCallback3 then fills that row's GiftInfo from
 * the reply and opens GiftDetails, while DialogErrorHandler receives the dialog on failure. The
 * adapter is its own click listener and finds the gift through the position stored on the clicked
 * view.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

public class GiftAdapter2 extends EntityAdapter<GiftInfo> implements
		OnClickListener {

	private class GiftViewHolder {
		TextView nameView;
		TextView priceView;
		TextView hotnumberView;

		ImageView rankBadge;
		ImageView imageView;
		
	}

	public GiftAdapter2(Context context, Entities<GiftInfo> entities) {
		super(context, entities);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// widthPixels/4 is integer division done before scaling, so a 1080-pixel screen gives 270
		// wide and (int)(270*1.041) = 281 tall, and a 1082-pixel screen gives the same.
		int widthPixels = ToastUtil.getDisplayMetrics(context).widthPixels;
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				widthPixels / 4,
				(int) (widthPixels/4*1.041), 1);
		
		
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_giftno, null);
		}

		GiftViewHolder holder = (GiftViewHolder) convertView.getTag();

		// With no holder in the tag, the views are looked up, both image views get the computed
		// size, and the click target is wired.
		if (holder == null) {

			holder = new GiftViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.hotnumberView = (TextView) convertView
					.findViewById(R.id.hotnumber);

			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.imageView.setLayoutParams(lp);
			ImageView im = (ImageView) convertView.findViewById(R.id.default_image);
			im.setLayoutParams(lp);
			
			holder.rankBadge = (ImageView) convertView.findViewById(R.id.imageno);

			View allView = convertView.findViewById(R.id.allview);
			// onClick casts this tag back to Integer to pick the entity.
			allView.setTag(position);
			allView.setOnClickListener(this);
		}

		// 把这条数据显示
		final GiftInfo info = entities.get(position);
		
		holder.nameView.setText(info.getPro_name()+"");
		// The price shown is the product's score value.
		holder.priceView.setText(info.getPro_score()+"");
		holder.hotnumberView.setText(info.getHotnumber());
			
		ImageLoader.getInstance().displayImage(info.getPro_img_small(),
				holder.imageView);
		
		// Every branch sets visibility, since a recycled row may carry the badge from an earlier
		// position.
		if(position==0){
			holder.rankBadge.setVisibility(View.VISIBLE);
			holder.rankBadge.setBackgroundResource(R.drawable.shoppingno1);
		}else if(position==1){
			holder.rankBadge.setVisibility(View.VISIBLE);
			holder.rankBadge.setBackgroundResource(R.drawable.shoppingno2);
		}else if(position==2){
			holder.rankBadge.setVisibility(View.VISIBLE);
			holder.rankBadge.setBackgroundResource(R.drawable.shoppingno3);
		}else{
			holder.rankBadge.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	
	@Override
	public void onClick(View v) {

		int position = (Integer) v.getTag();
		requestGiftDetail(entities.get(position));
	}

	private void requestGiftDetail(GiftInfo info) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", info.getPro_num());
		Dialog dialog = ToastUtil.createLoadingDialog(context);
		dialog.show();
		HttpRequests.requestWithParams(context, "GET",
				"/product/detail.json", params, new GiftDetailCallback3(
						GiftAdapter2.this, info, dialog), new DialogErrorHandler(dialog));
	}

}
