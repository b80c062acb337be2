/*
 * Runnable that passes SHARE_MEDIA.SINA to Share.shareTo when run.
 */
package net.zallenor.ddp;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareSinaTask implements Runnable {
    final Share share;

    ShareSinaTask(Share share) {
        this.share = share;
    }

    public void run() {
        this.share.shareTo(SHARE_MEDIA.SINA);
    }
}
