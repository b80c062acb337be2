/*
 * Shows the gifts of one brand special as a paged, sortable collection that the user can switch
 * between a grid and a list layout. onCreate takes the BrandInfo extra, whose id becomes specialId
 * for every request, then builds the views and loads page 1. The sort tabs change sortOrder and
 * the score range, reset the page and reload, while the zone dialog, the scroll refresh and the
 * response callbacks are separate classes handed this activity. Both adapters are built over the
 * same gifts collection, so the layout can be swapped without a reload.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.zallenor.ddp.adapter.GiftGridAdapter;
import net.zallenor.ddp.entity.BrandInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.GiftInfo;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

public class BrandGiftList extends Activity implements View.OnClickListener {

    private View backButton;
    private View favoriteButton;
    private ImageView smallBigIcon;
    private View listModeButton;
    private View gridModeButton;
    private TextView titleView;
    MyListView listView;
    net.zallenor.ddp.adapter.GiftAdapter4 listAdapter;
    net.zallenor.ddp.adapter.GiftGridAdapter gridAdapter;
    /**
     * Backing collection for both adapters; in this class it is assigned once in initList and
     * otherwise only cleared, so a newly created adapter sees the current items.
     */
    Entities<GiftInfo> gifts;
    /**
     * Page number sent as p_index; the tab and turn-top handlers reset it to 1 before each
     * clearing reload.
     */
    int pageIndex = 1;
    int pageTotal;
    private String specialId;
    ViewGroup scoreLayer;
    ViewGroup hotLayer;
    ViewGroup timeLayer;
    ViewGroup zoneLayer;
    ImageView scoreCheck;
    ImageView hotCheck;
    ImageView timeCheck;
    /**
     * Sort key sent as sort; it starts as score_asc, so the first tap on the score tab switches to
     * score_desc.
     */
    String sortOrder = "score_asc";

    /**
     * Score range sent as min_s and max_s; the hot, score and time tabs each clear both.
     */
    String minScore = "";
    String maxScore = "";
    private ViewGroup checkLayer;
    /**
     * True while the GiftAdapter4 list adapter is applied and false for the grid adapter, which is
     * the starting layout; loadGifts uses it to choose which adapter to notify.
     */
    boolean gridMode = false;
    Button turnTopButton;
    private View layoutParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_list);

        // The brand extra is required: its id is stored as specialId, and its name replaces the
        // title that initViews set from the name extra, because this setText runs later.
        BrandInfo brand = getIntent().getParcelableExtra("brand");
        specialId = brand.getId();

        initViews();

        titleView.setText(String.valueOf(brand.getName()));

        initList();

        loadGifts(false);

    }

    private void initViews() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        
        favoriteButton = findViewById(R.id.right1);
        favoriteButton.setOnClickListener(this);
        favoriteButton.setBackgroundResource(R.drawable.icon_favorite);
        favoriteButton.setVisibility(View.VISIBLE);

        titleView = (TextView)this.findViewById(R.id.title);
        titleView.setText(getIntent().getStringExtra("name"));

        gridModeButton = findViewById(R.id.right2);
        gridModeButton.setOnClickListener(this);
        gridModeButton.setBackgroundResource(R.drawable.picturechose);
        gridModeButton.setVisibility(View.VISIBLE);

        listModeButton = findViewById(R.id.right3);
        listModeButton.setOnClickListener(this);
        listModeButton.setBackgroundResource(R.drawable.listunchose);
        listModeButton.setVisibility(View.VISIBLE);

        smallBigIcon = (ImageView)findViewById(R.id.smallbig);
        smallBigIcon.setVisibility(View.VISIBLE);
    }

    private void initList() {

        turnTopButton = (Button) findViewById(R.id.turnTop);
        turnTopButton.setOnClickListener(this);

        layoutParent = findViewById(R.id.layout_parent);
        layoutParent.setBackgroundResource(R.drawable.bg_activity);
        listView = (MyListView) findViewById(R.id.listView);
        gifts = new Entities<GiftInfo>();
        // The grid adapter is applied first, matching gridMode false; listAdapter stays null until
        // the list button is tapped.
        gridAdapter = new GiftGridAdapter(this, gifts);
        listView.applyAdapter(gridAdapter);

        listView.setOnRefreshListener(new BrandGiftListScrollListener(this));

        checkLayer = (ViewGroup)findViewById(R.id.checkLayer);

        hotLayer = (ViewGroup) findViewById(R.id.hotLayer);
        hotLayer.setOnClickListener(this);
        scoreLayer = (ViewGroup) findViewById(R.id.scoreLayer);
        scoreLayer.setOnClickListener(this);
        timeLayer = (ViewGroup) findViewById(R.id.timeLayer);
        timeLayer.setOnClickListener(this);
        zoneLayer = (ViewGroup) findViewById(R.id.zoneLayer);
        zoneLayer.setOnClickListener(this);

        hotCheck = (ImageView)hotLayer.findViewById(R.id.check);
        scoreCheck = (ImageView)scoreLayer.findViewById(R.id.check);
        timeCheck = (ImageView)timeLayer.findViewById(R.id.check);

        // four equal tabs separated by three 1dp dividers
        DisplayMetrics metrics = net.zallenor.ddp.util.ToastUtil.getDisplayMetrics(this);
        // Splits the screen width into four equal tabs after three 1dp gaps; for example, if
        // dpToPx(1) returns 3 on a 1080px-wide screen, each tab is (1080 - 9) / 4 = 267px, with
        // integer division dropping the remainder.
        int width = (metrics.widthPixels-net.zallenor.ddp.util.ToastUtil.dpToPx(1)*3)/4;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        hotLayer.setLayoutParams(lp);
        scoreLayer.setLayoutParams(lp);
        timeLayer.setLayoutParams(lp);
        zoneLayer.setLayoutParams(lp);

    }

    final void loadGifts(boolean notifyFirst) {
        // When notifyFirst is false, the shared list is emptied and the active adapter is notified
        // at once, so stale items disappear before the response arrives; when true, the current
        // items stay in place.
        if(!notifyFirst) {
            gifts.clear();
            if(gridMode){
                listAdapter.notifyDataSetChanged();
            } else {
                gridAdapter.notifyDataSetChanged();
            }
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("special_id", specialId);
        params.put("sort", sortOrder);
        // Each request asks for 20 items of page pageIndex, together with the current sort key and
        // score range.
        params.put("p_count", 20);
        params.put("p_index", pageIndex);
        params.put("min_s", minScore);
        params.put("max_s", maxScore);
        // Success goes to BrandGiftListCallback and failure to BrandGiftLoadCallback; both receive
        // the loading dialog shown here.
        Dialog progressDialog = net.zallenor.ddp.util.ToastUtil.createLoadingDialog(this);
        progressDialog.show();
        HttpRequests.requestWithParams(this, "GET", "/product/search.json", params,
                new BrandGiftListCallback(this,progressDialog), new BrandGiftLoadCallback(this,progressDialog));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.left1:
            onBackPressed();
            break;
        case R.id.right1:
            favoriteSpecial();
            break;
        case R.id.right2:
        	// Grid button: a new GiftGridAdapter is built over the same gifts on every tap, so
        	// switching layout needs no request.
        	layoutParent.setBackgroundResource(R.drawable.bg_activity);
            gridMode = false;
            listModeButton.setBackgroundResource(R.drawable.listunchose);
            gridModeButton.setBackgroundResource(R.drawable.picturechose);
            gridAdapter = new GiftGridAdapter(this, gifts);
            listView.applyAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
            break;
        case R.id.right3:
        	// List button: a white background, the highlighted list icon, and a new GiftAdapter4
        	// over the same gifts.
        	layoutParent.setBackgroundResource(R.color.white);
            gridMode = true;
            listModeButton.setBackgroundResource(R.drawable.listchose);
            gridModeButton.setBackgroundResource(R.drawable.pictureunchose);
            listAdapter = new net.zallenor.ddp.adapter.GiftAdapter4(this, gifts);
            listView.applyAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            break;
        case R.id.turnTop:
            // Back-to-top resets to page 1, clears the list and reloads, then hides the button.
            pageIndex = 1;
            loadGifts(false);
            turnTopButton.setVisibility(View.GONE);
            break;
        case R.id.hotLayer:
            // Hot tab: highlights only this tab, sorts by vcount_desc and reloads page 1 with the
            // score range cleared.
            hotLayer.setBackgroundResource(R.drawable.gift_checked);
            scoreLayer.setBackgroundResource(0);
            timeLayer.setBackgroundResource(0);
            zoneLayer.setBackgroundResource(0);

            hotCheck.setImageResource(R.drawable.icon_drop_down_checked);
            timeCheck.setImageResource(R.drawable.icon_drop_down);
            scoreCheck.setImageResource(R.drawable.icon_score_no);
            sortOrder = "vcount_desc";
            minScore = ""; maxScore = "";
            pageIndex = 1;
            loadGifts(false);
            break;
        case R.id.scoreLayer:
            // Toggles between ascending and descending; if the current sort is vcount_desc or
            // time_desc, any value other than score_asc, the first tap gives score_asc.
            if(sortOrder.equals("score_asc")){
                sortOrder = "score_desc"; scoreCheck.setImageResource(R.drawable.icon_score_desc);
            }else {
                sortOrder="score_asc"; scoreCheck.setImageResource(R.drawable.icon_score_asc);
            }
            scoreLayer.setBackgroundResource(R.drawable.gift_checked);
            hotLayer.setBackgroundResource(0);
            timeLayer.setBackgroundResource(0);
            zoneLayer.setBackgroundResource(0);

            hotCheck.setImageResource(R.drawable.icon_drop_down);
            timeCheck.setImageResource(R.drawable.icon_drop_down);
            minScore = ""; maxScore = "";
            pageIndex = 1;
            loadGifts(false);
            break;
        case R.id.timeLayer:
            timeLayer.setBackgroundResource(R.drawable.gift_checked);
            scoreLayer.setBackgroundResource(0);
            hotLayer.setBackgroundResource(0);
            zoneLayer.setBackgroundResource(0);

            hotCheck.setImageResource(R.drawable.icon_drop_down);
            timeCheck.setImageResource(R.drawable.icon_drop_down_checked);
            scoreCheck.setImageResource(R.drawable.icon_score_no);
            sortOrder = "time_desc";
            minScore = ""; maxScore = "";
            pageIndex = 1;
            loadGifts(false);
            break;
        case R.id.zoneLayer:
            // The zone tab opens a score-range dialog; its two fields and the dialog go to
            // GiftFilterClickListener, and this branch leaves the tab highlights and sort key
            // unchanged.
            final Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.dialog_score_zone);
            final EditText begin = (EditText)dialog.findViewById(R.id.begin);
            final EditText end = (EditText)dialog.findViewById(R.id.end);
            dialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(this, dialog));
            dialog.findViewById(R.id.confirm).setOnClickListener(
                    new GiftFilterClickListener(this,begin,end,dialog));
            dialog.show();
            break;
        }
    }

    /**
     * Sends the session user id and specialId to /product/special_favorite.json, passing the
     * loading dialog to both the success handler and the error handler.
     */
    final void favoriteSpecial(){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("special_id", specialId);

        Dialog progressDialog = net.zallenor.ddp.util.ToastUtil.createLoadingDialog(this);
        progressDialog.show();
        HttpRequests.requestWithParams(this, "GET", "/product/special_favorite.json", params,
                new BrandGiftActionCallback(this,progressDialog), new DialogErrorHandler(progressDialog));
    }
}
