/*
 * Shows the user's favorites in one pull-to-refresh list, in three kinds: gifts, shops and brands.
 * Each kind has its own Entities list and adapter, all created up front, and the list starts on
 * the gift adapter with the gift favorites loaded in onCreate. Each load method empties its list,
 * shows a loading dialog and sends a GET with the user id and a date format. The dialog is handed
 * to both the kind's callback and the error handler. Tab changes and refreshes are handled by
 * listener classes that are given this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.adapter.BrandCollectionAdapter;
import net.zallenor.ddp.adapter.BusinessAdapter;
import net.zallenor.ddp.adapter.CollectionAdapter;
import net.zallenor.ddp.entity.BrandInfo;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

public class MyCollection extends Activity implements View.OnClickListener {
	private View leftButton;
	private TextView titleText;
	private RadioGroup tabGroup;
	MyListView listView;
	int currentTab = 2;
	CollectionAdapter giftAdapter;
	BusinessAdapter businessAdapter;
	BrandCollectionAdapter brandAdapter;
	Entities<BusinessInfo> businessEntities;
	Entities<GiftInfo> giftEntities;
	Entities<BrandInfo> brandEntities;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_my_collection);

		initTitleBar();

		initTabsAndList();

		 loadGiftFavorites();

	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title);
		// Set the title
		titleText.setText(R.string.account_collection);
	}

	private void initTabsAndList() {
		tabGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		tabGroup.setOnCheckedChangeListener(new CollectionTabCheckListener(
				this));

		listView = (MyListView) findViewById(R.id.listView);

		// The Entities lists are created before the adapters because each adapter is built over
		// one of them. The load methods clear that same instance before requesting it again.
		businessEntities = new Entities<BusinessInfo>();
		giftEntities = new Entities<GiftInfo>();
		brandEntities=new Entities<BrandInfo>();
		giftAdapter = new CollectionAdapter(this, giftEntities);
		businessAdapter = new BusinessAdapter(this, businessEntities);
		brandAdapter=new BrandCollectionAdapter(this, brandEntities);
		// Starts on the gift adapter, which matches the gift load that onCreate triggers.
		listView.applyAdapter(giftAdapter);
		listView.setOnRefreshListener(new CollectionRefreshListener(this));
	}

	
	/**
	 * Sends a GET to /product/my_special_favorite.json. The brand list is emptied before the
	 * request is sent.
	 */
	final void loadBrandFavorites() {
		brandEntities.clear();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		// Asks the server to format dates with this pattern, the same one used by all three loads.
		params.put("date_format", "yyyy-MM-dd HH:mm:ss");

		String url = "/product/my_special_favorite.json";
		// A new dialog is created on each call. It is shown before the request and passed to both
		// the callback and the error handler.
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this, "GET", url, params,
				new BrandListCallback2(this, dialog), new DialogErrorHandler(dialog));
	}
	
	/**
	 * Same flow as the brand load, against /shop/my_favorite.json, filling businessEntities.
	 */
	final void loadBusinessFavorites() {
		businessEntities.clear();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("date_format", "yyyy-MM-dd HH:mm:ss");

			String url = "/shop/my_favorite.json";
			Dialog dialog = ToastUtil.createLoadingDialog(this);
			dialog.show();
		
		HttpRequests.requestWithParams(this, "GET", url, params,
				new BusinessListCallback(this, dialog), new DialogErrorHandler(dialog));
	}

	/**
	 * Same flow against /product/my_favorite.json, filling giftEntities. onCreate calls it first.
	 */
	protected void loadGiftFavorites() {
		giftEntities.clear();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("date_format", "yyyy-MM-dd HH:mm:ss");

		String url = "/product/my_favorite.json";
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();

		HttpRequests.requestWithParams(this, "GET", url, params,
				new GiftListCallback2(this, dialog), new DialogErrorHandler(dialog));
	}

	/**
	 * Only the title bar's back button is handled, and it behaves like the system back key.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
