/*
 * Binds each brand entity to an item_brand row that shows its name and a remotely loaded image
 * sized from the screen width, and opens the brand's gift list when the row is tapped. The row's
 * allview carries its position as a tag. onClick reads that tag back, looks up the entity, and
 * openBrandGifts passes it to BrandGiftList under the "brand" extra.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zallenor.ddp.BrandGiftList;
import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.BrandInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;

public class BrandAdapter extends EntityAdapter<BrandInfo> implements View.OnClickListener {

	public BrandAdapter(Context context, Entities<BrandInfo> entities) {
		super(context, entities);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The image box is a third of the screen width wide and 0.544 of that high. The division
		// is integer first, so 1080 px gives 360 wide, and 360 × 0.544 = 195.84 is truncated to
		// 195 high.
		int widthPixels = ToastUtil.getDisplayMetrics(context).widthPixels;
		FrameLayout.LayoutParams
		imgLp = new FrameLayout.LayoutParams(
				widthPixels / 3,
			(int)(widthPixels / 3 * 0.544),
			Gravity.CENTER_HORIZONTAL);

		View v = convertView;
		if (v == null) {
			LayoutInflater li = LayoutInflater.from(context);
			v = li.inflate(R.layout.item_brand, null);
		}
		// A holder is created, and its views looked up, whenever the row carries no holder as its
		// tag.
		BrandViewHolder holder = (BrandViewHolder) v.getTag();
		if (holder == null) {
			holder = new BrandViewHolder();
			holder.name = (TextView) v.findViewById(R.id.name);
			ImageView imagedefault = (ImageView) v.findViewById(R.id.imagedefault);
            imagedefault.setLayoutParams(imgLp);
			holder.image = (ImageView) v.findViewById(R.id.image);
			holder.image.setLayoutParams(imgLp);
			View allview = v.findViewById(R.id.allview);
			// onClick reads this value back as an Integer index into entities, so it must be the
			// row's position.
			allview.setTag(position);
			allview.setOnClickListener(this);
		}
		
		BrandInfo brand = entities.get(position);
		// Appending "" turns the name into text, so a null name shows as "null".
		holder.name.setText(brand.getName() + "");
		
		// ImageLoader fetches the image URL asynchronously into the holder's image view.
		ImageLoader.getInstance().displayImage(brand.getImage(), holder.image);
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();
		openBrandGifts(entities.get(position));

	}

	/**
	 * 打开品牌礼品列表
	 */
	private void openBrandGifts(BrandInfo brand) {
		Intent intent = new Intent(context, BrandGiftList.class);
		intent.putExtra("brand", brand);
		// CLEAR_TOP clears any activities above an existing BrandGiftList in the task before it is
		// shown.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

		
	/**
	 * Holds the two views that are refilled for every position.
	 */
	private class BrandViewHolder {
		TextView name;
		ImageView image;
	}

}
