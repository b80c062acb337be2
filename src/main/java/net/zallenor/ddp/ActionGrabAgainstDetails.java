/*
 * Shows the full details of one activity gift, read from the ActionGiftInfo passed in the "gift"
 * extra. It fills in the name, scores, sales, stock and rating, and builds an image gallery with
 * one indicator dot per image. Every click, whether from the title bar, either popup or a detail
 * row, goes through one onClick switch, which opens another screen or sends a request. Requests go
 * through HttpRequests with handler objects that receive this activity. onActivityResult calls the
 * join, user-info or favorite request when a result comes back OK.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class ActionGrabAgainstDetails extends Activity implements View.OnClickListener {

	private ADGallery gallery;
	/**
	 * Holds one ImageView dot per gallery image, in gallery order, so a child's index equals the
	 * gallery position that highlightPoint colours.
	 */
	private ViewGroup pointsLayout;
	private TextView nameView,scoreView,saleView,stockView,oldScoreView;
	RatingBar commentRatingBar;
	TextView commentNumView,commentContentView,commentNameView,commentDateView;
	/**
	 * Set once in onCreate and read by binding, sharing, stock checks and every request. The extra
	 * must be present before initViews runs.
	 */
	ActionGiftInfo gift;
	View addButton;
	
	private View scrollView,bottomView,leftButton,shareButton,moreButton;
	private TextView titleView;
	/**
	 * Both popups are built once in onCreate and only shown or dismissed later from onClick.
	 */
	private PopupWindow sharePopup,menuPopup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_action_grab_against_details);
		// Must come before initViews, because bindGiftInfo, loadComments and the stock check all
		// read the gift.
		gift = getIntent().getParcelableExtra("gift");
		initTitleBar();
		initViews();
		initSharePopup();
		initMenuPopup();
	}


	/**
	 * The menu popup wraps its content, and its three entries are handled in onClick like the
	 * other buttons.
	 */
	private void initMenuPopup() {
		menuPopup = PopupUtils.createPopupWindow(this, R.layout.daohang, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		menuPopup.getContentView().findViewById(R.id.homelayer).setOnClickListener(this);
		menuPopup.getContentView().findViewById(R.id.dlifelayer).setOnClickListener(this);
		menuPopup.getContentView().findViewById(R.id.cadelayer).setOnClickListener(this);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results do nothing. Request code 2 joins the activity, 1 reloads user info and
		// 0 adds a favorite.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				joinActivity();
				break;
			case 1:
				loadUserInfo();
				break;
			case 0:
				addFavorite();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * The share popup fills the whole screen. Each target has both a row and a button wired here,
	 * and onClick gives them the same case, so tapping either one shares.
	 */
	private void initSharePopup() {		
		sharePopup = PopupUtils.createPopupWindow(this, R.layout.pop_share_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		sharePopup.getContentView().findViewById(R.id.wx_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_layout).setOnClickListener(this);
		
		sharePopup.getContentView().findViewById(R.id.wx_circle_btn).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_btn).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_btn).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_btn).setOnClickListener(this);
	}

	/**
	 * The title bar uses the back button on left1, the share icon on right2 and the menu icon on
	 * right3. These ids are the cases onClick switches on.
	 */
	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		shareButton = findViewById(R.id.right2);
		shareButton.setOnClickListener(this);
		shareButton.setBackgroundResource(R.drawable.icon_share);
		shareButton.setVisibility(View.VISIBLE);
		moreButton = findViewById(R.id.right3);
		moreButton.setOnClickListener(this);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setBackgroundResource(R.drawable.icon_more);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("礼品详情");
	}

	private void initViews() {
		bottomView = findViewById(R.id.lastone);
		bottomView.setOnClickListener(this);
		bottomView.setVisibility(View.VISIBLE);
		
		pointsLayout = (ViewGroup) findViewById(R.id.pointsLayer);
		addButton = findViewById(R.id.add);
		addButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.name);
		scoreView = (TextView) findViewById(R.id.score);
		oldScoreView = (TextView) findViewById(R.id.oldScore);
		// Strikes through the old score so it reads as the former price next to the current score.
		oldScoreView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		saleView = (TextView) findViewById(R.id.sale);
		stockView = (TextView) findViewById(R.id.stock);
		gallery = (ADGallery) findViewById(R.id.ADGallery);
		DisplayMetrics dm = ToastUtil.getDisplayMetrics(this);
		// Sets the gallery height to screen width times 280/312, keeping that aspect ratio. For
		// example, a 1080 px wide screen gives (int)(1080 / 312f * 280) = 969 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (dm.widthPixels / 312f * 280));
		gallery.setLayoutParams(params);
		// Runs only after the name, score, sale, stock, points and gallery views are found,
		// because it writes into all of them.
		bindGiftInfo();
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
		// The comment views are looked up before this request goes out.
		loadComments();
		
		// When stock is zero or negative, the add button shows the ended text and is disabled from
		// the start.
		if (gift.getPro_amount() <= 0) {
			((Button) addButton).setText("已结束");
			addButton.setEnabled(false);
		}
	}
	
	/**
	 * Splits the comma-separated big-image field into one adapter entry per URL, each stored under
	 * the "image" key, and adds one blank dot per image. For example, "a,b,c" gives three entries
	 * and three dots. It also sets the text fields and the overall rating from the gift.
	 */
	final void bindGiftInfo() {		
		ArrayList<HashMap<String, Object>> imageList = new ArrayList<HashMap<String,Object>>();
		String urls = gift.getPro_img_big();
		String[] result = urls.split(",");
		if (result != null) {
			// Clears the old dots first, so calling this again does not pile up extra dots.
			pointsLayout.removeAllViews();
			for (int i = 0; i < result.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("image", result[i]);
				imageList.add(map);
				ImageView imageView = new ImageView(this);
				pointsLayout.addView(imageView);
			}
		}
		gallery.setAdapter(new ImageAdapter(this, imageList));
		// Both gallery listeners are given this activity, so they can reach its package-visible
		// methods.
		gallery.setOnItemSelectedListener(new ActionGrabSelectListener(this));
		gallery.setOnItemClickListener(new PhotoClickListener(this));
		nameView.setText(String.valueOf(gift.getPro_name()));
		scoreView.setText(String.valueOf(gift.getActScore()));
		// Appends the unit suffix to the old score before showing it.
		oldScoreView.setText(new StringBuilder(String.valueOf(gift.getActOldScore())).append("兑币").toString());
		saleView.setText(String.valueOf(gift.getPro_saled()));
		// Shows the out-of-stock text when stock is zero or below, otherwise the stock number.
		stockView.setText(String.valueOf(gift.getPro_amount() <= 0 ? "无货" : gift.getPro_amount()));
		
		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ratingBar.setRating((float) gift.getCommentScore());
	}
	
	@Override
	public void onClick(View view) {
		// The two popups and the page share this one listener, so the view id alone decides the
		// action.
		switch (view.getId()) {
		case R.id.homelayer:
			Intent jump1 = new Intent(this, Main.class);
			// NEW_TASK with CLEAR_TASK clears the current task and starts Main as its root. The
			// two home cases differ only in the "tag" extra, "index" or "life".
			jump1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			jump1.putExtra("tag", "index");
			startActivity(jump1);
			break;
		case R.id.dlifelayer:
			Intent jump2 = new Intent(this, Main.class);
			jump2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			jump2.putExtra("tag", "life");
			startActivity(jump2);
			
			break;
		case R.id.cadelayer:
			// The card list needs a login. A logged-out tap opens the login screen instead.
			if (!UserSession.getInstance().isLoggedIn()) {
				gotoLogin();
				break;
			}
			Intent jump3 = new Intent(this, CardsList.class);
			jump3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(jump3);
			break;
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right2:
			// Anchors the full-screen share popup at the bottom of the parent_ll view.
			sharePopup.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.right3:
			menuPopup.showAsDropDown(bottomView);
			break;
		case R.id.add:
			// Stock is checked before login, so even a logged-out user gets the toast, and the
			// button is made unclickable.
			if(gift.getPro_amount()<=0){
				ToastUtil.showToast("该礼品库存不足！");
				addButton.setBackgroundResource(R.drawable.button_noenough_click);
				addButton.setClickable(false);
				break;
			}
			if (!UserSession.getInstance().isLoggedIn()) {
				gotoLogin();
				break;
			}
			addToCart();
			break;
		case R.id.wx_layout:
		case R.id.wx_circle_btn:
			// All four share cases build a ShareInfo from the gift name, small image, a target
			// label and a product page address built from pro_num. Each then opens ShareGift with
			// its media type and closes the popup. They differ only in label and type, and later
			// cases reuse the info and intent variables declared here.
			ShareInfo info = new ShareInfo();
			info.setName(gift.getPro_name()); //商品名称
			info.setImage(gift.getPro_img_small());
			info.setShareName("微信朋友圈");
			info.setUrl("http://www.giftmall.example/" + gift.getPro_num() + ".html"); //商品 URL
			
			Intent intent = new Intent(this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.WEIXIN_CIRCLE);
			intent.putExtra("share", info);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(intent);
			
			sharePopup.dismiss();
			
			break;
		case R.id.wx_friends_layout:
		case R.id.wx_friends_btn:
			info = new ShareInfo();
			info.setName(gift.getPro_name()); //商品名称
			info.setImage(gift.getPro_img_small());
			info.setShareName("微信好友");
			info.setUrl("http://www.giftmall.example/" + gift.getPro_num() + ".html"); //商品 URL
			
			intent = new Intent(this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.WEIXIN);
			intent.putExtra("share", info);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(intent);
			
			sharePopup.dismiss();
			break;
		case R.id.xl_layout:
		case R.id.xl_btn:
			info = new ShareInfo();
			info.setName(gift.getPro_name()); //商品名称
			info.setImage(gift.getPro_img_small());
			info.setShareName("新浪微博");
			info.setUrl("http://www.giftmall.example/" + gift.getPro_num() + ".html"); //商品 URL
			
			intent = new Intent(this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.SINA);
			intent.putExtra("share", info);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(intent);
			
			sharePopup.dismiss();
			break;
		case R.id.tx_layout:
		case R.id.tx_btn:
			info = new ShareInfo();
			info.setName(gift.getPro_name()); //商品名称
			info.setImage(gift.getPro_img_small());
			info.setShareName("腾讯微博");
			info.setUrl("http://www.giftmall.example/" + gift.getPro_num() + ".html"); //商品 URL
			
			intent = new Intent(this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.TENCENT);
			intent.putExtra("share", info);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(intent);
			
			sharePopup.dismiss();
			break;
		case R.id.addFavorite:
			addFavorite();
			break;
		case R.id.giftInfoLayer:
			// Builds the detail page address from pro_num and opens it in MoreWeb with a title
			// extra.
			String url = "http://m.giftmall.example/ImgDetial.html?pnum=" + gift.getPro_num() + "&resouce=app";
			
			intent = new Intent(this, MoreWeb.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("title", "图文详情");
			intent.putExtra("url", url);
			
			startActivity(intent);
			break;
		case R.id.chengjiao_jilu:	//礼品成交记录
			intent = new Intent(this, GiftsJilu.class);
			// The sales-record screen and the comments screen both get pro_num, but under
			// different extra keys: "pro_number" here and "scode" for comments.
			intent.putExtra("pro_number", gift.getPro_num());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.appraiseLayer: //顾客评价
			intent = new Intent(this, GiftComments.class);
			intent.putExtra("scode", gift.getPro_num());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.delivery_hint:
			intent = new Intent(this, delivery_hint.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.after_sale_serviceLayer:	//售后说明
			intent = new Intent(this, GiftAfterSale.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	/**
	 * When the session's notice text is empty, it goes straight to loadUserInfo. Otherwise it
	 * first shows the notice in a confirm/cancel dialog. Both dialog listeners receive this
	 * activity and the dialog.
	 */
	final void addToCart() {
		String hint = UserSession.getInstance().getNoticeInfo();
		if(hint.equals("")){
			loadUserInfo();
		} else{
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_add_shopping_cart);
			((TextView) dialog.findViewById(R.id.title)).setText(R.string.notice);
			((TextView) dialog.findViewById(R.id.content)).setText(hint);
			((TextView) dialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
			((TextView) dialog.findViewById(R.id.confirm)).setText(R.string.confirm);
			((TextView) dialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
			((TextView) dialog.findViewById(R.id.cancel)).setText(R.string.cancel);
			dialog.findViewById(R.id.confirm).setOnClickListener(new ActionGrabSubmitClickListener(this, dialog));
			dialog.findViewById(R.id.cancel).setOnClickListener(new GrabDetailsDismissListener(this, dialog));
			dialog.show();
		}
	}
	
	
	final void joinActivityEntry() {
		joinActivity();
	}
	
	/**
	 * Sends the session user id and the gift's act number, with no loading dialog. Errors go to a
	 * DialogErrorHandler built without a dialog.
	 */
	final void joinActivity() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("act_number", gift.getActNumber());
		HttpRequests.requestWithParams(this, "GET", "/act/join.json", params, new ExchangeResponseHandler(this), new DialogErrorHandler());
	}
	
	/**
	 * Passes the full URL array and the starting index to the image pager.
	 */
	final void openImagePager(int position, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
	
	/**
	 * Colours the dot at the given position red and all the others white. With three dots and
	 * position 1 the result is white, red, white. A position outside the range leaves every dot
	 * white.
	 */
	void highlightPoint(int position) {
		for (int i = 0; i < pointsLayout.getChildCount(); i++) {
			if (i == position) {
				pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.point_red);
			} else {
				pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.point_white);
			}
		}
	}
	
	/**
	 * Asks for page 1 with a page size of 1, so at most one comment comes back. The loading dialog
	 * is passed to both the success and error handlers.
	 */
	private void loadComments() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", gift.getPro_num());
		params.put("p_count", 1);	//一页显示多少条
		params.put("p_index", 1); 	//第几页
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/comments.json", params, new CommentResponse(this, dialog), new DialogErrorHandler(dialog));
	}
	
	/**
	 * Unlike the other loaders, it takes the product number as an argument instead of reading it
	 * from the gift.
	 */
	private void loadDetail(String number) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", number);
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/detail.json", params, new ProductDetailResponseHandler(this, dialog), new DialogErrorHandler(dialog));
	}
	
	/**
	 * Sends only the session user id, with no loading dialog.
	 */
	final void loadUserInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		HttpRequests.requestWithParams(this, "GET", "/user/info.json", params, new UserInfoResponseHandler(this), new DialogErrorHandler());
	}
	
	private void gotoLogin() {
		Intent intent = new Intent(this, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	/**
	 * Does not check login itself. It sends whatever user id the session holds, along with the
	 * gift's product number.
	 */
	final void addFavorite() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("p_number", gift.getPro_num());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/favorite.json", params, new ActionResponseHandler(this, dialog), new DialogErrorHandler(dialog));
	}
}
