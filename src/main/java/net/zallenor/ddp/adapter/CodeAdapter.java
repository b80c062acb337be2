/*
 * Lists the voucher numbers of an order's codes, one text row per CodeInfo, reusing the holder
 * tagged on recycled views.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.zallenor.ddp.R;
import net.zallenor.ddp.entity.CodeInfo;

public class CodeAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<CodeInfo> codes;

	public CodeAdapter(Activity activity, ArrayList<CodeInfo> codes) {
		this.activity = activity;
		this.codes = codes;
	}

	@Override
	public int getCount() {
		return codes.size();
	}

	/**
	 * Both getItem and getItemId return the position itself rather than the CodeInfo.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class CodeViewHolder {
		private TextView codeView;
	}

	/**
	 * Shared by all rows; getView reassigns it on every call before use, so it only holds the
	 * latest row's holder.
	 */
	private CodeViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new CodeViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.movie_ticket_order_details_item, null);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.code_number);

			convertView.setTag(holder);
		} else {
			holder = (CodeViewHolder) convertView.getTag();
		}

		// Concatenating with "" turns a null voucher number into the text "null".
		holder.codeView.setText(codes.get(position).getVoucher_no() + "");

		return convertView;
	}
}
