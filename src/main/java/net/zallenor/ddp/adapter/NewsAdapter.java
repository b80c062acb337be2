/*
 * Shows news rows with headline, date, visit count and a thumbnail sized from the screen width.
 * The adapter is the click listener for each row. A tap reads the row position from the tag and
 * requests /system/news_detail.json by the news id. NewsDetailCallback then opens the news screen
 * once the share link is known. A loading dialog covers the request and is closed by the callback
 * or by DialogErrorHandler.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.NewsInfo;
import net.zallenor.ddp.util.ToastUtil;

public class NewsAdapter extends EntityAdapter<NewsInfo> implements View.OnClickListener{

    public NewsAdapter(Context context, Entities<NewsInfo> entities) {
        super(context, entities);
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
    	int widthPixels = ToastUtil.getDisplayMetrics(context).widthPixels;
		// The width is the screen width divided by 3.5, and the height is 0.749 of that. A
		// 1080-pixel screen gives 308.57, cast to 308, and 231.12, cast to 231.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(widthPixels/3.5), (int)((widthPixels/3.5)*0.749), 1);
    	
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
        }
        // The holder is read from the tag. If it is absent, the views are found again and the
        // thumbnail size is reapplied.
        NewsViewHolder viewHolder = (NewsViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new NewsViewHolder();
            viewHolder.head = (TextView) convertView.findViewById(R.id.head);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.visitCount = (TextView) convertView.findViewById(R.id.visit_count);
            ((ImageView)convertView.findViewById(R.id.imgedefault)).setLayoutParams(layoutParams);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.image.setLayoutParams(layoutParams);
            
            View v = convertView.findViewById(R.id.allview);
            // The row's tag holds its position, which onClick uses to pick the news item.
            v.setTag(position);
            v.setOnClickListener(this);
        }
        final NewsInfo news = this.entities.get(position);
        // Concatenating with an empty string shows null values as the text "null".
        viewHolder.head.setText(news.getHead() + "");
        viewHolder.date.setText(news.getDate() + "");
        viewHolder.visitCount.setText(news.getVisit_count() + "");
        ImageLoader.getInstance().displayImage(news.getUrl_img(), viewHolder.image);
        return convertView;
    }

	@Override
	public void onClick(View v) {
		// The tag is the Integer position written in getView.
		int position =  (Integer) v.getTag();
		NewsInfo news = (NewsInfo) this.entities.get(position);
		loadNewsDetail(news);
	}
	
	private class NewsViewHolder {

        TextView head;

        TextView date;

        TextView visitCount;

        ImageView image;
    }

	
	/**
	 * The news object is passed on so the callback can store the share URL on it before starting
	 * the next screen.
	 */
	private void loadNewsDetail(NewsInfo news) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("new_id", news.getId());
        Dialog dialog = ToastUtil.createLoadingDialog(context);
        dialog.show();
        HttpRequests.requestWithParams(context, "GET", "/system/news_detail.json", params,
                new NewsDetailCallback(NewsAdapter.this, news, dialog),
                new DialogErrorHandler(dialog));
    }

}
