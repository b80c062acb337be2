/*
 * Shows businesses as ranked rows with name, comparison text, rating and an image sized to the
 * screen width, and badges the first three positions. Tapping a row shows a loading dialog and
 * requests /shop/info.json for that shop. BusinessInfoCallback then fills the row's BusinessInfo
 * from the reply and opens the details screen, while DialogErrorHandler gets the dialog on
 * failure. The adapter is its own click listener and links each row to its entity through a
 * position tag.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;

public class BusinessListAdapter extends EntityAdapter<BusinessInfo>
		implements OnClickListener {

	public BusinessListAdapter(Context context, Entities<BusinessInfo> entities) {
		super(context, entities);

	}

	private class BusinessViewHolder {
		TextView nameView;
		TextView duibiView;
		TextView countView;
		ImageView imageView;
		ImageView rankBadge;
		RatingBar ratingBar;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The image box is width/3.5 wide and 0.749 of that tall: on a 1080-pixel screen, 1080/3.5
		// = 308.57 gives 308, and 308.57*0.749 = 231.12 gives 231.
		int widthPixels = ToastUtil.getDisplayMetrics(context).widthPixels;
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int) (widthPixels / 3.5),
				(int) (widthPixels / 3.5 * 0.749), 1);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_business, null);
		}

		// When the tag holds no holder, the block below looks up the views, gives both image views
		// the computed size and wires the click.
		BusinessViewHolder holder = (BusinessViewHolder) convertView.getTag();

		if (holder == null) {

			holder = new BusinessViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.imageView.setLayoutParams(lp);
			ImageView im = (ImageView) convertView.findViewById(R.id.default_image);
			im.setLayoutParams(lp);
			holder.rankBadge = (ImageView) convertView.findViewById(R.id.imageno);
			holder.duibiView = (TextView) convertView.findViewById(R.id.duibi);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			View allView = convertView.findViewById(R.id.allview);
			// The position stored here is what onClick reads back to pick the entity.
			allView.setTag(position);
			allView.setOnClickListener(this);
		}

		final BusinessInfo info = entities.get(position);
		
		holder.nameView.setText(info.getName().toString().trim()+"");
		holder.duibiView.setText(info.getZengduibi().toString().trim()+"");
		// The score is turned to text and parsed, so it must print as a number or parseFloat
		// throws NumberFormatException.
		holder.ratingBar.setRating(Float.parseFloat(info.getAvg_score()+""));

		ImageLoader.getInstance().displayImage(info.getImg().toString().trim(),
				holder.imageView);
		
		// Every branch sets visibility, since a recycled row may still show a badge from an
		// earlier position.
		if(position==0){
			holder.rankBadge.setVisibility(View.VISIBLE);
			holder.rankBadge.setBackgroundResource(R.drawable.sellerno1);
		}else if(position==1){
			holder.rankBadge.setVisibility(View.VISIBLE);
			holder.rankBadge.setBackgroundResource(R.drawable.sellerno2);
		}else if(position==2){
			holder.rankBadge.setVisibility(View.VISIBLE);
			holder.rankBadge.setBackgroundResource(R.drawable.sellerno3);
		}else{
			holder.rankBadge.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		requestShopInfo(entities.get(position));
	}

	private void requestShopInfo(BusinessInfo info) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("scode", info.getId());
		Dialog diaLog = ToastUtil.createLoadingDialog(context);
		diaLog.show();
		HttpRequests.requestWithParams(context, "GET",
				"/shop/info.json", params, new BusinessInfoCallback(
						BusinessListAdapter.this, info, diaLog),
				new DialogErrorHandler(diaLog));
	}
}
