/*
 * Shows one gift taken from the launching Intent: an image gallery with dot indicators, its stats,
 * a one-comment preview, and a popup for picking quantity and standards. That popup leads either
 * to a cart request or to a one-item order sent to ConfirmOrder. onCreate reads the gift and flag
 * before any init method runs, because initViews binds the gift at once and the flag decides which
 * bottom layers show. Every click from the title bar, the popups and the page body goes through
 * the one onClick switch. The add and exchange buttons differ only in the isAddToCart value that
 * checkout reads later.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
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
import net.zallenor.ddp.animation.AnimationHelper;
import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.entity.ShareInfo;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.ADGallery;

import org.json.JSONArray;
import org.json.JSONException;

public class VIPDetails extends Activity implements View.OnClickListener{
	private View backButton;
	private View shareButton;
	private View moreButton;
	private View exchangeButton;
	private TextView titleText;
	private ViewGroup pointsLayer;
	private ADGallery gallery;
	private TextView nameText;
	private TextView scoreText;
	private TextView saleText;
	private TextView hotText;
	private TextView stockText;
	View scrollView;
	/**
	 * Quantity shown in the property popup; onClick and checkout parse it with Integer.parseInt,
	 * so it must hold plain digits.
	 */
	TextView numText;
	/**
	 * Read once in onCreate; every bind, share, order and request below reads it, so a launch
	 * without the "gift" extra leaves it null and bindGiftInfo is the first to dereference it.
	 */
	GiftInfo gift;
	private TextView colorText;
	private TextView sizeText;
	/**
	 * Rebuilt on every showPropertyPopup call, so numText, sizeText and colorText always point at
	 * the newest popup's views.
	 */
	PopupWindow propertyPopup;
	private PopupWindow sharePopup;
	private PopupWindow homeMenuPopup;
	private View menuAnchor;
	/**
	 * Set true by the add button and false by the exchange button just before the property popup
	 * opens; checkout reads it to choose between the cart request and a direct single order.
	 */
	private boolean isAddToCart;
	/**
	 * Comes from the "flag" extra, defaulting to 1; only 0 and 1 change layer visibility in
	 * initViews, and other values leave the layout as inflated.
	 */
	private int flag;
	TextView commentNumText;
	TextView commentContentText;
	TextView commentNameText;
	TextView commentDateText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_gift_details);
		gift = getIntent().getParcelableExtra("gift");
		flag = getIntent().getIntExtra("flag", 1);
		// Title bar first, then the body; initViews needs gift already set, and it also starts the
		// comment request during creation.
		initTitleBar();
		initViews();
		initSharePopup();
		initHomeMenu();
	}
	
	private void initHomeMenu(){
		// The three menu entries are routed to onClick, which opens Main with one of two tags or
		// the cards list.
		homeMenuPopup = PopupUtils.createPopupWindow(this, R.layout.daohang, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		homeMenuPopup.getContentView().findViewById(R.id.homelayer).setOnClickListener(this);
		homeMenuPopup.getContentView().findViewById(R.id.dlifelayer).setOnClickListener(this);
		homeMenuPopup.getContentView().findViewById(R.id.cadelayer).setOnClickListener(this);
	}
	
	private void initSharePopup(){
		// Full-screen share sheet; each target has both a layout and a button wired, and onClick
		// handles every such pair in one shared case.
		sharePopup = PopupUtils.createPopupWindow(this, R.layout.pop_share_dialog, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		sharePopup.getContentView().findViewById(R.id.wx_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_circle_btn).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_btn).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_btn).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_btn).setOnClickListener(this);

	}
	
	private void initTitleBar(){
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		shareButton = findViewById(R.id.right2);
		shareButton.setBackgroundResource(R.drawable.icon_share);
		shareButton.setOnClickListener(this);
		shareButton.setVisibility(View.VISIBLE);
		moreButton = findViewById(R.id.right3);
		moreButton.setOnClickListener(this);
		moreButton.setBackgroundResource(R.drawable.icon_more);
		moreButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("VIP专属详情");
	}
	
	private void initViews(){
		menuAnchor = findViewById(R.id.lastone);
		menuAnchor.setOnClickListener(this);
		menuAnchor.setVisibility(View.VISIBLE);
		pointsLayer = (ViewGroup) findViewById(R.id.pointsLayer);

		exchangeButton = findViewById(R.id.exchange);
		exchangeButton.setOnClickListener(this);
		addButton = findViewById(R.id.add);
		addButton.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.name);
		scoreText = (TextView) findViewById(R.id.score);
		saleText = (TextView) findViewById(R.id.sale);
		hotText = (TextView) findViewById(R.id.hot);
		stockText = (TextView) findViewById(R.id.stock);
		gallery = (ADGallery) findViewById(R.id.ADGallery);
		DisplayMetrics displayMetrics = ToastUtil.getDisplayMetrics(this);
		// Height keeps a 312:325 width-to-height ratio from the screen width, e.g. a
		// 1080-pixel-wide screen gives 1080 / 312 * 325 = 1125 pixels of gallery height at full
		// width.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, (int)((float)displayMetrics.widthPixels / 312 * 325));
		gallery.setLayoutParams(params);
		// Must run after pointsLayer, gallery and the text views are looked up above, since it
		// writes into all of them.
		bindGiftInfo();
		scrollView = findViewById(R.id.scrollView);
		findViewById(R.id.giftInfoLayer).setOnClickListener(this);
		findViewById(R.id.standardLayer).setOnClickListener(this);
		findViewById(R.id.appraiseLayer).setOnClickListener(this);
		findViewById(R.id.after_sale_serviceLayer).setOnClickListener(this);
		findViewById(R.id.addFavorite).setOnClickListener(this);
		findViewById(R.id.chengjiao_jilu).setOnClickListener(this);
		// 0 shows the buy bar; 1 hides both the buy bar and the score row.
		switch(flag){
		case 0:
			findViewById(R.id.buyLayer).setVisibility(View.VISIBLE);
			break;
		case 1:
			findViewById(R.id.buyLayer).setVisibility(View.GONE);
			findViewById(R.id.scoreLayer).setVisibility(View.GONE);
			break;
		}
		
		commentContentText = (TextView) findViewById(R.id.commentContent);
		commentNumText = (TextView) findViewById(R.id.commentNum);
		commentNameText = (TextView) findViewById(R.id.commentName);
		commentDateText = (TextView) findViewById(R.id.commentDate);
		commentRatingBar = (RatingBar) findViewById(R.id.commentratingBar);
		// Runs after the comment views are looked up and shows a loading dialog while the request
		// is in flight.
		loadComments();
	}
	
	private void bindGiftInfo(){
		ArrayList<HashMap<String, Object>> images = new ArrayList<HashMap<String, Object>>();
		// Comma-separated image list; e.g. "a.jpg,b.jpg" gives two adapter entries and two
		// indicator dots.
		String[] imageUrls = gift.getPro_img_big().split(",");
		if(imageUrls != null){
			// Clearing first keeps the dot count equal to the image count, which
			// updatePointIndicator relies on when it indexes children by gallery position.
			pointsLayer.removeAllViews();
			for(int i = 0; i < imageUrls.length; i ++){
				HashMap<String, Object> image = new HashMap<String, Object>();
				// ImageAdapter receives each URL under the key "image".
				image.put("image", imageUrls[i]);
				images.add(image);
				ImageView imageView = new ImageView(this);
				pointsLayer.addView(imageView);
			}
		}
		gallery.setAdapter(new ImageAdapter(this, images));
		gallery.setOnItemSelectedListener(new VipLevelSelectedListener(this));
		gallery.setOnItemClickListener(new VipImageItemClickListener(this));
		nameText.setText(gift.getPro_name() + "");
		scoreText.setText(gift.getPro_score() + "");
		saleText.setText(gift.getPro_saled() + "");
		hotText.setText(gift.getPro_liulan() + "");
		// A stock of zero or less shows an out-of-stock label instead of the number.
		stockText.setText(gift.getPro_amount() > 0 ? gift.getPro_amount() + "" : "无货");
		((RatingBar)findViewById(R.id.ratingBar)).setRating((float) gift.getCommentScore());
	}
	
	/**
	 * Passes the whole URL array plus the tapped position so the pager can start on that image.
	 */
	final void openImagePager(int location, String[] urls){
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", location);
		startActivity(intent);
	}
	
	/**
	 * Only the child at current turns red and the rest turn white; a current past the last dot
	 * leaves them all white.
	 */
	final void updatePointIndicator(int current){
		for(int i = 0; i < pointsLayer.getChildCount(); i ++){
			if(i == current){
				pointsLayer.getChildAt(i).setBackgroundResource(R.drawable.point_red);
			}else{
				pointsLayer.getChildAt(i).setBackgroundResource(R.drawable.point_white);
			}
		}
	}
	
	/**
	 * Asks for page 1 with a count of 1, so only the first comment is fetched for the preview; the
	 * loading dialog goes to both the response and the error handler so either can close it.
	 */
	private void loadComments(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", gift.getPro_num());
		params.put("p_count", 1);
		params.put("p_index", 1);
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/comments.json", 
				params, new VipCommentLoadResponse(this, dialog), new DialogErrorHandler(dialog));
	}
	
	private void showPropertyPopup(){
		// A new popup is created on each call, so state picked in an earlier popup is not carried
		// over.
		propertyPopup = PopupUtils.createPopupWindow(this, R.layout.select_property);
		propertyPopup.getContentView().findViewById(R.id.confirm).setOnClickListener(this);
		propertyPopup.getContentView().findViewById(R.id.close).setOnClickListener(this);
		propertyPopup.getContentView().findViewById(R.id.addNum).setOnClickListener(this);
		propertyPopup.getContentView().findViewById(R.id.reductNum).setOnClickListener(this);
		numText = (TextView) propertyPopup.getContentView().findViewById(R.id.num);
		sizeText = (TextView) propertyPopup.getContentView().findViewById(R.id.size);
		colorText = (TextView) propertyPopup.getContentView().findViewById(R.id.color);
		sizeHeadView = propertyPopup.getContentView().findViewById(R.id.sizeHead);
		colorHeadView = propertyPopup.getContentView().findViewById(R.id.colorHead);
		((TextView)propertyPopup.getContentView().findViewById(R.id.name)).setText(gift.getPro_name() + "");
		((TextView)propertyPopup.getContentView().findViewById(R.id.score)).setText(gift.getPro_score() + "");
		propertyPopup.setOnDismissListener(new VipPopupDismissListener(this));
		// Must come after the size and color views are looked up above, since it sets their
		// visibility and text.
		bindStandards();
		// Anchored to the bottom of the root layout, the same way as the share sheet.
		propertyPopup.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
	}
	
	private void bindStandards(){
		try {
			// Fewer than two entries in the standards list hides both the size and color rows.
			JSONArray standards = new JSONArray(gift.getPro_standards());
			if(standards == null | standards.length() < 2){
				sizeText.setVisibility(View.GONE);
				sizeHeadView.setVisibility(View.GONE);
				colorText.setVisibility(View.GONE);
				colorHeadView.setVisibility(View.GONE);
			}else{
				// The chosen standard is compared with the literal text "null"; that text hides
				// both rows instead of being parsed.
				if(!gift.getPro_standard().equals("null")){
					JSONArray standard = new JSONArray(gift.getPro_standard());
					// One entry fills only the color row, two fill color then size, and any other
					// count hides both rows.
					if(standard.length() == 1){
						gift.setColorStandard(standard.optJSONObject(0).optString("StandDesc", ""));
						sizeText.setVisibility(View.GONE);
						sizeHeadView.setVisibility(View.GONE);
						colorText.setVisibility(View.VISIBLE);
						colorHeadView.setVisibility(View.VISIBLE);
					}else if(standard.length() == 2){
						gift.setColorStandard(standard.optJSONObject(0).optString("StandDesc", ""));
						gift.setSizeStandard(standard.optJSONObject(1).optString("StandDesc", ""));	
						sizeText.setVisibility(View.VISIBLE);
						sizeHeadView.setVisibility(View.VISIBLE);
						colorText.setVisibility(View.VISIBLE);
						colorHeadView.setVisibility(View.VISIBLE);
					}else{
						sizeText.setVisibility(View.GONE);
						sizeHeadView.setVisibility(View.GONE);
						colorText.setVisibility(View.GONE);
						colorHeadView.setVisibility(View.GONE);
					}
					// Both texts are set whatever the branch; a hidden row keeps its text but does
					// not show it.
					colorText.setText(gift.getColorStandard() + "");
					sizeText.setText(gift.getSizeStandard() + "");
				}else{
					sizeText.setVisibility(View.GONE);
					sizeHeadView.setVisibility(View.GONE);
					colorText.setVisibility(View.GONE);
					colorHeadView.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			// On malformed JSON the rows keep whatever visibility they already had.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View view){
		switch(view.getId()){
		case R.id.right3:
			// The menu drops down below menuAnchor, not below the button that was tapped.
			homeMenuPopup.showAsDropDown(menuAnchor);
			break;
		case R.id.right2:
			sharePopup.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.homelayer: {
			Intent intent = new Intent(this, Main.class);
			// NEW_TASK with CLEAR_TASK empties the back stack, this screen included, before Main
			// starts; the two cases differ only in the "tag" extra.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("tag", "index");
			startActivity(intent);
			}break;
		case R.id.dlifelayer:{
			Intent intent = new Intent(this, Main.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("tag", "life");
			startActivity(intent);
			}break;	
		case R.id.cadelayer: {
			// The cards list needs a logged-in session, otherwise the user is sent to Login and
			// nothing else happens.
			if(!UserSession.getInstance().isLoggedIn()){
				gotoLogin();
				return;
			}
			Intent intent = new Intent(this, CardsList.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			}break;
		case R.id.confirm:
			confirmAddToCart();
			break;
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.reductNum:{
			// Quantity never drops below 1; pressing minus at 1 leaves it at 1.
			int num = Integer.parseInt(numText.getText().toString());
			if(num > 1){
				numText.setText((num - 1) + "");
			}
		}break;
		case R.id.addNum:{
			int num = Integer.parseInt(numText.getText().toString());
			// Quantity is capped at stock; with a stock of 3 and a quantity of 3, plus does
			// nothing.
			if(num < gift.getPro_amount())
				numText.setText((num + 1) + "");
		}break;
		case R.id.close:
			propertyPopup.dismiss();
			break;	
		case R.id.add:
			// With no stock the button is shown as unavailable and stops taking clicks until the
			// screen is recreated.
			if(gift.getPro_amount() <= 0){
				ToastUtil.showToast("该礼品库存不足！");
				addButton.setBackgroundResource(R.drawable.button_noenough_click);
				addButton.setClickable(false);
			}else{
				isAddToCart = true;
				// Scales the page only if it isn't already scaled, so opening the popup again does
				// not shrink it twice.
				if(!standardExpanded){
					standardExpanded = true;
					Animation anim = AnimationHelper.createScale(300, 0.8f);
					scrollView.startAnimation(anim);
				}
				showPropertyPopup();
			}
			break;
		// The four share cases differ only in the share media type and its label; each sends the
		// gift name, the small image and a product page URL built from pro_num, then closes the
		// sheet.
		case R.id.wx_layout:
		case R.id.wx_circle_btn:{
			ShareInfo mShareInfo = new ShareInfo();
			mShareInfo.setName(gift.getPro_name());
			mShareInfo.setImage(gift.getPro_img_small());
			mShareInfo.setShareName("微信朋友圈");
			mShareInfo.setUrl("http://www.shop.example/" + gift.getPro_num() + ".html");
			Intent intent = new Intent(VIPDetails.this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.WEIXIN_CIRCLE);
			intent.putExtra("share", mShareInfo);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			sharePopup.dismiss();
			}
			break;
		case R.id.wx_friends_btn:
		case R.id.wx_friends_layout:{
			ShareInfo mShareInfo = new ShareInfo();
			mShareInfo.setName(gift.getPro_name());
			mShareInfo.setImage(gift.getPro_img_small());
			mShareInfo.setShareName("微信好友");
			mShareInfo.setUrl("http://www.shop.example/" + gift.getPro_num() + ".html");
			Intent intent = new Intent(VIPDetails.this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.WEIXIN);
			intent.putExtra("share", mShareInfo);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			sharePopup.dismiss();
			}
			break;
		case R.id.xl_layout:
		case R.id.xl_btn:{
			ShareInfo mShareInfo = new ShareInfo();
			mShareInfo.setName(gift.getPro_name());
			mShareInfo.setImage(gift.getPro_img_small());
			mShareInfo.setShareName("新浪微博");
			mShareInfo.setUrl("http://www.shop.example/" + gift.getPro_num() + ".html");
			Intent intent = new Intent(VIPDetails.this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.SINA);
			intent.putExtra("share", mShareInfo);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			sharePopup.dismiss();
			}
			break;
		case R.id.tx_layout:
		case R.id.tx_btn: {
			ShareInfo mShareInfo = new ShareInfo();
			mShareInfo.setName(gift.getPro_name());
			mShareInfo.setImage(gift.getPro_img_small());
			mShareInfo.setShareName("腾讯微博");
			mShareInfo.setUrl("http://www.shop.example/" + gift.getPro_num() + ".html");
			Intent intent = new Intent(VIPDetails.this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.TENCENT);
			intent.putExtra("share", mShareInfo);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			sharePopup.dismiss();
			}
			break;
		case R.id.addFavorite:
			addFavorite();
			break;
		case R.id.giftInfoLayer:{
			// The detail page URL carries the product number and a source marker.
			String url = "http://m.shop.example/ImgDetial.html?pnum=" + gift.getPro_num() + "&resouce=app";
			Intent intent = new Intent(this, MoreWeb.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("title", "图文详情");
			intent.putExtra("url", url);
			startActivity(intent);
		}break;
		case R.id.standardLayer:
			// Toggles between the scaled and normal page, so standardExpanded must stay in step
			// with the animation last played.
			if(!standardExpanded){
				standardExpanded = true;
				Animation anim = AnimationHelper.createScale(300, 0.8f);
				scrollView.startAnimation(anim);
			}else{
				standardExpanded = false;
				Animation anim = AnimationHelper.createScaleReverse(300, 0.8f);
				scrollView.startAnimation(anim);
			}
			break;
		case R.id.chengjiao_jilu:{
			Intent intent = new Intent(this, GiftsJilu.class);
			intent.putExtra("pro_number", gift.getPro_num());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}break;
		case R.id.appraiseLayer:{
			Intent intent = new Intent(this, GiftComments.class);
			intent.putExtra("scode", gift.getPro_num());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}break;
		case R.id.after_sale_serviceLayer:{
			Intent intent = new Intent(this, GiftAfterSale.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}break;
		case R.id.exchange:
			// Same as the add case, except that isAddToCart is false, so checkout builds a direct
			// order.
			if(gift.getPro_amount() <= 0){
				ToastUtil.showToast("该礼品库存不足！");
				exchangeButton.setBackgroundResource(R.drawable.button_noenough_click);
				exchangeButton.setClickable(false);
			}else{
				isAddToCart = false;
				if(!standardExpanded){
					standardExpanded = true;
					Animation anim = AnimationHelper.createScale(300, 0.8f);
					scrollView.startAnimation(anim);
				}
				showPropertyPopup();
			}
			break;
		}
	}
	
	private void gotoLogin(){
		Intent intent = new Intent(this, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void confirmAddToCart(){
		// An empty notice goes straight to the user-info request; otherwise the notice text is
		// shown in a confirm dialog first.
		String standard = UserSession.getInstance().getNoticeInfo();
		if(standard.equals("")){
			fetchUserInfo();
			propertyPopup.dismiss();
		}else{
			Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_add_shopping_cart);
			((TextView)dialog.findViewById(R.id.title)).setText(R.string.notice);
			((TextView)dialog.findViewById(R.id.content)).setText(standard);
			((TextView)dialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
			((TextView)dialog.findViewById(R.id.confirm)).setText(R.string.confirm);
			((TextView)dialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
			((TextView)dialog.findViewById(R.id.cancel)).setText(R.string.cancel);
			dialog.findViewById(R.id.confirm).setOnClickListener(new VipConfirmClickListener(this, dialog));
			dialog.findViewById(R.id.cancel).setOnClickListener(new VipDismissClickListener(this, dialog));
			dialog.show();
		}
	}

	// adds to the cart, or goes straight to order confirmation for a single exchange
	final void checkout(){
		// A cart add sends a request; an exchange builds one CartOrderInfo from the gift and the
		// chosen quantity and opens ConfirmOrder with isSingle set.
		if(isAddToCart){
			addToCart();
		}else{
			CartOrderInfo order = new CartOrderInfo();
			// No product id is set here; the order is identified by pro_num.
			order.setPro_id(null);
			order.setPro_num(gift.getPro_num());
			order.setPro_name(gift.getPro_name());
			order.setPro_img_small(gift.getPro_img_small());
			order.setPro_standard(gift.getPro_standard());
			order.setPro_score(gift.getPro_score());
			// Trimmed before parsing, so surrounding spaces in the quantity text do not throw.
			order.setPro_bag_num(Integer.parseInt(numText.getText().toString().trim()));
			ArrayList<CartOrderInfo> orders = new ArrayList<CartOrderInfo>();
			orders.add(order);
			Intent checkout = new Intent(this, ConfirmOrder.class);
			checkout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			checkout.putExtra("orders", orders);
			checkout.putExtra("isSingle", true);
			startActivity(checkout);
		}
	}
	
	/**
	 * Sends the session user id, product number and trimmed quantity, with cover fixed at 0,
	 * behind a loading dialog.
	 */
	final void addToCart(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("p_number", gift.getPro_num());
		params.put("nums", numText.getText().toString().trim());
		params.put("cover", 0);
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(VIPDetails.this, "GET", "/ddpcart/add.json", 
								params, new VipRefreshResponse(this, dialog), new DialogErrorHandler(dialog));
	}

	/**
	 * Uses the layout's own confirm and cancel texts, unlike the notice dialog in
	 * confirmAddToCart, which overwrites them.
	 */
	final void showCartDialog(){
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_add_shopping_cart);
		dialog.findViewById(R.id.confirm).setOnClickListener(new VipShoppingClickListener(this, dialog));
		dialog.findViewById(R.id.cancel).setOnClickListener(new DialogDismissClickListener2(this, dialog));
		dialog.show();
	}

	/**
	 * Unlike the other requests, no loading dialog is shown, and the error handler gets no dialog.
	 */
	final void fetchUserInfo(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		HttpRequests.requestWithParams(this, "GET", "/user/info.json", 
				params, new VipExchangeResponse(this), new DialogErrorHandler());
	}
	
	/**
	 * Posts the session user id and product number, with the loading dialog shared by both
	 * handlers.
	 */
	final void addFavorite(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("p_number", gift.getPro_num());
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/favorite.json", 
				params, new VipCommentSubmitResponse(this, dialog), new DialogErrorHandler(dialog));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK reruns an action: request code 0 retries the favorite, 1 the user-info
		// fetch, and 2 the cart add; other codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				addFavorite();
				break;
			case 1:
				fetchUserInfo();
				break;
			case 2:
				addToCart();
				break;
			}
		}
	}
	RatingBar commentRatingBar;
	private View sizeHeadView;
	private View colorHeadView;
	private View addButton;
	/**
	 * Starts false; true while scrollView is in its scaled-down state.
	 */
	boolean standardExpanded;
}
