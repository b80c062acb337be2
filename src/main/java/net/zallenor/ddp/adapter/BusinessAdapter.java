/*
 * Lists favourited merchants, each row showing name, rating, address, view count and image, and
 * sends two kinds of tap back into the adapter. A tap on the row body goes through
 * BusinessClickListener to loadShopInfo, whose ShopInfoCallback fills in the merchant and opens
 * its detail screen. A tap on the cancel button goes through BusinessDeleteListener to
 * deleteFavorite, whose FavoriteDeleteCallback removes the entry when the server agrees. Both
 * requests show a loading dialog that is handed to the callback and to the error handler.
 */
package net.zallenor.ddp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商家Adapter
 * 
 */
public class BusinessAdapter extends EntityAdapter<BusinessInfo> {
	
	/**
	 * Set only by the Activity constructor. Rows are inflated from it, the delete request's dialog
	 * is built on it, and LoginRetryHandler finishes it when re-login fails.
	 */
	Activity activity;
	
    public BusinessAdapter(Context context, Entities<BusinessInfo> entities) {
        super(context, entities);
    }
    
    public BusinessAdapter(Activity activity, Entities<BusinessInfo> entities) {
        super(activity, entities);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        /**图片宽高**/
		int width = ToastUtil.getDisplayMetrics(context).widthPixels;
		// The image size follows screen width: width/3.5 wide and 0.749 of that high, each
		// truncated to int. For a 1080-pixel screen, 1080/3.5 ≈ 308.57, which gives 308 by 231
		// (308.57 × 0.749 ≈ 231.1).
		android.widget.FrameLayout.LayoutParams  lp = new FrameLayout.LayoutParams((int)(width/3.5), (int) ((width/3.5)*0.749), Gravity.CENTER_HORIZONTAL);
        if(null == convertView){
        	// Inflates with the activity field, so this path needs the adapter to have been built
        	// with the Activity constructor.
        	convertView = LayoutInflater.from(activity).inflate(R.layout.item_merchantcollection, null);
        }        
        BusinessViewHolder holder = (BusinessViewHolder) convertView.getTag();
        // The child views are looked up, sized and wired only when the row view carries no holder
        // tag.
        if (null == holder) {
        	holder = new BusinessViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.ratingView = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.browseView = (TextView) convertView.findViewById(R.id.avg);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            ImageView defImg = (ImageView) convertView.findViewById(R.id.default_image);
            // The placeholder image and the real image get the same computed size.
            defImg.setLayoutParams(lp);
            holder.imageView.setLayoutParams(lp);
            holder.cancelView = (TextView) convertView.findViewById(R.id.btn_quxiao);
            holder.cancelView.setTag(position);
            /**商户大布局**/
            View allView = convertView.findViewById(R.id.allview);
            // The row body carries this position so that BusinessClickListener can find the entry
            // it belongs to.
            allView.setTag(position);
            allView.setOnClickListener(new BusinessClickListener(this));
        }
        final BusinessInfo info = entities.get(position);
        // Appending "" turns each value into text; a null value would show as the word null.
        holder.nameView.setText(info.getName() + "");
        // The score is turned into text and parsed back, so it must print as a valid float.
        holder.ratingView.setRating(Float.parseFloat(info.getAvg_score() + ""));
        holder.addressView.setText(info.getAddress() + "");
        holder.browseView.setText(info.getLiulancishu() + "");
        ImageLoader.getInstance().displayImage(info.getImg(), holder.imageView);
        // A new delete listener is set on every bind, and it reads the position from the cancel
        // button's tag.
        holder.cancelView.setOnClickListener(new BusinessDeleteListener(this));
        return convertView;
    }

    /**
     * Sends the logged-in user's id and the merchant id as "scode". The entry at position is
     * removed only later, by FavoriteDeleteCallback on a zero retcode, and the same position is
     * kept for a login retry.
     */
    public void deleteFavorite(int position) { // 删除收藏操作
        BusinessInfo info = entities.get(position);
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("scode", info.getId());
        final Dialog progressDialog = ToastUtil.createLoadingDialog(activity);
        progressDialog.show();
        HttpRequests.requestWithParams(activity, "GET",
                "/shop/del_favorite.json", params, new FavoriteDeleteCallback(
                        this, position, progressDialog), new DialogErrorHandler(
                        progressDialog));
    }
	
	/**
	 * Package-private so that BusinessClickListener can call it. It fetches the full merchant data
	 * and leaves opening the detail screen to ShopInfoCallback.
	 */
	void loadShopInfo(BusinessInfo info) { // 加载商家信息
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("scode", info.getId());
    final Dialog progressDialog = ToastUtil.createLoadingDialog(context);
    progressDialog.show();
    HttpRequests.requestWithParams(context,
    		"GET", "/shop/info.json", params, new ShopInfoCallback(this,
                 info, progressDialog), new DialogErrorHandler(progressDialog));
	}

    private class BusinessViewHolder{
        TextView nameView;
        TextView titleView;
        RatingBar ratingView;
        TextView addressView;
        TextView browseView;
        ImageView imageView;
        TextView cancelView;
    }
}
