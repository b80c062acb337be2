/*
 * Renders game prize records in the item_game_record layout. Each row shows the prize score after
 * the label "获奖兑币数:", the record's date in the view named state, and the luck time followed by
 * "获得" in the time view. The holder is read from the row's tag and rebuilt with findViewById when
 * absent.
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
import net.zallenor.ddp.entity.LuckTigerInfo;

public class LuckTigerRecordAdapter extends EntityAdapter<LuckTigerInfo> {
    private class LuckTigerViewHolder {

        TextView timeView;
        TextView priceView;
        TextView stateView;

        private LuckTigerViewHolder() {
            super();
        }
    }

    public LuckTigerRecordAdapter(Context context, Entities<LuckTigerInfo> entities) {
        super(context, entities);
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup g) {
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_game_record, null);
        }

        // Rows all come from the same layout, so any recycled row has the three text views this
        // holder looks up.
        LuckTigerViewHolder luckTigerViewHolder = (LuckTigerViewHolder) convertView.getTag();
        if(luckTigerViewHolder == null) {
            luckTigerViewHolder = new LuckTigerViewHolder();
            luckTigerViewHolder.priceView = (TextView) convertView.findViewById(R.id.price);
            luckTigerViewHolder.stateView = (TextView) convertView.findViewById(R.id.state);
            luckTigerViewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
        }

        LuckTigerInfo luckTigerInfo = this.entities.get(position);
        luckTigerViewHolder.priceView.setText("获奖兑币数:" + luckTigerInfo.getPrize_score() + "");
        luckTigerViewHolder.stateView.setText(luckTigerInfo.getDate() + "");
        // A null luck time shows as "null获得", since string concatenation converts null to text.
        luckTigerViewHolder.timeView.setText(luckTigerInfo.getLucktime() + "获得");
        return convertView;
    }


}
