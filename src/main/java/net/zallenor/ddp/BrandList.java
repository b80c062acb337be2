/*
 * Lists brand specials fetched from /product/special.json in a MyListView backed by BrandAdapter,
 * with the back button as the only click handled. onCreate sets the title, builds the list and
 * loads once.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import net.zallenor.ddp.adapter.BrandAdapter;
import net.zallenor.ddp.entity.BrandInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.view.MyListView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

/**
 * 品牌列表页面
 */
public class BrandList extends Activity implements View.OnClickListener {

    private View backButton;
    private TextView titleView;
    MyListView listView;
    net.zallenor.ddp.adapter.BrandAdapter brandAdapter;
    Entities<BrandInfo> brands;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_brand_list);

        initViews();
        initList();

        loadBrands();
    }

    private void initViews() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView)this.findViewById(R.id.title);
        titleView.setText(R.string.title_brand_list);

    }

    private void initList() {
        listView = (MyListView) this.findViewById(R.id.listView);
        brands = new Entities<BrandInfo>();
        brandAdapter = new BrandAdapter(this, brands);
        listView.applyAdapter(brandAdapter);

        // Refresh handling lives in BrandListRefreshListener, which receives this activity and can
        // reach the package-visible loadBrands.
        listView.setOnRefreshListener(new BrandListRefreshListener(this));
    }

    final void loadBrands() {
        // Every load first empties brands and notifies the adapter, so the list shows nothing
        // until BrandListCallback handles the response; the request sends no parameters.
        brands.clear();
        brandAdapter.notifyDataSetChanged();

        HashMap<String, Object> params = new HashMap<String, Object>();
        Dialog progressDialog = net.zallenor.ddp.util.ToastUtil.createLoadingDialog(this);
        progressDialog.show();
        HttpRequests.requestWithParams(this, "GET", "/product/special.json", params,
                new BrandListCallback(this,progressDialog), new DialogErrorHandler(progressDialog));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.left1:
            onBackPressed();
            break;
        }
    }




}
