/*
 * Lists merchants from the /shop/searchnearby.json endpoint around the session's longitude and
 * latitude. The results are filtered by a category, a distance range and a sort order, each chosen
 * from its own drop-down popup. Each choice is kept as an index into parallel name and value
 * arrays, and loadMerchants turns the current indexes plus pageIndex into request parameters.
 * Selection, dismiss, refresh and response handling are done by separate listener classes that are
 * given this activity. All of them are built in initViews and initPopups before onCreate starts
 * the first load. loadMerchants(false) empties the shown list before requesting;
 * loadMerchants(true) keeps it.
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
 * 商家列表
 */
public class MerchantList extends Activity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

    private View backButton; // 返回按钮
    TextView titleView;
    TextView typeView,distanceView,sortView; //类型、范围、排序类型
    ImageView typeImage,distanceImage,sortImage; //更多类型、范围、排序中下拉小三角图标
    PopupWindow typePopup,distancePopup,sortPopup; //商家类型列表、范围列表、排序列表 弹出框
    MyListView merchantListView; //商家列表控件
    /**
     * The adapter wraps this collection, so clearing it and notifying the adapter empties the list
     * view.
     */
    Entities<BusinessInfo> merchants; //商家实体
    MerchantAdapter merchantAdapter; //商家适配器
    /**
     * Selected positions: categoryIndex into categoryNames, distanceIndex into distanceNames and
     * distanceValues, sortIndex into sortNames and sortKeys. Position 0 means all categories, all
     * distances and distance sort.
     */
    int categoryIndex;
    int distanceIndex, sortIndex;
    int pageCount;

    Button turnTopButton; //返回顶部按钮

    String[] distanceNames = new String[]{"全部", "附近500米", "附近1000米", "附近2000米", "附近5000米"};
    /**
     * Pairs by position with distanceNames: index 2 shows "附近1000米" and sends nearby=1000, and
     * index 0 sends "0" for all.
     */
    private String[] distanceValues = new String[]{"0", "500", "1000", "2000", "5000"};

    String[] sortNames = new String[]{"距离排序", "名称排序", "人气排序", "评分排序"};
    /**
     * Pairs by position with sortNames: index 2 (人气排序) sends evalc_desc, and index 3 (评分排序) sends
     * evals_desc.
     */
    private String[] sortKeys = new String[]{"dis_asc", "", "evalc_desc", "evals_desc"};

    String[] categoryNames = new String[]{"全部", "餐饮美食", "酒店旅游", "美体养生", "休闲娱乐",
            "家居家饰", "生活服务", "综合购物", "兑兑更多"};
    /**
     * Page number sent as p_index. It starts at 1, and the back-to-top button resets it to 1.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) { //初始化加载方法
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_merchant_list);

        initTitleBar(); //初始化标题栏
        // Category position from the caller, defaulting to 0. It is read before the first load so
        // that load already filters by it.
        categoryIndex = getIntent().getIntExtra("index", 0); //根据传递过来的index 来过滤商家类型
        initViews(); // 初始化商家类型、商家范围和商家排序控件
        // setText receives an int here, so the "title" extra is used as a string resource id. The
        // caller must pass a valid id, because the default -1 names no resource; the same id also
        // labels the type selector.
        titleView.setText(getIntent().getIntExtra("title", -1)); //修改标题栏的标题
        typeView.setText(getIntent().getIntExtra("title", -1)); //设置当前类别
        loadMerchants(false); // 加载商家列表
    }

    private void initTitleBar() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
    }

    private void initViews() {
        turnTopButton = (Button)findViewById(R.id.turnTop); //返回顶部按钮
        turnTopButton.setOnClickListener(this);
        typeView = (TextView) findViewById(R.id.type); //商家类型
        distanceView = (TextView) findViewById(R.id.distance); //商家范围
        // Each label and its index are set together, so the shown label matches the value the
        // first request sends.
        distanceView.setText(distanceNames[0]); //设置商家范围为全部
        distanceIndex = 0;
        sortView = (TextView) findViewById(R.id.sort); //商家排序
        sortView.setText(sortNames[0]); //设置排序方式为距离
        sortIndex = 0;
        typeImage = (ImageView)findViewById(R.id.image_type); //商家类型小三角指针图标
        distanceImage = (ImageView)findViewById(R.id.img_distance); //商家范围小三角指针图标
        sortImage = (ImageView)findViewById(R.id.img_sort); //商家排序小三角指针图标
        initPopups(); // 初始化商家类型、商家范围和商家排序列表弹出框控件
        findViewById(R.id.typeLayer).setOnClickListener(this);
        findViewById(R.id.distanceLayer).setOnClickListener(this);
        findViewById(R.id.sortLayer).setOnClickListener(this);
        merchantListView = (MyListView)findViewById(R.id.listView);  // ListView控件
        merchants = new Entities<BusinessInfo>(); // 商家数据集合，初始为空
        merchantAdapter = new MerchantAdapter(MerchantList.this, merchants); // 把View和商家实体绑定
        merchantListView.applyAdapter(merchantAdapter); // MyListView绑定自定义的适配器
        merchantListView.setOnRefreshListener(new MerchantListScrollListener(this)); //商家列表加载监听
    }

    private void initPopups() { // 初始化商家类型、商家范围和商家排序列表弹出框控件
        // The three popups share one layout, each with its own ListView. Every list's adapter is
        // built from the name array whose positions match that popup's index field.
        typePopup = PopupUtils.createPopupWindow(this, R.layout.popupwindow_merchant, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each popup has its own dismiss listener and item listener class, so category, distance
        // and sort selections are handled separately.
        typePopup.setOnDismissListener(new MerchantListCategoryDismissListener(this)); //关闭事件监听
        ListView listView = (ListView)typePopup.getContentView().findViewById(R.id.listView);
        listView.setAdapter(new SortItemAdapter(this, categoryNames));
        listView.setOnItemClickListener(new MerchantListSortItemListener(this)); //选择类型点击事件监听

        distancePopup = PopupUtils.createPopupWindow(this, R.layout.popupwindow_merchant, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        distancePopup.setOnDismissListener(new MerchantListTypeDismissListener(this)); //范围弹出框关闭事件监听
        ListView distanceListView = (ListView)distancePopup.getContentView().findViewById(R.id.listView);
        distanceListView.setAdapter(new SortItemAdapter(this, distanceNames));
        distanceListView.setOnItemClickListener(new MerchantListRegionItemListener(this)); //选择范围点击事件监听

        sortPopup = PopupUtils.createPopupWindow(this, R.layout.popupwindow_merchant, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setOnDismissListener(new MerchantListFilterDismissListener(this)); //排序弹出框关闭事件监听
        ListView sortListView = (ListView)sortPopup.getContentView().findViewById(R.id.listView);
        sortListView.setAdapter(new SortItemAdapter(this, sortNames));
        sortListView.setOnItemClickListener(new MerchantListSortOrderItemListener(this)); //选择排序点击事件监听
    }

    /**
     * 根据category,range和sort 进行过滤
     * 读取数据到listView中
     * @param getMore 为 false 时先清空列表
     */
    final void loadMerchants(boolean getMore) {
        // A fresh search clears the current items and refreshes the view before requesting, so old
        // results are gone from view before new ones arrive. getMore is also passed on to the
        // response listener.
        if (!getMore) {
            merchants.clear();
            merchantAdapter.notifyDataSetChanged();
        }

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("longtude", UserSession.getInstance().getLongitude());
        parameters.put("latitude", UserSession.getInstance().getLatitude());
        parameters.put("sort", sortKeys[sortIndex]);
        // Category 0 means all, so s_type is left out. Any other position sends its name through
        // ToastUtil.encode; for example, index 1 sends the encoded "餐饮美食".
        if (categoryIndex != 0) { // 如果不是全部（类别对应业务代码中的S_type）
            parameters.put("s_type", ToastUtil.encode(categoryNames[categoryIndex]));
        }
        parameters.put("p_count", 20); //每页20条数据
        parameters.put("p_index", pageIndex); // 当前页
        parameters.put("nearby", distanceValues[distanceIndex]); // 范围
        // The loading dialog is shown first and handed to both the response listener and the
        // request error listener.
        Dialog loadingDialog = ToastUtil.createLoadingDialog(this);
        loadingDialog.show();
        HttpRequests.requestWithParams(this, "GET", "/shop/searchnearby.json", parameters, new MerchantListResponseListener(
                this, getMore, loadingDialog), new MerchantListRequest(this, loadingDialog));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left1: // 返回上一页按钮
                onBackPressed();
                break;
            case R.id.typeLayer: // 商家具体类型按钮（餐饮美食...）
                typePopup.showAsDropDown(view);
                // Only opening is handled here: the popup drops below the tapped row and its arrow
                // switches to the checked drawable.
                typeImage.setImageResource(R.drawable.icon_drop_down_checked);
                break;
            case R.id.turnTop:
                // Back to top restarts paging: pageIndex goes to 1, the list is cleared and
                // reloaded, and the button hides itself.
                pageIndex = 1;
                loadMerchants(false);
                turnTopButton.setVisibility(View.GONE);
                break;
            case R.id.distanceLayer: // 商家范围按钮（全部...）
                distancePopup.showAsDropDown(view);
                distanceImage.setImageResource(R.drawable.icon_drop_down_checked);
                break;
            case R.id.sortLayer: // 商家排序（距离排序）
                sortPopup.showAsDropDown(view);
                sortImage.setImageResource(R.drawable.icon_drop_down_checked);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
