/*
 * Shows a list of image URLs, each taken from the "image" entry of a map. Rows are inflated from
 * the ad item layout and loaded by the shared ImageLoader instance.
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

public class ImageAdapter extends BaseAdapter {

    Context context;

    ArrayList<HashMap<String, Object>> items;

    public ImageAdapter(Context context,
                        ArrayList<HashMap<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, while getItem returns the whole map.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; only the image is reloaded for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_ad, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);

        // Prefixing "" turns a missing "image" entry into the string "null" instead of a null URL.
        ImageLoader.getInstance().displayImage("" + items.get(position).get("image"),
                imageView);

        return convertView;
    }

}
