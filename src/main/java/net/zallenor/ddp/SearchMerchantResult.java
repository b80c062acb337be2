/*
 * Lists merchants whose name matches the keyword from the intent, with the user's stored position
 * and a distance sort sent to the server. loadMerchants requests 20 items per page chosen by
 * pageIndex and clears the shared merchants collection first unless it is appending. The callbacks
 * receive this activity and a loading dialog. Tapping a row first requests that merchant's detail
 * by id. The buttons go back, restart at page one, or open the apply form with the keyword.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.MerchantAdapter;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

/**
 * @category 搜索商铺结果
 */
public class SearchMerchantResult extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private View backButton;
    Button turnTopButton;
    private TextView titleView;
    View unsearchView;

    TextView unsearchText;
    MyListView merchantList;
    MerchantAdapter merchantAdapter;
    private Button applyMerchantButton;
    Entities<BusinessInfo> merchants;
    private String keyword;

    int pageIndex = 1, pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_merchant_result);

        // Views are bound before the keyword is read. Only the "key" extra is used, so a score
        // range chosen in Search has no effect here.
        initTitleBar();
        initContent();

        // 获取搜索关键字
        keyword = this.getIntent().getStringExtra("key");

        // A key extra is required: a null keyword would throw here.
        titleView.setText(keyword.equals("") ? "全部" : keyword);
        loadMerchants(false);
    }

    private void initTitleBar() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title);
    }

    private void initContent() {
        unsearchView = findViewById(R.id.unsearch);
        unsearchText = (TextView) findViewById(R.id.unsearch_text);

        applyMerchantButton = (Button) findViewById(R.id.apply_merchant);
        applyMerchantButton.setOnClickListener(this);

        merchantList = (MyListView) findViewById(R.id.listView);
        merchants = new Entities<BusinessInfo>();
        merchantAdapter = new MerchantAdapter(this, merchants);
        turnTopButton = (Button) findViewById(R.id.turnTop);
        turnTopButton.setOnClickListener(this);
        merchantList.applyAdapter(merchantAdapter);
        merchantList.setOnItemClickListener(this);
        merchantList.setOnRefreshListener(new MerchantScrollListener(this));
    }


    /**
     * When append is false, the list is emptied and redrawn before the request so old rows do not
     * linger. pageIndex must already be set.
     */
    void loadMerchants(boolean append) {
        if (!append) {
            merchants.clear();
            merchantAdapter.notifyDataSetChanged();
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The position is taken from UserSession on every request. The sort, nearby and page-size
        // values are fixed.
        params.put("longtude", UserSession.getInstance().getLongitude());
        params.put("latitude", UserSession.getInstance().getLatitude());
        params.put("s_name", ToastUtil.encode(keyword));
        params.put("sort", "dis_asc");
        params.put("nearby", 0);
        params.put("p_count", 20);
        params.put("p_index", pageIndex);

        Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();

        HttpRequests.requestWithParams(this, "GET", "/shop/searchnearby.json", params, new SearchMerchantResponse(this, dialog), new SearchMerchantCallback(this, dialog));
    }

    private void openLogin() {
        Intent intent = new Intent(this, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Login is opened for a result with request code 5.
        startActivityForResult(intent, 5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
            case R.id.turnTop:
                pageIndex = 1;
                loadMerchants(false);
                turnTopButton.setVisibility(View.GONE);
                break;
            case R.id.apply_merchant:
                // 跳转至申请商铺
                Intent intent = new Intent(this, FoundBusiness.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("key", keyword);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long position) {
        // The tapped index selects the merchant directly from the collection.
        openMerchantInfo(merchants.get(index));
    }

    private void openMerchantInfo(BusinessInfo merchant) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The merchant's id is sent as scode. The detail callback receives the merchant and the
        // dialog.
        params.put("scode", merchant.getId());

        Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();

        HttpRequests.requestWithParams(this, "GET", "/shop/info.json", params, new MerchantDetailResponse(this, merchant, dialog), new DialogErrorHandler(dialog));
    }

}
