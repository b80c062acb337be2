/*
 * Activity that shows the user's own comments in two tabs, product comments and shop comments, in
 * one MyListView whose adapter is swapped for each tab. Each loader requests a page of 20 at
 * pageIndex from its endpoint, clearing the list first unless it is appending the next page.
 * Replies and errors go to the Evaluation response and callback classes, which are built with this
 * activity, the loading dialog and the append flag. A check listener on the tab group and a
 * refresh listener on the list also receive this activity. The turn-top button restarts the
 * current tab from page 1.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;

import net.zallenor.ddp.adapter.GiftCommentAdapter;
import net.zallenor.ddp.adapter.MerchantCommentAdapter;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

import com.app.update.HttpRequests;

public class Evaluation extends Activity implements View.OnClickListener {

    private View backButton;
    private TextView titleView;

    private RadioGroup tabGroup;

    MyListView listView;
    Entities<BusinessInfo> businesses;
    Entities<GiftInfo> gifts;

    GiftCommentAdapter giftAdapter;
    MerchantCommentAdapter businessAdapter;

    Button topButton;

    /**
     * 1 selects product comments and 2 selects shop comments; onClick loads nothing for any other
     * value.
     */
    int tabType = 1;

    int lastPosition;

    /**
     * One-based page number sent as p_index; loaders read it at request time, so callers set it
     * before calling.
     */
    int pageIndex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_evaluation);

        this.initHeader();

        initViews();

        loadProductComments(false);
    }

    private void initHeader() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.account_my_evaluation);
    }

    private void initViews() {
        this.topButton = (Button) findViewById(R.id.turnTop);
        topButton.setOnClickListener(this);

        tabGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        tabGroup.setOnCheckedChangeListener(new EvaluationCheckedListener(this));

        listView = (MyListView) findViewById(R.id.listView);

        this.businesses = new Entities<BusinessInfo>();
        this.gifts = new Entities<GiftInfo>();

        giftAdapter = new GiftCommentAdapter(this, gifts);
        businessAdapter = new MerchantCommentAdapter(this, businesses);
        listView.applyAdapter(giftAdapter);

        listView.setOnRefreshListener(new EvaluationLoadMoreListener(this));
    }

    /**
     * 加载商品评论
     */
    protected void loadProductComments(boolean next) {
        // With next false the load starts fresh: gifts is cleared and the adapter notified so old
        // rows vanish at once. With next true the existing rows are kept for the next page to
        // append to.
        if (!next) {
            this.gifts.clear();
            giftAdapter.notifyDataSetChanged();
            listView.applyAdapter(giftAdapter);
        }
        // Applied in both cases so the list shows gift comments even when the shop adapter was
        // active.
        listView.applyAdapter(giftAdapter);

        HashMap<String, Object> params = new HashMap<String, Object>();

        Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();

        params.put("userId", UserSession.getInstance().getUserId());
        // The server is asked to format dates with this pattern.
        params.put("date_format", "yyyy-MM-dd HH:mm:ss");
        params.put("p_index", pageIndex);
        params.put("p_count", 20);

        HttpRequests.requestWithParams(this, "GET", "/product/my_comment.json", params,
                new EvaluationGiftResponse(this, dialog, next),
                new EvaluationGiftDialogCallback(this, dialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
            this.onBackPressed();
                break;

            case R.id.turnTop:
                // Loaders send pageIndex as it stands, so it is reset first; after page 3, a tap
                // requests p_index 1 with a cleared list.
                pageIndex = 1;
                if (tabType == 1) {
                    this.loadProductComments(false);
                } else if (tabType == 2) {
                    this.loadShopComments(false);
                }

                // The button is hidden once the fresh load has started.
                this.topButton.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 加载商户评论
     */
    final void loadShopComments(boolean next) {
        // Same fresh-or-append rule as the product loader, applied to businesses and the shop
        // adapter.
        if (!next) {
            this.businesses.clear();
            this.businessAdapter.notifyDataSetChanged();
            listView.applyAdapter(businessAdapter);
        }

        listView.applyAdapter(businessAdapter);

        HashMap<String, Object> params = new HashMap<String, Object>();

        Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();

        params.put("userId", UserSession.getInstance().getUserId());
        params.put("date_format", "yyyy-MM-dd HH:mm:ss");
        params.put("p_index", pageIndex);
        params.put("p_count", 20);

        HttpRequests.requestWithParams(this, "GET", "/shop/my_comment.json", params,
                new EvaluationBusinessResponse(this, dialog, next),
                new EvaluationBusinessDialogCallback(this, dialog));
    }
}
