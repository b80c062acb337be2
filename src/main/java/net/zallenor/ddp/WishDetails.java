/*
 * Shows one charity wish passed in as the "wishinfo" parcelable and offers the actions that follow
 * from it. onCreate reads the wish first, then builds the title bar, the share popup and the
 * detail views. The three panels open Wishprogress with a title extra, the share entries open
 * ShareGift with a platform and a ShareInfo, and the contribute button sends the typed coin amount
 * to "/gongyi/offer.json". The contribution board and contributing need a logged-in session, or
 * else the login screen opens. When resultPending is set, going back reports RESULT_OK.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import net.zallenor.ddp.entity.ShareInfo;
import net.zallenor.ddp.entity.WishInfo;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class WishDetails extends Activity implements View.OnClickListener {
	// views
	private TextView titleView;
	private View backButton;
	private View shareButton;
	private TextView nameView; // 活动名称
	private TextView totalPriceView; // 需募集
	TextView countView; // 已参与人
	private TextView stateView; // 状态
	TextView raisedView; // 已集资
	private ImageView imageView; // 礼物图片
	private LinearLayout descriptionLayer; // 活动说明
	private LinearLayout contributionLayer; // 贡献榜
	private LinearLayout progressLayer; // 活动进展
	private WishInfo wishInfo; // 愿望对象
	private TextView scoreView; // 贡献兑币数
	private LinearLayout devoteLayer; // 贡献按钮
	private PopupWindow sharePopup; // 分享弹屏

	/**
	 * Package-visible and not set in this class; when true, onBackPressed reports RESULT_OK, which
	 * WishList answers by reloading its list.
	 */
	boolean resultPending;// 结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wish_details);
		// Must be read before initDetailViews, which reads it for every text field.
		wishInfo = getIntent().getParcelableExtra("wishinfo");
		initTitleBar();
		initSharePopup();
		initDetailViews();
	}

	private void initTitleBar() {
		// back button
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		// share button
		shareButton = findViewById(R.id.right3);
		shareButton.setOnClickListener(this);
		shareButton.setBackgroundResource(R.drawable.icon_share);
		// The share button starts GONE, so the share popup opens only if the button is made
		// visible.
		shareButton.setVisibility(View.GONE);
		// title bar
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("兑公益详情");

		// initDetailViews sets this same listener on contributionLayer again; the second call
		// simply replaces the first.
		findViewById(R.id.contributionLayer).setOnClickListener(this);
		findViewById(R.id.devote).setOnClickListener(this);

	}

	private void initDetailViews() {
		nameView = (TextView) findViewById(R.id.name);
		totalPriceView = (TextView) findViewById(R.id.totalPrice);
		countView = (TextView) findViewById(R.id.nums);
		stateView = (TextView) findViewById(R.id.state);
		raisedView = (TextView) findViewById(R.id.raise);
		imageView = (ImageView) findViewById(R.id.image);

		scoreView = (TextView) findViewById(R.id.editText1);
		// 活动名称
		nameView.setText(wishInfo.getName().toString().trim());
		// 贡献
		devoteLayer = (LinearLayout) findViewById(R.id.gongxianlayer);
		// 集资
		totalPriceView.setText("需募集:" + wishInfo.getScore().toString().trim()
				+ "兑币");
		// 参与人数
		countView.setText("已参与" + wishInfo.getCount().toString().trim() + "人");
		// 状态
		stateView.setText(wishInfo.getGy_state().toString().trim() + "...");
		// 只在募集状态下显示捐献
		if (wishInfo.getGy_state().toString().trim().equals("募集中")) {
			// INVISIBLE rather than GONE keeps the layer's space, so the layout does not shift;
			// any state text other than "募集中" hides the button but keeps its room.
			devoteLayer.setVisibility(View.VISIBLE);
		} else {
			devoteLayer.setVisibility(View.INVISIBLE);
		}
		// 已募集
		raisedView.setText("已募集:" + wishInfo.getAllscore().toString().trim()
				+ "兑币");

		// The image loader fetches the wish's image URL into the view asynchronously.
		ImageLoader.getInstance().displayImage(wishInfo.getImg(),
				imageView);

		descriptionLayer = (LinearLayout) findViewById(R.id.descriptionLayer);
		contributionLayer = (LinearLayout) findViewById(R.id.contributionLayer);
		progressLayer = (LinearLayout) findViewById(R.id.activityProgressLayer);
		descriptionLayer.setOnClickListener(this);
		contributionLayer.setOnClickListener(this);
		progressLayer.setOnClickListener(this);
	}

	private void initSharePopup() {
		// 初始化分享弹屏
		sharePopup = PopupUtils.createPopupWindow(this,
				R.layout.pop_share_dialog, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Each share target wires both a layout and a button, and onClick maps every pair to the
		// same platform.
		sharePopup.getContentView().findViewById(R.id.wx_layout)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_layout)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_layout)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_layout)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_circle_btn)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_btn)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_btn)
				.setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_btn)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right3:
			// share gift
			sharePopup.showAtLocation((View) findViewById(R.id.parent_ll),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.wx_layout:
		case R.id.wx_circle_btn:// 微信朋友圈
			// Both WeChat kinds share the wish name as text and link to the description page keyed
			// by the wish id, e.g. id 12 gives desc.do?gy_id=12.
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.setName(wishInfo.getName().toString().trim());
			shareInfo.setImage(wishInfo.getImg());
			shareInfo.setShareName("微信朋友圈");
			shareInfo.setUrl("http://api.charity-shop.example/gongyi/desc.do?gy_id=" + wishInfo.getId());
			Intent intent = new Intent(this, ShareGift.class);
			intent.putExtra("type", SHARE_MEDIA.WEIXIN_CIRCLE);
			intent.putExtra("share", shareInfo);
			// If a ShareGift is already in the task, the screens above it are cleared first; the
			// popup is dismissed after the share screen starts.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			sharePopup.dismiss();
			break;
		case R.id.wx_friends_btn:// 微信好友
		case R.id.wx_friends_layout:
			ShareInfo shareInfo2 = new ShareInfo();
			shareInfo2.setName(wishInfo.getName().toString().trim());
			shareInfo2.setImage(wishInfo.getImg());
			shareInfo2.setShareName("微信好友");
			shareInfo2.setUrl("http://api.charity-shop.example/gongyi/desc.do?gy_id=" + wishInfo.getId());
			Intent intent2 = new Intent(this, ShareGift.class);
			intent2.putExtra("type", SHARE_MEDIA.WEIXIN);
			intent2.putExtra("share", shareInfo2);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			sharePopup.dismiss();
			break;
		case R.id.xl_layout:
		case R.id.xl_btn:
			// For the Weibo targets the description link is folded into the share text, followed
			// by a progress label whose page is set as the url.
			ShareInfo shareInfo3 = new ShareInfo();
			shareInfo3.setImage(wishInfo.getImg());
			shareInfo3
					.setName(wishInfo.getName().toString().trim()
							+ "   活动说明：   http://api.charity-shop.example/gongyi/desc.do?gy_id="
							+ wishInfo.getId()
							+ "  活动进展：");
			shareInfo3.setShareName("新浪微博");
			shareInfo3.setUrl("http://api.charity-shop.example/gongyi/progress.do?gy_id="
					+ wishInfo.getId());
			Intent intent3 = new Intent(this, ShareGift.class);
			intent3.putExtra("type", SHARE_MEDIA.SINA);
			intent3.putExtra("share", shareInfo3);
			intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			sharePopup.dismiss();
			break;
		case R.id.tx_layout:
		case R.id.tx_btn:
			ShareInfo shareInfo4 = new ShareInfo();
			shareInfo4.setName(wishInfo.getName().toString().trim()
					+ "   活动说明：   http://api.charity-shop.example/gongyi/desc.do?gy_id="
					+ wishInfo.getId() + "  活动进展：");
			shareInfo4.setImage(wishInfo.getImg());
			shareInfo4.setShareName("腾讯微博");
			shareInfo4.setUrl("http://api.charity-shop.example/gongyi/progress.do?gy_id="
					+ wishInfo.getId());
			Intent intent4 = new Intent(this, ShareGift.class);
			intent4.putExtra("type", SHARE_MEDIA.TENCENT);
			intent4.putExtra("share", shareInfo4);
			intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent4);
			sharePopup.dismiss();
			break;
		case R.id.descriptionLayer:// 活动说明
			Intent intent5 = new Intent(this, Wishprogress.class);
			// Description and progress both pass title, image, name and id, while the contribution
			// board passes only title and id.
			intent5.putExtra("title", "活动说明");
			intent5.putExtra("img", wishInfo.getImg());
			intent5.putExtra("name", wishInfo.getName());
			intent5.putExtra("id", wishInfo.getId());
			intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent5);
			break;
		case R.id.contributionLayer:// 贡献榜
			// Without a session the login screen opens instead, and break leaves the switch before
			// the board's intent is built.
			if (!UserSession.getInstance().isLoggedIn()) {
				openLogin();
				break;
			}
			Intent intent6 = new Intent(this, Wishprogress.class);
			intent6.putExtra("title", "贡献榜");
			intent6.putExtra("id", wishInfo.getId());
			intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent6);
			break;
		case R.id.activityProgressLayer:// 活动进展
			Intent intent7 = new Intent(this, Wishprogress.class);
			intent7.putExtra("id", wishInfo.getId());
			intent7.putExtra("img", wishInfo.getImg());
			intent7.putExtra("name", wishInfo.getName());
			intent7.putExtra("title", "活动进展");
			intent7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent7);
			break;
		case R.id.devote:// 贡献兑币
			if (!UserSession.getInstance().isLoggedIn()) {
				openLogin();
				break;
			}
			submitDevote();
			break;
		}
	}

	private void openLogin() {
		Intent intent = new Intent(this, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Sends the user id, the wish id and the trimmed text of the amount field as gy_score; the
	 * amount goes as typed, so an empty field is sent as an empty string.
	 */
	final void submitDevote() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("gy_id", wishInfo.getId());
		params.put("gy_score", scoreView.getText().toString().trim());
		// The response and error handlers share this dialog.
		Dialog progressDialog = ToastUtil.createLoadingDialog(WishDetails.this);
		progressDialog.show();
		HttpRequests.requestWithParams(this, "GET", "/gongyi/offer.json",
				params,
				new WishDetailsResponse(WishDetails.this, progressDialog),
				new DialogErrorHandler(progressDialog));
	}

	// 提示一声
	protected void showThanksDialog() {
		// Thank-you dialog quoting the wish name and the amount field's text; its confirm button
		// is handled by WishSoundClickListener, which receives the dialog.
		Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.dialog_wish_detailt);
		((TextView) dialog.findViewById(R.id.title)).setText("温馨提示");
		((TextView) dialog.findViewById(R.id.content)).setText("感谢您为"
				+ wishInfo.getName().toString() + "所贡献的"
				+ scoreView.getText().toString()
				+ "兑币，您可以查看“活动进展”板块，关注活动进展，再次谢谢您对兑公益活动的支持！");
		((TextView) dialog.findViewById(R.id.confirm)).setText("给自己一个掌声");
		((TextView) dialog.findViewById(R.id.confirm)).setTextColor(this
				.getResources().getColor(R.color.red));
		((TextView) dialog.findViewById(R.id.confirm))
				.setOnClickListener(new WishSoundClickListener(WishDetails.this, dialog));
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// setResult has to come before super.onBackPressed, which finishes the activity and
		// delivers the result; without resultPending the default result stands.
		if (resultPending) {
			setResult(Activity.RESULT_OK);
		}
		super.onBackPressed();
	}
}
