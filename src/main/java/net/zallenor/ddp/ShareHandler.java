/*
 * Message handler for the Share screen, keyed on msg.what: 0 reports that the image could not be
 * obtained, 1 writes Share's fullQrBitmap as a PNG under its save path and asks the media scanner
 * to index it, and 2 shares that bitmap with Share's text to the platform carried in msg.obj.
 * Unknown codes are ignored. Because it extends Handler, the work runs on the thread of the
 * handler's looper.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;

import net.zallenor.ddp.util.UserSession;

class ShareHandler extends Handler {
    final Share share;

    ShareHandler(Share share) {
        this.share = share;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this.share, "图片获取失败", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                File imageDir;
                String fileName;
                String saveDir = this.share.getSavePath();
                // The file name includes the session user name, so each user gets their own file
                // and a repeat save replaces it.
                fileName = "专属二维码" + UserSession.getInstance().getUserName() + ".png";
                try {
                    imageDir = new File(saveDir);

                    if (!imageDir.exists()) {
                        imageDir.mkdirs();
                    }

                    File image = new File(imageDir, fileName);
                    // An existing file of that name is deleted and recreated so the new PNG fully
                    // replaces it.
                    if (image.exists()) {
                        image.delete();
                    }
                    image.createNewFile();

                    FileOutputStream out = new FileOutputStream(image);
                    // PNG is lossless, so the quality value of 100 has no effect.
                    this.share.fullQrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                    Toast.makeText(this.share, "图片已保存至"+ imageDir.getPath(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(image));
                    this.share.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.share, "图片保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                this.share.socialService.setShareContent(this.share.shareText);
                this.share.socialService.setShareMedia(new UMImage(this.share, this.share.fullQrBitmap));
                // msg.obj must hold a SHARE_MEDIA value, or the cast fails.
                this.share.socialService.directShare(this.share, (SHARE_MEDIA) msg.obj, new ShareHandlerListener(this));
                return;
            default:
                return;
        }
    }
}
