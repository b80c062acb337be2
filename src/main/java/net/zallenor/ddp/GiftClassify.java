/*
 * Shows one gift category's subtypes in an expandable list, built from the serializable "types"
 * list passed in the intent and drawn by GiftTypeAdapter. The intent's "index" extra picks the
 * title from titleResIds, and group expansion is passed to GiftClassifyExpandListener.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.adapter.GiftTypeAdapter;

public class GiftClassify extends Activity implements View.OnClickListener {

	/**
	 * Public parallel tables of eight entries each; position i in typeIds pairs with position i in
	 * titleResIds.
	 */
	public static int[] typeIds = new int[]{
		0, 1, 2, 7, 5, 6, 3, 4
	};
	public static int[] titleResIds = new int[]{
		R.string.gift1, R.string.gift2, R.string.gift3, R.string.gift4,
		R.string.gift5, R.string.gift6, R.string.gift7, R.string.gift8
	};
	private View leftButton;
	private View rightButton;
	private TextView titleView;
	ExpandableListView groupList;
	private GiftTypeAdapter adapter;
	ArrayList<HashMap<String, Object>> types;
	
	private int index;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_gift_classify);
		// Defaults to 0; it must lie in 0..7 because it indexes titleResIds.
		index = getIntent().getIntExtra("index", 0);
		types = (ArrayList<HashMap<String, Object>>) getIntent().
				getSerializableExtra("types");
		initTitleBar();
		initGroupList();
		// Must come after initTitleBar, which assigns titleView; it replaces the literal title set
		// there.
		titleView.setText(titleResIds[index]);
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		rightButton = findViewById(R.id.right1);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		titleView = ((TextView) findViewById(R.id.title));
		titleView.setText("礼品分类");
	}
	
	private void initGroupList() {
		groupList = (ExpandableListView) findViewById(R.id.expandableListView1);
		adapter = new GiftTypeAdapter(this, types);
		groupList.setAdapter(adapter);
		groupList.setOnGroupExpandListener(new GiftClassifyExpandListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only left1 acts; right1 clicks fall through to default.
		switch (v.getId()) {
		case R.id.left1:
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
