/*
 * Lists ticket orders held as string-keyed maps, showing the merchant, ticket name and quantity in
 * each row, and fetches an order's detail when a row is tapped. The click handler reads the row
 * position from the allview tag and shows a loading dialog. It then sends a getTicketOrderInfo GET
 * request and hands the dialog and this adapter to CardDetailResponseListener, which opens the
 * detail screen and dismisses the dialog. DialogErrorHandler receives the same dialog for the
 * failure path.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.R;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class CardAdapter extends BaseAdapter implements View.OnClickListener  {

	Context context;
	/**
	 * Each map needs the keys business_name, e_ticket_name, buy_num and order_id. A missing key is
	 * shown, or sent, as the text "null".
	 */
	ArrayList<HashMap<String, Object>> items;
	
	public CardAdapter(Context context, ArrayList<HashMap<String, Object>> items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read straight from items by position, so getItem and getItemId carry no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if(v == null){
			LayoutInflater li = LayoutInflater.from(context);
			v = li.inflate(R.layout.item_card, null);
		}
		CardViewHolder holder = (CardViewHolder) v.getTag();
		
		if(holder == null){
			holder = new CardViewHolder();
			holder.merchantName = (TextView) v.findViewById(R.id.merchantName);
			holder.cardName = (TextView) v.findViewById(R.id.cardName);
			holder.num = (TextView) v.findViewById(R.id.num);
			View allview = v.findViewById(R.id.allview);
			// The position tag is what onClick uses to pick the order map from items.
			allview.setTag(position);
			allview.setOnClickListener(this);
		}
		HashMap<String, Object> order = items.get(position);
		// Concatenating with "" turns any stored value into text; a null value becomes "null".
		holder.merchantName.setText(order.get("business_name") + "");
		holder.cardName.setText(order.get("e_ticket_name") + "");
        holder.num.setText(order.get("buy_num") + "");
        
		return v;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer)v.getTag();

		HashMap<String, Object> order = items.get(position);
		requestTicketOrder(order);
	}
	
	private void requestTicketOrder(HashMap<String, Object> order){
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		// The user id comes from the shared UserSession, so a user session is expected to exist
		// before a row is tapped.
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("orderId", order.get("order_id") + "");
		// sType is sent as the number 2, while orderId is sent as a string built from the map
		// value.
		params.put("sType", 2);
		params.put("fun", "getTicketOrderInfo");
		
		// The dialog is shown before the request starts. It is dismissed by the response listener
		// or handed to the error handler.
		final Dialog dialog = ToastUtil.createLoadingDialog(context);
		dialog.show();

		HttpRequests.requestWithBaseUrl(
				context,
				"GET",
				"http://coupon.example",
				"/APICommonSelf.ashx",
				params,
				new CardDetailResponseListener(this, dialog),
				new DialogErrorHandler(dialog)
		);
	}
	
	private class CardViewHolder{
		TextView merchantName, cardName, num;
	}
}
