/*
 * Share listener for the Share screen: nothing happens at start, and a completion status of 200
 * shows the success toast, while other statuses pass silently.
 */
package net.zallenor.ddp;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.zallenor.ddp.util.ToastUtil;

class ShareSuccessListener implements SocializeListeners.SnsPostListener {
    final Share share;

    ShareSuccessListener(Share share) {
        this.share = share;
    }

    public void onStart() {
    }

    public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
        if (status == 200) {
            ToastUtil.showToast("分享成功");
        }
    }
}
