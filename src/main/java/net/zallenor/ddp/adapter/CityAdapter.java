/*
 * Renders a list of area names. Entries with a one-character name get the R.color.grey background
 * and no divider line, and other entries get R.color.write_bg with a line that depends on what
 * follows them.
 */
package net.zallenor.ddp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.CityInfo;
import net.zallenor.ddp.entity.Entities;

/**
 * 电影票城市列表Adapter
 */
public class CityAdapter extends EntityAdapter<CityInfo> {

    public CityAdapter(Context context, Entities<CityInfo> entities) {
        super(context, entities);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    /**
     * Shared by all rows. Each getView call reassigns it, from a new inflation or from the reused
     * view's tag, before using it.
     */
    private CityViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            holder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.movie_ticket_city_item, null);
            holder.cityNameView = (TextView) convertView
                    .findViewById(R.id.city_name);
            holder.lineView = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        // One-character names always hide the line, so a reused row cannot keep one.
        if (entities.get(position).getAreaName().length() == 1) {
            holder.cityNameView.setBackgroundColor(context.getResources()
                    .getColor(R.color.grey));
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.cityNameView.setBackgroundColor(context.getResources()
                    .getColor(R.color.write_bg));
            // A normal entry shows its line only when another normal entry follows it; the line is
            // hidden before a one-character entry and on the last row. For example, B, 北京, 包头, C
            // gives 北京 a line, and 包头 none because C follows.
            if (position < entities.size() - 1) {
                if (entities.get(position + 1).getAreaName().length() == 1) {
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
            } else if (position == entities.size() - 1) {
                holder.lineView.setVisibility(View.GONE);
            }
        }
        holder.cityNameView.setText(entities.get(position).getAreaName());
        return convertView;
    }

    private class CityViewHolder {
        private TextView cityNameView;
        private View lineView;
    }

}
