/*
 * Lists gifts together with their comment text: each row shows name, score, product number,
 * comment, a recommend badge and an image sized from the screen width. The adapter itself is the
 * click listener for every row. A tap reads the row position from the tag and requests
 * /product/detail.json by the gift's product number. GiftCommentDetailCallback then fills the gift
 * from the response and opens the detail screen.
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

/**
 * 礼包商品评论列表 adapter
 */
public class GiftCommentAdapter extends EntityAdapter<GiftInfo> implements View.OnClickListener{

	public GiftCommentAdapter(Context context, Entities<GiftInfo> entities) {
		super(context, entities);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int widthPixels = ToastUtil.getDisplayMetrics(context).widthPixels;
		// The image is a quarter of the screen wide and 1.041 of that high. A 1080-pixel screen
		// gives 270 by 281 pixels, with 281.07 truncated by the cast.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels/4, (int)((widthPixels/4)*1.041) , 1);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_giftpinglun, null);
		}
		// The holder is read from the view tag. Without one, the children are found again and the
		// image sizes are applied once more.
		GiftCommentViewHolder viewHolder = (GiftCommentViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new GiftCommentViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			((ImageView)convertView.findViewById(R.id.imagedefault)).setLayoutParams(layoutParams);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.image.setLayoutParams(layoutParams);
			viewHolder.commendIcon = (ImageView) convertView.findViewById(R.id.iscommend);
			viewHolder.id = (TextView) convertView.findViewById(R.id.id);
			viewHolder.commentText = (TextView)convertView.findViewById(R.id.txt_pingjia);
			
			View v = convertView.findViewById(R.id.allview);
            // The position stored on the row view is what onClick reads to pick the gift.
            v.setTag(position);
            v.setOnClickListener(this);
		}
		final GiftInfo gift = this.entities.get(position);
		viewHolder.name.setText(gift.getPro_name() + "");
		viewHolder.price.setText(gift.getPro_score() + "");
		viewHolder.id.setText(gift.getPro_num() + "");
		// Concatenating with an empty string shows null values as the text "null" rather than
		// throwing.
		viewHolder.commentText.setText(gift.getPinglun()+"");
		// Visibility is set in both branches, so a reused row never keeps the previous gift's
		// badge.
		if (gift.isCommend()) {
			viewHolder.commendIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.commendIcon.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(gift.getPro_img_small(), viewHolder.image);
		return convertView;
	}

	private class GiftCommentViewHolder {

		TextView name;

		TextView price;
		
		TextView id;

		ImageView image;
		
		ImageView commendIcon;
		
		TextView commentText;
		
	}

	@Override
	public void onClick(View v) {
		// The tag holds the row position as an Integer written in getView; a view without that tag
		// would fail when the value is unboxed.
		int position =  (Integer) v.getTag();
		GiftInfo gift = entities.get(position);
		loadGiftDetail(gift);
	}
	
	/**
	 * The dialog is shown before the request. It is closed by the callback after parsing, or by
	 * DialogErrorHandler on failure. The gift passed in is filled in place by the callback.
	 */
	private void loadGiftDetail(GiftInfo gift) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", gift.getPro_num());
		Dialog dialog = ToastUtil.createLoadingDialog(context);
		dialog.show();
		HttpRequests.requestWithParams(context, "GET", "/product/detail.json", params,
				new GiftCommentDetailCallback(GiftCommentAdapter.this, gift, dialog),
				new DialogErrorHandler(dialog));
	}

}
