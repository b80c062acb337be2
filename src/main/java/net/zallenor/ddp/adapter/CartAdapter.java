/*
 * Renders cart lines and acts as the single click listener for their edit, plus, minus and check
 * views, each tagged with its position. Plus and minus change only the edited quantity locally.
 * Finishing an edit sends that quantity through updateNum; CartNumCallback copies it into the bag
 * quantity on success, and CartRetryHandler re-sends it after a re-login. Check and quantity
 * changes refresh the list and ask the owning fragment, cast to Shopping, to recompute totals.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zallenor.ddp.R;
import net.zallenor.ddp.Shopping;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车订单Adapter
 */
public class CartAdapter extends EntityAdapter<CartOrderInfo> implements
        View.OnClickListener {
	
	/**
	 * Set only by the Fragment constructor. Its activity inflates rows and hosts the loading
	 * dialog, and it must be a Shopping for the casts in onClick and CartNumCallback.
	 */
	Fragment fragment;

    public CartAdapter(Context context, Entities<CartOrderInfo> entities) {
        super(context, entities);
    }
    
    /**
     * Passes a null context to the base class; the context-dependent calls here go through
     * fragment.getActivity() instead.
     */
    public CartAdapter(Fragment fragment, Entities<CartOrderInfo> entities) {
        super(null, entities);
        this.fragment = fragment;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_cart, null);
		}
		CartViewHolder holder = (CartViewHolder) convertView.getTag();
		if (null == holder) {
			holder = new CartViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.numView = (TextView) convertView.findViewById(R.id.num);
			holder.trueNumView = (TextView) convertView
					.findViewById(R.id.trueNum);
			holder.editView = (TextView) convertView.findViewById(R.id.edit);
			holder.standardView = (TextView) convertView
					.findViewById(R.id.standard);
			holder.reductView = convertView.findViewById(R.id.reduct);
			holder.addView = convertView.findViewById(R.id.add);
			holder.checkView = convertView.findViewById(R.id.check);
			holder.checkLayerView = convertView.findViewById(R.id.checkLayer);
			holder.editLayerView = convertView.findViewById(R.id.editLayer);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.imLayer = convertView.findViewById(R.id.i_m);
			holder.igLayer = convertView.findViewById(R.id.i_g);
			holder.groupLayer = convertView.findViewById(R.id.i_group);
		}
		CartOrderInfo info = entities.get(position);
		holder.nameView.setText(info.getPro_name() + "");
		holder.priceView.setText(info.getPro_score() + "");
		// numView shows the quantity being edited and trueNumView the quantity stored in the bag;
		// the two differ while an edit is unsaved.
		holder.numView.setText(info.getPro_edit_num() + "");
		holder.trueNumView.setText(info.getPro_bag_num() + "");
		
		// At most one promotion badge is visible. "手机限时" shows igLayer, "手机团购" shows groupLayer,
		// "手机秒杀" shows imLayer, and any other or null type hides all three. Every branch sets all
		// three layers because a reused row keeps its old visibility.
		if(info.getActType() != null) {
			if (info.getActType().equals("手机限时")) {
				holder.imLayer.setVisibility(View.GONE);
				holder.igLayer.setVisibility(View.VISIBLE);
				holder.groupLayer.setVisibility(View.GONE);
			}else if (info.getActType().equals("手机团购")) {
				holder.imLayer.setVisibility(View.GONE);
				holder.igLayer.setVisibility(View.GONE);
				holder.groupLayer.setVisibility(View.VISIBLE);
			}else if (info.getActType().equals("手机秒杀")) {
				holder.imLayer.setVisibility(View.VISIBLE);
				holder.igLayer.setVisibility(View.GONE);
				holder.groupLayer.setVisibility(View.GONE);
			}else {
				holder.imLayer.setVisibility(View.GONE);
				holder.igLayer.setVisibility(View.GONE);
				holder.groupLayer.setVisibility(View.GONE);
			}
		}else {
			holder.imLayer.setVisibility(View.GONE);
			holder.igLayer.setVisibility(View.GONE);
			holder.groupLayer.setVisibility(View.GONE);
		}
		holder.editView.setTag(position);
		// In edit state the button reads "完成" and the quantity controls show. Otherwise it reads
		// "编辑" and the controls are INVISIBLE, so they still keep their space in the layout.
		if (info.isEditState()) {
			holder.editView.setText("完成");
			holder.editLayerView.setVisibility(View.VISIBLE);
		} else {
			holder.editView.setText("编辑");
			holder.editLayerView.setVisibility(View.INVISIBLE);
		}
		holder.editView.setOnClickListener(this);
		holder.addView.setTag(position);
		holder.addView.setOnClickListener(this);
		holder.reductView.setTag(position);
		holder.reductView.setOnClickListener(this);
		holder.checkLayerView.setTag(position);
		holder.checkLayerView.setOnClickListener(this);
		if (info.isChecked()) {
			holder.checkView.setBackgroundResource(R.drawable.check);
		} else {
			holder.checkView.setBackgroundResource(R.drawable.uncheck);
		}
		
		// The literal text "null" is treated like a missing value. The standard is a JSON array:
		// element 0 gives the colour and element 1 the size, each read from "StandDesc" with "默认"
		// when the key is absent. Fewer than two elements, or unparsable JSON, fall back to the
		// default label. For example, [{"StandDesc":"红"},{"StandDesc":"XL"}] shows 颜色：红 | 尺寸:XL.
		if (info.getPro_standard() != null && !info.getPro_standard().equals("null")) {
			try {
				JSONArray array = new JSONArray(info.getPro_standard());
				String color = "";
				String size = "";
				if(array.length() > 1) {
					JSONObject obj1 = array.optJSONObject(0);
					JSONObject obj2 = array.optJSONObject(1);
					color = obj1.optString("StandDesc", "默认");
					size = obj2.optString("StandDesc", "默认");
					holder.standardView.setText("颜色：" + color + " | " + "尺寸:" + size);
				}else {
					holder.standardView.setText("颜色:默认" + " | " + "尺寸:默认");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				holder.standardView.setText("颜色:默认" + " | " + "尺寸:默认");
			}
		}else {
			holder.standardView.setText("颜色:默认" + " | " + "尺寸:默认");
		}
		
		ImageLoader.getInstance().displayImage(info.getPro_img_small(), holder.imageView);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag must be the Integer position set in getView, so only the four tagged views may
		// use this listener.
		final int position = (Integer) v.getTag();
		final CartOrderInfo info = entities.get(position);
		switch (v.getId()) {
		case R.id.checkLayer:
			// A line whose bag quantity exceeds stock is forced unchecked instead of toggled; for
			// example, bag 5 with stock 3 cannot be selected. Totals are recomputed in both
			// branches.
			if (info.getPro_bag_num() > info.getPro_amount()) {
				info.setChecked(false);
				ToastUtil.showToast("您的选购数量大于库存,可长按删除");
				((Shopping) fragment).updateTotals();
			} else {
				info.setChecked(!info.isChecked());
				notifyDataSetChanged();
				((Shopping) fragment).updateTotals();
			}
			break;
		case R.id.edit:
			// Activity goods keep their quantity. The first press of edit only enters edit state.
			// The second press sends the quantity, and CartNumCallback clears edit state once the
			// server accepts it.
			if (!info.isCanChangeNum()) {
				ToastUtil.showToast(
						"很抱歉，该商品是活动商品不能修改兑换数量！");
			} else {
				if (info.isEditState()) {
					updateNum(info);
				} else {
					info.setEditState(!info.isEditState());
					notifyDataSetChanged();
				}
			}
			break;
		case R.id.reduct:
			// Minus stops at 1: from 2 it goes to 1, and from 1 nothing changes.
			if (info.getPro_edit_num() > 1) {
				info.setPro_edit_num(info.getPro_edit_num() - 1);
				notifyDataSetChanged();
			}
			break;
		case R.id.add:
			// Plus stops at stock: with stock 3 the edits go 1→2→3, and the next press shows
			// "库存不足".
			if (info.getPro_amount() > info.getPro_edit_num()) {
				info.setPro_edit_num(info.getPro_edit_num() + 1);
				notifyDataSetChanged();
			} else {
				ToastUtil.showToast("库存不足");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Package-private so that CartRetryHandler can repeat it. It sends the user id, the product id
	 * as "c_number" and the edited quantity as "nums", and passes the loading dialog to both the
	 * callback and the error handler.
	 */
	final void updateNum(final CartOrderInfo info) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("c_number", info.getPro_id());
		params.put("nums", info.getPro_edit_num());
		final Dialog progressDialog = ToastUtil.createLoadingDialog(fragment.getActivity());
		progressDialog.show();
		HttpRequests.requestWithParams(fragment.getActivity(), "GET",
				"/ddpcart/c_num.json", params, new CartNumCallback(this, info,
						progressDialog), new DialogErrorHandler(progressDialog));
	}

	/**
	 * Holds the row's child views, looked up by id in getView.
	 */
	private class CartViewHolder {
		TextView nameView;
		TextView priceView;
		TextView numView;
		TextView trueNumView;
		TextView editView;
		TextView standardView;
		View reductView;
		View addView;
		View checkView;
		View checkLayerView;
		View editLayerView;
		View imLayer;
		View igLayer;
		View groupLayer;
		ImageView imageView;
	}
}
