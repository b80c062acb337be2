/*
 * Loads the VIP-exclusive gifts for the session's user id from "/product/vip.json" and shows them
 * in a list that can switch between a list look and a picture look. onCreate wires the title bar
 * and toggles, creates the shared giftEntities list and registers the refresh listener, then
 * starts a fresh load. loadGifts sends the request with a loading dialog handed to both callbacks.
 * bindGifts turns a response into GiftInfo items appended to giftEntities and re-applies the
 * adapter picked by listMode and category. Every adapter is built over the same giftEntities, so
 * switching look keeps the items already loaded.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.adapter.GiftAdapter;
import net.zallenor.ddp.adapter.GiftGridAdapter2;
import net.zallenor.ddp.adapter.SmallGiftAdapter;
import net.zallenor.ddp.adapter.VipGridAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class VIPExclusive extends Activity implements View.OnClickListener {

	private TextView titleView;
	private View backButton;

	// category type
	int category = 0;
	// data
	private int msgCode;
	/**
	 * Single item store for the screen: a fresh load clears it, a load-more keeps it, and all four
	 * adapters read from it.
	 */
	Entities<GiftInfo> giftEntities;
	// page index
	int pageNumber = 1;

	// views
	private View listToggle;
	private View pictureToggle;
	private ImageView sizeToggle;

	MyListView listView;
	private View parentLayout;

	// adapter
	private GiftAdapter listAdapter;
	VipGridAdapter pictureAdapter;
	private GiftGridAdapter2 listAdapterType1;
	SmallGiftAdapter pictureAdapterType1;

	// list mode
	private boolean listMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.ui_vip_exclusive);
		// initList must run before loadGifts, because loadGifts clears giftEntities and initList
		// is what creates it.
		initViews();
		initList();
		loadGifts(false);
	}

	private void initViews() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_vip_exclusive);

		// list picture switcher
		pictureToggle = findViewById(R.id.right2);
		pictureToggle.setOnClickListener(this);
		pictureToggle.setBackgroundResource(R.drawable.picturechose);
		pictureToggle.setVisibility(View.VISIBLE);
		listToggle = findViewById(R.id.right3);
		listToggle.setOnClickListener(this);
		listToggle.setBackgroundResource(R.drawable.listunchose);
		listToggle.setVisibility(View.VISIBLE);
		sizeToggle = (ImageView) this.findViewById(R.id.smallbig);
		sizeToggle.setVisibility(View.VISIBLE);
	}

	private void initList() {
		parentLayout = findViewById(R.id.layout_parent);
		parentLayout.setBackgroundResource(R.drawable.bg_activity);
		listView = (MyListView) findViewById(R.id.listView);
		giftEntities = new Entities<GiftInfo>();
		// Refresh events from MyListView go to VipExclusiveLoadMoreListener, which is given this
		// activity.
		listView.setOnRefreshListener(new VipExclusiveLoadMoreListener(this));
	}

	/**
	 * With loadMore false the list is emptied first, so the response replaces the items; with true
	 * the current items stay and new ones follow them. Only the user id is sent as a parameter.
	 */
	void loadGifts(boolean loadMore) {
		if (!loadMore) {
			// clear entities
			giftEntities.clear();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		// The same dialog goes to both the response handler and the progress callback.
		final Dialog progressDialog = ToastUtil.createLoadingDialog(VIPExclusive.this);
		progressDialog.show();
		String url = "/product/vip.json";
		HttpRequests.requestWithParams(this, "GET", url, params,
				new VipExclusiveResponse(this, progressDialog, loadMore),
				new VipExclusiveProgressCallback(this, progressDialog));
	}

	/**
	 * bind gift items to views
	 * 
	 * @param response
	 */
	void bindGifts(JSONObject response) {
		// msg falls back to 0 when the response has no such field.
		msgCode = response.optInt("msg", 0);
		JSONArray data = response.optJSONArray("data");
		// Each element of data becomes one GiftInfo; missing string fields become empty text and
		// missing numbers 0, e.g. an item without vcount gets a view count of 0.
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			GiftInfo giftInfo = new GiftInfo();
			giftInfo.setPro_name(item.optString("pro_name", ""));
			giftInfo.setPro_num(item.optString("pro_number", ""));// 款号
			giftInfo.setPro_brand(item.optString("pro_pinpai", ""));// 品牌
			giftInfo.setPro_unit(item.optString("pro_danwei", ""));// 单位
			giftInfo.setPro_score(item.optInt("pro_score", 0));// 价值积分
			giftInfo.setPro_amount(item.optInt("pro_amount", 0));// 专属数量
			giftInfo.setPro_img_small(item.optString("pro_img_small", ""));
			giftInfo.setPro_liulan(item.optInt("vcount", 0));// 浏览量
			giftEntities.addEntity(giftInfo);
		}

		// listMode true uses listAdapter for category 0 or listAdapterType1 for 1; listMode false
		// uses pictureAdapter or pictureAdapterType1. Any other category applies no adapter and
		// leaves the view as it was.
		if (listMode) {
			// List adapter
			if (category == 0) {
				listView.applyAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
			} else if (category == 1) {
				listView.applyAdapter(listAdapterType1);
				listAdapterType1.notifyDataSetChanged();
			}
		} else {
			// Picture grid adapter shown
			if (category == 0) {
				listView.applyAdapter(pictureAdapter);
				pictureAdapter.notifyDataSetChanged();
			} else if (category == 1) {
				listView.applyAdapter(pictureAdapterType1);
				pictureAdapterType1.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		// Picture look: background, listMode and both toggle images change together, and a new
		// grid adapter over giftEntities shows the items already loaded at once.
		case R.id.right2:
			parentLayout.setBackgroundResource(R.drawable.bg_activity);
			listMode = false;
			listToggle.setBackgroundResource(R.drawable.listunchose);
			pictureToggle.setBackgroundResource(R.drawable.picturechose);

			// Picture grid adapter shown
			if (category == 0) {
				pictureAdapter = new VipGridAdapter(VIPExclusive.this,
						giftEntities);
				listView.applyAdapter(pictureAdapter);
				pictureAdapter.notifyDataSetChanged();
			} else if (category == 1) {
				pictureAdapterType1 = new SmallGiftAdapter(VIPExclusive.this,
						giftEntities);
				listView.applyAdapter(pictureAdapterType1);
				pictureAdapterType1.notifyDataSetChanged();
			}
			break;
		// List look on a white background; as in the picture case, a fresh adapter replaces the
		// old one over the same entity list.
		case R.id.right3:
			parentLayout.setBackgroundResource(R.color.white);
			listMode = true;
			listToggle.setBackgroundResource(R.drawable.listchose);
			pictureToggle.setBackgroundResource(R.drawable.pictureunchose);

			// List adapter
			if (category == 0) {
				listAdapter = new GiftAdapter(this, giftEntities);
				listView.applyAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
			} else if (category == 1) {
				listAdapterType1 = new GiftGridAdapter2(VIPExclusive.this,
						giftEntities);
				listView.applyAdapter(listAdapterType1);
				listAdapterType1.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0 returning RESULT_OK acts: pageNumber goes back to 1 and the gifts
		// reload from an empty list.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				pageNumber = 1;
				loadGifts(false);
				break;
			}
		}
	}
}
