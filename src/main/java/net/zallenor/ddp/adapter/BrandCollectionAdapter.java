/*
 * Shows a list of collected brands, each row with a name, an image sized from the screen width and
 * a cancel control. getView fills rows from the inherited entity list and attaches click listeners
 * declared elsewhere in this package. deleteFavorite sends a GET request to remove the favorite at
 * a given position. A loading dialog is shown during that request and is handed both to the
 * response listener and to DialogErrorHandler, so whichever path runs can close it.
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
import net.zallenor.ddp.entity.BrandInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

/**
 * 品牌收藏列表 adapter
 */
public class BrandCollectionAdapter extends EntityAdapter<BrandInfo> {

	public BrandCollectionAdapter(Context context, Entities<BrandInfo> entities) {
		super(context, entities);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int widthPixels = ToastUtil.getDisplayMetrics(context).widthPixels;
		// The image is a third of the screen wide and 0.544 of that high. On a 1080-pixel screen
		// that gives 360 by 195 pixels, since the int cast truncates 195.84; the third argument is
		// the gravity.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels/3, (int)((widthPixels/3)*.544), 1);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_brandcollection, null);
		}
		// The holder is read back from the row's tag. When none is found, the child views are
		// looked up again and the size is applied to both the placeholder image and the real
		// image.
		BrandCollectionViewHolder viewHolder = (BrandCollectionViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new BrandCollectionViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			((ImageView)convertView.findViewById(R.id.default_image)).setLayoutParams(layoutParams);
			viewHolder.image.setLayoutParams(layoutParams);
			viewHolder.cancelButton = (TextView) convertView.findViewById(R.id.btn_quxiao);
			// The cancel button and the whole row carry the position as a tag, which the click
			// listeners read back.
			viewHolder.cancelButton.setTag(position);
			View v = convertView.findViewById(R.id.allview);
            v.setTag(position);
            v.setOnClickListener(new BrandGiftClickListener(this));
		}
		// The position must lie inside the entity list. Concatenating with an empty string turns a
		// null name into the text "null" instead of failing.
		final BrandInfo brand = this.entities.get(position);
		viewHolder.name.setText(brand.getName() + "");
		ImageLoader.getInstance().displayImage(brand.getImage(), viewHolder.image);
		// The cancel listener is replaced on every bind and gets this adapter so it can act on it.
		viewHolder.cancelButton.setOnClickListener(new AdapterItemClickListener(this));
		return convertView;
	}

	private class BrandCollectionViewHolder {

		TextView name;

		ImageView image;
		
		TextView cancelButton;
	}

	/**
	 * Builds the request from the session's user id and the id of the brand at position. The
	 * dialog is shown before the call so it stays visible while waiting;
	 * DeleteOrderResponseListener gets the position and the dialog, and DialogErrorHandler gets
	 * the same dialog for the failure path.
	 */
	public void deleteFavorite(final int position) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("special_id", this.entities.get(position).getId());
		final Dialog dialog = ToastUtil.createLoadingDialog(context);
		dialog.show();
		HttpRequests.requestWithParams(context, "GET", "/product/del_special_favorite.json", params,
				new DeleteOrderResponseListener(BrandCollectionAdapter.this, position, dialog),
				new DialogErrorHandler(dialog));
	}

}
