/*
 * Shows one merchant's detail page, built from the BusinessInfo in the launching intent: an image
 * gallery with page dots, name, rating, address, phone, a coupon badge, a comment area and a
 * drop-down navigation menu. onCreate reads the business first because initTitleViews and
 * initContent both use it. initContent sets lastView, the anchor the more button drops the menu
 * from. Every click goes through onClick, which opens another screen, adds a favorite or starts
 * login. Results from the comment and login screens come back through onActivityResult. Each
 * network call shows a loading dialog and hands it to both its response handler and its error
 * handler.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.ImageAdapter;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.ADGallery;

public class MerchantDetails extends Activity implements View.OnClickListener {

    private View leftButton;// 返回按钮
    private View moreButton;// 更多按钮
    private TextView titleView;// 标题

    private ViewGroup pointsLayout; // 左右滑动的小点点
    private ADGallery gallery;

    private TextView nameView;
    private TextView averageView;
    private TextView addressView;
    private TextView telView;
    /**
     * The comment views are looked up in initContent but not filled anywhere in this class; they
     * are package-level, so other classes in this package can reach them.
     */
    TextView commentNameView;
    TextView commentNumsView;
    TextView commentContentView;
    TextView commentDateView;
    RatingBar commentRatingBar;
    /**
     * The merchant received from the intent. Every section of the page and every outgoing intent
     * reads from it, so it must be set before initTitleViews runs.
     */
    BusinessInfo business;

    private TextView couponView;
    private PopupWindow menuPopup;// 更多菜单
    private View lastView; // PopupWindow anchor 参照物

    @Override
    protected void onCreate(Bundle savedInstanceState) { // Activity初始化函数
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_merchant_details);
        // The launching intent must carry this extra, because initTitleViews dereferences business
        // immediately after this line.
        business = (BusinessInfo) getIntent().getParcelableExtra("business"); // 由商家列表页传递过来的商家对象信息
		/* 加载界面 */
        initTitleViews(); // 初始化标题栏
        initContent(); // 加载商家详情页
        // The title is set after initTitleViews because that is where titleView is looked up.
        titleView.setText("商家详情");
        setupMenu(); // 初始化右侧菜单
    }

    private void setupMenu() { // 右侧菜单
        // Builds the menu popup once. Its three entries all route to this activity's onClick: home
        // and life restart Main, and the member entry checks login first.
        menuPopup = PopupUtils.createPopupWindow(this, R.layout.daohang, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.getContentView().findViewById(R.id.homelayer).setOnClickListener(this); // 首页导航
        menuPopup.getContentView().findViewById(R.id.dlifelayer).setOnClickListener(this); // 生活导航
        menuPopup.getContentView().findViewById(R.id.cadelayer).setOnClickListener(this); // 会员导航
    }

    private void initTitleViews() { // 初始化标题栏函数
        leftButton = findViewById(R.id.left1); // 返回按钮
        leftButton.setOnClickListener(this); // 绑定监听事件
        leftButton.setVisibility(View.VISIBLE); // 设置为可见
        moreButton = findViewById(R.id.right2); // 更多按钮
        moreButton.setBackgroundResource(R.drawable.icon_more); // 商家详情页右上角更多按钮图标
        moreButton.setOnClickListener(this); // 绑定响应事件
        moreButton.setVisibility(View.VISIBLE); // 设置为可见
        titleView = (TextView) findViewById(R.id.title);
        couponView = (TextView) findViewById(R.id.duiticket); //兑礼券
        // The count is shown only when it is neither empty nor the literal text "null"; otherwise
        // the badge keeps its layout text.
        if (!TextUtils.isEmpty(business.getCoupon_count()) && !business.getCoupon_count().equals("null")) {
            // 将当前商家发行的兑礼券数量填充到右上方的兑礼券图标中
            couponView.setText(business.getCoupon_count());
        }
    }

    /**
     * 商家详情页填充内容
     */
    private void initContent() {
        // The coupon logo row becomes visible only when the count passes the same two checks and
        // parses to a non-zero number, so "3" shows the row and "0" leaves it as laid out. At this
        // point the count must be a decimal integer, because Integer.parseInt throws on anything
        // else.
        if (!TextUtils.isEmpty(business.getCoupon_count()) && !business.getCoupon_count().equals("null")
                && Integer.parseInt(business.getCoupon_count()) != 0) {
            findViewById(R.id.logoInfoLayer).setVisibility(View.VISIBLE);
        }
        // The more button drops its menu below this view, so it is made visible here before any
        // menu click can happen.
        lastView = findViewById(R.id.lastone);
        lastView.setOnClickListener(this);
        lastView.setVisibility(View.VISIBLE);
        pointsLayout = (ViewGroup) findViewById(R.id.pointsLayer);
        gallery = (ADGallery) findViewById(R.id.ADGallery);
        // 根据当前设备屏幕的分辨率，来调整商家图片展示区域的大小
        DisplayMetrics dm = ToastUtil.getDisplayMetrics(this);
        // The gallery height keeps a 632:474 (4:3) ratio to the screen width. On a 1080-pixel-wide
        // screen, 1080 / 632.0 * 474 = 810 pixels high. The float division keeps the fraction, and
        // only the final product is cut to int.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (dm.widthPixels / 632.0f * 474));// 设备横向分辨率 ／ 632 * 474
        gallery.setLayoutParams(lp);
        // 商家图片数据
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // The image URLs arrive as one comma-separated string. "a.jpg,b.jpg" yields two gallery
        // items, each a map holding its URL under "image", plus two dots. Old dots are removed
        // first so the dot count matches the new list.
        String[] imgUrls = business.getImgs().split(",");
        if (imgUrls != null) {
            pointsLayout.removeAllViews();
            for (int i = 0; i < imgUrls.length; i++) {
                HashMap<String, Object> temp = new HashMap<String, Object>();
                temp.put("image", imgUrls[i]);
                list.add(temp);
                // Each dot is added with no image; highlightPoint later gives every dot its red or
                // white background.
                ImageView point = new ImageView(MerchantDetails.this);
                pointsLayout.addView(point); // 填充小点点标识左右滑动
            }
        }
        gallery.setAdapter(new ImageAdapter(MerchantDetails.this, list)); // 填充商家图片内容
        // Both listeners are built with this activity. highlightPoint and openImagePager are
        // package-level, so classes in this package can call them.
        gallery.setOnItemSelectedListener(new MerchantDetailsSpinnerListener(MerchantDetails.this));
        gallery.setOnItemClickListener(new MerchantDetailsImageClickListener(MerchantDetails.this));
        // 填充界面控件
        nameView = (TextView) findViewById(R.id.name);
        averageView = (TextView) findViewById(R.id.average);
        addressView = (TextView) findViewById(R.id.address);
        telView = (TextView) findViewById(R.id.tel);
        RatingBar rb = (RatingBar) findViewById(R.id.ratingBar);
        // avg_score must be a string that Float.parseFloat accepts, since it throws otherwise; the
        // parsed value goes straight into the rating stars.
        rb.setRating(Float.parseFloat(business.getAvg_score()));
        averageView.setText("" + business.getLiulancishu().toString().trim());
        nameView.setText(business.getName());
        addressView.setText(business.getAddress());
        telView.setText(business.getTel());
        // Every tappable row routes to onClick, which dispatches on the view id.
        findViewById(R.id.addressLayer).setOnClickListener(this);
        findViewById(R.id.telLayer).setOnClickListener(this);
        findViewById(R.id.couponsLayer).setOnClickListener(this);
        findViewById(R.id.merchantInfoLayer).setOnClickListener(this);
        findViewById(R.id.logoInfoLayer).setOnClickListener(this);
        findViewById(R.id.appraiseLayer).setOnClickListener(this);
        findViewById(R.id.addFavorite).setOnClickListener(this);
        commentContentView = (TextView) findViewById(R.id.commentContent);
        commentNumsView = (TextView) findViewById(R.id.commentNums);
        commentNameView = (TextView) findViewById(R.id.commentName);
        commentDateView = (TextView) findViewById(R.id.commentDate);
        commentRatingBar = (RatingBar) findViewById(R.id.commentratingBar);
        findViewById(R.id.commentLayer).setOnClickListener(this);
        findViewById(R.id.addComment1).setOnClickListener(this);
        findViewById(R.id.addComment2).setOnClickListener(this);
        // Comments load last, after all the comment views have been looked up.
        loadComments(); // 访问服务器，加载评论数据,填充到页面中
    }

    /**
     * Opens the image pager on the tapped picture, passing the whole URL array and the start index
     * as extras. CLEAR_TOP brings an existing pager in this task forward by clearing whatever sits
     * above it.
     */
    final void openImagePager(int position, String[] urls) { // 商家图片显示
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Marks the dot at pos red and all the others white. With three dots and pos 1, they read
     * white, red, white. A pos outside 0..count-1 leaves every dot white.
     */
    final void highlightPoint(int pos) { // 商家页面中红色点点的焦点事件
        final int count = pointsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == pos) {
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.point_red);
            } else {
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.point_white);
            }
        }
    }

    @Override
    public void onClick(View view) { // 响应事件
        Intent intent;
        switch (view.getId()) {
            case R.id.homelayer: // 首页
                intent = new Intent(this, Main.class);
                // NEW_TASK together with CLEAR_TASK discards the whole current task, this page
                // included, before Main starts. Only the tag extra differs between the home entry
                // and the life entry.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("tag", "index");
                startActivity(intent);
                break;
            case R.id.dlifelayer: // 生活
                intent = new Intent(this, Main.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("tag", "life");
                startActivity(intent);
                break;
            case R.id.cadelayer: // 会员
                // The member entry needs a session; without one it goes to login.
                if (!UserSession.getInstance().isLoggedIn()) {
                    gotoLogin();
                    break;
                }
                intent = new Intent(this, CardsList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.left1: // 点击返回按钮
                onBackPressed();
                break;
            case R.id.right2: // 点击更多按钮
                // The menu drops down beneath lastView, not beneath the tapped button.
                menuPopup.showAsDropDown(lastView);
                break;
            case R.id.addFavorite: // 收藏商家
                addFavorite();
                break;
            case R.id.commentLayer: // 查看更多评论列表
                intent = new Intent(this, MerchantComments.class);
                intent.putExtra("scode", business.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 1 makes onActivityResult reload the comments when the list screen
                // returns RESULT_OK.
                startActivityForResult(intent, 1);
                break;
            case R.id.addressLayer: // 点击商家地址信息
                intent = new Intent(this, MerchantAddressShow.class);
                intent.putExtra("merchant", business);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.telLayer: // 点击商家电话信息
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does
                // not place the call.
                String tel = "tel:" + business.getTel();
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
                startActivity(intent);
                break;
            case R.id.logoInfoLayer: // 点击优惠券logo图标，查看商家优惠券信息列表
                intent = new Intent(this, CouponsList.class);
                intent.putExtra("url", "http://coupon.shop.example/ticket_preview/list_for_store.aspx?cardNo=");
                // The coupon list receives a base address, the merchant's shop card number, and a
                // flag marking that it was opened from a merchant page.
                intent.putExtra("cardNo", business.getShop_card());
                intent.putExtra("merchantDetail", true);
                startActivity(intent);
                break;
            case R.id.merchantInfoLayer: // 点击商家详情内容，跳转到商家详情页
                intent = new Intent(this, MerchantInfo.class);
                intent.putExtra("merchant", business);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.addComment1: // 点击编辑评论按钮
            case R.id.addComment2:
                // Editing a comment needs a session. A logged-out user goes to login with request
                // code 2, and onActivityResult opens the editor once login returns RESULT_OK.
                if (!UserSession.getInstance().isLoggedIn()) {
                    intent = new Intent(this, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 2);
                    break;
                }
                intent = new Intent(this, AddMerchantComment.class);
                intent.putExtra("scode", business.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 1 reloads the comments after the editor returns RESULT_OK.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Starts login as a plain activity with no request code, so nothing comes back through
     * onActivityResult afterwards.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, Login.class);// 用户没有登录，提醒用户登录
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void loadComments() { // 加载评论信息
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        // Asks for page 1 with a page size of 1, so only one comment is requested for the summary
        // area.
        parameters.put("scode", business.getId());
        parameters.put("p_count", 1);
        parameters.put("p_index", 1);
        // The dialog is shown before the request and given to both the fill listener and the error
        // handler.
        Dialog loadingDlg = ToastUtil.createLoadingDialog(this);
        loadingDlg.show();
        HttpRequests.requestWithParams(this, "GET", "/shop/comments.json", parameters, new MerchantCommentFillListener(
                this, loadingDlg), new DialogErrorHandler(loadingDlg));
    }

    final void addFavorite() { // 添加商家的收藏记录
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        // Sends the session's user id together with the merchant id as scode.
        parameters.put("userId", UserSession.getInstance().getUserId());
        parameters.put("scode", business.getId());
        Dialog loadingDlg = ToastUtil.createLoadingDialog(this);
        loadingDlg.show();
        HttpRequests.requestWithParams(this, "GET", "/shop/favorite.json", parameters, new MerchantDetailsResponseListener(this,
                loadingDlg), new DialogErrorHandler(loadingDlg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled login, stops here, so no reload and no editor
        // follows.
        if (resultCode != RESULT_OK) { // 如果处理失败或者是操作被取消时，返回的不是RESULT_OK
            return;
        }
        switch (requestCode) {
            case 0: // 添加商家收藏历史
                addFavorite();
                break;
            case 1: // 开始加载商家的评论列表
                loadComments();
                break;
            // Code 2 is started in this class only by the logged-out comment buttons. It opens the
            // editor with request code 1, so a saved comment then reloads the list.
            case 2: // 跳转登录后，根据点击的按钮进行跳转到评论页面
                Intent intent = new Intent(this, AddMerchantComment.class);
                intent.putExtra("scode", business.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 1);
                break;
        }
    }
}
