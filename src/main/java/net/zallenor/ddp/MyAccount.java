/*
 * Shows the user's account screen and routes each of its rows to another screen. The view is
 * inflated once and cached, and each later onCreateView call detaches and returns that same view.
 * Every row reports to the single onClick switch. Most rows first check UserSession and open Login
 * with request code 5 when the user is logged out. Screens opened with request code 0 come back
 * through onActivityResult, which fetches user info again or resets the header. onResume fills the
 * name, balance, gift text and avatar from UserSession, and resetUserInfo swaps them for
 * placeholders when nobody is logged in.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;

import net.zallenor.ddp.util.CircleBitmapDisplayer;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class MyAccount extends Fragment implements View.OnClickListener {
	/**
	 * Filled in onResume from UserSession and blanked back to bare labels by resetUserInfo.
	 */
	TextView balanceText, giftDuibiText;
	ImageView headImage;
	private View operationManagementLayer;

	private View allOrderLayer;
	private View messageCenterLayer;
	private View conciergeCardLayer, myCardsLayer, drawRecordLayer, consumeRecordLayer,
	personalInformationLayer, securityCenterLayer,
	deliveryAddressLayer, collectionLayer, evaluationLayer, shareLayer,
	myQrLayer, myQrFunsLayer, rankingLayer, rightButton,	logoutLayer,paymentOrderLayer, afterReceivingOrderLayer,completeOrderLayer,returnManagementLayer;
	private TextView paymentOrderCount, afterReceivingOrderCount;
	TextView nameText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached view is reused when the fragment's view is created again. It must be detached
		// from its old parent first, because adding a view that already has a parent throws
		// IllegalStateException.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.my_account, null);
		} else {
			ViewGroup vg = (ViewGroup) rootView.getParent();
			if (vg != null) {
				vg.removeView(rootView);
			}
		}

		// The options are rebuilt on every call and used by onResume. Images are cached in memory
		// and on disk and decoded as RGB_565, which uses half the bytes per pixel of ARGB_8888.
		// They are drawn through the circular displayer sized from 44 dp, after a 100 ms delay, on
		// a Handler bound to the thread running this method.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).delayBeforeLoading(100).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new CircleBitmapDisplayer(ToastUtil.dpToPx(44)))
				.handler(new Handler()).build();

		// Both setup calls run even when the cached view is reused, so the fields always point at
		// the children of the view being returned. They must run before onResume, which writes
		// into nameText and the other header views.
		initRightButton();

		initViews();

		// A logged-out user is sent to Login as soon as the view is created, before any row is
		// tapped.
		if (UserSession.getInstance().isLoggedIn()) {
			fetchUserInfo();
		} else {
			goToLogin();
		}

		return rootView;
	}

	/**
	 * The title-bar button opens Share for a logged-in user.
	 */
	private void initRightButton() {
		rightButton = rootView.findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
	}

	private LinearLayout duibiLayer;

	private LinearLayout messageCasedoughLayer;
	private LinearLayout messageHortatoryLayer;

	/**
	 * Looks up each row and registers this fragment as its click listener. Each id must exist in
	 * my_account, or findViewById returns null and setOnClickListener throws.
	 */
	private void initViews() {
		// 消费记录
		consumeRecordLayer = rootView
			.findViewById(R.id.consumeRecord);
		consumeRecordLayer.setOnClickListener(this);

		// 护照卡
		conciergeCardLayer = rootView.findViewById(R.id.conciergeCard);
		conciergeCardLayer.setOnClickListener(this);

		// 全部订单
		allOrderLayer = rootView.findViewById(R.id.allOrderLayer);
		allOrderLayer.setOnClickListener(this);

		// 消息中心
		messageCenterLayer = rootView.findViewById(R.id.messageCenterLayer);
		messageCenterLayer.setOnClickListener(this);

		// 二维码
		myQrLayer = rootView.findViewById(R.id.myqr_ll);
		myQrLayer.setOnClickListener(this);

		// 粉丝二维码
		myQrFunsLayer = rootView.findViewById(R.id.myqr_funs_ll);
		myQrFunsLayer.setOnClickListener(this);

		//现金信息
		messageCasedoughLayer = (LinearLayout)rootView.findViewById(R.id.message_casedough_layer);
		messageCasedoughLayer.setOnClickListener(this);

		//兑币信息
		messageHortatoryLayer = (LinearLayout)rootView.findViewById(R.id.message_hortatory_layer);
		messageHortatoryLayer.setOnClickListener(this);

		// 经营管理
		operationManagementLayer = rootView
			.findViewById(R.id.operationManagementLayer);
		operationManagementLayer.setOnClickListener(this);

		// 我的卡券
		myCardsLayer = rootView.findViewById(R.id.myCardsLayer);
		myCardsLayer.setOnClickListener(this);

		// 抽奖记录
		drawRecordLayer = rootView.findViewById(R.id.drawRecordLayer);
		drawRecordLayer.setOnClickListener(this);

		// 个人信息
		personalInformationLayer = rootView
			.findViewById(R.id.personalInformationLayer);
		personalInformationLayer.setOnClickListener(this);

		// 安全中心
		securityCenterLayer = rootView.findViewById(R.id.securityCenterLayer);
		securityCenterLayer.setOnClickListener(this);

		// 配送地址
		deliveryAddressLayer = rootView
			.findViewById(R.id.deliveryAddressLayer);
		deliveryAddressLayer.setOnClickListener(this);

		// 我的收藏
		collectionLayer = rootView.findViewById(R.id.collectionLayer);
		collectionLayer.setOnClickListener(this);

		// 评价管理
		evaluationLayer = rootView.findViewById(R.id.evaluationLayer);
		evaluationLayer.setOnClickListener(this);

		// 我的分享
		shareLayer = rootView.findViewById(R.id.shareLayer);
		shareLayer.setOnClickListener(this);

		// 推荐排行
		rankingLayer = rootView.findViewById(R.id.rankingLayer);
		rankingLayer.setOnClickListener(this);

		// 更多
		rootView.findViewById(R.id.moreLayer).setOnClickListener(this);

		// 联系客服
		rootView.findViewById(R.id.phoneLayer).setOnClickListener(this);

		// 注销
		logoutLayer = rootView.findViewById(R.id.logout);
		logoutLayer.setOnClickListener(this);

		//我的订单
		// 待付款订单
		paymentOrderLayer = rootView.findViewById(R.id.payment_order);
		paymentOrderLayer.setOnClickListener(this);

		//待收货订单
		afterReceivingOrderLayer = rootView.findViewById(R.id.after_receiving_the_order);
		afterReceivingOrderLayer.setOnClickListener(this);

		// 已完结订单
		completeOrderLayer = rootView.findViewById(R.id.complete_order);
		completeOrderLayer.setOnClickListener(this);

		// 退货管理
		returnManagementLayer = rootView.findViewById(R.id.return_management);
		returnManagementLayer.setOnClickListener(this);

		// The two count views are looked up without a click listener.
		paymentOrderCount = (TextView) rootView.findViewById(R.id.num_payment_order);

		afterReceivingOrderCount = (TextView) rootView.findViewById(R.id.num_after_receiving_the_order);

		nameText = (TextView) rootView.findViewById(R.id.name);
		balanceText = (TextView) rootView.findViewById(R.id.balance);
		giftDuibiText = (TextView) rootView.findViewById(R.id.giftDuibi);
		duibiLayer = (LinearLayout) rootView.findViewById(R.id.duibilayer);
		duibiLayer.setOnClickListener(this);

		// The avatar is clickable. In onClick it only leads to Login when the user is logged out.
		headImage = (ImageView) rootView.findViewById(R.id.head);
		headImage.setOnClickListener(this);
	}

	/**
	 * Most cases return early through goToLogin when logged out, so nothing else starts. Screens
	 * started with startActivityForResult(…, 0) trigger a user-info fetch on return whatever their
	 * result. Screens started with startActivity deliver no result here, and only onResume
	 * refreshes the header. For example, opening the security center and pressing back gives
	 * RESULT_CANCELED with request code 0, which leads to fetchUserInfo.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			// For a logged-in user this case only breaks, so intent stays null and nothing opens.
			case R.id.head:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				break;
			case R.id.duibilayer:
				//兑币跳转信息
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), ReceiveDetail.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			// This case and the three that follow act only for logged-out users, by opening Login.
			// A logged-in tap does nothing.
			case R.id.payment_order:
				//待付款订单
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				break;
			case R.id.after_receiving_the_order:
				//待收货订单
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				break;
			case R.id.complete_order:
				//已完结订单
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				break;
			case R.id.return_management:
				//退货管理
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				break;
			case R.id.right1:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), Share.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.personalInformationLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), MyInformation.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.securityCenterLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), SecurityCenter.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.deliveryAddressLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), DeliveryAddressList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("select", false);
				startActivityForResult(intent, 0);
				break;
			case R.id.operationManagementLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), OperationManagement.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.allOrderLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), AllOrderTypes.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.myqr_ll:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), MyQRCode.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.myqr_funs_ll:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), Share.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.message_casedough_layer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				// Uses its own Intent and startActivity, so returning from this screen does not
				// reach onActivityResult.
				Intent intent1 = new Intent(getActivity(),CasedoughActivity.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				break;
			case R.id.message_hortatory_layer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(),ReceiveDetail.class );
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			// No login check, so this screen opens for logged-out users too.
			case R.id.conciergeCard:
				intent = new Intent(getActivity(), ConciergeCard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.myCardsLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), CardsList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.consumeRecord:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), ConsumeRecord.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.drawRecordLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), LotteryRecord.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.collectionLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), MyCollection.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.evaluationLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), Evaluation.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.shareLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), Share.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			case R.id.rankingLayer:
				if (!UserSession.getInstance().isLoggedIn()) {
					goToLogin();
					return;
				}
				intent = new Intent(getActivity(), RecommendRanking.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 0);
				break;
			// Also opens without a login check.
			case R.id.messageCenterLayer:
				intent = new Intent(getActivity(), MessageCenterList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.phoneLayer:
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call, so no call permission is needed.
				String telString = "tel:" + getString(R.string.account_phone);
				startActivity(new Intent(Intent.ACTION_DIAL, Uri
						.parse(telString)));
				break;
				// 更多
			case R.id.moreLayer:
				intent = new Intent(getActivity(), More.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.logout:
				logout();
				break;
			default:
				break;
		}
	}

	/**
	 * Request code 5 is not matched by a case in onActivityResult. A successful login (RESULT_OK)
	 * therefore refetches user info, and any other result falls to the default case and resets the
	 * header.
	 */
	private void goToLogin() {
		Intent intent = new Intent(getActivity(), Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", 10);
		startActivityForResult(intent, 5);
	}

	/** more information user*/
	final void fetchMoreInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());

		String url = "/system/more.json";

		HttpRequests.requestWithParams(getActivity(), "GET", url, params,
				new AccountPermissionResponseListener(this), new DialogErrorHandler());
	}

	/** Getting user information*/
	final void fetchUserInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());

		String url = "/user/info.json";

		HttpRequests.requestWithParams(getActivity(), "GET", url, params,
				new UserInfoResponseListener(this), new DialogErrorHandler());
	}

	/** Log Off*/
	private void logout() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());

		String url = "/user/logout.json";
		Dialog dialog = ToastUtil.createLoadingDialog(getActivity());
		dialog.show();

		HttpRequests.requestWithParams(getActivity(), "GET", url, params,
				new LogoutResponseListener2(this, dialog), new DialogErrorHandler(dialog));
	}

	/**
	 * Delivered before onResume when a launched screen closes, so onResume then re-renders from
	 * the session. RESULT_OK from any request leads to fetchUserInfo. Otherwise request code 0
	 * also fetches, while code 1 and every other code reset the header. For example, backing out
	 * of Login gives code 5 with RESULT_CANCELED, which falls to default and calls resetUserInfo.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			fetchUserInfo();
			return;
		}
		switch (requestCode) {
			case 0:
				fetchUserInfo();
				break;
			case 1:
			default:
				resetUserInfo();
				break;
		}
	}

	/**
	 * Built in onCreateView and read in onResume to load the avatar.
	 */
	DisplayImageOptions displayOptions;
	View rootView;

	/**
	 * The header is drawn from values already in UserSession, not from a response. Each label is
	 * the resource text with the value appended and no separator, so a score of 120 shows as the
	 * balance label directly followed by 120.
	 */
	@Override
	public void onResume() {
		if (UserSession.getInstance().isLoggedIn()) {
			fetchMoreInfo();

			nameText.setText(UserSession.getInstance().getUserName());
			balanceText.setText(new StringBuilder(getString(R.string.balance))
					.append(UserSession.getInstance().getUserScore()).toString());
			giftDuibiText.setText(new StringBuilder(
					getString(R.string.gift_duibi)).append(
							UserSession.getInstance().getVoucherScore())
							.toString());
			ImageLoader.getInstance().displayImage(UserSession.getInstance().getUserPic(), headImage,
					displayOptions);
		} else {
			resetUserInfo();
		}
		super.onResume();
	}

	/**
	 * Restores placeholders: the literal "name", the two labels with no value, and a cleared
	 * avatar. Used when logged out on resume and for unmatched or non-OK activity results.
	 */
	final void resetUserInfo() {
		nameText.setText("name");
		balanceText.setText(getString(R.string.balance));
		giftDuibiText.setText(getString(R.string.gift_duibi));
		headImage.setImageBitmap(null);
	}

}
