/*
 * Share result listener for the Share screen that ignores the start event and shows a success
 * toast only when the completion status is 200; other statuses are silent and the screen stays
 * open.
 */
package net.zallenor.ddp;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.zallenor.ddp.util.ToastUtil;

class ShareCompleteListener implements SocializeListeners.SnsPostListener {
    final Share share;

    ShareCompleteListener(Share share) {
        this.share = share;
    }

    public void onStart() {
    }

    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            ToastUtil.showToast("分享成功");
        }
    }
}
