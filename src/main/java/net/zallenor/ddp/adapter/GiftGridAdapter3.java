/*
 * Lays out gifts two per grid row. getCount reports the number of rows, and getView binds the gift
 * at index 2*position into the left cell and 2*position+1 into the right, hiding the right cell
 * when that index runs past the list. Every picture is sized from the screen width, and each
 * clickable cell carries its gift index as a tag. A tap looks that gift up, and loadDetail shows a
 * loading dialog and requests /product/detail.json, handing the reply to GiftDetailListener.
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
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

public class GiftGridAdapter3 extends EntityAdapter<GiftInfo> implements OnClickListener {
    public GiftGridAdapter3(Context context, Entities<GiftInfo> entities) {
        super(context, entities);
    }

    // two gifts per row
    @Override
    public int getCount() {
        // Rows round up: 5 gifts give 5/2 = 2 plus 1 for the odd one, so 3 rows; 0 gifts give 0
        // rows.
        int count = entities.size() / 2;
        if (!(entities.size() % 2 == 0)) count += 1;
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int screenWidth = ToastUtil.getDisplayMetrics(context).widthPixels;
        // Each picture is half the screen wide and 1.041 times as tall; on a 1080-pixel screen
        // that is 540 by (int)562.14 = 562.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth / 2, (int)(screenWidth / 2 * 1.041), Gravity.CENTER_HORIZONTAL);
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(R.layout.index_listview_layout, null);

        ViewGroup fl = (ViewGroup) convertView.findViewById(R.id.small_pic);
        View leftView = fl.findViewById(R.id.item1);
        // The left index is valid while 2*position is at most size-1; with 5 gifts, row 2 uses
        // index 4.
        if (position * 2 <= entities.size() - 1) {
            leftView.findViewById(R.id.item3).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) leftView.findViewById(R.id.image);
            imageView.setLayoutParams(params);

            ImageView defaultImage = (ImageView) leftView.findViewById(R.id.default_image);
            defaultImage.setLayoutParams(params);

            // The tag is the gift's index in the whole list, not the row number, and that is what
            // onClick reads.
            leftView.findViewById(R.id.item1).setTag(position * 2);
            leftView.findViewById(R.id.item1).setOnClickListener(this);

            GiftInfo info = entities.get(position * 2);

            TextView name = (TextView) leftView.findViewById(R.id.name);
            // Selection is what lets a TextView with marquee ellipsizing scroll a long name.
            name.setSelected(true);
            name.setText(info.getPro_name() + "");
            TextView price = (TextView) leftView.findViewById(R.id.price);
            price.setText(info.getPro_score() + "");
            TextView hot = (TextView) leftView.findViewById(R.id.hot);
            hot.setText(info.getPro_liulan() + "");

            // Both branches set the badge's visibility, so a recycled cell does not keep the badge
            // of the gift it showed before.
            if (info.isCommend()) {
                ImageView most = (ImageView) leftView.findViewById(R.id.iscommend);
                most.setVisibility(View.VISIBLE);
            } else {
                ImageView most = (ImageView) leftView.findViewById(R.id.iscommend);
                most.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(info.getPro_img_small(), (ImageView) leftView.findViewById(R.id.image));
        }

        View rightView = fl.findViewById(R.id.item2);
        // With 5 gifts, row 2 checks index 5 against 4 and falls through to the hiding branch.
        if (position * 2 + 1 <= entities.size() - 1) {
            rightView.findViewById(R.id.item4).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) rightView.findViewById(R.id.image);
            imageView.setLayoutParams(params);

            ImageView defaultImage = (ImageView) rightView.findViewById(R.id.default_image);
            defaultImage.setLayoutParams(params);

            rightView.findViewById(R.id.item2).setTag(position * 2 + 1);
            rightView.findViewById(R.id.item2).setOnClickListener(this);

            GiftInfo info = entities.get(position * 2 + 1);

            TextView name = (TextView) rightView.findViewById(R.id.name);
            name.setSelected(true);
            name.setText(info.getPro_name() + "");
            TextView price = (TextView) rightView.findViewById(R.id.price);
            price.setText(info.getPro_score() + "");
            TextView hot = (TextView) rightView.findViewById(R.id.hot);
            hot.setText(info.getPro_liulan() + "");

            if (info.isCommend()) {
                ImageView most = (ImageView) rightView.findViewById(R.id.iscommend);
                most.setVisibility(View.VISIBLE);
            } else {
                ImageView most = (ImageView) rightView.findViewById(R.id.iscommend);
                most.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(info.getPro_img_small(), (ImageView) rightView.findViewById(R.id.image));
        } else if (position * 2 + 1 > entities.size() - 1) rightView.findViewById(R.id.item4).setVisibility(View.GONE);

        return convertView;
    }
    
    @Override
    public void onClick(View v) {
        // The tag holds the absolute gift index set in getView.
        int position = (Integer) v.getTag();
        loadDetail(entities.get(position));
    } 
    
    private void loadDetail(GiftInfo info) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p_number", info.getPro_num());
        
        // The same dialog goes to both callbacks so the reply or the error path can close it.
        Dialog dialog = ToastUtil.createLoadingDialog(context);
        dialog.show();
        HttpRequests.requestWithParams(context, "GET", "/product/detail.json", params, new GiftDetailListener(this, info, dialog), new DialogErrorHandler(dialog));
    }
    

    public class GiftGridViewHolder {
        TextView nameView;
        TextView subtitleView;
        TextView priceView;
        TextView hotView;
        ImageView imageView;
        ImageView defaultImageView;
    }

}
