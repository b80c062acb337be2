/*
 * Reports share progress for ShareGift: a toast at start, then, if the completion status equals
 * 200, a success toast followed by finish(); any other status gives no feedback and keeps the
 * screen open.
 */
package net.zallenor.ddp;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.zallenor.ddp.util.ToastUtil;

class GiftShareResultListener implements SocializeListeners.SnsPostListener {
    final ShareGift gift;

    GiftShareResultListener(ShareGift gift) {
        this.gift = gift;
    }

    public void onStart() {
        ToastUtil.showToast("开始分享");
    }

    @Override
    public void onComplete(SHARE_MEDIA shareMedia, int i, SocializeEntity socializeEntity) {
        if (i == 200) {
            ToastUtil.showToast("分享成功");
            this.gift.finish();
        }
    }
}
