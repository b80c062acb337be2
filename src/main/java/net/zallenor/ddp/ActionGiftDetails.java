/*
 * Shows one gift from a coin-exchange activity, built entirely from the ActionGiftInfo parcel that
 * the launching intent carries under "gift". onCreate reads that parcel first, then wires the top
 * bar, the page views and two popups, and every click goes to the single onClick switch. initViews
 * fills the image gallery and price texts, sends a comments request and starts a countdown to the
 * activity's end time. Buying checks stock, then login, then the session's notice text. Favorites,
 * user info and join requests go through HttpRequests, with callback objects that receive this
 * activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.adapter.ImageAdapter;
import net.zallenor.ddp.entity.ActionGiftInfo;
import net.zallenor.ddp.entity.ShareInfo;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.ADGallery;

//兑币活动商品详情界面
public class ActionGiftDetails extends Activity implements View.OnClickListener {

	private View leftButton;
	private TextView titleView;
	private View shareButton;
	private View moreButton;
	/**
	 * Made visible in initViews and used as the anchor that the menu popup drops down from.
	 */
	private View lastOneView;

	private View scrollView;
	private ADGallery gallery;
	private ViewGroup pointsLayer;
	private TextView nameView;// 商品名字
	private TextView scoreView;// 兑币数
	private TextView oldScoreView;// 原兑币数
	private TextView saleView;// 已售数

	// 购买
	View addButton;
	// 购买倒计时
	TextView hourView;
	TextView minuteView;
	TextView secondView;

	// 评价
	TextView commentContentView;// 评价内容
	TextView commentNumView;// 评价数量
	TextView commentNameView;// 评价人姓名
	TextView commentDateView;// 评价日期
	RatingBar commentRatingBar;

	/**
	 * Both popups are created once in onCreate, and onClick shows these same instances each time.
	 */
	private PopupWindow menuPopup;// 菜单
	private PopupWindow sharePopup;// 分享

	/**
	 * Set once from the intent in onCreate and read by nearly every method here, so it must be
	 * assigned before initViews runs.
	 */
	ActionGiftInfo giftInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_action_gift_details);
		// Must run before initViews, which reads giftInfo for the gallery, prices and end time.
		// getParcelableExtra returns null when the "gift" extra is absent.
		giftInfo = getIntent().getParcelableExtra("gift");
		initTopBar();
		initViews();
		initSharePopup();
		initMenuPopup();
	}

	private void initMenuPopup() {
		// The menu wraps its content, and its three rows (home, life, cards) all dispatch to
		// onClick.
		this.menuPopup = PopupUtils.createPopupWindow(this,
				R.layout.daohang, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		menuPopup.getContentView().findViewById(R.id.homelayer)
				.setOnClickListener(this);
		menuPopup.getContentView().findViewById(R.id.dlifelayer)
				.setOnClickListener(this);
		menuPopup.getContentView().findViewById(R.id.cadelayer)
				.setOnClickListener(this);
	}

	private void initSharePopup() {
		// The share popup fills the screen. Each of the four channels registers both its layout
		// row and its button, so a tap on either reaches the same case in onClick.
		this.sharePopup = PopupUtils.createPopupWindow(this,
				R.layout.pop_share_dialog, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.sharePopup.getContentView().findViewById(R.id.wx_layout)
				.setOnClickListener(this);
		this.sharePopup.getContentView().findViewById(R.id.wx_friends_layout)
				.setOnClickListener(this);
		this.sharePopup.getContentView().findViewById(R.id.xl_layout)
				.setOnClickListener(this);
		this.sharePopup.getContentView().findViewById(R.id.tx_layout)
				.setOnClickListener(this);
		this.sharePopup.getContentView().findViewById(R.id.wx_circle_btn)
				.setOnClickListener(this);
		this.sharePopup.getContentView().findViewById(R.id.wx_friends_btn)
				.setOnClickListener(this);
		this.sharePopup.getContentView().findViewById(R.id.xl_btn)
				.setOnClickListener(this);
		this.sharePopup.getContentView().findViewById(R.id.tx_btn)
				.setOnClickListener(this);
	}

	private void initTopBar() {
		this.leftButton = findViewById(R.id.left1);
		this.leftButton.setOnClickListener(this);
		this.leftButton.setVisibility(View.VISIBLE);

		this.shareButton = findViewById(R.id.right2);
		this.shareButton.setOnClickListener(this);
		this.shareButton.setBackgroundResource(R.drawable.icon_share);
		this.shareButton.setVisibility(View.VISIBLE);

		this.moreButton = findViewById(R.id.right3);
		this.moreButton.setOnClickListener(this);
		this.moreButton.setVisibility(View.VISIBLE);
		this.moreButton.setBackgroundResource(R.drawable.icon_more);
		this.titleView = (TextView) findViewById(R.id.title);
		this.titleView.setText("礼品详情");
	}

	private CountDownTimer countDownTimer;

	private void initViews() {
		lastOneView = findViewById(R.id.lastone);
		lastOneView.setOnClickListener(this);
		lastOneView.setVisibility(View.VISIBLE);

		pointsLayer = (ViewGroup) findViewById(R.id.pointsLayer);
		addButton = findViewById(R.id.add);
		addButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.name);
		scoreView = (TextView) findViewById(R.id.score);
		oldScoreView = (TextView) findViewById(R.id.oldScore);
		// setFlags replaces all paint flags with strike-through alone, so the old score is drawn
		// crossed out.
		oldScoreView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		saleView = (TextView) findViewById(R.id.sale);

		hourView = (TextView) findViewById(R.id.hour);
		minuteView = (TextView) findViewById(R.id.minute);
		secondView = (TextView) findViewById(R.id.second);

		gallery = (ADGallery) findViewById(R.id.ADGallery);
		DisplayMetrics dm = ToastUtil.getDisplayMetrics(this);
		int screenWidth = dm.widthPixels;
		// Keeps the gallery at a 312:280 width-to-height ratio on any screen. For example, a width
		// of 1080 px gives 1080 / 312 * 280 = 969.23, which is cast to 969.
		int screenHeight = (int) ((float) screenWidth / 312 * 280);
		LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, screenHeight);
		gallery.setLayoutParams(params);
		// initGallery writes into pointsLayer and the name, score and sale views, so it must run
		// after those lookups.
		initGallery();
		scrollView = findViewById(R.id.scrollView);

		findViewById(R.id.giftInfoLayer).setOnClickListener(this);
		findViewById(R.id.standardLayer).setOnClickListener(this);
		findViewById(R.id.appraiseLayer).setOnClickListener(this);
		findViewById(R.id.after_sale_serviceLayer).setOnClickListener(this);
		findViewById(R.id.addFavorite).setOnClickListener(this);
		findViewById(R.id.chengjiao_jilu).setOnClickListener(this);
		findViewById(R.id.delivery_hint).setOnClickListener(this);

		commentContentView = (TextView) findViewById(R.id.commentContent);
		commentNumView = (TextView) findViewById(R.id.commentNum);
		commentNameView = (TextView) findViewById(R.id.commentName);
		commentDateView = (TextView) findViewById(R.id.commentDate);
		commentRatingBar = (RatingBar) findViewById(R.id.commentratingBar);

		// Sends the comments request before the countdown is worked out. Its result arrives later
		// through ActionGiftDetailsCommentCallback.
		loadComments();
		//计算倒计时
		long now = System.currentTimeMillis();
		// The end time is parsed as epoch milliseconds so it can be compared with
		// currentTimeMillis. A non-numeric string throws NumberFormatException.
		long endTime = Long.parseLong(giftInfo.getActEndTime());
		long remainTime = endTime - now;
		// Once the end time has passed, the clock shows zeros and the add button is relabelled and
		// disabled. The cast requires R.id.add to be a Button.
		if (remainTime <= 0) {
			hourView.setText("00");
			minuteView.setText("00");
			secondView.setText("00");
			((Button)addButton).setText("已结束");
			addButton.setEnabled(false);
		} else {
			// Example: remainTime 3,725,000 ms gives hour 3725000/1000/60/60 = 1, minute (3725000
			// % 3600000)/1000/60 = 2, second (3725000 % 60000)/1000 = 5, shown as "1", "02", "05".
			// Hours are not wrapped at 24, so 30 hours left shows "30".
			int hour = (int) (remainTime / 1000 / 60 / 60);
			int minute = (int) (remainTime % (1000 * 60 * 60) / 1000 / 60);
			int second = (int) (remainTime % (1000 * 60) / 1000);
			// Only minutes and seconds are padded to two digits; the hour text is left unpadded.
			String minuteTxt = new StringBuilder(minute < 10 ? "0" : "").append(
					minute).toString();
			String secondTxt = new StringBuilder(second < 10 ? "0" : "").append(
					second).toString();

			hourView.setText(String.valueOf(hour));
			minuteView.setText(String.valueOf(minuteTxt));
			secondView.setText(String.valueOf(secondTxt));
		}
		// The timer is created in both branches with the same remainTime, which may be zero or
		// negative, and a one-second interval. It receives this activity.
		countDownTimer = new GiftCountDownTimer(this, remainTime, 1000);
		countDownTimer.start();
	}

	final void initGallery() {
		ArrayList<HashMap<String, Object>> imageItems = new ArrayList<HashMap<String, Object>>();

		String pro_img_big = giftInfo.getPro_img_big();
		// The big-image field holds comma-separated URLs. Each URL becomes one adapter item under
		// key "image" and one blank dot view in pointsLayer, so the dot count equals the image
		// count.
		String[] urls = pro_img_big.split(",");
		if (urls != null) {
			// Clears earlier dots so that calling this method again does not stack a second set.
			pointsLayer.removeAllViews();
			for (int i = 0; i < urls.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("image", urls[i]);
				imageItems.add(map);

				ImageView pointImageView = new ImageView(this);
				pointsLayer.addView(pointImageView);
			}
		}
		gallery.setAdapter(new ImageAdapter(this, imageItems));
		gallery.setOnItemSelectedListener(new ActionGiftDetailsItemSelectedListener(this));
		gallery.setOnItemClickListener(new ActionGiftItemClickListener(this));

		nameView.setText(String.valueOf(giftInfo.getPro_name()));
		scoreView.setText(String.valueOf(giftInfo.getActScore()));
		// Appends the coin unit to the old score. The current score above is shown as a bare
		// number.
		oldScoreView.setText(new StringBuilder().append(giftInfo.getActOldScore()).append("兑币").toString());
		saleView.setText(String.valueOf(giftInfo.getPro_saled()));
		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ratingBar.setRating((float) giftInfo.getCommentScore());
	}

	/**
	 * Passes the whole URL array with the selected index under "image_urls" and "image_index".
	 * CLEAR_TOP brings back an ImagePagerActivity already on the back stack instead of stacking
	 * another one.
	 */
	final void openImagePager(int selected, String[] images) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("image_urls", images);
		intent.putExtra("image_index", selected);
		startActivity(intent);
	}

	/**
	 * Treats child index i as gallery position i, which relies on initGallery adding one dot per
	 * image. An index outside the child range leaves every dot white.
	 */
	void highlightPoint(int selected) {
		for (int i = 0; i < pointsLayer.getChildCount(); i++) {
			if (i == selected) {
				pointsLayer.getChildAt(i).setBackgroundResource(
						R.drawable.point_red);
			} else {
				pointsLayer.getChildAt(i).setBackgroundResource(
						R.drawable.point_white);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Request code 0 repeats the favorite request, 1 reloads user
		// info and 2 sends the join request; other codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				addFavorite();
				break;
			case 1:
				loadUserInfo();
				break;
			case 2:
				requestJoinActivity();
				break;
			default:
				break;
			}
		}
	}
	private void loadComments( ) {
		// Asks for comments on this product with p_count and p_index both set to 1. The loading
		// dialog is passed to both the success callback and the error handler.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", giftInfo.getPro_num());
		params.put("p_count", 1);
		params.put("p_index", 1);
		Dialog loadingDialog =ToastUtil.createLoadingDialog(this);
		loadingDialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/comments.json", params, new ActionGiftDetailsCommentCallback(this, loadingDialog), new DialogErrorHandler(loadingDialog));
	}
	@Override
	public void onClick(View view) {
		// A single dispatcher for the top bar, both popups and the page rows, keyed by view id.
		switch (view.getId()) {
		case R.id.left1:// 返回
			this.onBackPressed();
			break;
		// Home and life both open Main with NEW_TASK and CLEAR_TOP and differ only in the "tag"
		// extra, "index" or "life".
		case R.id.homelayer:
			Intent homeIntent = new Intent(this, Main.class);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			homeIntent.putExtra("tag", "index");
			startActivity(homeIntent);
			break;
		case R.id.dlifelayer:
			Intent lifeIntent = new Intent(this, Main.class);
			lifeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			lifeIntent.putExtra("tag", "life");
			startActivity(lifeIntent);
			break;
		case R.id.cadelayer:
			// The cards page requires login. A user who is not logged in is sent to Login, and
			// CardsList is not opened.
			if (!UserSession.getInstance().isLoggedIn()) {
				gotoLogin();
				return;
			}
			Intent userIntent = new Intent(this, CardsList.class);
			userIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(userIntent);
			break;
		case R.id.right2:
			// The full-screen share popup is shown at the bottom of parent_ll.
			this.sharePopup.showAtLocation((View) this.findViewById(R.id.parent_ll),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.right3:
			this.menuPopup.showAsDropDown(lastOneView);
			break;
		case R.id.add:// 购买
			// Stock is checked before login, so even a logged-out user sees the shortage toast.
			// The button is then restyled and made non-clickable for the rest of this screen.
			if(this.giftInfo.getPro_amount()<=0){
				ToastUtil.showToast("该礼品库存不足！");
				this.addButton.setBackgroundResource(R.drawable.button_noenough_click);
				this.addButton.setClickable(false);
				return;
			}
			if (!UserSession.getInstance().isLoggedIn()) {
				gotoLogin();
				return;
			}
			addToCart();
			break;
		case R.id.wx_layout:// 朋友圈
		case R.id.wx_circle_btn://朋友圈
			// The four share cases build the same ShareInfo: product name, small image, and a page
			// URL made from the product number plus ".html". They differ only in the label and the
			// SHARE_MEDIA type, and each dismisses the popup after starting ShareGift.
			ShareInfo wxCircleInfo = new ShareInfo();
			wxCircleInfo.setName(this.giftInfo.getPro_name());
			wxCircleInfo.setImage(this.giftInfo.getPro_img_small());
			wxCircleInfo.setShareName("微信朋友圈");
			wxCircleInfo.setUrl("http://www.shop.example/" + giftInfo.getPro_num() + ".html");
			Intent wxCircleSHareIntent = new Intent(this, ShareGift.class);
			wxCircleSHareIntent.putExtra("type", SHARE_MEDIA.WEIXIN_CIRCLE);
			wxCircleSHareIntent.putExtra("share", wxCircleInfo);
			wxCircleSHareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(wxCircleSHareIntent);
			this.sharePopup.dismiss();
			break;
		
		case R.id.wx_friends_btn://微信朋友
		case R.id.wx_friends_layout:// 微信朋友
			ShareInfo wxInfo = new ShareInfo();
			wxInfo.setName(giftInfo.getPro_name());
			wxInfo.setImage(giftInfo.getPro_img_small());
			wxInfo.setShareName("微信好友");
			wxInfo.setUrl("http://www.shop.example/" + giftInfo.getPro_num() + ".html");
			Intent wxShareIntent = new Intent(this, ShareGift.class);
			wxShareIntent.putExtra("type", SHARE_MEDIA.WEIXIN);
			wxShareIntent.putExtra("share", wxInfo);
			wxShareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(wxShareIntent);
			this.sharePopup.dismiss();
			break;
			
		case R.id.xl_btn://新浪
		case R.id.xl_layout:// 新浪
			ShareInfo xlInfo = new ShareInfo();
			xlInfo.setName(giftInfo.getPro_name());
			xlInfo.setImage(giftInfo.getPro_img_small());
			xlInfo.setShareName("新浪微博");
			xlInfo.setUrl("http://www.shop.example/" + giftInfo.getPro_num() + ".html");
			Intent xlShareIntent = new Intent(this, ShareGift.class);
			xlShareIntent.putExtra("type", SHARE_MEDIA.SINA);
			xlShareIntent.putExtra("share", xlInfo);
			xlShareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(xlShareIntent);
			this.sharePopup.dismiss();
			break;
			
		case R.id.tx_btn://腾讯微博
		case R.id.tx_layout:// 腾讯微博
			ShareInfo txcInfo = new ShareInfo();
			txcInfo.setName(giftInfo.getPro_name());
			txcInfo.setImage(giftInfo.getPro_img_small());
			txcInfo.setShareName("腾讯微博");
			txcInfo.setUrl("http://www.shop.example/" + giftInfo.getPro_num() + ".html");
			Intent txShareIntent = new Intent(this, ShareGift.class);
			txShareIntent.putExtra("type", SHARE_MEDIA.TENCENT);
			txShareIntent.putExtra("share", txcInfo);
			txShareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(txShareIntent);
			this.sharePopup.dismiss();
			break;
		case R.id.addFavorite:// 加入收藏
			// Unlike the cart and cards cases, there is no login check here; the request carries
			// whatever user id the session holds.
			addFavorite();
			break;
		case R.id.giftInfoLayer:// 图文详情
			// The web page is chosen by the product number, passed as pnum.
			String url = "http://m.shop.example/ImgDetial.html?pnum="
					+ giftInfo.getPro_num() + "&resouce=app";
			Intent infoIntent = new Intent(this, MoreWeb.class);
			infoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			infoIntent.putExtra("title", "图文详情");
			infoIntent.putExtra("url", url);
			startActivity(infoIntent);
			break;
		case R.id.chengjiao_jilu:// 成交记录
			Intent exchangIntent = new Intent(this, GiftsJilu.class);
			// The product number goes out under "pro_number" here and under "scode" for comments;
			// each target reads its own key.
			exchangIntent.putExtra("pro_number", giftInfo.getPro_num());
			exchangIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(exchangIntent);
			break;
		case R.id.appraiseLayer:// 查看评论
			Intent appraiseIntent = new Intent(this, GiftComments.class);
			appraiseIntent.putExtra("scode", giftInfo.getPro_num());
			appraiseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(appraiseIntent);
			break;
		case R.id.delivery_hint:// 配送指南
			Intent shipmentIntent = new Intent(this, delivery_hint.class);
			shipmentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(shipmentIntent);
			break;
		case R.id.after_sale_serviceLayer:// 售后服务
			Intent returnIntent = new Intent(this, GiftAfterSale.class);
			returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(returnIntent);
			break;
		default:
			break;
		}
	}

	final void addToCart() {
		// getNoticeInfo is called on the returned value without a null check.
		String A = UserSession.getInstance().getNoticeInfo();// 兑换前的提示信息，为空时先获取用户信息
		// On this branch only user info is requested, and no dialog appears on this tap.
		if (A.equals("")) {
			loadUserInfo();
		} else {
			// Reuses the shopping-cart dialog layout. Title, content and button texts are set in
			// code, and the content is left-aligned.
			Dialog d = new Dialog(this, R.style.dialog);
			d.setContentView(R.layout.dialog_add_shopping_cart);
			((TextView) d.findViewById(R.id.title)).setText(R.string.notice);
			((TextView) d.findViewById(R.id.content)).setText(A);
			((TextView) d.findViewById(R.id.content)).setGravity(Gravity.LEFT);
			((TextView) d.findViewById(R.id.confirm))
					.setText(R.string.confirm);
			((TextView) d.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
			((TextView) d.findViewById(R.id.cancel)).setText(R.string.cancel);
			// Both listeners receive the activity and the dialog, so they can act on both.
			d.findViewById(R.id.confirm).setOnClickListener(new ActionGiftDetailsDialogClickListener(this, d));
			d.findViewById(R.id.cancel).setOnClickListener(new CartCancelListener(this, d));
			d.show();

		}
	}

	/**
	 * A package-visible alias that only calls requestJoinActivity.
	 */
	final void joinActivity() {
		requestJoinActivity();
	}

	final void requestJoinActivity() {
		// Sends the user id and act_number with no loading dialog, and the error handler is built
		// without one. CartOrderResponseHandler receives the response.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("act_number", giftInfo.getActNumber());
		HttpRequests.requestWithParams(this, "GET", "/act/join.json", params, new CartOrderResponseHandler(
				this), new DialogErrorHandler());
	}

	private void loadProductDetail(String proNumber) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", proNumber);
		Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
		loadingDialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/detail.json", params,
				new ActionGiftDetailsResponseListener(this, loadingDialog),
				new DialogErrorHandler(loadingDialog));
	}

	// 获取用户信息
	final void loadUserInfo() {
		// Used when the notice text is empty and by result code 1. GiftExchangeResponseListener
		// receives the reply, and no loading dialog is shown.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		HttpRequests.requestWithParams(this, "GET", "/user/info.json", params, new GiftExchangeResponseListener(
				this), new DialogErrorHandler());
	}
	private void gotoLogin(){
		// Uses plain startActivity, so returning from Login delivers nothing to onActivityResult
		// from this call.
		Intent intent = new Intent(this, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	// 添加收藏
	final void addFavorite() {
		// Sends the user id and product number. Reached from the favorite row and from result code
		// 0; the loading dialog shown here is handed to both the success and error handlers.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("p_number", giftInfo.getPro_num());
		Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
		loadingDialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/favorite.json", params, new ActionGiftDetailsResponse(this, loadingDialog), new DialogErrorHandler(
				loadingDialog));
	}
}
