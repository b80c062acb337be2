/*
 * Completion listener for shares started by ShareHandler: start events are ignored, a status of
 * 200 shows the success toast, and any other status gives no feedback.
 */
package net.zallenor.ddp;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import net.zallenor.ddp.util.ToastUtil;

class ShareHandlerListener implements SocializeListeners.SnsPostListener {
    final ShareHandler handler;

    ShareHandlerListener(ShareHandler handler) {
        this.handler = handler;
    }

    public void onStart() {
    }

    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            ToastUtil.showToast("分享成功");
        }
    }
}
