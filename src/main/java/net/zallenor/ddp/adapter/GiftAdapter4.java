/*
 * Builds on GiftAdapter3's rows so that tapping a row's item1 view opens the detail of the gift at
 * that position. This adapter is the one click listener shared by every row.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.zallenor.ddp.R;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;

/**
 * @描述 礼品列表（列表模式）适配器：点一行打开礼品详情
 */
public class GiftAdapter4 extends GiftAdapter3 implements View.OnClickListener {

	public GiftAdapter4(Context context, Entities<GiftInfo> gifts) {
		super(context, gifts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		View row = v.findViewById(R.id.item1);
		// The position is stored as an Integer tag so that the shared listener can find the gift.
		// A recycled row gets its tag overwritten here, so it never keeps a stale position.
		row.setTag(position);
		row.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Unboxes the tag set in getView and passes the gift at that index.
		GiftGridAdapter.openDetail(this, entities.get((Integer) v.getTag()));
	}
}
