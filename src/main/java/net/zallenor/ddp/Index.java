/*
 * Builds the home screen fragment: it inflates its layout once, keeps it in rootView, and on later
 * onCreateView calls hands back the same view after detaching it from its old parent. The first
 * creation wires the header buttons, eight service entries, brand header and apply-gift button to
 * onClick, sets up the banner gallery with an initially empty list and adapter, and starts a GET
 * request for the home data whose response handler receives this fragment. onClick sends each tap
 * to another activity, some only after a login check, and onDestroy stops the gallery's
 * auto-scroll and the seckill adapter's timer.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.GiftGridAdapter3;
import net.zallenor.ddp.adapter.ImageAdListAdapter;
import net.zallenor.ddp.adapter.SeckillAdapter;
import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.entity.ActionGiftInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.ADGallery;

/**
 * 首页的实现类
 */
public class Index extends Fragment implements View.OnClickListener {
	/**
	 * Null until the first onCreateView; afterwards it is reused, so listeners and loaded data
	 * survive the view being recreated.
	 */
	View rootView;
	FrameLayout.LayoutParams galleryLayoutParams;
	DisplayMetrics dm = ToastUtil.getDisplayMetrics(MyApplication.getInstance());
	
	private ADGallery adGallery;
	/**
	 * Holds one indicator dot per child; updatePoints recolours them by index.
	 */
	ViewGroup pointsLayer;
	
	ImageAdListAdapter adGalleryAdapter;
	ArrayList<HashMap<String, Object>> adList;
	
	
	private ADGallery secondGallery;
	private Entities<ActionGiftInfo> actionGifts;//秒杀
	/**
	 * May still be null when onDestroy runs, which is why the timer cancel there is guarded.
	 */
	private SeckillAdapter giftAdapter;

	// 导航
	ViewGroup selectedLayer, brandZoneLayer, shopsLayer,brandHeadLayer;
	Button applyGiftButton;

	
	Entities<GiftInfo> gifts;
	private GiftGridAdapter3 shopListAdapter;

	private View leftButton, rightButton;
	private ViewGroup unusedLayer;
	private View searchButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates and loads data; later calls must detach the cached view,
		// because Android throws IllegalStateException when a view that already has a parent is
		// added to a new container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.index, null);
			int screenWidth = ToastUtil.getDisplayMetrics(getActivity()).widthPixels;
			// Height is width divided by 2.23, e.g. 1080 px wide gives (int) 484.30 = 484 px.
			galleryLayoutParams = new FrameLayout.LayoutParams(screenWidth,
					(int) (screenWidth / 2.23), Gravity.CENTER_HORIZONTAL);
			// Both init methods call findViewById on rootView, so they must run after the inflate;
			// initViews ends by starting the home data request.
			initClickListeners();
			initViews();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	
	//初始化事件监听
	private void initClickListeners() {
		leftButton = rootView.findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		rightButton = rootView.findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
		searchButton = rootView.findViewById(R.id.search);
		searchButton.setOnClickListener(this);
	}

	private void initViews() {
		// The dot container is looked up inside the ad layer, not from the root directly.
		pointsLayer = (ViewGroup) rootView.findViewById(R.id.AdLayer)
				.findViewById(R.id.pointsLayer);
		adGallery = (ADGallery) rootView.findViewById(R.id.ADGallery);
		DisplayMetrics dm2 = ToastUtil.getDisplayMetrics(getActivity());
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, (int) (dm2.widthPixels/480f*270));
		adGallery.setLayoutParams(layoutParams2);
		
		
		// Starts empty; the gallery shows nothing until this list is filled.
		adList = new ArrayList<HashMap<String, Object>>();
		adGalleryAdapter = new ImageAdListAdapter(getActivity(), adList);
		adGallery.setAdapter(adGalleryAdapter);
		// Both listeners are given the fragment so they can call back into it.
		adGallery.setOnItemClickListener(new IndexBannerClickListener(this));
		adGallery
				.setOnItemSelectedListener(new IndexItemSelectedListener(this));
		
		
		// All eight service entries share onClick, which tells them apart by view id.
		rootView.findViewById(R.id.service1).setOnClickListener(this);
		rootView.findViewById(R.id.service2).setOnClickListener(this);
		rootView.findViewById(R.id.service3).setOnClickListener(this);
		rootView.findViewById(R.id.service4).setOnClickListener(this);
		rootView.findViewById(R.id.service5).setOnClickListener(this);
		rootView.findViewById(R.id.service6).setOnClickListener(this);
		rootView.findViewById(R.id.service7).setOnClickListener(this);
		rootView.findViewById(R.id.service8).setOnClickListener(this);
		

		selectedLayer = (ViewGroup) rootView.findViewById(R.id.selectedLayer);
		brandHeadLayer = (ViewGroup) rootView.findViewById(R.id.brandHeadLayer);
		brandHeadLayer.setOnClickListener(this);
		brandZoneLayer = (ViewGroup) rootView
				.findViewById(R.id.brandZoneLayer);
		shopsLayer = (ViewGroup) rootView.findViewById(R.id.shopsLayer);
		applyGiftButton = (Button) rootView.findViewById(R.id.apply_gift);
		applyGiftButton.setOnClickListener(this);
		
		
		
		loadHomeData();
	}
	


	/**
	 * Sends the product number as p_number and shows a loading dialog before the request; the same
	 * dialog is passed to both the success and the error handler.
	 */
	final void loadProductDetail(String productNumber,String pic) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", productNumber);

		Dialog progressDialog = ToastUtil.createLoadingDialog(getActivity());
		progressDialog.show();

		HttpRequests.requestWithParams(getActivity(), "GET",
				"/product/detail.json", params,
				new GiftDetailResponseHandler(this, pic, progressDialog),
				new DialogErrorHandler(progressDialog));
	}


	
	/**
	 * Paints the dot at position red and every other dot white, e.g. four dots and position 2
	 * makes only the third red; a position outside the range leaves all dots white.
	 */
	final void updatePoints(int position) {
		for (int i = 0; i < pointsLayer.getChildCount(); i++) {
			if (i == position) {
				pointsLayer.getChildAt(i).setBackgroundResource(R.drawable.point_red);
			} else {
				pointsLayer.getChildAt(i).setBackgroundResource(R.drawable.point_white);
			}
		}
	}

	// 加载主体数据
	private void loadHomeData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Unlike loadProductDetail, this dialog is never shown here and only the error handler
		// receives it.
		Dialog progressDialog = ToastUtil.createLoadingDialog(getActivity());
		HttpRequests.requestWithParams(getActivity(), "GET",
				"/newapp/v2index.json", params,
				new HomePageResponseHandler(this), new DialogErrorHandler(
						progressDialog));
	}


	public static int dpToPx(int dp) {
		float density = MyApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, so 5 px.
		return (int) (dp*density+0.5f);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right1:
			Intent intent = new Intent(getActivity(), Scaning.class);
			intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.search:
			// The tab switch only happens when the host activity is Main; otherwise the tap does
			// nothing.
			if (Main.class.isInstance(getActivity())) {
				((Main) getActivity()).switchTab("search");
			}
			break;
		// Opens the gift list filtered to special offers, titled with the service8 string.
		case R.id.service8://特价礼品
			Intent gifts = new Intent(getActivity(), GiftsSelected.class);
			gifts.putExtra("special_offer", true);
			gifts.putExtra("quality_name", getActivity().getResources().getString(R.string.service8));
			gifts.addFlags(gifts.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(gifts);
			break;
		case R.id.service1:
			// 抽奖
			if (!UserSession.getInstance().isLoggedIn()) {
				openLogin();
				break;
			}
			Intent serviceallintent = new Intent(getActivity(), LuckDraw.class);
			serviceallintent.addFlags(serviceallintent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(serviceallintent);
			break;

		case R.id.service2:
		    // 游戏
			if (!UserSession.getInstance().isLoggedIn()) {
				openLogin();
				break;
			}
			Intent userinfointent = new Intent(getActivity(), Game.class);
			userinfointent.addFlags(userinfointent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(userinfointent);
			break;
		case R.id.service7:
			// vip专区
			if(UserSession.getInstance().isLoggedIn()){
			Intent signinintent = new Intent(getActivity(), VIPExclusive.class);
			signinintent.addFlags(signinintent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(signinintent);
			break;
			}else{
				Intent loginIntent = new Intent(getActivity(), Login.class);
				loginIntent.addFlags(loginIntent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
			break;
			}
		case R.id.service3:
			// 充值
			Intent recharge = new Intent(getActivity(), PrepaidRechargeActivity.class);
			recharge.addFlags(recharge.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(recharge);
			break;

		case R.id.service4:
			// 兑炫疯
			String url = "http://b2c.shop.example/index.html?from=app&uid="+UserSession.getInstance().getUserId();
			Intent couponsintent = new Intent(getActivity(), ActionDetails.class);
			couponsintent.putExtra("url", url);
			couponsintent.putExtra("name", "兑炫疯");
			couponsintent.putExtra("image", "http://img.shop.example/App/Banner/index46.jpg");
			couponsintent.addFlags(couponsintent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(couponsintent);
			break;
		case R.id.service5:
			// 优惠券
			if (!UserSession.getInstance().isLoggedIn()) {
				openLogin();
				break;
			}
			Intent couponlistintent = new Intent(getActivity(), CouponsList.class);
			couponlistintent.addFlags(couponlistintent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(couponlistintent);
			break;
		case R.id.service6:
			// 商家
			Intent couponintent = new Intent(getActivity(), FoundBusiness.class);
			couponintent.addFlags(couponintent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(couponintent);
			break;
		case R.id.brandHeadLayer:
			//品牌大全
			Intent allbrandsintent = new Intent(getActivity(), BrandList.class);
			allbrandsintent.addFlags(allbrandsintent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(allbrandsintent);
			break;
		// Both ids fall through to the same apply screen.
		case R.id.seckillLayer:
		case R.id.apply_gift://申请兑吧礼品
			Intent applygift = new Intent(getActivity(), WantGiftApply.class);
			applygift.addFlags(applygift.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(applygift);
			break;
		}
	}

	/*
	 * 打开登录界面
	 */
	private void openLogin() {
		Intent intent = new Intent(getActivity(), Login.class);
		intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 is the same for every caller of this method.
		startActivityForResult(intent, 0);
	}

	@Override
	public void onDestroy() {
		// Stopping the scroll and timer here keeps them from firing after the fragment is gone;
		// the null checks cover a fragment whose views were never set up.
		if (adGallery != null) {
			adGallery.stopAutoScroll();
		}
		if (giftAdapter != null) {
			giftAdapter.cancelTimer();
		}
		super.onDestroy();
	}
}
