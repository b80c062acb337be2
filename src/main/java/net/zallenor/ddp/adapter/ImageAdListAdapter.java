/*
 * Supplies list rows that each show one advertisement image, loaded by the Universal Image Loader
 * singleton from the img_src entry of the map at that position. The row count is the size of the
 * image list. getItem and getItemId give null and 0 for every position, so row data is reached
 * only through the images list.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.R;

public class ImageAdListAdapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, Object>> images;

    public ImageAdListAdapter(Context context, ArrayList<HashMap<String, Object>> images) {
        super();
        this.context = context;
        this.images = images;
    }
    
    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_ad, null);
        }

        ImageAdViewHolder holder = (ImageAdViewHolder) view.getTag();
        if(holder == null) {
            holder = new ImageAdViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.image);
        }

        // Appending "" makes a missing img_src key become the string "null", which is what the
        // loader then receives.
        ImageLoader.getInstance().displayImage(this.images.get(position).get("img_src") + "", holder.imageView);
        return view;
    }

    private class ImageAdViewHolder {
        ImageView imageView;

        private ImageAdViewHolder() {
            super();
        }
    }

}
