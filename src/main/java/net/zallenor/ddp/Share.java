/*
 * Shows the signed-in user's referral QR code and lets the user pass the registration link on. The
 * link is the registration URL prefix followed by the card value from UserSession. Clicks go
 * through onClick: the two WeChat buttons set up a Umeng WeChat handler and share directly, the
 * SMS button opens an SMS composer, and two other buttons start worker threads. saveQrCode and
 * shareTo are package-visible. Each lazily builds the larger bitmap kept in fullQrBitmap and
 * reports the result to resultHandler as message 0, 1 or 2.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMWXHandler;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import java.io.File;

public class Share extends Activity implements View.OnClickListener {

    private View leftButton;
    private TextView titleView;
    private ImageView qrCodeView;
    private ImageButton wxFriendsButton;
    private ImageButton wxCircleButton;
    private ImageButton xlButton;
    private ImageButton txButton;
    private ImageButton smsButton;
    private TextView tipView;
    private TextView tip2View;

    private IWXAPI wxApi;
    UMSocialService socialService;

    private Bitmap qrBitmap;

    /**
     * The card value is appended with no encoding. The same prefix-plus-card string is the QR
     * content, the WeChat target URL and the tail of shareText.
     */
    private String shareUrlPrefix = "http://api.shop.example/reg/regist.html?c_card=";

    /**
     * Field initializers run when the activity is constructed, before onCreate, so both of these
     * read UserSession at that moment. shareText is fixed then and does not follow later session
     * changes.
     */
    private String userCode = UserSession.getInstance().getCard();
    String shareText = "兑时代、兑生活、兑科技，乐享汇太棒了，好友扫描您的专属二维码建立您的兑亲，兑蜜关系，赶紧赚取私房钱" + shareUrlPrefix + UserSession.getInstance().getCard();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service must exist before any share button can be clicked, so it is obtained before
        // the layout and listeners are set up.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share",
                RequestType.SOCIAL);
        setContentView(R.layout.ui_share);
        initTitleBar();
        initViews();
    }

    /**
     * These runnables and the handler are created at construction and each is given this activity.
     */
    private Runnable saveTask = new ShareStarter(this);
    private Runnable xlTask = new ShareSinaTask(this);
    private Runnable txTask = new ShareTencentTask(this);
    private Handler resultHandler = new ShareHandler(this);

    private void initTitleBar() {
        leftButton = findViewById(R.id.left1);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.account_myqr_exclusive);
    }

    private void initViews() {
        qrCodeView = (ImageView) findViewById(R.id.qrcode);
        wxFriendsButton = (ImageButton) findViewById(R.id.wx_friends_btn);
        wxCircleButton = (ImageButton) findViewById(R.id.wx_circle_btn);
        xlButton = (ImageButton) findViewById(R.id.xl_btn);
        txButton = (ImageButton) findViewById(R.id.tx_btn);
        smsButton = (ImageButton) findViewById(R.id.sms_btn);
        tipView = (TextView) findViewById(R.id.tip);
        tip2View = (TextView) findViewById(R.id.tip2);
        wxFriendsButton.setOnClickListener(this);
        wxCircleButton.setOnClickListener(this);
        xlButton.setOnClickListener(this);
        txButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        // Re-reads the card, overwriting the value taken at construction.
        userCode = UserSession.getInstance().getCard();
        tipView.setText("您的专属二维码，您可保存到手机里，发送给好友或分享到朋友圈，建立您的兑亲、兑蜜关系，赶紧赚取私房钱吧！");
        tip2View.setText("我们为您定制了专属二维码链接，发送好友或分享到您的朋友圈，建立您的兑亲、兑蜜关系，赶紧赚取私房钱吧！");
        // Called only for its side effect of creating and registering the API early; the returned
        // instance is ignored.
        getWxApi();
        // If encoding throws WriterException, only the stack trace is printed and the image view
        // stays empty.
        try {
            qrBitmap = ToastUtil.createQrCode(Share.this, shareUrlPrefix + UserSession.getInstance().getCard());
            qrCodeView.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy creation. registerApp runs only on the first call, and every later call returns the
     * same instance.
     */
    private IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(Share.this, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        return wxApi;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
            case R.id.wx_friends_btn:
                shareToWeixin(shareText);
                break;
            case R.id.wx_circle_btn:
                shareToWeixinCircle(shareText);
                break;
            case R.id.save_pic_button:
                new Thread(saveTask).start();
                break;
            case R.id.sms_btn:
                // An "smsto:" URI with no number opens the composer without a recipient; the text
                // goes in the "sms_body" extra.
                Intent itSend = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                itSend.putExtra("sms_body", shareText);
                startActivity(itSend);
                break;
            case R.id.xl_btn:
                // Runs on a new thread so the work stays off the UI thread; results reach the UI
                // through resultHandler.
                new Thread(xlTask).start();
                break;
            case R.id.tx_btn:
                new Thread(txTask).start();
                break;
        }
    }

    /**
     * Reports only whether the full bitmap could be built: message 0 if it is null, message 1
     * otherwise.
     */
    final void saveQrCode() {
        buildFullQrBitmap();
        if (fullQrBitmap == null) {
            resultHandler.sendEmptyMessage(0);
        } else {
            resultHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Returns an empty string when external storage is not mounted. Otherwise it returns the
     * storage root plus "/ddp/", with a trailing slash so a file name can be appended directly.
     */
    public String getSavePath() {
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = null;
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
            path = sdDir.toString() + "/ddp/";
        }
        return path;
    }

    /**
     * Message 2 carries the chosen platform in obj. A null bitmap sends message 0 instead, as in
     * saveQrCode.
     */
    void shareTo(SHARE_MEDIA platform) {
        buildFullQrBitmap();
        if (fullQrBitmap == null) {
            resultHandler.sendEmptyMessage(0);
        } else {
            Message m = resultHandler.obtainMessage(2);
            m.obj = platform;
            resultHandler.sendMessage(m);
        }
    }

    private boolean isWxInstalled() {
        return getWxApi().isWXAppInstalled();
    }


    /**
     * A null ref yields just the current millisecond count. For example, ref "qr" at 12345 ms
     * gives "qr12345".
     */
    private String makeUniqueText(String ref) {
        if (ref == null)
            return String.valueOf(System.currentTimeMillis());
        return ref + (System.currentTimeMillis());
    }

    private void shareToWeixin(String content) {

        // The handler's target URL is the registration link, and its title is set before the
        // install check.
        UMWXHandler wxHandler = socialService.getConfig().supportWXPlatform(this,
                "YOUR_WX_APP_ID",
                shareUrlPrefix + UserSession.getInstance().getCard());
        wxHandler.setWXTitle("乐享汇火热注册中，赶快加入吧！");


        // If the WeChat client is missing, a toast is shown and nothing is shared.
        if (!wxHandler.isClientInstalled()) {
            ToastUtil.showToast("抱歉，您未安装微信客户端，无法进行微信分享。");
        } else {

            wxHandler.setIcon(R.drawable.ic_launcher);

            socialService.setShareContent(shareText);
            socialService.directShare(Share.this, SHARE_MEDIA.WEIXIN, new ShareCompleteListener(Share.this));
        }
    }


    /**
     * Built once and cached; both saveQrCode and shareTo reuse it.
     */
    Bitmap fullQrBitmap;

    private Bitmap buildFullQrBitmap() {
        if (fullQrBitmap == null) {
            try {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                // Integer division floors the quarter width, so the code side is three quarters of
                // the screen width. For a 1080-pixel screen: 1080 / 4 = 270, then 270 * 3 = 810.
                int width = dm.widthPixels / 4;
                fullQrBitmap = ToastUtil.createSizedQrCode(Share.this, shareUrlPrefix + UserSession.getInstance().getCard(), width * 3);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return fullQrBitmap;
    }

    private void shareToWeixinCircle(String content) {
        UMWXHandler wxHandler = socialService.getConfig()
                .supportWXCirclePlatform(Share.this, "YOUR_WX_APP_ID", shareUrlPrefix + UserSession.getInstance().getCard());
        wxHandler.setCircleTitle("乐享汇火热注册中，赶快加入吧！");

        if (!wxHandler.isClientInstalled()) {
            ToastUtil.showToast("抱歉，您未安装微信客户端，无法进行微信分享。");
        } else {
            wxHandler.setIcon(R.drawable.ic_launcher);
            socialService.setShareContent(shareText);
            socialService.directShare(Share.this, SHARE_MEDIA.WEIXIN_CIRCLE, new ShareSuccessListener(Share.this));
        }
    }


    @Override
    protected void onDestroy() {
        // Drops the reference to the share service before the activity is torn down.
        socialService = null;
        super.onDestroy();
    }


}
