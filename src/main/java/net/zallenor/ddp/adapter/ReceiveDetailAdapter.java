/*
 * Lists exchange records as rows of three equal-width columns holding the from, money and time
 * values, on alternating backgrounds. The column width is computed once in the constructor from
 * the screen width and applied to each freshly inflated row.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.ReceiveDetailInfo;
import net.zallenor.ddp.util.ToastUtil;

/**
 * 兑币详情页面ListView适配器
 * */
public class ReceiveDetailAdapter extends EntityAdapter<ReceiveDetailInfo> {
	
	int itemWidth;
	
	public ReceiveDetailAdapter(Context context, Entities<ReceiveDetailInfo> entities) {
		super(context, entities);
		// Takes 2 px plus padding_small on each side off the screen width and splits the rest in
		// three: a 1080 px screen with 16 px padding gives (1080 - 2 - 32) / 3 = 348 px, integer
		// division dropping the remainder.
		itemWidth = (ToastUtil.getDisplayMetrics(context).widthPixels - (2) - 2
				* MyApplication.getAppResources().getDimensionPixelOffset(R.dimen.padding_small)) / 3;
	}

	private class ViewHolder {
		private TextView phoneView;
		private TextView moneyView;
		private TextView timeView;
		private LinearLayout layoutBg;
	}
	
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.receive_detail_item, null);
			viewHolder.phoneView = (TextView) convertView.findViewById(R.id.receive_detail_item_phone);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.receive_detail_item_money);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.receive_detail_item_time);
			// Widths are set only when a row is inflated; recycled rows keep them because
			// itemWidth does not change after construction.
			viewHolder.phoneView.setWidth(itemWidth);
			viewHolder.moneyView.setWidth(itemWidth);
			viewHolder.timeView.setWidth(itemWidth);
			viewHolder.layoutBg = (LinearLayout) convertView.findViewById(R.id.layout_bg);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ReceiveDetailInfo info = entities.get(pos);
		// Appending "" turns each value, whatever its type, into text.
		viewHolder.phoneView.setText(info.getFrom()+"");
		viewHolder.moneyView.setText(info.getMoney()+"");
		viewHolder.timeView.setText(info.getTime()+"");
		
		// Even positions get the white drawable and odd ones red; both branches set it because a
		// recycled row may carry the other colour.
		if(pos % 2 == 0)
		{
			viewHolder.layoutBg.setBackgroundResource(R.drawable.white);
		}else{
			viewHolder.layoutBg.setBackgroundResource(R.drawable.red);
		}
		
		return convertView;
	}

}
