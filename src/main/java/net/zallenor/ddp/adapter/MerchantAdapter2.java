/*
 * Binds each merchant record to a store row with name, address and the straight-line distance from
 * the user's stored position, and opens MerchantAddressShow for a tapped row. getView writes the
 * row position into the clickable child's tag, and onClick reads it back to pick the entity.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zallenor.ddp.MerchantAddressShow;
import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.UserSession;

/**
 * 商户列表
 */
public class MerchantAdapter2 extends EntityAdapter<BusinessInfo> implements View.OnClickListener {
	
	public MerchantAdapter2(Context context, Entities<BusinessInfo> entities) {
		super(context, entities);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_store, null);
		}
		// When the row's tag holds no holder, this branch looks up the three text views and writes
		// the current position into the clickable child's tag.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.addressView = (TextView) view.findViewById(R.id.address);
			holder.distanceView = (TextView) view.findViewById(R.id.distance);
			view.findViewById(R.id.allview).setTag(position);
			view.findViewById(R.id.allview).setOnClickListener(this);
		}
		BusinessInfo entity = entities.get(position);
		holder.nameView.setText(String.valueOf(entity.getName()));
		holder.addressView.setText(String.valueOf(entity.getAddress()));
		float[] dis = new float[3];
		// The user's coordinates are strings from UserSession, so Double.parseDouble throws if
		// they are null or not numeric; the result in metres lands in dis[0].
		Location.distanceBetween(
				Double.parseDouble(UserSession.getInstance().getLatitude()),
				Double.parseDouble(UserSession.getInstance().getLongitude()),
				entity.getLatitude(),
				entity.getLongitude(), dis);
		// The cast applies to dis[0] before dividing, so metres are truncated to whole kilometres:
		// 2500.7 m becomes 2500, then 2; anything under 1000 m shows 0.
		int kmvalue = (int) dis[0] / 1000;
		holder.distanceView.setText(new StringBuilder(String.valueOf(kmvalue)).append("公里").toString());
		return view;
	}

	private class ViewHolder {
		TextView nameView, addressView, distanceView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the row position stored by getView, so it indexes straight into entities.
		int pos = (Integer) v.getTag();

		Intent intent = new Intent(context, MerchantAddressShow.class);
		intent.putExtra("merchant", entities.get(pos));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
