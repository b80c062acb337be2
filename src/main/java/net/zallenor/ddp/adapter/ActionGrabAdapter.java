/*
 * Binds each grab-action gift to a row showing its name, the value from getPro_amount, a
 * crossed-out old score price and the current score price, with the picture loaded through
 * ImageLoader. A tap on a row reads the position stored in the row's tag and looks the gift up
 * again. loadDetail then shows a loading dialog and sends a GET to /product/detail.json with the
 * product number. ActionGrabResponseHandler receives the reply and DialogErrorHandler the failure,
 * and both are given that same dialog.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.ActionGiftInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

public class ActionGrabAdapter extends EntityAdapter<ActionGiftInfo> implements OnClickListener {
    public ActionGrabAdapter(Context context, Entities<ActionGiftInfo> entities) {
        super(context, entities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.item_grab_against, null);

        ActionGrabViewHolder holder = (ActionGrabViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ActionGrabViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.endView = (TextView) convertView.findViewById(R.id.end);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            // Sets the strike-through flag on this TextView's paint, so the flag stays on for
            // later binds of the same view.
            holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.secKillPriceView = (TextView) convertView.findViewById(R.id.secKillPrice);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);

            View allView = convertView.findViewById(R.id.allview);
            // The row position is stored as the tag so onClick can fetch the entity back; the tag
            // is written only in this branch, when no holder was found on the view.
            allView.setTag(position);
            allView.setOnClickListener(this);
        }

        ActionGiftInfo info = entities.get(position);
        // Appending an empty string hands setText a CharSequence, so a numeric getter is not read
        // as a string resource id, and a null value shows as the text null.
        holder.nameView.setText(info.getActName() + "");
        holder.endView.setText(info.getPro_amount() + "");
        holder.priceView.setText(info.getActOldScore() + "兑币");
        holder.secKillPriceView.setText(info.getActScore() + "兑币");
        ImageLoader.getInstance().displayImage(info.getActPic(), holder.imageView);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer set in getView; unboxing it picks the entity whose details
        // are requested.
        int position = (Integer) v.getTag();
        ActionGiftInfo info = entities.get(position);
        loadDetail(info);
    }

    private void loadDetail(ActionGiftInfo info) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p_number", info.getPro_num());

        // The dialog is shown before the request starts and passed to both callbacks, so the reply
        // handler can dismiss it when the answer arrives.
        Dialog dialog = ToastUtil.createLoadingDialog(context);
        dialog.show();
        HttpRequests.requestWithParams(context, "GET", "/product/detail.json", params, new ActionGrabResponseHandler(this, info, dialog), new DialogErrorHandler(dialog));
    }

    private class ActionGrabViewHolder {
        TextView nameView;
        TextView endView;
        TextView priceView;
        TextView secKillPriceView;
        ImageView imageView;
    }

}
