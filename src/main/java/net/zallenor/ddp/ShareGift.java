/*
 * Previews a gift item and sends it to one platform. The item (a ShareInfo) and the platform (a
 * SHARE_MEDIA) arrive in the launching Intent under "share" and "type". The preview shows the item
 * name and URL on two lines, with the image loaded from the item's image URL. Pressing the
 * title-bar send button shares the trimmed preview text. WEIXIN and WEIXIN_CIRCLE go through a
 * WeChat handler set up with the item's URL and name, and any other platform goes through shareTo.
 * Every path sets the text and image on the shared service before directShare.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMWXHandler;

import net.zallenor.ddp.entity.ShareInfo;
import net.zallenor.ddp.util.ToastUtil;

public class ShareGift extends Activity implements View.OnClickListener {

    /**
     * Obtained in a field initializer, so it is ready before onCreate runs.
     */
    final UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    private View leftView;
    private TextView titleView;

    private TextView textView;
    private ImageView imageView;

    private View rightButton;

    private ShareInfo shareInfo;
    private SHARE_MEDIA shareMedia;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_share_gift);
        // Both extras are required: shareInfo is dereferenced in initTitleBar, and the switch on
        // shareMedia throws if it is null.
        shareInfo = getIntent().getParcelableExtra("share");
        shareMedia = (SHARE_MEDIA) getIntent().getSerializableExtra("type");
        initTitleBar();
        initContent();
    }

    private void initTitleBar() {
        leftView = findViewById(R.id.left1);
        leftView.setOnClickListener(this);
        leftView.setVisibility(View.VISIBLE);

        rightButton = findViewById(R.id.right1);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);

        ((Button) rightButton).setText("发送");
        ((Button) rightButton).setTextColor(getResources().getColor(R.color.red));

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("分享到" + shareInfo.getShareName());
    }

    private void initContent() {
        textView = (TextView) findViewById(R.id.text);
        imageView = (ImageView) findViewById(R.id.image);

        // For example, name "Cup" and URL "U" give the text "Cup\nU".
        textView.setText(shareInfo.getName() + "\n" + shareInfo.getUrl());
        ImageLoader.getInstance().displayImage(shareInfo.getImage(), imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
            case R.id.right1:
                switch (shareMedia) {
                    case WEIXIN:
                        // The shared text is read back from the preview view and trimmed, so it
                        // matches what the user sees.
                        shareToWeixin(textView.getText().toString()
                                .trim());
                        break;
                    case WEIXIN_CIRCLE:
                        shareToWeixinCircle(textView.getText().toString()
                                .trim());
                        break;
                    default:
                        shareTo(shareMedia, textView.getText().toString().trim());
                }
                break;
        }
    }

    private void shareTo(SHARE_MEDIA media, String content) {
        socialService.setShareContent(content);
        // A fresh UMImage is built from the image URL on every send.
        socialService.setShareImage(new UMImage(ShareGift.this, shareInfo.getImage()));
        socialService.directShare(ShareGift.this, media, new GiftShareListener(ShareGift.this));
    }


    private void shareToWeixin(String content) {

        // The WeChat target URL is the item URL, and the item name is used as the title.
        UMWXHandler wxHandler = socialService.getConfig().supportWXPlatform(this,
                "YOUR_WX_APP_ID",
                shareInfo.getUrl());
        wxHandler.setWXTitle(shareInfo.getName());

        // Without the WeChat client, only a toast is shown and nothing is sent.
        if (!wxHandler.isClientInstalled()) {
            ToastUtil.showToast("抱歉，您未安装微信客户端，无法进行微信分享。");
        } else {
            wxHandler.setIcon(R.drawable.ic_launcher);
            socialService.setShareContent(content);
            socialService.setShareImage(new UMImage(ShareGift.this, shareInfo.getImage()));
            socialService.directShare(ShareGift.this, SHARE_MEDIA.WEIXIN, new GiftShareResultListener(ShareGift.this));
        }
    }

    private void shareToWeixinCircle(String content) {
        UMWXHandler wxHandler = socialService.getConfig()
                .supportWXCirclePlatform(ShareGift.this, "YOUR_WX_APP_ID", shareInfo.getUrl());
        wxHandler.setCircleTitle(shareInfo.getName());

        if (!wxHandler.isClientInstalled()) {
            ToastUtil.showToast("抱歉，您未安装微信客户端，无法进行微信分享。");
        } else {
            wxHandler.setIcon(R.drawable.ic_launcher);
            socialService.setShareContent(content);
            socialService.setShareImage(new UMImage(ShareGift.this, shareInfo.getImage()));
            socialService.directShare(ShareGift.this, SHARE_MEDIA.WEIXIN_CIRCLE, new GiftShareCompleteListener(ShareGift.this));
        }
    }
}
