/*
 * Shows a ranking screen in one MyListView. It starts on a business ranking and can also show a
 * gift ranking as a picture grid or a plain list. onCreate wires the title bar, builds the two
 * Entities collections and their adapters, then requests the shop ranking at once. The tab and
 * refresh listeners are handed this activity. The business and gift collections live here and are
 * passed by reference to the adapters, so each load method clears its collection before
 * requesting. A mode switch only changes which gift adapter the list view shows over the same gift
 * collection.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.adapter.BusinessListAdapter;
import net.zallenor.ddp.adapter.GiftAdapter2;
import net.zallenor.ddp.adapter.GiftGridAdapter4;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

/**
 * @Description:排行榜页面
 */
public class Ranking extends Activity implements OnClickListener {

	private View backButton;
	View pictureModeButton;
	View listModeButton;
	private RadioGroup modeGroup;
	private TextView titleView;
	ImageView switchImage;
	MyListView listView;

	/**
	 * Backs the business adapter and is emptied by loadShopRank before each request.
	 */
	Entities<BusinessInfo> businessList;
	BusinessListAdapter businessAdapter;

	/**
	 * Shared by both gift adapters, so switching between picture and list mode keeps the same
	 * items without a new request.
	 */
	Entities<GiftInfo> giftList;
	GiftAdapter2 shopAdapter;
	GiftGridAdapter4 pictureAdapter;

	int pageIndex = 1;
	/**
	 * True after the list-mode button and false after the picture-mode button; it starts false to
	 * match the picturechose background set in initViews.
	 */
	boolean listMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_ranking);

		initViews();
		initList();
		loadShopRank();
	}

	private void initViews() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_ranking);

		pictureModeButton = findViewById(R.id.right2);
		pictureModeButton.setOnClickListener(this);
		pictureModeButton.setBackgroundResource(R.drawable.picturechose);
		// Both mode buttons and the switch image start invisible; the initial backgrounds mark
		// picture mode as the selected one.
		pictureModeButton.setVisibility(View.INVISIBLE);
		listModeButton = findViewById(R.id.right3);
		listModeButton.setOnClickListener(this);
		listModeButton.setBackgroundResource(R.drawable.listunchose);
		listModeButton.setVisibility(View.INVISIBLE);
		switchImage = (ImageView) findViewById(R.id.smallbig);
		switchImage.setVisibility(View.INVISIBLE);

	}

	private void initList() {
		modeGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		modeGroup.setOnCheckedChangeListener(new RankingTabChangeListener(this));
		listView = (MyListView) findViewById(R.id.listView);
		businessList = new Entities<BusinessInfo>();
		giftList = new Entities<GiftInfo>();
		businessAdapter = new BusinessListAdapter(this, businessList);
		pictureAdapter = new GiftGridAdapter4(this, giftList);
		// The list view starts on the business adapter; the picture adapter is built here but is
		// only applied when picture mode is chosen.
		listView.applyAdapter(businessAdapter);
		listView.setOnRefreshListener(new RankingRefreshListener(this));
	}

	/**
	 * 获取积分商城商品排名
	 */
	protected void loadProductRank() {
		// Clearing first makes the fetched rank replace the old entries rather than add to them;
		// the request sends an empty parameter map.
		giftList.clear();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The same loading dialog is handed to both the success callback and the error handler.
		Dialog d = ToastUtil.createLoadingDialog(this);
		d.show();
		HttpRequests.requestWithParams(this, "GET", "/product/rank.json", params, new GiftListCallback3(this, d), new DialogErrorHandler(d));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left1:
				onBackPressed();
				break;
			case R.id.right2:// 图片切换
				listMode = false;
				listModeButton.setBackgroundResource(R.drawable.listunchose);
				pictureModeButton.setBackgroundResource(R.drawable.picturechose);
				// A new adapter is created on every switch over the same giftList, so the rows are
				// rebuilt from data already held.
				pictureAdapter = new GiftGridAdapter4(this, giftList);
				listView.applyAdapter(pictureAdapter);
				pictureAdapter.notifyDataSetChanged();
				break;
			case R.id.right3:// 列表切换
				listMode = true;
				listModeButton.setBackgroundResource(R.drawable.listchose);
				pictureModeButton.setBackgroundResource(R.drawable.pictureunchose);
				shopAdapter = new GiftAdapter2(this, giftList);
				listView.applyAdapter(shopAdapter);
				shopAdapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * 获取商家排名
	 */
	final void loadShopRank() {
		// Clearing before the request keeps repeated loads from stacking duplicate businesses.
		businessList.clear();
		HashMap<String, Object> params = new HashMap<String, Object>();
		Dialog d = ToastUtil.createLoadingDialog(this);
		d.show();
		HttpRequests.requestWithParams(this, "GET", "/shop/rank.json", params, new BusinessListCallback2(this, d), new DialogErrorHandler(d));
	}

}
