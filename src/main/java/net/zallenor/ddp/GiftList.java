/*
 * Browses gifts of one type through a paged product search, shown either as a grid (the default)
 * or as a list. Both adapters read the same gifts list. The sort tabs and the score-range dialog
 * set the sort, minScore and maxScore fields, reset page to 1 and call loadGifts(false). That call
 * clears the list and requests twenty items for the current page, passing the results to
 * GiftListResponseCallback and GiftListRetryCallback. Each sort-tab click gives that tab the
 * checked background and clears it from the other three tabs.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.HttpRequests;

import net.zallenor.ddp.adapter.GiftAdapter4;
import net.zallenor.ddp.adapter.GiftGridAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

public class GiftList extends Activity implements View.OnClickListener {
	
	private View backButton;
	private View parentLayout;
	private View gridModeButton;
	private View listModeButton;
	private TextView titleView;
	MyListView listView;
	GiftAdapter4 listAdapter;
	GiftGridAdapter gridAdapter;
	Entities<GiftInfo> gifts;
	int pageCount;
	/**
	 * Type id from the "id" extra, sent as type1 in every search.
	 */
	private String giftTypeId;
	
	private ViewGroup checkLayer;
	ViewGroup scoreLayer;
	ViewGroup hotLayer;
	ViewGroup timeLayer;
	ViewGroup zoneLayer;
	ImageView scoreCheck;
	ImageView hotCheck;
	ImageView timeCheck;

	Button turnTopButton;
	int page = 1;
	/**
	 * Sort key sent with each search; it starts as score_asc, and the score tab toggles between
	 * score_asc and score_desc.
	 */
	String sort = "score_asc";
	/**
	 * Score bounds sent as min_s and max_s; every sort tab resets both to empty before reloading.
	 */
	String minScore = "";
	String maxScore = "";
	private ImageView smallBigIcon;
	/**
	 * false means gridAdapter is bound and true means listAdapter is bound. listAdapter is created
	 * only in the right3 handler, which is also the only place that sets this to true, so
	 * listAdapter is non-null whenever listMode is true.
	 */
	boolean listMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_gift_list);
		giftTypeId = getIntent().getStringExtra("id");
		initTitleBar();
		initFilterViews();
		loadGifts(false);
	}

	private void initTitleBar() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = ((TextView) findViewById(R.id.title));
		titleView.setText(getIntent().getStringExtra("name"));
		gridModeButton = findViewById(R.id.right2);
		gridModeButton.setOnClickListener(this);
		gridModeButton.setBackgroundResource(R.drawable.picturechose);
		gridModeButton.setVisibility(View.VISIBLE);
		listModeButton = findViewById(R.id.right3);
		listModeButton.setOnClickListener(this);
		listModeButton.setBackgroundResource(R.drawable.listunchose);
		listModeButton.setVisibility(View.VISIBLE);
		smallBigIcon = (ImageView)findViewById(R.id.smallbig);
		smallBigIcon.setVisibility(View.VISIBLE);
	}

	private void initFilterViews() {
		turnTopButton = (Button) findViewById(R.id.turnTop);
		turnTopButton.setOnClickListener(this);
		
		parentLayout = findViewById(R.id.layout_parent);
		// Grid mode uses this background; list mode switches it to white.
		parentLayout.setBackgroundResource(R.drawable.bg_activity);
		
		listView = (MyListView) findViewById(R.id.listView);
		gifts = new Entities<GiftInfo>();
		gridAdapter = new GiftGridAdapter(GiftList.this, gifts);
		listView.applyAdapter(gridAdapter);
		listView.setOnRefreshListener(new GiftListScrollListener(this));

		checkLayer = (ViewGroup) findViewById(R.id.checkLayer);
		hotLayer = (ViewGroup) findViewById(R.id.hotLayer);
		hotLayer.setOnClickListener(this);
		scoreLayer = (ViewGroup) findViewById(R.id.scoreLayer);
		scoreLayer.setOnClickListener(this);
		timeLayer = (ViewGroup) findViewById(R.id.timeLayer);
		timeLayer.setOnClickListener(this);
		zoneLayer = (ViewGroup) findViewById(R.id.zoneLayer);
		zoneLayer.setOnClickListener(this);
		
		hotCheck = (ImageView) hotLayer.findViewById(R.id.check);
		scoreCheck = (ImageView) scoreLayer.findViewById(R.id.check);
		timeCheck = (ImageView) timeLayer.findViewById(R.id.check);
		
		// four filter tabs share the screen width, minus three 1dp dividers
		int width = (ToastUtil.getDisplayMetrics(this).widthPixels - ToastUtil.dpToPx(1) * 3) / 4;
		// One LayoutParams instance is applied to all four tabs. For example, if dpToPx(1)
		// returned 3 on a 1080-pixel-wide screen, each tab would get (1080 - 9) / 4 = 267 pixels
		// after integer division.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER;
		hotLayer.setLayoutParams(p);
		scoreLayer.setLayoutParams(p);
		timeLayer.setLayoutParams(p);
		zoneLayer.setLayoutParams(p);
	}

	final void loadGifts(boolean loadMore) {
		
		// A fresh load empties the shared list and refreshes whichever adapter listMode says is
		// bound.
		if(!loadMore) {
			gifts.clear();
			if(listMode)
				listAdapter.notifyDataSetChanged();
			else
			gridAdapter.notifyDataSetChanged();
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type1", giftTypeId);
		params.put("sort", sort);
		// Twenty items per page; page is 1-based.
		params.put("p_count", 20);
		params.put("p_index", page);
		params.put("min_s", minScore);
		params.put("max_s", maxScore);
		// A new dialog is created for each request, passed to both callbacks and never dismissed
		// here.
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/product/search.json",
				params, new GiftListResponseCallback(this, dialog),
				new GiftListRetryCallback(this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scoreLayer:
			// From any other sort, a tap gives score_asc; from score_asc it gives score_desc.
			// Because sort starts as score_asc, the first tap after opening gives score_desc.
			if (!sort.equals("score_asc")){
				sort = "score_asc";
				scoreCheck.setImageResource(R.drawable.icon_score_asc);
			}else{
				sort = "score_desc";
				scoreCheck.setImageResource(R.drawable.icon_score_desc);
			}
			scoreLayer.setBackgroundResource(R.drawable.gift_checked);
			hotLayer.setBackgroundResource(0);
			timeLayer.setBackgroundResource(0);
			zoneLayer.setBackgroundResource(0);
		
			hotCheck.setImageResource(R.drawable.icon_drop_down);
			timeCheck.setImageResource(R.drawable.icon_drop_down);
			minScore = "";
			maxScore = "";
			page = 1;
			loadGifts(false);
			break;
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right2:
			// Grid mode gets a new grid adapter over the same gifts, so the rows already fetched
			// stay on screen without a new request.
			parentLayout.setBackgroundResource(R.drawable.bg_activity);
			listMode=false;
			listModeButton.setBackgroundResource(R.drawable.listunchose);
			gridModeButton.setBackgroundResource(R.drawable.picturechose);
			gridAdapter = new GiftGridAdapter(GiftList.this, gifts);
			listView.applyAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			break;
		case R.id.right3:
			// List mode likewise wraps the existing gifts in a new GiftAdapter4 without a request.
			parentLayout.setBackgroundResource(R.color.white);
			listMode=true;
			listModeButton.setBackgroundResource(R.drawable.listchose);
			gridModeButton.setBackgroundResource(R.drawable.pictureunchose);
			listAdapter = new GiftAdapter4(GiftList.this, gifts);
			listView.applyAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			break;
		case R.id.hotLayer:
			hotLayer.setBackgroundResource(R.drawable.gift_checked);
			scoreLayer.setBackgroundResource(0);
			timeLayer.setBackgroundResource(0);
			zoneLayer.setBackgroundResource(0);
			
			hotCheck.setImageResource(R.drawable.icon_drop_down_checked);
			timeCheck.setImageResource(R.drawable.icon_drop_down);
			scoreCheck.setImageResource(R.drawable.icon_score_no);
		
			// The hot and time tabs follow the score tab's pattern: a new sort key, a cleared
			// range, page 1 and a fresh load.
			sort = "vcount_desc";
			minScore = "";
			maxScore = "";
			page = 1;
			loadGifts(false);
			break;
		case R.id.turnTop:
			// Restarts from page one and keeps the current sort and range.
			page = 1;
			loadGifts(false);
			turnTopButton.setVisibility(View.GONE);
			break;
		case R.id.timeLayer:
			timeLayer.setBackgroundResource(R.drawable.gift_checked);
			scoreLayer.setBackgroundResource(0);
			hotLayer.setBackgroundResource(0);
			zoneLayer.setBackgroundResource(0);
			
			hotCheck.setImageResource(R.drawable.icon_drop_down);
			timeCheck.setImageResource(R.drawable.icon_drop_down_checked);
			scoreCheck.setImageResource(R.drawable.icon_score_no);
			
			sort = "time_desc";
			minScore = "";
			maxScore = "";
			page = 1;
			loadGifts(false);
			break;
		case R.id.zoneLayer:
			// A new dialog is built on each tap. The confirm listener gets both input fields and
			// the dialog, and the cancel listener gets only the dialog. This tab's background is
			// left unchanged.
			final Dialog d = new Dialog(GiftList.this, R.style.dialog);
			d.setContentView(R.layout.dialog_score_zone);
			final EditText b = (EditText) d.findViewById(R.id.begin);
			final EditText e = (EditText) d.findViewById(R.id.end);
			d.findViewById(R.id.cancel).setOnClickListener(
					new GiftListCancelClickListener(this, d));
			d.findViewById(R.id.confirm).setOnClickListener(
					new GiftListFilterClickListener(this, b, e, d));
			d.show();
			break;
		default:
			break;
		}
	}
}
