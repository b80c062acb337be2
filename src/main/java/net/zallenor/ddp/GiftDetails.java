/*
 * Shows one gift's details, taken from a GiftInfo in the launch intent, and lets the user share
 * it, add it to favourites, put it in the cart or order it at once. onCreate reads the intent
 * extras, then builds the title bar, the image gallery with its detail fields, the share and
 * navigation popups, and sends the comment request. Tapping add or exchange checks stock and
 * login, sets isAddToCart and opens the property popup, whose grids parseStandards fills from the
 * gift's standards JSON. submitOrder later chooses between the cart request and the order screen
 * by that flag. Network results go to helper callback classes that are built with this activity
 * and reach its package-private fields and methods.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.google.gson.Gson;
import com.loveplusplus.demo.image.MyGridView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zallenor.ddp.adapter.ImageAdapter;
import net.zallenor.ddp.adapter.StandardAdapter;
import net.zallenor.ddp.animation.AnimationHelper;
import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.entity.GiftStandard;
import net.zallenor.ddp.entity.GiftStandards;
import net.zallenor.ddp.entity.ShareInfo;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.ADGallery;
import net.zallenor.ddp.view.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The activity is the one click and grid-item listener for every view it wires; onClick and
 * onItemClick pick what to do by the id of the view or grid.
 */
public class GiftDetails extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	
	/**
	 * Dropdown shown under lastView with entries for the main screen's tabs and the cards list;
	 * initNavPopup builds it once.
	 */
	@SuppressWarnings("rawtypes")
	private PopupWindow navPopup;
	/**
	 * Full-screen popup of share targets; each target's row layout and its button both reach the
	 * same onClick case.
	 */
	private PopupWindow sharePopup;
	private View shareView;
	/**
	 * One adapter per standard group; each stays null unless parseStandards finds a group with the
	 * matching label, which is why refreshStandards checks them for null.
	 */
	private StandardAdapter sizeAdapter;
	private StandardAdapter colorAdapter;
	private StandardAdapter modelAdapter;
	/**
	 * Option lists behind the colour, size and model grids; onItemClick indexes them by the tapped
	 * position, so each must be the very list its adapter was built from.
	 */
	private List<GiftStandard> colorStandards;
	private List<GiftStandard> sizeStandards;
	private List<GiftStandard> modelStandards;
	/**
	 * parseStandards fills these: standardsGroups holds every group from pro_standards, and
	 * standardsList holds the pro_standard entries used to choose each grid's first selection.
	 */
	private List<GiftStandards> standardsGroups;
	private List<GiftStandard> standardsList;
	/**
	 * True while the scroll view shows the shrinking scale animation; standardLayer toggles it,
	 * and add and exchange only shrink when it is false, so the animation is not played twice.
	 */
	boolean isStandardExpanded;
	private TextView titleView;
	/**
	 * Package-private, like several fields below, so other classes in this package can reach it.
	 */
	GiftInfo giftInfo;
	/**
	 * Set just before the property popup opens, true from add and false from exchange; submitOrder
	 * reads it to choose between the cart request and the order screen.
	 */
	private boolean isAddToCart;
	/**
	 * Quantity text in the property popup; the plus and minus buttons, submitOrder and addToCart
	 * all parse it as an int, so it must hold only digits.
	 */
	TextView numView;
	/**
	 * Rebuilt on every showPropertyPopup call, so it stays null until add or exchange first opens
	 * it; the confirm, close and quantity buttons live inside it.
	 */
	PopupWindow propertyPopup;
	private View addView;
	private Button exchangeButton;
	/**
	 * Only the special_offer flag is read from this saved intent; other extras are read again
	 * through getIntent().
	 */
	private Intent launchIntent;
	/**
	 * Row of indicator dots, one ImageView per gallery image, coloured by selectPoint.
	 */
	private ViewGroup pointsLayer;
	private View leftView;
	private View moreView;
	/**
	 * Views for the single comment that loadComments requests; initViews finds them.
	 */
	TextView commentContentView;
	TextView commentNumView;
	TextView commentNameView;
	TextView commentDateView;
	RatingBar commentRatingBar;
	private TextView nameView;
	private TextView scoreView;
	private TextView priceView;
	private TextView saleView;
	private TextView hotView;
	private TextView stockView;
	private ADGallery galleryView;
	/**
	 * Grids and their headers inside the property popup; parseStandards makes a header visible
	 * only when the gift has that group.
	 */
	private MyGridView sizeGrid;
	private MyGridView colorGrid;
	private MyGridView modelGrid;
	private View colorHeadView;
	private View sizeHeadView;
	private View modelHeadView;
	/**
	 * The view that the scale animations run on.
	 */
	View scrollView;
	/**
	 * Special-offer mode from the launch extra: it hides the add button, relabels exchange, shows
	 * the money price and a struck-through old price, changes the share link and title, and marks
	 * the order as paid with money.
	 */
	private boolean isSpecialOffer;
	/**
	 * Set only when the titlename extra is present.
	 */
	private String titleText;
	/**
	 * Anchor view under which navPopup drops down.
	 */
	private View lastView;
	/**
	 * Loading dialog made by the latest refreshStandards call; loadProductDetail hands this same
	 * field to its error handler, so it is whatever dialog refreshStandards last made, or null if
	 * it never ran.
	 */
	Dialog loadingDialog;

	@SuppressWarnings("unchecked")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_gift_details);
		launchIntent = getIntent();
		// Must be read before initViews and initGallery, which both branch on it.
		isSpecialOffer = launchIntent.getBooleanExtra("special_offer", false);
		if(isSpecialOffer){
		    findViewById(R.id.add).setVisibility(View.GONE);
		}
		// The gift extra is required: initViews goes on to call initGallery and loadComments,
		// which read giftInfo at once.
		giftInfo = (GiftInfo) getIntent().getParcelableExtra("gift");
		// Made once here; parseStandards clears and refills both lists on each call.
		standardsGroups = new ArrayList<GiftStandards>();
		standardsList = new ArrayList<GiftStandard>();
		initTitleBar();
		initViews();
		initSharePopup();
		initNavPopup();
	}
	/**
	 * Wires the back, share and more buttons to onClick and sets the title from the titlename
	 * extra, or a fixed default label when that extra is absent.
	 */
	final void initTitleBar() {
		leftView = findViewById(R.id.left1);
		leftView.setOnClickListener(this);
		leftView.setVisibility(View.VISIBLE);
		shareView = findViewById(R.id.right2);
		shareView.setBackgroundResource(R.drawable.icon_share);
		shareView.setOnClickListener(this);
		shareView.setVisibility(View.VISIBLE);
		moreView = findViewById(R.id.right3);
		moreView.setOnClickListener(this);
		moreView.setBackgroundResource(R.drawable.icon_more);
		moreView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		if(getIntent().getStringExtra("titlename") !=null){
		    titleText = getIntent().getStringExtra("titlename");
		    titleView.setText(titleText);
		}else{
    		titleView.setText("礼品详情");
		}
		lastView = findViewById(R.id.lastone);
		lastView.setOnClickListener(this);
		lastView.setVisibility(View.VISIBLE);
	}
	
	@SuppressWarnings("deprecation")
	final void initNavPopup() {
		// Wrap-content size, so the dropdown is only as large as its three entries.
		navPopup = PopupUtils.createPopupWindow(this, R.layout.daohang, LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		navPopup.getContentView().findViewById(R.id.homelayer).setOnClickListener(this);
		navPopup.getContentView().findViewById(R.id.dlifelayer).setOnClickListener(this);
		navPopup.getContentView().findViewById(R.id.cadelayer).setOnClickListener(this);
	}
	
	@SuppressWarnings("deprecation")
    final void initSharePopup() {
		// Match-parent size, so the share popup covers the whole screen when shown at the bottom
		// of the root layout.
		sharePopup = PopupUtils.createPopupWindow(this, R.layout.pop_share_dialog, LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Both the row layout and the button of each target are registered, so a tap on either
		// starts the share.
		sharePopup.getContentView().findViewById(R.id.wx_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_layout).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_circle_btn).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.wx_friends_btn).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.xl_btn).setOnClickListener(this);
		sharePopup.getContentView().findViewById(R.id.tx_btn).setOnClickListener(this);
	}

	final  void initViews() {
		// The dot row, gallery and text views must be found before initGallery, which fills them.
		pointsLayer = (ViewGroup) findViewById(R.id.pointsLayer);
		exchangeButton = (Button) findViewById(R.id.exchange);
		exchangeButton.setOnClickListener(this);
		if(isSpecialOffer){
		    exchangeButton.setText("立即抢购");
		}
		addView = findViewById(R.id.add);
		addView.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.name);
		scoreView = (TextView) findViewById(R.id.score);
		priceView = (TextView) findViewById(R.id.price_rmb_tv);
		saleView = (TextView) findViewById(R.id.sale);
		hotView = (TextView) findViewById(R.id.hot);
		stockView= (TextView) findViewById(R.id.stock);
		galleryView = (ADGallery) findViewById(R.id.ADGallery);
		DisplayMetrics dm = ToastUtil.getDisplayMetrics(this);
		// Height is width times 325/312, e.g. a width of 1080 px gives 1080/312*325 = 1125 px; the
		// float cast avoids integer division cutting the ratio down.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, (int) (((float)dm.widthPixels/312)*325));
        galleryView.setLayoutParams(params);
		initGallery();
		scrollView = findViewById(R.id.scrollView);
		findViewById(R.id.giftInfoLayer).setOnClickListener(this);
		findViewById(R.id.standardLayer).setOnClickListener(this);
		findViewById(R.id.appraiseLayer).setOnClickListener(this);
		findViewById(R.id.after_sale_serviceLayer).setOnClickListener(this);
		findViewById(R.id.chengjiao_jilu).setOnClickListener(this);
		findViewById(R.id.addFavorite).setOnClickListener(this);
        commentContentView = (TextView) findViewById(R.id.commentContent);
        commentNumView = (TextView) findViewById(R.id.commentNum);
        commentNameView = (TextView) findViewById(R.id.commentName);
        commentDateView= (TextView) findViewById(R.id.commentDate);
        commentRatingBar = (RatingBar) findViewById(R.id.commentratingBar);
		// Runs last, after the comment views it feeds have been found.
		loadComments();
	}

	private void initGallery() {
		ArrayList<HashMap<String, Object>> mListsample = new ArrayList<HashMap<String, Object>>();
		// pro_img_big holds image URLs split by commas; each piece becomes one gallery item and
		// one dot, e.g. "a.jpg,b.jpg" gives two items and two dots.
		String pImgSmall = giftInfo.getPro_img_big();
        String[] array = pImgSmall.split(",");
        if (array != null) {
            // Clears any old dots so a second run does not add duplicates.
            pointsLayer.removeAllViews();
            for (int i = 0; i < array.length; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("image", array[i]);
                mListsample.add(map);
                // The new dots have no background until selectPoint colours them.
                ImageView tv = new ImageView(this);
                pointsLayer.addView(tv);
            }
        }
		galleryView.setAdapter(new ImageAdapter(this, mListsample));
		galleryView.setOnItemSelectedListener(new GiftDetailsSpinnerListener(this));
		galleryView.setOnItemClickListener(new GiftDetailsImageItemClickListener(this));
		
		// Appending "" turns the value into text, and a null becomes the text "null".
		nameView.setText(giftInfo.getPro_name() + "");
		scoreView.setText(giftInfo.getPro_score() + "");
		if(isSpecialOffer){
		    priceView.setVisibility(View.VISIBLE);
		    // pro_money is parsed as a float and put in the giftMoney string with two decimals,
		    // e.g. "12.5" becomes "12.50"; text that is not a number throws NumberFormatException.
		    priceView.setText(String.format(getResources().getString(R.string.giftMoney), String.format("%.2f",Float.parseFloat(giftInfo.getPro_money()))));
		    // A leading plus shows the score as an addition to the money price.
		    scoreView.setText("+" + giftInfo.getPro_score());
		    findViewById(R.id.price_old_ll).setVisibility(View.VISIBLE);
		    TextView priceOld = (TextView) findViewById(R.id.price_oldrmb_tv);
		    // Strikes through the old price, which is formatted the same way as the new one.
		    priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		    priceOld.setText(String.format("%.2f",Float.parseFloat(giftInfo.getPro_old_money())) + "元");
		}
		saleView.setText(giftInfo.getPro_saled() + "");
		hotView.setText(giftInfo.getPro_liulan() + "");
		// Shows the stock count, or an out-of-stock label when the count is zero or less.
		stockView.setText(giftInfo.getPro_amount() > 0 ? giftInfo.getPro_amount() + "" : "无货");
		RatingBar ratingBar=(RatingBar)findViewById(R.id.ratingBar);
		ratingBar.setRating((float) giftInfo.getCommentScore());
	}
    
    /**
     * Opens the full-screen image pager at the given index with the given URLs; CLEAR_TOP brings
     * back a pager already in the task instead of stacking another.
     */
    final void openImagePager(int position, String[] imageUrls) {
        Intent imagePagerIntent = new Intent(GiftDetails.this,
                ImagePagerActivity.class);
        imagePagerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        imagePagerIntent.putExtra("image_urls", imageUrls);
        imagePagerIntent.putExtra("image_index", position);
        startActivity(imagePagerIntent);
    }
    
    /**选中字点
     * @param index
     */
    void selectPoint(int index) {
        // Gives the dot at index the red background and every other dot white; an index outside
        // 0..childCount-1 leaves all dots white.
        for (int i = 0; i < pointsLayer.getChildCount(); i++) {
            if (i == index) {
                pointsLayer.getChildAt(i).setBackgroundResource(
                        R.drawable.point_red);
            } else {
                pointsLayer.getChildAt(i).setBackgroundResource(
                        R.drawable.point_white);
            }
        }
    }
	
	private void loadComments() {  
        // Asks for page 1 holding a single comment for this product number; the same loading
        // dialog goes to both the success callback and the error handler.
        HashMap<String, Object> params = new HashMap<String, Object>(); 
        params.put("p_number", giftInfo.getPro_num());
        params.put("p_count", 1);
        params.put("p_index", 1);
        final Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
        loadingDialog.show();
        HttpRequests.requestWithParams(this, "GET",
                "/product/comments.json", params, new GiftDetailsCommentCallback(this, loadingDialog),
                new DialogErrorHandler(loadingDialog));
	}

	@SuppressWarnings("deprecation")
    private void showPropertyPopup() {
		// A new popup is made on every call, so all its views and listeners are bound again and
		// the grid and header fields point at the newest popup.
		propertyPopup = PopupUtils.createPopupWindow(this, R.layout.select_property);
		propertyPopup.getContentView().findViewById(R.id.confirm).setOnClickListener(this);
		propertyPopup.getContentView().findViewById(R.id.close).setOnClickListener(this);
		propertyPopup.getContentView().findViewById(R.id.addNum).setOnClickListener(this);
		propertyPopup.getContentView().findViewById(R.id.reductNum).setOnClickListener(this);
		numView = (TextView) propertyPopup.getContentView().findViewById(R.id.num);
		sizeGrid = (MyGridView) propertyPopup.getContentView().findViewById(R.id.size_gridview);
		colorGrid = (MyGridView) propertyPopup.getContentView().findViewById(R.id.color_gridview);
		modelGrid = (MyGridView) propertyPopup.getContentView().findViewById(R.id.model_gridview);
		// A transparent selector hides the grids' default press highlight.
		sizeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		colorGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		modelGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		sizeGrid.setOnItemClickListener(this);
		colorGrid.setOnItemClickListener(this);
		modelGrid.setOnItemClickListener(this);
		// Headers are looked up here, before parseStandards makes the matching ones visible.
		colorHeadView = propertyPopup.getContentView().findViewById(R.id.colorHead);
		sizeHeadView = propertyPopup.getContentView().findViewById(R.id.sizeHead);
		modelHeadView = propertyPopup.getContentView().findViewById(R.id.modelHead);
		((TextView) propertyPopup.getContentView().findViewById(R.id.name)).setText(giftInfo.getPro_name() + "");
		((TextView) propertyPopup.getContentView().findViewById(R.id.score)).setText(giftInfo.getPro_score() + "");
		// Same special-offer price display as on the page itself.
		if(isSpecialOffer){
		    propertyPopup.getContentView().findViewById(R.id.price_rmb_tv).setVisibility(View.VISIBLE);
		    ((TextView) propertyPopup.getContentView().findViewById(R.id.price_rmb_tv)).setText(String.format(
		            getResources().getString(R.string.giftMoney), String.format("%.2f",Float.parseFloat(giftInfo.getPro_money()))));
		    ((TextView) propertyPopup.getContentView().findViewById(R.id.score)).setText("+" + giftInfo.getPro_score());
		    propertyPopup.getContentView().findViewById(R.id.price_old_ll).setVisibility(View.VISIBLE);
		    TextView priceOld = (TextView) propertyPopup.getContentView().findViewById(R.id.price_oldrmb_tv);
		    priceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		    priceOld.setText(String.format("%.2f",Float.parseFloat(giftInfo.getPro_old_money())) + "元");
		}
		propertyPopup.setOnDismissListener(new GiftDetailsPopupDismissListener(this));
		// Must come after the grid and header lookups, since parseStandards sets adapters on those
		// grids and shows those headers.
		parseStandards();
		propertyPopup.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
	}
	
	private void parseStandards() {
		// Clearing first keeps a reopened popup from appending to the last run's lists.
		standardsGroups.clear();
		standardsList.clear();
		try{
			// pro_standards must be a JSON array of groups; an empty array returns at once,
			// leaving every header hidden and the adapter fields as they were.
			JSONArray standarArray = new JSONArray(giftInfo.getPro_standards());
			if (standarArray == null || standarArray.length() < 1) {
				return;
			}
			Gson gson = new Gson();
			for (int i = 0; i < standarArray.length(); i++) {
				GiftStandards standerds = gson.fromJson(standarArray.getJSONObject(i).toString(), GiftStandards.class);
				standardsGroups.add(standerds);
			}
			// pro_standard is a second JSON array of the entries that decide each grid's first
			// selection; if it cannot be parsed, the catch below skips all grid setup.
			JSONArray standardList = new JSONArray(giftInfo.getPro_standard());
			if (standardList != null) {
				for (int i = 0; i < standardList.length(); i++) {
					GiftStandard standerd = gson.fromJson(standardList.getJSONObject(i).toString(), GiftStandard.class);
					standardsList.add(standerd);
				}
			}
			// Each group is matched by its trimmed label to colour, size or model; a group with
			// any other label is skipped.
			for (GiftStandards givenStandards : standardsGroups) {
				String standardDesc = givenStandards.getStandDesc().trim();
				if (standardDesc.equals("颜色")) {
					colorHeadView.setVisibility(View.VISIBLE);
					List<GiftStandard> standards = givenStandards.getStandards();
					String colorStandard = "";
					// For each option whose description matches a standardsList entry, its value
					// becomes the selection; the break ends only the inner loop, so the last
					// matching option wins, and with no match the value stays empty and nothing is
					// selected.
					for (GiftStandard standard : standards) {
						for (GiftStandard findStandard : standardsList) {
							if (standard.getStandDesc().trim().equals(findStandard.getStandDesc().trim())) {
							    colorStandard = standard.getStandardValue().trim();
							    break;
							}
						}
					}
					// The list kept here and the one given to the adapter are the same, so
					// onItemClick positions line up with the grid.
					colorStandards = givenStandards.getStandards();
					// The cast relies on Gson building ArrayList instances for List fields.
					colorAdapter = new StandardAdapter(this, (ArrayList<GiftStandard>) givenStandards.getStandards());
					colorAdapter.setSelectedValue(colorStandard);
					colorGrid.setAdapter(colorAdapter);
				} else if (standardDesc.equals("尺寸")) {
					sizeHeadView.setVisibility(View.VISIBLE);
					List<GiftStandard> standards = givenStandards.getStandards();
					String sizeStandard = "";
					for (GiftStandard standard : standards) {
						for (GiftStandard findStandard : standardsList) {
							if (standard.getStandDesc().trim().equals(findStandard.getStandDesc().trim())) {
							    sizeStandard = standard.getStandardValue().trim();
							    break;
							}
						}
					}
					sizeStandards = givenStandards.getStandards();
					sizeAdapter = new StandardAdapter(this, (ArrayList<GiftStandard>) givenStandards.getStandards());
					sizeAdapter.setSelectedValue(sizeStandard);
					sizeGrid.setAdapter(sizeAdapter);
				} else if (standardDesc.equals("型号")) {
					modelHeadView.setVisibility(View.VISIBLE);
					List<GiftStandard> standards = givenStandards.getStandards();
					String modelStandard = "";
					for (GiftStandard standard : standards) {
						for (GiftStandard findStandard : standardsList) {
							if (standard.getStandDesc().trim().equals(findStandard.getStandDesc().trim())) {
							    modelStandard = standard.getStandardValue().trim();
							    break;
							}
						}
					}
					modelStandards = givenStandards.getStandards();
					modelAdapter = new StandardAdapter(this, (ArrayList<GiftStandard>) givenStandards.getStandards());
					modelAdapter.setSelectedValue(modelStandard);
					modelGrid.setAdapter(modelAdapter);
				}
			}
		} catch(JSONException e) {
			// JSON errors are only printed; the popup is still shown with whatever was set before
			// the failure.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.confirm:
		    confirmAddToCart();
			break;
		case R.id.reductNum:
			// Minus lowers the quantity but never below 1.
			int countNum = Integer.parseInt(numView.getText().toString());
			if (countNum > 1) {
				numView.setText((countNum - 1) + "");
			}
			break;
		case R.id.addNum:
			int countNum2 = Integer.parseInt(numView.getText().toString());
			// Plus is capped at the stock count, e.g. with a stock of 3 it goes 1, 2, 3 and then
			// stays at 3.
			if (countNum2 < giftInfo.getPro_amount()) {
                numView.setText((countNum2 + 1) + "");
			}
			break;
		case R.id.close:
			propertyPopup.dismiss();
			break;
		case R.id.homelayer:
            // NEW_TASK with CLEAR_TASK starts the main screen in a fresh task, dropping this
            // screen and the rest of the old stack; the tag extra names the tab to show.
            Intent intent = new Intent(this, Main.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("tag", "index");
            startActivity(intent);
			break;
		case R.id.dlifelayer:
            Intent intent2 = new Intent(this, Main.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent2.putExtra("tag", "life");
            startActivity(intent2);
			break;
		case R.id.cadelayer:
		    // The cards list needs a logged-in user; otherwise the login screen opens.
		    if (!UserSession.getInstance().isLoggedIn()) {
		        goToLogin();
		    } else {
		        Intent intent3=new Intent(this, CardsList.class);
		        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent3);
		    }
			break;
		case R.id.left1:
            onBackPressed();
			break;
		case R.id.right2:
			sharePopup.showAtLocation((View) findViewById(R.id.ll), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.right3:
            navPopup.showAsDropDown(lastView);
			break;
		case R.id.add:
		    // With no stock it shows a toast, switches to the out-of-stock background and stops
		    // the button taking further clicks.
		    if (giftInfo.getPro_amount() <= 0) {
		        ToastUtil.showToast("该礼品库存不足！");
		        addView.setBackgroundResource(R.drawable.button_noenough_click);
		        addView.setClickable(false);
		    } else{
		        if (!UserSession.getInstance().isLoggedIn()) {
		            goToLogin();
		        } else {
		            // Must be set before the popup opens, so that submitOrder later takes the cart
		            // path.
		            isAddToCart = true;
		            // Shrinks the page only if it is not already shrunk, keeping
		            // isStandardExpanded in step with the animation.
		            if (!isStandardExpanded) {
		                isStandardExpanded = true;
		                Animation animation= AnimationHelper.createScale(300, 0.8f);
		                scrollView.startAnimation(animation);
		            }
		            showPropertyPopup();
		        }
		    }
			break;
		case R.id.wx_layout:
		case R.id.wx_circle_btn:
			// Each of the four share cases builds a ShareInfo the same way, using pro_id with a
			// money-and-score title for special offers and pro_num with the plain name otherwise,
			// then opens ShareGift with its platform constant and closes the share popup.
			ShareInfo shareInfo = new ShareInfo();
			if(isSpecialOffer){
			    shareInfo.setUrl("http://m.giftshop.example/preferential/" + giftInfo.getPro_id() + ".html");
                // Price with two decimals plus the score, e.g. money "9.9" and score 100 give
                // "9.90" and "+100" in the title.
                shareInfo.setName("超值：" + String.format("%.2f",Float.parseFloat(giftInfo.getPro_money()))
                        + "元" + "+" + giftInfo.getPro_score() + "兑币得" + giftInfo.getPro_name());
			} else {
			    shareInfo.setUrl("http://www.giftshop.example/" + giftInfo.getPro_num() + ".html");
			    shareInfo.setName(giftInfo.getPro_name());
			}
			shareInfo.setImage(giftInfo.getPro_img_small());
			shareInfo.setShareName("微信朋友圈");
			Intent shareIntent = new Intent(GiftDetails.this, ShareGift.class);
			shareIntent.putExtra("type", SHARE_MEDIA.WEIXIN_CIRCLE);
            shareIntent.putExtra("share", shareInfo);
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(shareIntent);
			sharePopup.dismiss();
			break;
		case R.id.wx_friends_btn:
		case R.id.wx_friends_layout:
			ShareInfo shareInfo1 = new ShareInfo();
			if(isSpecialOffer){
			    shareInfo1.setUrl("http://m.giftshop.example/preferential/" + giftInfo.getPro_id() + ".html");
			    shareInfo1.setName("超值：" + String.format("%.2f",Float.parseFloat(giftInfo.getPro_money()))
			            + "元" + "+" + giftInfo.getPro_score() + "兑币得" + giftInfo.getPro_name());
			} else {
			    shareInfo1.setUrl("http://www.giftshop.example/" + giftInfo.getPro_num() + ".html");
			    shareInfo1.setName(giftInfo.getPro_name());
			}
			shareInfo1.setImage(giftInfo.getPro_img_small());
			shareInfo1.setShareName("微信好友");
			Intent shareIntent1 = new Intent(GiftDetails.this, ShareGift.class);
			shareIntent1.putExtra("type", SHARE_MEDIA.WEIXIN);
            shareIntent1.putExtra("share", shareInfo1);
			shareIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(shareIntent1);
			sharePopup.dismiss();
			break;
		case R.id.xl_layout:
		case R.id.xl_btn:
			ShareInfo shareInfo2 = new ShareInfo();
			if(isSpecialOffer){
			    shareInfo2.setUrl("http://m.giftshop.example/preferential/" + giftInfo.getPro_id() + ".html");
			    shareInfo2.setName("超值：" + String.format("%.2f",Float.parseFloat(giftInfo.getPro_money()))
			            + "元" + "+" + giftInfo.getPro_score() + "兑币得" + giftInfo.getPro_name());
			} else {
			    shareInfo2.setUrl("http://www.giftshop.example/" + giftInfo.getPro_num() + ".html");
			    shareInfo2.setName(giftInfo.getPro_name());
			}
			shareInfo2.setImage(giftInfo.getPro_img_small());
			shareInfo2.setShareName("新浪微博");
			Intent shareIntent2 = new Intent(GiftDetails.this, ShareGift.class);
			shareIntent2.putExtra("type", SHARE_MEDIA.SINA);
            shareIntent2.putExtra("share", shareInfo2);
			shareIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(shareIntent2);
			sharePopup.dismiss();
			break;
		case R.id.tx_layout:
		case R.id.tx_btn:
			ShareInfo shareInfo3 = new ShareInfo();
			if(isSpecialOffer){
			    shareInfo3.setUrl("http://m.giftshop.example/preferential/" + giftInfo.getPro_id() + ".html");
                shareInfo3.setName("超值：" + String.format("%.2f",Float.parseFloat(giftInfo.getPro_money()))
                        + "元" + "+" + giftInfo.getPro_score() + "兑币得" + giftInfo.getPro_name());
			} else {
			    shareInfo3.setUrl("http://www.giftshop.example/" + giftInfo.getPro_num() + ".html");
                shareInfo3.setName(giftInfo.getPro_name());
			}
			shareInfo3.setImage(giftInfo.getPro_img_small());
			shareInfo3.setShareName("腾讯微博");
			Intent shareIntent3 = new Intent(GiftDetails.this, ShareGift.class);
			shareIntent3.putExtra("type", SHARE_MEDIA.TENCENT);
            shareIntent3.putExtra("share", shareInfo3);
			shareIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(shareIntent3);
			sharePopup.dismiss();
			
			break;
		case R.id.addFavorite:
			addFavorite();
			break;
		case R.id.giftInfoLayer:
		    // Opens the web detail page for this product number in MoreWeb with a fixed title.
		    String imgUrl = "http://m.giftshop.example/ImgDetial.html?pnum=" + giftInfo.getPro_num() + "&resouce=app";
		    Intent giftInfoIntent = new Intent(GiftDetails.this, MoreWeb.class);
		    giftInfoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    giftInfoIntent.putExtra("title", "图文详情");
		    giftInfoIntent.putExtra("url", imgUrl);
		    startActivity(giftInfoIntent);
			break;
		case R.id.standardLayer:
			// Toggles between shrinking and restoring the page, and flips the flag to match.
			if(!isStandardExpanded){
				isStandardExpanded = true;
				Animation animation= AnimationHelper.createScale(300, 0.8f);
				scrollView.startAnimation(animation);
			}else {
				isStandardExpanded = false;
				Animation animation= AnimationHelper.createScaleReverse(300, 0.8f);
				scrollView.startAnimation(animation);
			}
			break;
		case R.id.chengjiao_jilu:
		    Intent intent4 = new Intent(GiftDetails.this, GiftsJilu.class);
		    intent4.putExtra("pro_number", giftInfo.getPro_num());
		    intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent4);
			break;
		case R.id.appraiseLayer:
			Intent intent5=new Intent(GiftDetails.this, GiftComments.class);
			// The product number is passed under the key scode.
			intent5.putExtra("scode", giftInfo.getPro_num());
			intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent5);
			break;
		case R.id.after_sale_serviceLayer:
			Intent intent6=new Intent(GiftDetails.this, GiftAfterSale.class);
			intent6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent6);
			
			break;
		case R.id.exchange:
		    // Same checks as add, but isAddToCart is false, so submitOrder later opens the order
		    // screen.
		    if (giftInfo.getPro_amount() <= 0) {
                ToastUtil.showToast("该礼品库存不足！");
                exchangeButton.setBackgroundResource(R.drawable.button_noenough_click);
                exchangeButton.setClickable(false);
            } else{
                if (!UserSession.getInstance().isLoggedIn()) {
                    goToLogin();
                } else {
                    isAddToCart = false;
                    if (!isStandardExpanded) {
                        isStandardExpanded = true;
                        Animation animation = AnimationHelper.createScale(300, 0.8f);
                        scrollView.startAnimation(animation);
                    }
                    showPropertyPopup();
                }
            }
		default:
			break;
		}
	}
	
	private void confirmAddToCart() {
        // With no notice text in the session, it fetches user info and closes the popup straight
        // away; otherwise a notice dialog shows first and its confirm and cancel handlers decide
        // what follows.
        String sMsg = UserSession.getInstance().getNoticeInfo();
        if (sMsg.equals("")) {
            fetchUserInfo();
            propertyPopup.dismiss();
        } else {
            Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.dialog_add_shopping_cart);
            ((TextView) dialog.findViewById(R.id.title)).setText(R.string.notice);
            ((TextView) dialog.findViewById(R.id.content)).setText(sMsg);
            ((TextView) dialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
            ((TextView) dialog.findViewById(R.id.confirm)).setText(R.string.confirm);
            ((TextView) dialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
            ((TextView) dialog.findViewById(R.id.cancel)).setText(R.string.cancel);
            dialog.findViewById(R.id.confirm).setOnClickListener(new GiftDetailsCloseClickListener(this, dialog));
            dialog.findViewById(R.id.cancel).setOnClickListener(new GiftDetailsDismissClickListener(this, dialog));
            dialog.show();
        }
    }
	   
    final void submitOrder() {
        // The cart path sends a request; the other path builds a single order line from the gift
        // and the chosen quantity and opens ConfirmOrder.
        if (isAddToCart) {
            addToCart();
        } else {
            CartOrderInfo orderInfo = new CartOrderInfo();
            orderInfo.setPro_id(giftInfo.getPro_id());
            orderInfo.setPro_num(giftInfo.getPro_num());
            orderInfo.setPro_name(giftInfo.getPro_name());
            orderInfo.setPro_img_small(giftInfo.getPro_img_small());
            orderInfo.setPro_standard(giftInfo.getPro_standard());
            orderInfo.setPro_score(giftInfo.getPro_score());
            // Needs the property popup to have been opened, since the quantity is read from its
            // numView.
            orderInfo.setPro_bag_num(Integer.parseInt(numView.getText().toString().trim()));
            orderInfo.setPro_money(giftInfo.getPro_money());
            ArrayList<CartOrderInfo> orders = new ArrayList<CartOrderInfo>();
            orders.add(orderInfo);
            Intent intent = new Intent(this, ConfirmOrder.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("orders", orders);
            intent.putExtra("isSingle", true);
            if(isSpecialOffer){
                // Special-offer orders are flagged for money payment.
                intent.putExtra("isMoneyPay", true);
            }
            startActivity(intent);
        }
    }
    
    @SuppressWarnings("unchecked")
    final void addToCart() {
        // Sends the session's user id, the product number and the popup quantity; the loading
        // dialog cannot be closed by an outside touch and goes to both the callback and the error
        // handler.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("p_number", giftInfo.getPro_num());
        params.put("nums", numView.getText().toString().trim());
        params.put("cover", 0);
        Dialog dialog = new LoadingDialog(this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        HttpRequests.requestWithParams(this, "GET",
                "/ddpcart/add.json", params, new GiftDetailsActionCallback(this, dialog), 
                new DialogErrorHandler(dialog));
    }
    
    final void showConfirmDialog() {
        // The dialog keeps the layout's own texts; helper listeners handle its confirm and cancel
        // buttons.
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_add_shopping_cart);
        dialog.findViewById(R.id.confirm).setOnClickListener(
                new GiftDetailsShoppingClickListener(this, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(
                new GiftDetailsCancelClickListener(this, dialog));
        dialog.show();
    }
    
    final void fetchUserInfo() {
        // No loading dialog is shown for this request, so the error handler gets none.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getInstance().getUserId());
        HttpRequests.requestWithParams(this, "GET",
                "/user/info.json", params, new GiftDetailsUserResponse(this),
                new DialogErrorHandler());
    }

    private void goToLogin() {
        Intent intent = new Intent(this, Login.class);
        // CLEAR_TOP brings back a login screen already in the task instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        GiftDetails.this.startActivity(intent);
    }

    final void addFavorite() {
        // Sends the session's user id and the product number; the loading dialog goes to both the
        // callback and the error handler.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("p_number", giftInfo.getPro_num());
        final Dialog loadingDialog = ToastUtil.createLoadingDialog(GiftDetails.this);
        loadingDialog.show();
        HttpRequests.requestWithParams(this, "GET",
                "/product/favorite.json", params,
                new GiftDetailsExchangeResponse(GiftDetails.this, loadingDialog), 
                new DialogErrorHandler(loadingDialog));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// On RESULT_OK, request code 0 reruns the favourite request, 1 the user-info fetch and 2
    	// the cart request; other codes and results are ignored.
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
    		default:
    			break;
    		}
    	}
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap acts only when the tapped value differs from the current one: it closes the popup,
		// marks the new value, redraws the grid and asks the server for the product that matches.
		switch (parent.getId()) {
		case R.id.color_gridview:
			if (!colorStandards.get(position).getStandardValue().equals(colorAdapter.getSelectedValue())) {
				propertyPopup.dismiss();
				colorAdapter.setSelectedValue(colorStandards.get(position).getStandardValue());
				colorAdapter.notifyDataSetChanged();
				refreshStandards();
			}
			break;
		case R.id.size_gridview:
			if (!sizeStandards.get(position).getStandardValue().equals(sizeAdapter.getSelectedValue())) {
				propertyPopup.dismiss();
				sizeAdapter.setSelectedValue(sizeStandards.get(position).getStandardValue());
				sizeAdapter.notifyDataSetChanged();
				refreshStandards();
			}
			break;
		case R.id.model_gridview:
			if (!modelStandards.get(position).getStandardValue().equals(modelAdapter.getSelectedValue())) {
				propertyPopup.dismiss();
				modelAdapter.setSelectedValue(modelStandards.get(position).getStandardValue());
				modelAdapter.notifyDataSetChanged();
				refreshStandards();
			}
			break;
		default:
			break;
		}
	}
	
    private void refreshStandards() {
        // Joins the selected values of non-null adapters in colour, size, model order, each
        // followed by a comma, e.g. red and L with no model give "red,L,".
        String selectStandard = (colorAdapter != null && !TextUtils.isEmpty(colorAdapter
                .getSelectedValue()) ? colorAdapter.getSelectedValue() + "," : "")
                + (sizeAdapter != null && !TextUtils.isEmpty(sizeAdapter
                        .getSelectedValue()) ? sizeAdapter.getSelectedValue() + "," : "")
                + (modelAdapter != null && !TextUtils.isEmpty(modelAdapter
                        .getSelectedValue()) ? modelAdapter.getSelectedValue() + "," : "");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("p_number", giftInfo.getPro_num());
        // Drops the trailing comma, so "red,L," is sent as "red,L".
        params.put("p_standard", selectStandard.substring(0, selectStandard.length()-1));
        // Kept in the field so loadProductDetail's error handler can use the same dialog.
        loadingDialog = ToastUtil.createLoadingDialog(this);
        loadingDialog.show();      
        HttpRequests.requestWithParams(this, "GET",
                "/product/standards_p_number.json", params, new GiftDetailsDataResponse(this),
                new DialogErrorHandler(loadingDialog));
    }
    
  protected void loadProductDetail(String pNum) {
      // Fetches one product's details by its number; the error handler gets the dialog from the
      // latest refreshStandards call.
      HashMap<String, Object> params = new HashMap<String, Object>();
      params.put("p_number", pNum);
      HttpRequests.requestWithParams(this, "GET",
              "/product/detail.json", params, new GiftDetailsInfoResponse(this),
              new DialogErrorHandler(loadingDialog));
  }
  
}
