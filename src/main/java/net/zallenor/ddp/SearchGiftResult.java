/*
 * Shows gift search results for the keyword and score range passed in the intent, as a picture
 * grid or as a list. Both adapters wrap the same gifts collection, so switching modes only swaps
 * the adapter on the MyListView and no reload happens. loadGifts requests one 20-item page chosen
 * by pageIndex, either clearing the collection first or appending to it. The response and rollback
 * callbacks receive this activity and the loading dialog. The turn-top button restarts at page
 * one.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.GiftAdapter4;
import net.zallenor.ddp.adapter.GiftGridAdapter;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.view.MyListView;

/**
 * @category 搜索结果列表
 */
public class SearchGiftResult extends Activity implements
        View.OnClickListener {
    private String keyword;//搜索关键字
    /**
     * Sent as min_s and max_s. onCreate replaces them with the intent extras; Search.openResult
     * always supplies both, empty when no range is set.
     */
    private String minScore = "", maxScore = "";

    private View backButton;
    private TextView titleView;

    private Button applyGiftButton;
    View unsearchView;
    TextView unsearchText;

    MyListView resultList;

    /**
     * False means picture grid. loadGifts uses this flag to choose which adapter to notify.
     * listAdapter exists only after list mode has been chosen once, so it is non-null whenever
     * this flag is true.
     */
    boolean listMode = false;

    GiftAdapter4 listAdapter;
    GiftGridAdapter pictureAdapter;
    /**
     * Backing collection shared by both adapters and filled by the request callbacks.
     */
    Entities<GiftInfo> gifts;

    private ImageView smallBigIcon;
    Button turnTopButton;

    /**
     * Page number sent as p_index, starting at 1. The turn-top button resets it to 1.
     */
    int pageIndex = 1;
    int pageCount;

    private View listModeButton;
    private View pictureModeButton;

    private View parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_search_gift_result);

        // A key extra is required: a missing one leaves keyword null, and the title line below
        // then throws.
        keyword = this.getIntent().getStringExtra("key");

        minScore = this.getIntent().getStringExtra("min");
        maxScore = this.getIntent().getStringExtra("max");

        // Both init methods run before the title and the first load, because those use the views
        // and adapter they create.
        initTopViews();
        initContent();

        // An empty keyword is titled 全部 and is still sent to the search.
        titleView.setText(keyword.equals("") ? "全部" : keyword);
        loadGifts(false);

    }

    private void initTopViews() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);

        pictureModeButton = findViewById(R.id.right2);
        pictureModeButton.setOnClickListener(this);
        pictureModeButton.setBackgroundResource(R.drawable.picturechose);
        pictureModeButton.setVisibility(View.VISIBLE);

        listModeButton = findViewById(R.id.right3);
        listModeButton.setOnClickListener(this);
        listModeButton.setBackgroundResource(R.drawable.listunchose);
        listModeButton.setVisibility(View.VISIBLE);

        turnTopButton = (Button) findViewById(R.id.turnTop);
        turnTopButton.setOnClickListener(this);

        smallBigIcon = (ImageView) findViewById(R.id.smallbig);
        smallBigIcon.setVisibility(View.VISIBLE);
    }

    private void initContent() {
        parentLayout = findViewById(R.id.layout_parent);
        parentLayout.setBackgroundResource(R.drawable.bg_activity);
        unsearchView = findViewById(R.id.unsearch);
        unsearchText = (TextView) findViewById(R.id.unsearch_text);
        applyGiftButton = (Button) findViewById(R.id.apply_gift);
        applyGiftButton.setOnClickListener(this);

        resultList = (MyListView) findViewById(R.id.listView);
        gifts = new Entities<GiftInfo>();
        pictureAdapter = new GiftGridAdapter(this, gifts);
        // The screen starts in picture mode, matching listMode false.
        resultList.applyAdapter(pictureAdapter);
        resultList.setOnRefreshListener(new GiftListScrollListener2(this));
    }

    /**
     * @param append 是否增加列表项
     */
    final void loadGifts(boolean append) {
        // When not appending, the old results are cleared and the visible adapter is notified at
        // once, so they disappear before the new page arrives. Callers set pageIndex before
        // calling.
        if (!append) {
            gifts.clear();
            if (listMode) {
                listAdapter.notifyDataSetChanged();
            } else {
                pictureAdapter.notifyDataSetChanged();
            }
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("min_s", minScore);
        params.put("max_s", maxScore);
        // The page size is fixed at 20 per request.
        params.put("p_count", 20);
        params.put("p_index", pageIndex);
        params.put("keyword", ToastUtil.encode(keyword));

        Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();

        HttpRequests.requestWithParams(this, "GET", "/product/search.json", params, new GiftListResponse(this, dialog), new GiftPageRollback(this, dialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
            case R.id.apply_gift:
                Intent intent = new Intent(this, WantGiftApply.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The apply form receives the current keyword.
                intent.putExtra("key", keyword);
                startActivity(intent);
                break;
            case R.id.right2:
                parentLayout.setBackgroundResource(R.drawable.bg_activity);
                //插图模式
                listMode = false;

                listModeButton.setBackgroundResource(R.drawable.listunchose);
                pictureModeButton.setBackgroundResource(R.drawable.picturechose);

                // A fresh grid adapter over the same gifts shows the loaded items without a new
                // request.
                pictureAdapter = new GiftGridAdapter(this, gifts);
                resultList.applyAdapter(pictureAdapter);
                pictureAdapter.notifyDataSetChanged();

                break;
            case R.id.right3:
                parentLayout.setBackgroundResource(R.color.white);
                //列表模式
                listMode = true;

                listModeButton.setBackgroundResource(R.drawable.listchose);
                pictureModeButton.setBackgroundResource(R.drawable.pictureunchose);

                // A fresh list adapter over the same gifts. Assigning it here is what makes the
                // list-mode branch of loadGifts usable.
                listAdapter = new GiftAdapter4(this, gifts);
                resultList.applyAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();

                break;
            case R.id.turnTop:
                // Restarts at page one and replaces the results, then hides the button.
                pageIndex = 1;
                loadGifts(false);

                turnTopButton.setVisibility(View.GONE);
                break;
        }
    }

}
