/*
 * Lists promotional gift entries three to a row, filling each cell with a picture, a score and a
 * countdown to that entry's end time. Each countdown is worked out from the current clock every
 * time a row is bound. A timer started in the constructor ticks once a second, and cancelTimer
 * stops it. Each cell's button carries the entity's absolute index as its tag, which onClick uses
 * to request that product's details behind a loading dialog.
 */
package net.zallenor.ddp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.EntityAdapter;
import net.zallenor.ddp.entity.ActionGiftInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;

/**
 * 限时促销
 */
public class SeckillAdapter extends EntityAdapter<ActionGiftInfo> implements View.OnClickListener {
    // 每秒刷新倒计时，持续一天
    private CountDownTimer countDownTimer = new SeckillRefreshTimer(this, 86400000L, 1000L);

    /**
     * The timer starts as soon as the adapter exists, so the owner should call cancelTimer when
     * the page closes. Otherwise it keeps ticking for up to a day.
     */
    public SeckillAdapter(Context context, Entities<ActionGiftInfo> entities) {
        super(context, entities);
        countDownTimer.start();
    }

    /** 页面关闭时停止倒计时 */
    public void cancelTimer() {
        countDownTimer.cancel();
    }

    @Override
    public int getCount() {
        // The row count is the ceiling of size / 3. For example, 7 entries give 2 + 1 = 3 rows,
        // and 0 entries give 0 rows.
        int count = entities.size() / 3;
        return count + ((entities.size() % 3 == 0) ? 0 : 1);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled view keeps the state of its last row, which is why the second and third
            // cells have their visibility reset on every call.
            view = LayoutInflater.from(context).inflate(R.layout.item_seckill_sharing, null);
        }
        // One timestamp is used for the whole row, so all three cells count down from the same
        // instant.
        long time = System.currentTimeMillis();

        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.seckillLayer);
        View item = viewGroup.findViewById(R.id.item1);
        // Any position below getCount has at least one entity, so the first cell's index is in
        // range for every row the list asks for.
        if (position * 3 <= entities.size() - 1) {
            ActionGiftInfo e = entities.get(position * 3);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(e.getActPic(), (ImageView) item.findViewById(R.id.image));
            ((TextView) item.findViewById(R.id.value)).setText(e.getActScore() + "");
            // The tag holds the index into entities, not the row position, and onClick reads it
            // back.
            item.findViewById(R.id.new1).setTag(position * 3);
            item.findViewById(R.id.new1).setOnClickListener(this);

            // The end time is parsed as epoch milliseconds. A non-numeric or null value throws
            // NumberFormatException.
            long millis = Long.parseLong(e.getActEndTime()) - time;
            // A past or current end time shows 00:00:00.
            if (millis <= 0) {
                ((TextView) item.findViewById(R.id.hour)).setText("00");
                ((TextView) item.findViewById(R.id.minute)).setText("00");
                ((TextView) item.findViewById(R.id.second)).setText("00");
            } else {
                // With millis = 3,723,000, hour = 1, minute = 123,000 / 60,000 = 2 and second =
                // 3,000 / 1,000 = 3, shown as "1", "02", "03". Hours are not padded and can go
                // past 23.
                int hour = (int) (millis / 3600000);
                int minute = (int) ((millis % 3600000) / 60000);
                int second = (int) ((millis % 60000) / 1000);

                String minuteStr = (minute < 10 ? "0" : "") + minute;
                String secondStr = (second < 10 ? "0" : "") + second;

                ((TextView) item.findViewById(R.id.hour)).setText(hour + "");
                ((TextView) item.findViewById(R.id.minute)).setText(minuteStr + "");
                ((TextView) item.findViewById(R.id.second)).setText(secondStr + "");
            }

        }
        item = viewGroup.findViewById(R.id.item2);
        // INVISIBLE rather than GONE keeps the empty cell's space, so a short last row still lays
        // out three columns.
        item.setVisibility(position * 3 + 1 <= entities.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        if (position * 3 + 1 <= entities.size() - 1) {
            ActionGiftInfo e = entities.get(position * 3 + 1);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(e.getActPic(), (ImageView) item.findViewById(R.id.image));
            ((TextView) item.findViewById(R.id.value)).setText(e.getActScore() + "");
            // Offset +1 matches this cell's entity index.
            item.findViewById(R.id.new2).setTag(position * 3 + 1);
            item.findViewById(R.id.new2).setOnClickListener(this);

            long millis = Long.parseLong(e.getActEndTime()) - time;
            if (millis <= 0) {
                ((TextView) item.findViewById(R.id.hour)).setText("00");
                ((TextView) item.findViewById(R.id.minute)).setText("00");
                ((TextView) item.findViewById(R.id.second)).setText("00");
            } else {
                int hour = (int) (millis / 3600000);
                int minute = (int) ((millis % 3600000) / 60000);
                int second = (int) ((millis % 60000) / 1000);

                String minuteStr = (minute < 10 ? "0" : "") + minute;
                String secondStr = (second < 10 ? "0" : "") + second;

                ((TextView) item.findViewById(R.id.hour)).setText(hour + "");
                ((TextView) item.findViewById(R.id.minute)).setText(minuteStr + "");
                ((TextView) item.findViewById(R.id.second)).setText(secondStr + "");
            }
        }
        item = viewGroup.findViewById(R.id.item3);
        // The third cell is hidden when the row has only one or two entities. For example, with 7
        // entries, row 2 shows only its first cell.
        item.setVisibility(position * 3 + 2 <= entities.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        if (position * 3 + 2 <= entities.size() - 1) {
            ActionGiftInfo e = entities.get(position * 3 + 2);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                    .displayImage(e.getActPic(), (ImageView) item.findViewById(R.id.image));
            ((TextView) item.findViewById(R.id.value)).setText(e.getActScore() + "");
            item.findViewById(R.id.new3).setTag(position * 3 + 2);
            item.findViewById(R.id.new3).setOnClickListener(this);

            long millis = Long.parseLong(e.getActEndTime()) - time;
            if (millis <= 0) {
                ((TextView) item.findViewById(R.id.hour)).setText("00");
                ((TextView) item.findViewById(R.id.minute)).setText("00");
                ((TextView) item.findViewById(R.id.second)).setText("00");
            } else {
                int hour = (int) (millis / 3600000);
                int minute = (int) ((millis % 3600000) / 60000);
                int second = (int) ((millis % 60000) / 1000);

                String minuteStr = (minute < 10 ? "0" : "") + minute;
                String secondStr = (second < 10 ? "0" : "") + second;

                ((TextView) item.findViewById(R.id.hour)).setText(hour + "");
                ((TextView) item.findViewById(R.id.minute)).setText(minuteStr + "");
                ((TextView) item.findViewById(R.id.second)).setText(secondStr + "");
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // All three buttons share this listener, and each has an Integer tag set in getView.
        loadProductDetail((Integer) v.getTag());
    }

    /**
     * The position is an index into entities, not a list row.
     */
    private void loadProductDetail(final int position) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p_number", entities.get(position).getPro_num());
        // The dialog is shown before the request, and it is passed to both the success callback
        // and the error handler, so either outcome can reach it.
        Dialog dialog = ToastUtil.createLoadingDialog(context);
        dialog.show();
        HttpRequests.requestWithParams(context, "GET", "/product/detail.json", params,
                new ProductDetailCallback(this, position, dialog), new DialogErrorHandler(dialog));
    }
}
