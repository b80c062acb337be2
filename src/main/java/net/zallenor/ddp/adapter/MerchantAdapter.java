/*
 * Lists merchants in the item_merchant layout and opens a merchant's details when its row is
 * tapped. getView sizes the image from the screen width and fills the name, rating, address, view
 * count and distance. It also toggles three badge images from numeric string fields. A tap looks
 * up the entity by the position stored on the row's click area, shows a loading dialog and sends a
 * GET to /shop/info.json with the merchant id as scode. MerchantDetailListener then receives the
 * reply, together with the same entity and dialog.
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

public class MerchantAdapter extends EntityAdapter<BusinessInfo> implements View.OnClickListener {
    private class MerchantViewHolder {
        RatingBar ratingBarView;
        TextView spareView;
        ImageView imageView;
        TextView nameView;
        TextView addressView;
        TextView distanceView;
        TextView avgView;
        ImageView duiImageView;
        ImageView renImageView;
        ImageView juanImageView;

        private MerchantViewHolder() {
            super();
        }
    }

    public MerchantAdapter(Context context, Entities<BusinessInfo> entities) {
        super(context, entities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup g) {
        int width = ToastUtil.getDisplayMetrics(this.context).widthPixels;
        // The image is width / 3.5 wide and 0.749 of that tall, both truncated, and the height
        // uses the untruncated width. On 1080 px that is (int) 308.57 = 308 by (int) 231.12 = 231.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(((int) (width / 3.5)), ((int) (width / 3.5 * 0.749)), 1);
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_merchant, null);
        }

        MerchantViewHolder merchantViewHolder = (MerchantViewHolder) convertView.getTag();
        if(merchantViewHolder == null) {
            merchantViewHolder = new MerchantViewHolder();
            merchantViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            merchantViewHolder.ratingBarView = (RatingBar) convertView.findViewById(R.id.ratingBar);
            merchantViewHolder.addressView = (TextView) convertView.findViewById(R.id.address);
            merchantViewHolder.distanceView = (TextView) convertView.findViewById(R.id.distance);
            merchantViewHolder.avgView = (TextView) convertView.findViewById(R.id.avg);
            merchantViewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            merchantViewHolder.duiImageView = (ImageView) convertView.findViewById(R.id.dui_imageview);
            merchantViewHolder.renImageView = (ImageView) convertView.findViewById(R.id.ren_imageview);
            merchantViewHolder.juanImageView = (ImageView) convertView.findViewById(R.id.juan_imageview);
            ((ImageView) convertView.findViewById(R.id.default_image)).setLayoutParams(imageParams);
            merchantViewHolder.imageView.setLayoutParams(imageParams);
            View clickArea = convertView.findViewById(R.id.allview);
            // The click area is tagged with the position of the row being bound so onClick can
            // find its BusinessInfo. The adapter itself serves as the one listener for every row.
            clickArea.setTag(Integer.valueOf(position));
            clickArea.setOnClickListener(this);
        }

        BusinessInfo businessInfo = this.entities.get(position);
        merchantViewHolder.nameView.setText(businessInfo.getName() + "");
        
        // The average score is turned into text and parsed back as a float, so a value that does
        // not read as a number, including a null shown as "null", throws NumberFormatException
        // here.
        merchantViewHolder.ratingBarView.setRating(Float.parseFloat(businessInfo.getAvg_score() + ""));
        // Shop_dmoney, shop_cert and coupon_count are parsed with Integer.parseInt, so an empty or
        // non-integer value throws out of getView. Each badge is set in both branches because
        // recycled rows keep their old visibility.
        if(Integer.parseInt(businessInfo.getShop_dmoney()) >= 500) {
            merchantViewHolder.duiImageView.setVisibility(View.VISIBLE);
        }else{
        	merchantViewHolder.duiImageView.setVisibility(View.INVISIBLE);
        }

        if(Integer.parseInt(businessInfo.getShop_cert()) == 11) {
            merchantViewHolder.renImageView.setVisibility(View.VISIBLE);
        }else{
        	merchantViewHolder.renImageView.setVisibility(View.INVISIBLE);
        }
        
        merchantViewHolder.addressView.setText(businessInfo.getAddress() + "");
        merchantViewHolder.avgView.setText(businessInfo.getLiulancishu() + "");
        // distance is in metres, shown as whole kilometres
        merchantViewHolder.distanceView.setText(((int) Float.parseFloat(businessInfo.getDistance()) / 1000) + "公里");
        ImageLoader.getInstance().displayImage(businessInfo.getImg(), merchantViewHolder.imageView);
        // Unlike the other two badges, the coupon badge uses GONE, which removes its space from
        // the layout; INVISIBLE keeps the space.
        if(Integer.parseInt(businessInfo.getCoupon_count()) != 0) {
            merchantViewHolder.juanImageView.setVisibility(View.VISIBLE);
        }
        else {
            merchantViewHolder.juanImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The Integer tag set in getView is unboxed by the cast and used as an index into the
        // entity list.
        int index = ((int) v.getTag());
        this.openMerchant(this.entities.get(index));
    }
    
    private void openMerchant(BusinessInfo business) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("scode", business.getId());
        // The dialog is shown before the request starts and is given to both the response
        // listener, which dismisses it, and the DialogErrorHandler.
        Dialog dialog = ToastUtil.createLoadingDialog(this.context);
        dialog.show();
        HttpRequests.requestWithParams(this.context, "GET", "/shop/info.json", params, new MerchantDetailListener(this, business, dialog), new DialogErrorHandler(dialog));
    }
     
}
