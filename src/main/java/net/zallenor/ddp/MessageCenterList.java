/*
 * Shows a paged list of notices fetched from the server and opens the tapped one in a detail
 * screen. onCreate sets up the title bar and list, then requests the first page. loadNotices sends
 * pageIndex as p_index and passes this activity, the append flag and a loading dialog to the
 * response and callback listeners. The list's scroll listener also receives this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.update.HttpRequests;

import java.util.ArrayList;
import java.util.HashMap;

import net.zallenor.ddp.adapter.NoticeAdapter;
import net.zallenor.ddp.entity.Notice;
import net.zallenor.ddp.util.ToastUtil;

public class MessageCenterList extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	NoticeAdapter adapter;
	ArrayList<Notice> notices;
	private View leftButton;
	private TextView titleView;

	private ListView listView;
	int itemCount;
	/**
	 * Starts at 1 and is sent as p_index on each request. Nothing in this file changes it.
	 */
	int pageIndex = 1;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_message_center_list);
		
		initTitleBar();
		initList();
		loadNotices(false);
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_message_center_list);
	}
	
	private void initList() {
		listView = (ListView) findViewById(R.id.listView);

		notices=new ArrayList<Notice>();
		adapter = new NoticeAdapter(this,notices);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new MessageListScrollListener(this));
	}
	
	  
    final void loadNotices(boolean append) {
    	// With append false the old notices are cleared and the adapter refreshed before the
    	// request, so the list shows empty while loading.
    	if (!append) {
    		notices.clear();
    		adapter.notifyDataSetChanged();
		}
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	map.put("p_index", pageIndex);
    	final Dialog ad = ToastUtil.createLoadingDialog(this);
    	
    	// The dialog is shown before the request is sent, and the same instance is handed to both
    	// listeners.
    	ad.show();
    	HttpRequests.requestWithParams(MessageCenterList.this, "GET", "/system/activities.json",
			map, new MessageListResponseListener(
				MessageCenterList.this, append, ad), new MessageListRequestCallback(
				MessageCenterList.this, ad));
    
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left1:
				onBackPressed();
				break;	
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this,MessageCenterDetails.class);
		// position indexes notices directly, so the adapter must show notices in list order.
		intent.putExtra("content", notices.get(position).getActivity_content());
		// If a detail screen is already on the stack, the activities above it are finished and it
		// is reused.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		startActivity(intent);
	}
}
