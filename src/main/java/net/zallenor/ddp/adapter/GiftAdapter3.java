/*
 * Binds gift entities to item_gift rows that show the name, score price, number, view count and a
 * small image loaded from its URL. A mode field set by the caller decides whether the price layer
 * is shown. Because mode is read on every getView, a change affects only rows bound afterwards.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;

public class GiftAdapter3 extends EntityAdapter<GiftInfo> {
	/**
	 * Mode 0 shows the price layer; 1, the default, and any other value hide it.
	 */
	private int mode = 1;
	public void setMode(int mode) {
		this.mode = mode;
	}

	public GiftAdapter3(Context context, Entities<GiftInfo> goods) {
		super(context, goods);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater li = LayoutInflater.from(context);
			v = li.inflate(R.layout.item_gift, null);
		}
		// A holder is built, and its six views looked up, whenever the row carries no holder as
		// its tag.
		GiftViewHolder holder = (GiftViewHolder) v.getTag();
		if (holder == null) {
			holder = new GiftViewHolder();
			holder.nameView = (TextView) v.findViewById(R.id.name);
			holder.priceView = (TextView) v.findViewById(R.id.price);
			holder.idView = (TextView) v.findViewById(R.id.id);
			holder.hotView = (TextView) v.findViewById(R.id.hot);
			holder.image = (ImageView) v.findViewById(R.id.image);
			holder.priceLayer = v.findViewById(R.id.priceLayer);
		}

		GiftInfo gift = entities.get(position);
		// Appending "" turns numbers and nulls into text; a null value shows as "null".
		holder.nameView.setText(gift.getPro_name() + "");
		holder.priceView.setText(gift.getPro_score() + "");
		holder.idView.setText(gift.getPro_num() + "");
		holder.hotView.setText(gift.getPro_liulan() + "");
		// Visibility is set on every bind in both directions, so a recycled row never keeps the
		// previous mode's state.
		if(mode == 0) holder.priceLayer.setVisibility(View.VISIBLE);
		else          holder.priceLayer.setVisibility(View.GONE);

		// displayImage loads the small image URL asynchronously into the row's image view.
		ImageLoader.getInstance().displayImage(gift.getPro_img_small(), holder.image);

		return v;
	}

	private class GiftViewHolder {
		TextView nameView, priceView, idView, hotView;
		ImageView image;
		View priceLayer;
	}
}
