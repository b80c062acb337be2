/*
 * Shows gifts two to a row. getCount halves the entity count, rounding up. getView fills the left
 * cell from index position*2 and the right cell from position*2+1, and hides the right cell when
 * no gift exists for it. Each filled cell gets its absolute index as a tag and this adapter as
 * click listener. onClick loads that gift's detail from /product/detail.json, and
 * GiftGridDetailCallback2 opens the detail screen. A data index of 1, 2 or 3 shows one of three
 * badge drawables; any other value hides the badge.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

public class GiftGridAdapter4 extends EntityAdapter<GiftInfo> implements
		View.OnClickListener {

	public GiftGridAdapter4(Context context, Entities<GiftInfo> entities) {
		super(context, entities);
	}

	@Override
	public int getCount() {
		// two gifts per row
		int count = entities.size() / 2
				+ (entities.size() % 2 == 0 ? 0 : 1);
		// Five gifts give 5/2 + 1 = 3 rows, four give 2, and an empty list gives 0.
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int widthPixels = ToastUtil.getDisplayMetrics(context).widthPixels;
		// Each cell image is half the screen wide and 1.041 of that high. A 1080-pixel screen
		// gives 540 by 562, with 562.14 truncated.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels / 2,
				(int) ((widthPixels / 2) * 1.041), 1);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.nogift_adapter_small_layer, null);
		}
		// Both cells sit inside the small_pic container and are found by id on every bind rather
		// than through a holder.
		ViewGroup linear = (ViewGroup) convertView.findViewById(R.id.small_pic);

		View view = linear.findViewById(R.id.item1);
		GiftInfo gi;
		// The left cell is filled only when index position*2 exists; for five gifts, row 2 uses
		// index 4, the last valid one. getCount never yields a row whose left index is past the
		// end, so this check does not fail for rows the list asks for.
		if (position * 2 <= entities.size() - 1) {
			view.findViewById(R.id.item3).setVisibility(View.VISIBLE);
			((ImageView) view.findViewById(R.id.image))
					.setLayoutParams(layoutParams);
			((ImageView) view.findViewById(R.id.default_image))
					.setLayoutParams(layoutParams);
			// The tag is the absolute index into the entity list, not the row position, so onClick
			// reaches the right gift.
			view.findViewById(R.id.item1).setTag(position * 2);
			view.findViewById(R.id.item1).setOnClickListener(this);
			gi = entities.get(position * 2);
			((TextView) view.findViewById(R.id.name)).setSelected(true);
			((TextView) view.findViewById(R.id.name)).setText(gi.getPro_name()
					+ "");
			((TextView) view.findViewById(R.id.price)).setText(gi.getPro_score()
					+ "");
			((TextView) view.findViewById(R.id.hot)).setText(gi.getHotnumber()
					+ "");
			// The badge is chosen by the gift's data index. Values 1, 2 and 3 pick the three badge
			// images, and any other value hides the badge; the image load is the same in every
			// case.
			switch (gi.getDataindex()) {
			case 1:
				((ImageView) view.findViewById(R.id.iscommend))
						.setVisibility(View.VISIBLE);
				((ImageView) view.findViewById(R.id.iscommend))
						.setBackgroundResource(R.drawable.shoppingno1);
				ImageLoader.getInstance().displayImage(gi.getPro_img_small(),
						(ImageView) view.findViewById(R.id.image));
				break;
			case 2:
				((ImageView) view.findViewById(R.id.iscommend))
						.setVisibility(View.VISIBLE);
				((ImageView) view.findViewById(R.id.iscommend))
						.setBackgroundResource(R.drawable.shoppingno2);
				ImageLoader.getInstance().displayImage(gi.getPro_img_small(),
						(ImageView) view.findViewById(R.id.image));
				break;
			case 3:
				((ImageView) view.findViewById(R.id.iscommend))
						.setVisibility(View.VISIBLE);
				((ImageView) view.findViewById(R.id.iscommend))
						.setBackgroundResource(R.drawable.shoppingno3);
				ImageLoader.getInstance().displayImage(gi.getPro_img_small(),
						(ImageView) view.findViewById(R.id.image));
				break;
			default:
				((ImageView) view.findViewById(R.id.iscommend))
						.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(gi.getPro_img_small(),
						(ImageView) view.findViewById(R.id.image));
				break;
			}

		}

		View view1 = linear.findViewById(R.id.item2);
		// The right cell uses index position*2+1. With five gifts, row 2 asks for index 5, which
		// is past the end, so the else branch hides item4.
		if (position * 2 + 1 <= entities.size() - 1) {
			view1.findViewById(R.id.item4).setVisibility(View.VISIBLE);
			((ImageView) view1.findViewById(R.id.image))
					.setLayoutParams(layoutParams);
			((ImageView) view1.findViewById(R.id.default_image))
					.setLayoutParams(layoutParams);
			// The right cell's tag is its own absolute index, one past the left cell's.
			view1.findViewById(R.id.item2).setTag(position * 2 + 1);
			view1.findViewById(R.id.item2).setOnClickListener(this);
			gi = entities.get(position * 2 + 1);
			((TextView) view1.findViewById(R.id.name)).setSelected(true);
			((TextView) view1.findViewById(R.id.name)).setText(gi.getPro_name()
					+ "");
			((TextView) view1.findViewById(R.id.price))
					.setText(gi.getPro_score() + "");
			((TextView) view1.findViewById(R.id.hot)).setText(gi.getHotnumber()
					+ "");
			switch (gi.getDataindex()) {
			case 1:
				((ImageView) view1.findViewById(R.id.iscommend))
						.setVisibility(View.VISIBLE);
				((ImageView) view1.findViewById(R.id.iscommend))
						.setBackgroundResource(R.drawable.shoppingno1);
				ImageLoader.getInstance().displayImage(gi.getPro_img_small(),
						(ImageView) view1.findViewById(R.id.image));
				break;
			case 2:
				((ImageView) view1.findViewById(R.id.iscommend))
						.setVisibility(View.VISIBLE);
				((ImageView) view1.findViewById(R.id.iscommend))
						.setBackgroundResource(R.drawable.shoppingno2);
				ImageLoader.getInstance().displayImage(gi.getPro_img_small(),
						(ImageView) view1.findViewById(R.id.image));
				break;
			case 3:
				((ImageView) view1.findViewById(R.id.iscommend))
						.setVisibility(View.VISIBLE);
				((ImageView) view1.findViewById(R.id.iscommend))
						.setBackgroundResource(R.drawable.shoppingno3);
				ImageLoader.getInstance().displayImage(gi.getPro_img_small(),
						(ImageView) view1.findViewById(R.id.image));
				break;
			default:
				((ImageView) view1.findViewById(R.id.iscommend))
						.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(gi.getPro_img_small(),
						(ImageView) view1.findViewById(R.id.image));
				break;
			}
		} else if (position * 2 + 1 > entities.size() - 1) {
			// Hiding the cell keeps a recycled row from still showing an earlier right-hand gift
			// when the count is odd.
			view1.findViewById(R.id.item4).setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the absolute gift index written in getView, so no row arithmetic is needed
		// here.
		int position = (Integer) v.getTag();
		GiftInfo gift = entities.get(position);
		loadGiftDetail(gift);
	}

	/**
	 * The dialog is shown before the request and is closed by GiftGridDetailCallback2 or by
	 * DialogErrorHandler.
	 */
	private void loadGiftDetail(GiftInfo gift) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", gift.getPro_num());
		Dialog dialog = ToastUtil.createLoadingDialog(context);
		dialog.show();
		HttpRequests.requestWithParams(context, "GET", "/product/detail.json",
				params, new GiftGridDetailCallback2(this, gift, dialog),
				new DialogErrorHandler(dialog));
	}

	public class GiftGridViewHolder {
		TextView name;
		TextView price;
		TextView commentCount;
		TextView hot;
		ImageView image;
		ImageView commendIcon;
	}

}
