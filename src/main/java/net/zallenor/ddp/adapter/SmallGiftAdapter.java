/*
 * Lays out gifts two per row: getCount reports rows, and row p shows entities 2p and 2p + 1, each
 * sized to half the screen width. Each slot's tag holds its entity index, and the adapter is the
 * click listener. A tap requests that gift's detail, and SmallGiftDetailCallback updates the gift
 * and opens the detail screen.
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

public class SmallGiftAdapter extends EntityAdapter<GiftInfo> implements
		View.OnClickListener {

	public SmallGiftAdapter(Context context, Entities<GiftInfo> entities) {
		super(context, entities);
	}

	@Override
	public int getCount() {
		// Row count is size / 2 rounded up: 4 gifts give 2 rows, 5 give 3, and an empty list gives
		// 0.
		if (entities.size() % 2 == 0) {
			return entities.size() / 2;
		} else {
			return entities.size() / 2 + 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DisplayMetrics dm = ToastUtil.getDisplayMetrics(context);
		// Example: a 1080-pixel-wide screen gives 540 wide and (int)(540 * 1.041) = 562 high.
		int width = dm.widthPixels / 2;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) (width * 1.041), 1);
		View view = convertView;
		ViewGroup line;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_gift_small, null);
		}
		line = (ViewGroup) view.findViewById(R.id.small_pic);
		// each row shows two gifts: positions 2n and 2n + 1
		View item1 = line.findViewById(R.id.item1);
		// For any row below getCount, 2p is at most n − 1, so the first slot of a row always has a
		// gift.
		if (position * 2 <= entities.size() - 1) {
			item1.findViewById(R.id.item3).setVisibility(View.VISIBLE);
			((ImageView) item1.findViewById(R.id.image)).setLayoutParams(params);
			((ImageView) item1.findViewById(R.id.default_image)).setLayoutParams(params);
			// The tag holds the entity index, not the row position, so onClick can index entities
			// directly.
			item1.findViewById(R.id.item1).setTag(position * 2);
			item1.findViewById(R.id.item1).setOnClickListener(this);
			GiftInfo info = entities.get(position * 2);
			((TextView) item1.findViewById(R.id.name)).setSelected(true);
			((TextView) item1.findViewById(R.id.name)).setText(info
					.getPro_name() + "");
			((TextView) item1.findViewById(R.id.price)).setText(info
					.getPro_score() + "");
			((TextView) item1.findViewById(R.id.hot)).setText(info
					.getPro_liulan() + "");
			if(info.isCommend()){
				((ImageView) item1.findViewById(R.id.iscommend)).setVisibility(View.VISIBLE);
			}else{
				((ImageView) item1.findViewById(R.id.iscommend)).setVisibility(View.GONE);
			}
			// ImageLoader
			ImageLoader.getInstance().displayImage(info.getPro_img_small(),
					((ImageView) item1.findViewById(R.id.image)));
		}
		View item2 = line.findViewById(R.id.item2);
		// With 5 gifts, row 2 has 2p + 1 = 5, which is past the last index 4, so its second slot
		// is hidden; rows 0 and 1 fill both slots.
		if (position * 2 + 1 <= entities.size() - 1) {
			// This is set back to visible because a recycled row may have had the slot hidden by
			// the branch below.
			item2.findViewById(R.id.item4).setVisibility(View.VISIBLE);
			((ImageView) item2.findViewById(R.id.image)).setLayoutParams(params);
			((ImageView) item2.findViewById(R.id.default_image)).setLayoutParams(params);
			item2.findViewById(R.id.item2).setTag(position * 2 + 1);
			item2.findViewById(R.id.item2).setOnClickListener(this);
			GiftInfo info = entities.get(position * 2 + 1);
			((TextView) item2.findViewById(R.id.name)).setSelected(true);
			((TextView) item2.findViewById(R.id.name)).setText(info
					.getPro_name() + "");
			((TextView) item2.findViewById(R.id.price)).setText(info
					.getPro_score() + "");
			((TextView) item2.findViewById(R.id.hot)).setText(info
					.getPro_liulan() + "");
			if(info.isCommend()){
				((ImageView) item2.findViewById(R.id.iscommend)).setVisibility(View.VISIBLE);
			}else{
				((ImageView) item2.findViewById(R.id.iscommend)).setVisibility(View.GONE);
			}
			// ImageLoader
			ImageLoader.getInstance().displayImage(info.getPro_img_small(),
					((ImageView) item2.findViewById(R.id.image)));
		} else if (position * 2 + 1 > entities.size() - 1) {
			// The else-if condition is the exact negation of the test above, so this runs whenever
			// the second slot has no gift.
			item2.findViewById(R.id.item4).setVisibility(View.GONE);
		}
		return view;

	}

	@Override
	public void onClick(View v) {
		// The tag is the entity index 2p or 2p + 1 written in getView.
		int position = (Integer) v.getTag();
		requestDetail(entities.get(position));
	}

	public class SmallGiftViewHolder {
		ImageView pic;
		TextView title;
		TextView price;
		TextView hot;
		TextView subtitle;
		ImageView defaultPic;
	}

	/**
	 * Shows the loading dialog and sends the product number as p_number. SmallGiftDetailCallback
	 * dismisses the dialog after a reply, and DialogErrorHandler receives it for failures.
	 */
	private void requestDetail(GiftInfo gift) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", gift.getPro_num());
		Dialog dialog = ToastUtil.createLoadingDialog(context);
		dialog.show();
		HttpRequests.requestWithParams(context, "GET",
				"/product/detail.json", params, new SmallGiftDetailCallback(this,gift,dialog),
				new DialogErrorHandler(dialog));
	}

}
