/*
 * Activity that lists the session user's delivery addresses, fetched from /order/address_list.json
 * into an adapter-backed ListView. onCreate reads the "select" extra, builds the header and list,
 * then loads. The add button opens AddressEdit for a result, and any return from it reloads the
 * whole list. In select mode a tapped row's address goes back to the caller as the result and the
 * activity finishes.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import net.zallenor.ddp.adapter.AddressAdapter;
import net.zallenor.ddp.entity.AddressInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

public class DeliveryAddressList extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private View backButton;
    private View addButton;
    private TextView titleView;
    View emptyView;
    ListView listView;

    /**
     * Read once from the "select" extra and false when absent; while false, list taps do nothing.
     */
    private boolean selectMode;

    AddressAdapter adapter;
    /**
     * Shared with the adapter, so every clear or fill must be followed by notifyDataSetChanged on
     * it.
     */
    Entities<AddressInfo> addresses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_delivery_address_list);

        selectMode = getIntent().getBooleanExtra("select", false);

        this.initHeader();
        initViews();

        loadAddresses();
    }

    private void initHeader() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        addButton = findViewById(R.id.right2);
        addButton.setOnClickListener(this);
        addButton.setVisibility(View.VISIBLE);
        ((Button) addButton).setBackgroundResource(R.drawable.icon_add_address);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_addresses);
    }

    private void initViews() {
        emptyView = findViewById(R.id.noLayer);

        listView = (ListView) findViewById(R.id.listView);

        addresses = new Entities<AddressInfo>();
        adapter = new AddressAdapter(this, addresses);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * 加载地址列表
     */
    final void loadAddresses() {
        // Rows are cleared and the empty layer shown before the request, so a failed load leaves
        // an empty screen rather than stale rows.
        addresses.clear();
        adapter.notifyDataSetChanged();

        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", UserSession.getInstance().getUserId());

        // The same loading dialog goes to both the response handler and the error handler, along
        // with this activity for the response.
        Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();

        HttpRequests.requestWithParams(this, "GET", "/order/address_list.json", params,
                new DeliveryAddressResponse(this, dialog), new DialogErrorHandler(dialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                this.onBackPressed();
                break;

            case R.id.right2:
                Intent intent = new Intent(DeliveryAddressList.this, AddressEdit.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isAdd", true);
                // Request code 1 is not checked on return; onActivityResult reloads for any code.
                this.startActivityForResult(intent, 1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectMode) {
            Intent intent = new Intent();
            // position is used directly as an index into addresses, the list the adapter displays,
            // so the two must stay in the same order.
            intent.putExtra("address", addresses.get(position));
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every request and result code, including a cancelled edit.
        this.loadAddresses();
    }
}
