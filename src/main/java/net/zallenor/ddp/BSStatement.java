/*
 * Shows a paged list of shops loaded from the server, twenty per page, in a ListView backed by a
 * shared orders list. The intent extra "timeFlag" picks what is sent: "all" sends only the user id
 * and paging, and any other value also sends a shop name and a time range taken from the intent.
 * Each load shows a loading dialog that goes to StatementLoadResponse together with the append
 * flag. The title bar button opens the query screen IncomeOperatorData.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.DevelopeBusinessAdapter;
import net.zallenor.ddp.entity.DevelopeBusinessDetails;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

public class BSStatement extends Activity implements View.OnClickListener {

    private Button          leftButton;
    private Button          rightButton;
    private TextView        titleView;
    private ListView        listView;
	/**
	 * Shared by reference with the adapter, so changes made to this list show up after
	 * notifyDataSetChanged.
	 */
	List<DevelopeBusinessDetails> orders;
	DevelopeBusinessAdapter listAdapter;
	int totalPages;
	private String beginTime;
	private String endTime;
	private String shopName;
	/**
	 * Starts at 1 and is sent as p_index. Nothing in this class changes it; it is package-private,
	 * so other classes in the package can advance it.
	 */
	int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_bs_statement);
        // The order matters: initAdapter needs listView from initListView, and it also starts the
        // first load.
        initTitleBar();
        initListView();
        initAdapter();
    }

    private void initTitleBar() {
        leftButton = (Button) findViewById(R.id.left1);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
        rightButton = (Button) findViewById(R.id.right1);
        rightButton.setText("高级查询");
        rightButton.setTextColor(Color.WHITE);
        rightButton.setBackgroundResource(R.drawable.btn_button_bg);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_BS_statement);
    }


    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        // The scroll listener receives this activity, so it can reach the package-private members
        // used for paging.
        listView.setOnScrollListener(new StatementScrollListener(this));
    }

    /**
     * 加载商户
     */
    final void loadOrders(final boolean append) {
        // A non-append load empties the list and refreshes the adapter before the request goes
        // out, so old rows vanish right away.
        if (!append) {
        	orders.clear();
            listAdapter.notifyDataSetChanged();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The launching intent must carry extras with a non-null "timeFlag"; otherwise this line
        // throws NullPointerException.
        if(getIntent().getExtras().getString("timeFlag").equals("all")){
			params.put("userId", UserSession.getInstance().getUserId());
            params.put("p_count", 20);
            params.put("p_index", pageIndex);
		}else{
           // These values are read from the intent again on every non-"all" load. The shop name is
           // encoded and the times are sent as given.
           beginTime = getIntent().getExtras().getString("beginTime");
           endTime = getIntent().getExtras().getString("endTime");
           shopName = getIntent().getExtras().getString("shopName");
           params.put("shop_name", ToastUtil.encode(shopName));
           params.put("s_time", beginTime);
           params.put("e_time", endTime);
           params.put("userId", UserSession.getInstance().getUserId());
           params.put("p_count", 20);
           params.put("p_index", pageIndex);
		}
        final Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();
        // The append flag is passed on so the response can tell a new first page from a further
        // page.
        HttpRequests.requestWithParams(this, "GET", "/sale/manager_cooperation_shop.json", params,
                new StatementLoadResponse(this,dialog,append), new DialogErrorHandler(dialog));
    }
    private void initAdapter() {
    	// The list and adapter are created before loadOrders runs, because it calls orders.clear()
    	// and notifyDataSetChanged on them.
    	orders = new ArrayList<DevelopeBusinessDetails>();
    	listAdapter = new DevelopeBusinessAdapter(this, orders);
        listView.setAdapter(listAdapter);

        loadOrders(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
            case R.id.right1:
            	// The "flag" extra tells the shared query screen which screen launched it.
            	Intent orderStatement = new Intent(BSStatement.this, IncomeOperatorData.class);
                orderStatement.putExtra("flag", "BSStatement");
                orderStatement.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(orderStatement);
                break;
        }
    }
    
}
