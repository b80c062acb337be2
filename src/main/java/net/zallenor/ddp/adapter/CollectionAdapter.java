/*
 * Binds favorited gifts to list rows showing name, score, product number, a commend badge and a
 * small image sized from the screen width. A tap on the row body goes to
 * CollectionItemClickListener, which calls requestDetail. A tap on the cancel button goes to
 * CancelFavoriteListener, which deletes the favorite. Both paths read the row position from a view
 * tag and index the shared entities list.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;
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

public class CollectionAdapter extends EntityAdapter<GiftInfo> {
	/**
	 * Only the Activity constructor sets this; with the Context constructor it stays null.
	 * Inflation in getView and the whole cancel path read it.
	 */
	Activity activity;

	public CollectionAdapter(Context context, Entities<GiftInfo> entities) {
		super(context, entities);
	}

	public CollectionAdapter(Activity activity, Entities<GiftInfo> entities) {
		super(activity, entities);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DisplayMetrics dm = ToastUtil.getDisplayMetrics(context);
		// Example: a 1080-pixel-wide screen gives 270 wide and (int)(270 * 1.041) = 281 high.
		// Gravity 1 is Gravity.CENTER_HORIZONTAL.
		int width = dm.widthPixels / 4;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) (width * 1.041), 1);
		View view = convertView;
		CollectionViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.item_giftcollection, null);
		}
		// When the view's tag holds no holder, the child views are looked up, sized and wired
		// here, with the current position stored as tags.
		viewHolder = (CollectionViewHolder) view.getTag();
		if (viewHolder == null) {
			viewHolder = new CollectionViewHolder();
			viewHolder.title = (TextView) view.findViewById(R.id.name);
			viewHolder.price = (TextView) view.findViewById(R.id.price);
			viewHolder.id = (TextView) view.findViewById(R.id.id);
			viewHolder.pic = (ImageView) view.findViewById(R.id.image);
			((ImageView) view.findViewById(R.id.default_image))
					.setLayoutParams(params);
			viewHolder.pic.setLayoutParams(params);
			viewHolder.commendIcon = (ImageView) view.findViewById(R.id.iscommend);
			viewHolder.cancelButton = (TextView) view
					.findViewById(R.id.btn_quxiao);
			// CancelFavoriteListener reads this tag to choose which entity to delete.
			viewHolder.cancelButton.setTag(position);
			View allview = view.findViewById(R.id.allview);
			allview.setTag(position);
			allview.setOnClickListener(new CollectionItemClickListener(this));
		}
		// The binding from here on runs on every call, whether or not the holder was just built.
		GiftInfo info = entities.get(position);
		viewHolder.title.setText(info.getPro_name() + "");
		viewHolder.price.setText(info.getPro_score() + "");
		viewHolder.id.setText(info.getPro_num() + "");
		if(info.isCommend()){
			viewHolder.commendIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.commendIcon.setVisibility(View.GONE);
		}
		// ImageLoader
		ImageLoader.getInstance().displayImage(info.getPro_img_small(), viewHolder.pic);
		// A fresh listener is attached on each bind, replacing the one from the previous bind.
		viewHolder.cancelButton.setOnClickListener(new CancelFavoriteListener(this));
		return view;
	}

	private class CollectionViewHolder {
		ImageView commendIcon;
		ImageView pic;
		TextView title;
		TextView price;
		TextView id;
		TextView cancelButton;

	}

	/**
	 * Sends the product number as p_number and shows a loading dialog first;
	 * GiftDetailResponseHandler receives the reply and DialogErrorHandler gets the dialog on
	 * failure. Being package-private lets CollectionItemClickListener call it.
	 */
	final void requestDetail(GiftInfo gift) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", gift.getPro_num());
		Dialog dialog = ToastUtil.createLoadingDialog(context);
		dialog.show();
		HttpRequests.requestWithParams(context, "GET",
				"/product/detail.json", params, new GiftDetailResponseHandler(this, gift, dialog),
				new DialogErrorHandler(dialog));
	}
	

}
