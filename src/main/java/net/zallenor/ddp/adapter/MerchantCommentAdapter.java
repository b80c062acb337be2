/*
 * Lists merchants in the item_pinglunmerchant layout with their rating, address, view count and
 * comment count, and opens merchant details on a tap. Image size follows the screen width as in
 * MerchantAdapter. A tap on a row's click area reads the stored position and shows a loading
 * dialog. It then requests /shop/info.json with the merchant id as scode, passing the entity and
 * dialog to a ShopAdapterInfoCallback.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;

public class MerchantCommentAdapter extends EntityAdapter<BusinessInfo> implements View.OnClickListener {
    private class MerchantCommentViewHolder {
        TextView spareView;
        RatingBar ratingBarView;
        TextView addressView;
        TextView nameView;
        ImageView imageView;
        TextView viewCountView;
        TextView commentCountView;

        private MerchantCommentViewHolder() {
            super();
        }
    }

    public MerchantCommentAdapter(Context context, Entities<BusinessInfo> entities) {
        super(context, entities);
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup g) {
        int width = ToastUtil.getDisplayMetrics(this.context).widthPixels;
        // Width is width / 3.5 and height is 0.749 of the untruncated width, each cast to int. A
        // 720 px screen gives (int) 205.71 = 205 by (int) 154.08 = 154.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(((int) (width / 3.5)), ((int) (width / 3.5 * 0.749)), 1);
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_pinglunmerchant, null);
        }

        MerchantCommentViewHolder merchantCommentViewHolder = (MerchantCommentViewHolder) convertView.getTag();
        if(merchantCommentViewHolder == null) {
            merchantCommentViewHolder = new MerchantCommentViewHolder();
            merchantCommentViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            merchantCommentViewHolder.ratingBarView = (RatingBar) convertView.findViewById(R.id.ratingBar);
            merchantCommentViewHolder.addressView = (TextView) convertView.findViewById(R.id.address);
            ((ImageView) convertView.findViewById(R.id.imagedefault)).setLayoutParams(imageParams);
            merchantCommentViewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            merchantCommentViewHolder.imageView.setLayoutParams(imageParams);
            merchantCommentViewHolder.commentCountView = (TextView) convertView.findViewById(R.id.txt_pingjia);
            merchantCommentViewHolder.viewCountView = (TextView) convertView.findViewById(R.id.avg);
            View clickArea = convertView.findViewById(R.id.allview);
            // Storing the position on the click area lets one listener, this adapter, serve every
            // row; onClick turns the tag back into an index into the entity list.
            clickArea.setTag(Integer.valueOf(position));
            clickArea.setOnClickListener(this);
        }

        BusinessInfo businessInfo = this.entities.get(position);
        merchantCommentViewHolder.nameView.setText(businessInfo.getName() + "");
        // The score is converted to text and reparsed as a float, so a null score becomes "null"
        // and makes parseFloat throw NumberFormatException.
        merchantCommentViewHolder.ratingBarView.setRating(Float.parseFloat(businessInfo.getAvg_score() + ""));
        merchantCommentViewHolder.addressView.setText(businessInfo.getAddress() + "");
        ImageLoader.getInstance().displayImage(businessInfo.getImg(), merchantCommentViewHolder.imageView);
        merchantCommentViewHolder.viewCountView.setText(businessInfo.getLiulancishu() + "");
        // Appending "" shows a null comment count as the text "null" rather than passing null to
        // setText.
        merchantCommentViewHolder.commentCountView.setText(businessInfo.getPinglun() + "");
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The cast unboxes the Integer tag set in getView.
        int index = ((int) v.getTag());
        this.openMerchant(this.entities.get(index));
    }
    
    private void openMerchant(BusinessInfo business) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("scode", business.getId());
        Dialog dialog = ToastUtil.createLoadingDialog(this.context);
        // The dialog is shown before the request starts and is handed to both the callback and the
        // DialogErrorHandler.
        dialog.show();
        HttpRequests.requestWithParams(this.context, "GET", "/shop/info.json", params, new ShopAdapterInfoCallback(this, business, dialog), new DialogErrorHandler(dialog));
    }
}
