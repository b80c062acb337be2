/*
 * Binds gifts to one-gift grid cells showing name, score, product number, view count, a commend
 * badge and a small image. The adapter handles its own clicks. A tap takes the position from the
 * view tag and requests that product's detail. GiftGridDetailCallback fills the same GiftInfo and
 * opens the detail screen with flag 1.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.ImageLoader;
import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

public class GiftGridAdapter2 extends EntityAdapter<GiftInfo> implements
		View.OnClickListener {
	public GiftGridAdapter2(Context context, Entities<GiftInfo> entities) {
		super(context, entities);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DisplayMetrics dm = ToastUtil.getDisplayMetrics(context);
		// Example: a 1080-pixel-wide screen gives a 270 by (int)(270 * 1.041) = 281 image. Gravity
		// 1 is Gravity.CENTER_HORIZONTAL.
		int width = dm.widthPixels / 4;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) (width * 1.041), 1);
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_gift,
					null);
		}
		// findViewById returns the receiver itself when its id matches, so line, item1 and the
		// repeated item1 lookups are all the same view.
		ViewGroup line;
		line = (ViewGroup) view.findViewById(R.id.item1);
		View item1 = line.findViewById(R.id.item1);
		// The tag is set on every bind, so a reused cell carries the position it now shows.
		item1.findViewById(R.id.item1).setTag(position);
		item1.findViewById(R.id.item1).setOnClickListener(this);
		((ImageView) item1.findViewById(R.id.image)).setLayoutParams(params);
		((ImageView) item1.findViewById(R.id.default_image))
				.setLayoutParams(params);
		GiftInfo gift = entities.get(position);
		((TextView) item1.findViewById(R.id.name)).setText(gift.getPro_name()
				+ "");
		((TextView) item1.findViewById(R.id.price)).setText(gift.getPro_score()
				+ "");
		((TextView) item1.findViewById(R.id.id)).setText(gift.getPro_num()
				+ "");
		((TextView) item1.findViewById(R.id.hot))
				.setText(gift.getPro_liulan() + "");
		if (gift.isCommend()) {
			((ImageView) item1.findViewById(R.id.iscommend))
					.setVisibility(View.VISIBLE);
		} else {
			((ImageView) item1.findViewById(R.id.iscommend))
					.setVisibility(View.GONE);
		}
		// ImageLoader
		ImageLoader.getInstance().displayImage(gift.getPro_img_small(),
				((ImageView) item1.findViewById(R.id.image)));
		return view;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position written in getView.
		int position = (Integer) v.getTag();
		requestDetail(entities.get(position));
	}

	/**
	 * The dialog is shown before the request goes out. GiftGridDetailCallback closes it after a
	 * reply, and DialogErrorHandler holds it for failures.
	 */
	private void requestDetail(GiftInfo gift) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", gift.getPro_num());
		Dialog dialog = ToastUtil.createLoadingDialog(context);
		dialog.show();
		HttpRequests.requestWithParams(context, "GET",
				"/product/detail.json", params, new GiftGridDetailCallback(this,gift,dialog),
				new DialogErrorHandler(dialog));
	}

}
