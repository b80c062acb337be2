/*
 * Shows lottery prize rows from the item_luck_draw layout: prize image, name, score, state, time
 * and a claim button. The image size is derived from the screen width on every getView call. The
 * button is visible only when the state equals "未领取". It is tagged with the row position and given
 * a LuckDrawClickListener, which passes that position on to the hosting LuckDrawList.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.LuckInfo;
import net.zallenor.ddp.util.ToastUtil;

public class LuckDrawAdapter extends EntityAdapter<LuckInfo> {
    private class LuckDrawViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView timeView;
        Button drawButton;
        TextView stateView;

        private LuckDrawViewHolder() {
            super();
        }
    }
    public LuckDrawAdapter(Context context, Entities<LuckInfo> entities) {
        super(context, entities);
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup g) {
    	int width = ToastUtil.getDisplayMetrics(context).widthPixels;
        // The image is a quarter of the screen width and 1.041 times that tall. On a 1080 px
        // screen, width / 4 is 270 by integer division and the height is (int) 281.07 = 281. The
        // third argument is passed as the gravity.
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(width / 4, ((int) (width / 4 * 1.041)), 1);
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_luck_draw, null);
        }

        LuckDrawViewHolder drawViewHolder = (LuckDrawViewHolder) convertView.getTag();
        if(drawViewHolder == null) {
            drawViewHolder = new LuckDrawViewHolder();
            drawViewHolder.nameView = (TextView) convertView.findViewById(R.id.giftName);
            drawViewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
            drawViewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
            drawViewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            ((ImageView) convertView.findViewById(R.id.imagedefault)).setLayoutParams(imageLayoutParams);
            drawViewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            drawViewHolder.imageView.setLayoutParams(imageLayoutParams);
            drawViewHolder.drawButton = (Button) convertView.findViewById(R.id.btn_luck);
        }

        LuckInfo luckInfo = this.entities.get(position);
        drawViewHolder.nameView.setText(luckInfo.getPrize_name() + "");
        drawViewHolder.priceView.setText(luckInfo.getPrize_score() + "");
        drawViewHolder.stateView.setText(luckInfo.getState() + "");
        // Visibility is set in both branches because a recycled row may still have the button
        // shown from an earlier prize.
        if(luckInfo.getState().equals("未领取")) {
            drawViewHolder.drawButton.setVisibility(View.VISIBLE);
        }else{
        	drawViewHolder.drawButton.setVisibility(View.INVISIBLE);
        }

        drawViewHolder.timeView.setText(luckInfo.getLucktime() + "");
        ImageLoader.getInstance().displayImage(luckInfo.getPrize_img(), drawViewHolder.imageView);
        // The position is set again on every bind, so a recycled button reports the row it
        // currently shows. A new listener replaces the old one each time.
        drawViewHolder.drawButton.setTag(Integer.valueOf(position));
        drawViewHolder.drawButton.setOnClickListener(new LuckDrawClickListener(this));
        return convertView;
    }
}
