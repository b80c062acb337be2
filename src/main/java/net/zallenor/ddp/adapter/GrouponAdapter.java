/*
 * Binds group-buy items to rows showing name, purchase count, score price and a state label that
 * depends on whether the end time has passed. Pictures are a quarter of the screen wide. A tap
 * reads the row position from the tag, shows a loading dialog and requests /product/detail.json.
 * GrouponResponseHandler then fills in the item and opens ActionGiftDetails.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class GrouponAdapter extends EntityAdapter<ActionGiftInfo> implements OnClickListener {
    public GrouponAdapter(Context context, Entities<ActionGiftInfo> entities) {
        super(context, entities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int screenWidth = ToastUtil.getDisplayMetrics(context).widthPixels;
        // A quarter of the screen width and 1.041 times as tall: on 1080 pixels, 270 by
        // (int)281.07 = 281.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth / 4, (int)(screenWidth / 4 * 1.041), Gravity.CENTER_HORIZONTAL);

        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.item_groupon, null);

        GrouponViewHolder holder = (GrouponViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GrouponViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.buyNumView = (TextView) convertView.findViewById(R.id.buyNum);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.stateView = (TextView) convertView.findViewById(R.id.state);

            ImageView defaultImage = (ImageView) convertView.findViewById(R.id.default_image);
            // Picture sizes are applied only while a new holder is being built.
            defaultImage.setLayoutParams(params);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.imageView.setLayoutParams(params);

            View allView = convertView.findViewById(R.id.allview);
            // The position tag lets onClick find the item again; it is written only in this
            // branch.
            allView.setTag(position);
            allView.setOnClickListener(this);
        }

        ActionGiftInfo info = entities.get(position);
        holder.nameView.setText(info.getActName() + "");
        // getPro_saled is shown as a count followed by a fixed unit suffix.
        holder.buyNumView.setText(info.getPro_saled() + "人");
        holder.priceView.setText(info.getActScore() + "兑币");

        // The comparison below uses the device clock.
        long serverTime = System.currentTimeMillis();
        // getActEndTime must be decimal text; it is compared with currentTimeMillis as epoch
        // milliseconds, and a non-numeric value throws NumberFormatException.
        long end = Long.parseLong(info.getActEndTime());
        // An end time equal to the current time already counts as ended.
        if (end - serverTime <= 0) {
            holder.stateView.setText("已结束");
        } else {
            holder.stateView.setText("团购中…");
        }

        ImageLoader.getInstance().displayImage(info.getActPic(), holder.imageView);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ActionGiftInfo info = entities.get(position);
        loadDetail(info);
    }

    private void loadDetail(ActionGiftInfo info) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p_number", info.getPro_num());

        Dialog dialog = ToastUtil.createLoadingDialog(context);
        dialog.show();
        // The reply handler gets this adapter for its context, plus the item and the dialog it
        // must close.
        HttpRequests.requestWithParams(context, "GET", "/product/detail.json", params, new GrouponResponseHandler(this, info, dialog), new DialogErrorHandler(dialog));
    }

    private class GrouponViewHolder {
        TextView nameView;
        TextView buyNumView;
        TextView priceView;
        TextView stateView;
        ImageView imageView;
    }

}
