/*
 * Drives SeckillAdapter's once-a-second redraw: each tick calls notifyDataSetChanged so the
 * countdowns are recomputed, and finishing does nothing further.
 */
package net.zallenor.ddp.adapter;

import android.os.CountDownTimer;

class SeckillRefreshTimer extends CountDownTimer {
    final SeckillAdapter adapter;

    SeckillRefreshTimer(SeckillAdapter adapter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {

    }
}
