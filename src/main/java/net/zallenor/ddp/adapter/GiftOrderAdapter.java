/*
 * Shows gift orders as rows with recipient name, order number and address, plus a strip of product
 * thumbnails parsed from the order's products JSON text. A tap on a row reads the position tag and
 * opens GiftOrderDetails with the whole order as the order extra. No network call is made from
 * this adapter.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zallenor.ddp.GiftOrderDetails;
import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftOrderInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftOrderAdapter extends EntityAdapter<GiftOrderInfo> implements OnClickListener {
    public GiftOrderAdapter(Context context, Entities<GiftOrderInfo> entities) {
        super(context, entities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_order, null);

        GiftOrderViewHolder holder = (GiftOrderViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GiftOrderViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.numView = (TextView) convertView.findViewById(R.id.num);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.imagesLayout = (ViewGroup) convertView.findViewById(R.id.images);

            View allView = convertView.findViewById(R.id.allview);
            // Position is stored on the clickable row so onClick can find the order again; it is
            // written only when a new holder is built.
            allView.setTag(position);
            allView.setOnClickListener(this);
        }

        GiftOrderInfo info = entities.get(position);

        // Concatenating an empty string gives setText text rather than a possible resource id, and
        // shows a null value as null.
        holder.nameView.setText(info.getShoujianren() +"");
        holder.numView.setText(info.getOrder_num() +"");
        holder.addressView.setText(info.getShoujianAddress() +"");

        // Cleared before adding so a recycled row drops the thumbnails of the order it showed
        // before; if the JSON below fails to parse, the row is left without any.
        holder.imagesLayout.removeAllViews();

        try {
            // getProducts must be JSON array text whose elements are objects; a missing ProductImg
            // key loads an empty URL.
            JSONArray productsJSON = new JSONArray(info.getProducts());
            JSONObject productJSON;
            for (int i = 0; i < productsJSON.length(); i++) {
                productJSON = productsJSON.optJSONObject(i);
                // One small layout is inflated per product, so an order with 3 products adds 3
                // image views to the strip.
                View view = LayoutInflater.from(context).inflate(R.layout.imageview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                ImageLoader.getInstance().displayImage(productJSON.optString("ProductImg", ""), imageView);
                holder.imagesLayout.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        Intent intent = new Intent(context, GiftOrderDetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The whole order travels as an extra, which requires GiftOrderInfo to be Serializable or
        // Parcelable.
        intent.putExtra("order", entities.get(position));
        context.startActivity(intent);
    }

    private class GiftOrderViewHolder {
        TextView nameView;
        TextView numView;
        TextView addressView;
        ViewGroup imagesLayout;
    }

}
