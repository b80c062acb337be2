/*
 * Shows the gifts of one quality, or with the "special_offer" flag the money products, in a
 * MyListView whose single items list can be shown through either of two adapters. gridMode true
 * means GiftAdapter4 and false means GiftGridAdapter; the right2 and right3 buttons switch between
 * them by building a new adapter over the same items. onCreate must run initViews before reading
 * the flag, because the special-offer branch hides those buttons, and must set gridMode before
 * initList, which picks the adapter from it. Special offers force GiftAdapter4 and remove the
 * toggle.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import net.zallenor.ddp.adapter.GiftAdapter;
import net.zallenor.ddp.adapter.GiftAdapter4;
import net.zallenor.ddp.adapter.GiftGridAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

public class GiftsSelected extends Activity implements View.OnClickListener {

	private View backButton;
	private TextView titleView;

	MyListView listView;
	/**
	 * Decides which adapter loadGifts notifies; only the adapter for the current mode is
	 * guaranteed to exist, since initList builds just one.
	 */
	boolean gridMode = false;

	GiftAdapter4 gridAdapter;
	GiftGridAdapter listAdapter;

	Entities<GiftInfo> items;
	private Intent intent;
	private String qualityId;
	private boolean specialOffer;

	private GiftAdapter cachedAdapter;

	private View parentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_giftsselected);
		initViews();
		intent = getIntent();
		specialOffer = intent.getBooleanExtra("special_offer", false);

		// qualityId stays null for special offers, where the request sends no parameters.
		if (!specialOffer) {
			qualityId = intent.getStringExtra("quality_id");
		} else {
			pictureModeButton.setVisibility(View.GONE);
			listModeButton.setVisibility(View.GONE);

			gridMode = true;
		}

		initList();

		// Appending "" shows "null" as the title when no quality_name is supplied.
		titleView.setText(intent.getStringExtra("quality_name") + "");

		// Passing true skips the clearing step, which is harmless here because items was just
		// created empty.
		loadGifts(true);
	}

	private void initList() {
		parentLayout = findViewById(R.id.layout_parent);
		parentLayout.setBackgroundResource(R.drawable.bg_activity);

		listView = (MyListView) findViewById(R.id.listView);

		items = new Entities<GiftInfo>();
		if (gridMode) {
			gridAdapter = new GiftAdapter4(this, items);
			listView.applyAdapter(gridAdapter);
		} else {
			listAdapter = new GiftGridAdapter(this, items);
			listView.applyAdapter(listAdapter);
		}

		listView.setOnRefreshListener(new GiftsSelectedLoadMoreListener(this));
	}

	private View pictureModeButton;
	private View listModeButton;
	private PopupWindow popupWindow;
	private ImageView smallBigIcon;

	private void initViews() {
		backButton = findViewById(R.id.left1);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);

		pictureModeButton = findViewById(R.id.right2);
		pictureModeButton.setOnClickListener(this);
		pictureModeButton.setBackgroundResource(R.drawable.picturechose);
		pictureModeButton.setVisibility(View.VISIBLE);
		smallBigIcon = (ImageView) findViewById(R.id.smallbig);
		smallBigIcon.setVisibility(View.VISIBLE);
		listModeButton = findViewById(R.id.right3);
		listModeButton.setOnClickListener(this);
		listModeButton.setBackgroundResource(R.drawable.listunchose);
		listModeButton.setVisibility(View.VISIBLE);
	}

	final void loadGifts(boolean append) {
		if (!append) {
			items.clear();
			// Must notify the adapter the list is using, because the other one may never have been
			// created.
			if (gridMode) {
				gridAdapter.notifyDataSetChanged();
			} else {
				listAdapter.notifyDataSetChanged();
			}
		}

		Map<String, Object> params = new HashMap<String, Object>();

		String url = null;
		// Special offers use a separate endpoint with no parameters; otherwise the quality id is
		// sent to /product/quality.json.
		if (specialOffer) {
			url = "/product/money_products.json";
		} else {
			params.put("quality_id", qualityId);
			url = "/product/quality.json";
		}

		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this,
				"GET", url, params, new GiftsSelectedResponseHandler(
						this, dialog), new DialogErrorHandler(dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right2:

			// Switching modes keeps the loaded items: the new adapter wraps the same list, so no
			// refetch is needed.
			gridMode = false;

			parentLayout.setBackgroundResource(R.drawable.bg_activity);
			listModeButton.setBackgroundResource(R.drawable.listunchose);
			pictureModeButton.setBackgroundResource(R.drawable.picturechose);

			listAdapter = new GiftGridAdapter(this, items);
			listView.applyAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();

			break;
		case R.id.right3:

			gridMode = true;

			parentLayout.setBackgroundResource(R.color.white);
			listModeButton.setBackgroundResource(R.drawable.listchose);
			pictureModeButton.setBackgroundResource(R.drawable.pictureunchose);

			gridAdapter = new GiftAdapter4(this, items);
			listView.applyAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();

			break;
		}
	}

}
