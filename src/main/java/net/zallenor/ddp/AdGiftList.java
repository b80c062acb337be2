/*
 * Lists gifts fetched from the address given in the "listUrl" extra, under the title from
 * "listdesc", and lets the user switch between a picture grid and a list. Both adapters wrap the
 * same Entities collection, so switching modes builds a new adapter over the same data without
 * reloading. loadGifts sends the request, with GiftListCallback as the success handler and a
 * loading dialog passed to both handlers. isListMode tells loadGifts which adapter to notify when
 * clearing.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

import java.util.HashMap;

import net.zallenor.ddp.adapter.GiftAdapter;
import net.zallenor.ddp.adapter.GiftAdapter4;
import net.zallenor.ddp.adapter.GiftGridAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

public class AdGiftList extends Activity implements View.OnClickListener {

	MyListView listView;
	GiftAdapter4 listAdapter;
	private GiftAdapter spareAdapter;
	/**
	 * Built over the same gifts collection as listAdapter, so filling one fills both.
	 */
	GiftGridAdapter pictureAdapter;
	private PopupWindow popupWindow;
	
	private View parentLayout,listModeButton,pictureModeButton,leftButton;
	private ImageView modeIcon;
	private TextView titleView;
	Entities<GiftInfo> gifts;
	
	/**
	 * Starts false to match the picture adapter applied in initListView. listAdapter stays null
	 * until the first switch to list mode, which is also what sets this flag to true.
	 */
	boolean isListMode = false;
	private String listUrl,listDesc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_giftsselected);
		initTitleBar();
		initListView();
		// Appending "" turns a missing extra into the text "null" rather than a null reference.
		listUrl = getIntent().getStringExtra("listUrl")+"";
		listDesc = getIntent().getStringExtra("listdesc")+"";
		titleView.setText(listDesc);
		// Passes true because the collection is still empty, so there is nothing to clear.
		loadGifts(true);
	}
	
	private void initListView() {
		parentLayout = findViewById(R.id.layout_parent);
		parentLayout.setBackgroundResource(R.drawable.bg_activity);
		
		listView = (MyListView) findViewById(R.id.listView);
		gifts = new Entities<GiftInfo>();
		pictureAdapter = new GiftGridAdapter(this, gifts);
		listView.applyAdapter(pictureAdapter);
		listView.setOnRefreshListener(new GiftListRefreshListener(this));
	}
	
	private void initTitleBar() {		
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		pictureModeButton = findViewById(R.id.right2);
		pictureModeButton.setOnClickListener(this);
		pictureModeButton.setBackgroundResource(R.drawable.picturechose);
		pictureModeButton.setVisibility(View.VISIBLE);
		modeIcon = (ImageView) findViewById(R.id.smallbig);
		modeIcon.setVisibility(View.VISIBLE);
		listModeButton = findViewById(R.id.right3);
		listModeButton.setOnClickListener(this);
		listModeButton.setBackgroundResource(R.drawable.listunchose);
		listModeButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * With append false, it empties the shared collection and refreshes the current adapter before
	 * the request, so old rows vanish at once. The flag is not passed to the request.
	 */
	final void loadGifts(boolean append) {
		if (!append) {
			gifts.clear();
			if (isListMode)
				listAdapter.notifyDataSetChanged();
			else
				pictureAdapter.notifyDataSetChanged();
		}
		@SuppressWarnings("unused")
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.request(this, "GET", listUrl, new GiftListCallback(this, dialog), new DialogErrorHandler(dialog));
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		case R.id.right2:
			isListMode = false;
			parentLayout.setBackgroundResource(R.drawable.bg_activity);
			listModeButton.setBackgroundResource(R.drawable.listunchose);
			pictureModeButton.setBackgroundResource(R.drawable.picturechose);
			// Each mode switch builds a fresh adapter over the unchanged collection and swaps the
			// title-bar icons.
			pictureAdapter = new GiftGridAdapter(this, gifts);
			listView.applyAdapter(pictureAdapter);
			pictureAdapter.notifyDataSetChanged();
			break;
		case R.id.right3:
			isListMode = true;
			parentLayout.setBackgroundResource(R.color.white);
			listModeButton.setBackgroundResource(R.drawable.listchose);
			pictureModeButton.setBackgroundResource(R.drawable.pictureunchose);
			listAdapter = new GiftAdapter4(this, gifts);
			listView.applyAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			break;
		}
	}

	
}
