/*
 * Fills rows of the jilu_gifts_item layout from the Jilu record at each position, showing the user
 * name, the nums value and the date. It uses the usual holder pattern. A newly inflated row gets
 * its holder built once and stored as the view tag, and a recycled row reuses that holder.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.Jilu;

public class GiftRecordAdapter extends EntityAdapter<Jilu> {
    private final class GiftRecordViewHolder {
        TextView extraView;
        TextView extraView2;
        TextView dateView;
        TextView numsView;
        TextView userNameView;
    }

    public GiftRecordAdapter(Context context, Entities<Jilu> entities) {
        super(context, entities);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup g) {
        GiftRecordViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new GiftRecordViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.jilu_gifts_item, null);
            viewHolder.userNameView = (TextView) convertView.findViewById(R.id.jilu_user_name);
            viewHolder.numsView = (TextView) convertView.findViewById(R.id.wufeinums);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.jilu_suc_data);
            convertView.setTag(viewHolder);
        }
        else {
            // A recycled row carries a holder here, since every row inflated above gets one
            // through setTag.
            viewHolder = (GiftRecordViewHolder) convertView.getTag();
        }

        Jilu entity = this.entities.get(position);
        // String.valueOf converts whatever getUserName and getNums return into text for setText.
        viewHolder.userNameView.setText(String.valueOf(entity.getUserName()));
        viewHolder.numsView.setText(String.valueOf(entity.getNums()));
        viewHolder.dateView.setText(entity.getData());
        return convertView;
    }
}
