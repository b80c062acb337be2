/*
 * Shows value-added service items two per row and, on a tap, fetches an item's details before
 * VIPDetails opens. getCount rounds half the entity count up. getView places entities 2p and 2p+1
 * in the left and right cells of row p, sizes their images from the screen width and tags each
 * cell with its entity index. onClick passes the tagged item to openDetail, which shows a loading
 * dialog and requests /product/detail.json; VipDetailCallback fills the item and starts the detail
 * screen.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.ImageLoader;
import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

/**
 * @描述 增值服务适配器
 */
public class VipGridAdapter extends EntityAdapter<GiftInfo> implements View.OnClickListener
{
    public VipGridAdapter(Context context, Entities<GiftInfo> entities)
    {
        super(context, entities);
    }
    @Override
    public int getCount()
    {
        // Rounds up: 7 items give 7/2 + 1 = 4 rows, the fourth with only a left cell.
        return entities.size()/2 + (entities.size() % 2 ==0? 0: 1);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int widthPixels = ToastUtil.getDisplayMetrics(context).widthPixels;
        // Images are half the screen wide and 1.041 times that tall. On a 720 px screen that is
        // 360 by (int)(360*1.041) = 374 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels/2,(int) ((widthPixels/2)*1.041),Gravity.CENTER_HORIZONTAL);
        if (null == convertView)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_small, null);
        }
        // No holder is stored, so each bind repeats the id lookups.
        ViewGroup linearLayout = (ViewGroup)convertView.findViewById(R.id.small_pic);
        View view1 = linearLayout.findViewById(R.id.item1);

        // Left cell, entity 2p. It exists for every row getCount reports: with 7 items, row 3 uses
        // index 6.
        if (position*2<=entities.size()-1){
            View item = view1.findViewById(R.id.item3);
            item.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView)view1.findViewById(R.id.image);
            imageView.setLayoutParams(layoutParams);
            ImageView defaultImageView = (ImageView)view1.findViewById(R.id.default_image);
            defaultImageView.setLayoutParams(layoutParams);

            // findViewById matches view1 itself here, so view1 gets the tag 2p and this adapter as
            // its click listener.
            view1.findViewById(R.id.item1).setTag(position*2);
            view1.findViewById(R.id.item1).setOnClickListener(this);
            GiftInfo info1 = entities.get(position*2);
            ((TextView)view1.findViewById(R.id.name)).setSelected(true);
            ((TextView)view1.findViewById(R.id.name)).setText(String.valueOf(info1.getPro_name()));
            ((TextView)view1.findViewById(R.id.price)).setText(String.valueOf(info1.getPro_score()));
            ((TextView)view1.findViewById(R.id.hot)).setText(String.valueOf(info1.getPro_liulan()));
            // Both visibility states are set so a recycled row never keeps the previous item's
            // badge.
            if (info1.isCommend())
            {
                ((ImageView)view1.findViewById(R.id.iscommend)).setVisibility(View.VISIBLE);
            }else{
                ((ImageView)view1.findViewById(R.id.iscommend)).setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(info1.getPro_img_small(), (ImageView)view1.findViewById(R.id.image));
        }

        View view2 = linearLayout.findViewById(R.id.item2);
        // Right cell, entity 2p+1. With 7 items, row 3 asks for index 7 > 6, and the else branch
        // hides item4 so a reused row shows no stale item.
        if (position*2+1<=entities.size()-1){
            View item = view2.findViewById(R.id.item4);
            item.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView)view2.findViewById(R.id.image);
            imageView.setLayoutParams(layoutParams);
            ImageView defaultImageView = (ImageView)view2.findViewById(R.id.default_image);
            defaultImageView.setLayoutParams(layoutParams);



            view2.findViewById(R.id.item2).setTag(position*2+1);
            view2.findViewById(R.id.item2).setOnClickListener(this);
            GiftInfo info2 = entities.get(position*2+1);
            ((TextView)view2.findViewById(R.id.name)).setSelected(true);
            ((TextView)view2.findViewById(R.id.name)).setText(String.valueOf(info2.getPro_name()));
            ((TextView)view2.findViewById(R.id.price)).setText(String.valueOf(info2.getPro_score()));
            ((TextView)view2.findViewById(R.id.hot)).setText(String.valueOf(info2.getPro_liulan()));
            if (info2.isCommend())
            {
                ((ImageView)view2.findViewById(R.id.iscommend)).setVisibility(View.VISIBLE);
            }else{
                ((ImageView)view2.findViewById(R.id.iscommend)).setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(info2.getPro_img_small(), (ImageView)view2.findViewById(R.id.image));
        }else if(position*2+1>entities.size()-1){
            View item = view2.findViewById(R.id.item4);
            item.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class VipViewHolder{
        ImageView imageView;
        ImageView defaultImageView;
        TextView nameView;
        TextView priceView;
        TextView hotView;
        TextView labelView;
    }

    @Override
    public void onClick(View v)
    {
        // The tag is 2p or 2p+1 from getView, so it indexes entities directly.
        int position = (Integer)v.getTag();
        GiftInfo info = entities.get(position);
        openDetail(info);
    }

    private void openDetail(final GiftInfo info)
    {
        // Only the item number is sent, as p_number. The dialog goes to VipDetailCallback and to
        // DialogErrorHandler, so it is shown before the request starts.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p_number", info.getPro_num());
        Dialog dialog = ToastUtil.createLoadingDialog(context);
        dialog.show();
        HttpRequests.requestWithParams(context, "GET", "/product/detail.json", params, new VipDetailCallback(this,info,dialog), new DialogErrorHandler(dialog));
    }
}
