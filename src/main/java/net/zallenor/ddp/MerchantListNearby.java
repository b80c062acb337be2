/*
 * Lists nearby merchants. It mirrors MerchantList with the same filter arrays, endpoint and page
 * size, but uses the fixed title "附近商家" and its own MerchantListNearby listener classes. Category,
 * distance and sort are stored as indexes into parallel arrays. loadMerchants builds the query
 * from those indexes, the session location and pageIndex. Views, popups and listeners are all set
 * up in onCreate before the first load, and the back-to-top button reloads from page 1.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.MerchantAdapter;
import net.zallenor.ddp.adapter.SortItemAdapter;
import net.zallenor.ddp.entity.BusinessInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.MyListView;

/**
 * 附近商家
 */
public class MerchantListNearby extends Activity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

    private View backButton; // 返回按钮
    private TextView titleView; // 标题
    TextView typeView,distanceView,sortView; //类型、范围、排序类型
    ImageView typeImage,distanceImage,sortImage; //更多类型、范围、排序中下拉小三角图标
    PopupWindow typePopup,distancePopup,sortPopup; //商家类型列表、范围列表、排序列表 弹出框
    MyListView nearbyListView; //商家列表控件

    /**
     * The adapter is built over this same collection, so clearing it and notifying the adapter
     * blanks the list.
     */
    Entities<BusinessInfo> merchants; //商家实体
    MerchantAdapter merchantAdapter; //商家适配器
    /**
     * Current filter positions: categoryIndex indexes categoryNames, distanceIndex indexes
     * distanceNames and distanceValues, and sortIndex indexes sortNames and sortKeys. All three
     * start at 0, meaning every category, every distance and distance sort.
     */
    int categoryIndex;
    int distanceIndex, sortIndex;
    int pageCount;

    Button turnTopButton; //回到顶部按钮

    String[] distanceNames = new String[]{"全部", "附近500米", "附近1000米", "附近2000米", "附近5000米"};
    /**
     * Matched by position to distanceNames: index 4 shows "附近5000米" and sends nearby=5000.
     */
    private String[] distanceValues = new String[]{"0", "500", "1000", "2000", "5000"};

    String[] sortNames = new String[]{"距离排序", "名称排序", "人气排序", "评分排序"};
    /**
     * Matched by position to sortNames: the default index 0 (距离排序) sends dis_asc, and index 3
     * (评分排序) sends evals_desc.
     */
    private String[] sortKeys = new String[]{"dis_asc", "", "evalc_desc", "evals_desc"};

    String[] categoryNames = new String[]{"全部", "餐饮美食", "酒店旅游", "美体养生", "休闲娱乐",
            "家居家饰", "生活服务", "综合购物", "兑兑更多"};
    /**
     * Sent as p_index. The back-to-top button puts it back to 1 before reloading.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) { //初始化加载方法
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_merchant_list);

        initTitleBar(); //初始化标题栏
        // Defaults to 0, meaning all categories, when the caller passes none. It is read before
        // initViews and the first load.
        categoryIndex = getIntent().getIntExtra("index", 0); // 商家具体类型（餐饮美食...）
        initViews(); // 初始化商家类型、商家范围和商家排序控件
        // The title is fixed text, but the type selector still takes the caller's "title" extra as
        // a string resource id, so the caller must supply a valid id.
        titleView.setText("附近商家"); //修改标题头
        typeView.setText(getIntent().getIntExtra("title", -1)); //设置当前类别
        loadMerchants(false); //加载商家列表
    }

    private void initTitleBar() {
        backButton = findViewById(R.id.left1); //返回按钮
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
    }

    private void initViews() {
        turnTopButton = (Button)findViewById(R.id.turnTop);
        turnTopButton.setOnClickListener(this);
        typeView = (TextView) findViewById(R.id.type);
        distanceView = (TextView) findViewById(R.id.distance);
        // The distance label and its index start together at position 0, and so do the sort label
        // and its index.
        distanceView.setText(distanceNames[0]);
        distanceIndex = 0;
        sortView = (TextView) findViewById(R.id.sort);
        sortView.setText(sortNames[0]);
        sortIndex = 0;
        typeImage = (ImageView)findViewById(R.id.image_type);
        distanceImage = (ImageView)findViewById(R.id.img_distance);
        sortImage = (ImageView)findViewById(R.id.img_sort);
        initPopups(); // 初始化商家类型、商家范围和商家排序列表弹出框控件
        findViewById(R.id.typeLayer).setOnClickListener(this);
        findViewById(R.id.distanceLayer).setOnClickListener(this);
        findViewById(R.id.sortLayer).setOnClickListener(this);
        nearbyListView = (MyListView)findViewById(R.id.listView);
        merchants = new Entities<BusinessInfo>(); // 商家数据集合，初始为空
        merchantAdapter = new MerchantAdapter(MerchantListNearby.this, merchants); // 把View和商家实体绑定
        nearbyListView.applyAdapter(merchantAdapter); // MyListView绑定自定义的适配器
        nearbyListView.setOnRefreshListener(new MerchantListNearbyScrollListener(this)); //商家列表加载监听
    }

    private void initPopups() { // 初始化商家类型、商家范围和商家排序列表弹出框控件
        // All three popups inflate the same layout. Each fills its own ListView from a name array
        // whose positions line up with the matching index field.
        typePopup = PopupUtils.createPopupWindow(this, R.layout.popupwindow_merchant, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        typePopup.setOnDismissListener(new MerchantListNearbyCategoryDismissListener(this));
        ListView listView = (ListView)typePopup.getContentView().findViewById(R.id.listView);
        listView.setAdapter(new SortItemAdapter(this, categoryNames));
        listView.setOnItemClickListener(new MerchantListNearbySortItemListener(this));

        distancePopup = PopupUtils.createPopupWindow(this, R.layout.popupwindow_merchant, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        distancePopup.setOnDismissListener(new MerchantListNearbyTypeDismissListener(this));
        ListView distanceListView = (ListView)distancePopup.getContentView().findViewById(R.id.listView);
        distanceListView.setAdapter(new SortItemAdapter(this, distanceNames));
        distanceListView.setOnItemClickListener(new MerchantListNearbyRegionItemListener(this));

        sortPopup = PopupUtils.createPopupWindow(this, R.layout.popupwindow_merchant, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setOnDismissListener(new MerchantListNearbyFilterDismissListener(this));
        ListView sortListView = (ListView)sortPopup.getContentView().findViewById(R.id.listView);
        sortListView.setAdapter(new SortItemAdapter(this, sortNames));
        sortListView.setOnItemClickListener(new MerchantListNearbySortOrderItemListener(this));
    }

    /**
     * 根据category,range和sort 进行过滤
     * 读取数据到listView中
     * @param getMore 为 false 时先清空列表
     */
    final void loadMerchants(boolean getMore) {
        // When not appending, the current items are cleared and the view refreshed before the
        // request. getMore also goes to the response listener.
        if (!getMore) {
            merchants.clear();
            merchantAdapter.notifyDataSetChanged();
        }

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("longtude", UserSession.getInstance().getLongitude());
        parameters.put("latitude", UserSession.getInstance().getLatitude());
        parameters.put("sort", sortKeys[sortIndex]);
        // Position 0 sends no s_type. Any other position sends its category name encoded by
        // ToastUtil.encode.
        if (categoryIndex != 0) {
            parameters.put("s_type", ToastUtil.encode(categoryNames[categoryIndex]));
        }
        parameters.put("p_count", 20);
        parameters.put("p_index", pageIndex);
        parameters.put("nearby", distanceValues[distanceIndex]);
        // Shown before the request starts, then passed to both the response listener and the
        // request error listener.
        Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
        loadingDialog.show();
        HttpRequests.requestWithParams(this, "GET", "/shop/searchnearby.json", parameters, new MerchantListNearbyResponseListener(
                this, getMore, loadingDialog), new MerchantListNearbyRequest(this, loadingDialog));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left1: // 返回上一页
                onBackPressed();
                break;
            case R.id.typeLayer:
                // Opening drops the popup below the tapped row and switches its arrow to the
                // checked drawable; closing is left to the popup's dismiss listener.
                typePopup.showAsDropDown(view);
                typeImage.setImageResource(R.drawable.icon_drop_down_checked);
                break;
            case R.id.turnTop:
                // Resets paging to page 1, clears and reloads the list, then hides the back-to-top
                // button.
                pageIndex = 1;
                loadMerchants(false);
                turnTopButton.setVisibility(View.GONE);
                break;
            case R.id.distanceLayer:
                distancePopup.showAsDropDown(view);
                distanceImage.setImageResource(R.drawable.icon_drop_down_checked);
                break;
            case R.id.sortLayer:
                sortPopup.showAsDropDown(view);
                sortImage.setImageResource(R.drawable.icon_drop_down_checked);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
