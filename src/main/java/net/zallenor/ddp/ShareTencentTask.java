/*
 * Runnable that passes SHARE_MEDIA.TENCENT to Share.shareTo when run.
 */
package net.zallenor.ddp;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareTencentTask implements Runnable {
    final Share share;

    ShareTencentTask(Share share) {
        this.share = share;
    }

    public void run() {
        this.share.shareTo(SHARE_MEDIA.TENCENT);
    }
}
