/*
 * Search screen. The user types a keyword, picks a result type from a popup, reuses a stored
 * history keyword or a hot keyword, or sets a score range, and then a result activity is launched.
 * onCreateView builds the view tree once and wires the input, the history list, the hot-key area
 * and the type popup. Later calls reuse the cached root. History comes from a cursor over the
 * search-record database, which the fragment keeps in a field and closes in onDestroy. openResult
 * builds its intent from the shared minScore, maxScore and giftMode fields.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.SearchKeyAdapter;
import net.zallenor.ddp.common.SearchRecordDbHelper;
import net.zallenor.ddp.util.PopupUtils;
import net.zallenor.ddp.util.ToastUtil;

/**
 * @category 搜索主页面
 */
public class Search extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Cached root view. It is kept across onCreateView calls, so the layout, the listeners and the
     * hot keys already shown survive when the fragment's view is recreated.
     */
    View rootView;
    private View searchButton;
    private CheckBox checkBox;

    View typeView;
    EditText keywordInput;
    View latestLayer;
    View hotLayer;

    private ListView listView;
    SearchKeyAdapter cursorAdapter;

    Cursor cursor;

    private ViewGroup hotKeyContainer;
    private View changeButton;

    PopupWindow typePopup;
    ArrayList<String> hotKeys;
    /**
     * Selects the activity that openResult starts: true opens SearchGiftResult and false opens
     * SearchMerchantResult. It starts as true and is read on every search.
     */
    boolean giftMode=true;

    /**
     * Score range sent as the "min" and "max" extras. An empty string means no range, and a
     * history click resets both to empty.
     */
    String minScore="";
    String maxScore="";
    private EditText searchEdit;
    private RadioGroup sortGroup,filterGroup;
    private Button compareButton;
    private EditText unusedEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Inflation and all wiring happen only on the first call; the initialisation order puts
        // views first, then the lists and hot keys, then the popup.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.search, null);
            initViews();
            initLayout();
            initPopup();
        } else {
            // A reused root may still be attached to its previous container. It is detached here
            // because a view can have only one parent, and adding an attached view to a new parent
            // throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    //绑定本地组件
    private void initViews() {
        searchButton=rootView.findViewById(R.id.right1);
        searchButton.setOnClickListener(this);

        typeView=rootView.findViewById(R.id.type);
        rootView.findViewById(R.id.typeLayer).setOnClickListener(this);
        keywordInput=(EditText)rootView.findViewById(R.id.content);


    }

    private void initLayout() {
        DisplayMetrics metric = ToastUtil.getDisplayMetrics(getActivity());
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;

        RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);

        // Each of the two tab buttons and compareButton gets a third of the screen width. For
        // example, a 1080 px screen gives 360 px each, so the three buttons fill one row.
        RadioGroup.LayoutParams p1=new RadioGroup.LayoutParams((int)width/3, RadioGroup.LayoutParams.FILL_PARENT);
        sortGroup=(RadioGroup)rootView.findViewById(R.id.radioGroup1);
        sortGroup.setLayoutParams(params);
        ((RadioButton)rootView.findViewById(R.id.search_hot)).setLayoutParams(p1);
        ((RadioButton)rootView.findViewById(R.id.search_lastest)).setLayoutParams(p1);
        compareButton=(Button)rootView.findViewById(R.id.search_duibi);
        compareButton.setLayoutParams(p1);
        compareButton.setOnClickListener(this);

        sortGroup=(RadioGroup)rootView.findViewById(R.id.radioGroup1);
        sortGroup.setOnCheckedChangeListener(new SearchTabListener(this));

        latestLayer=rootView.findViewById(R.id.lastestLayer);
        hotLayer=rootView.findViewById(R.id.hotLayer);

        listView=(ListView)rootView.findViewById(R.id.listView);
        // The cursor is kept in a field because onItemClick reads rows from it by position and
        // onDestroy closes it. The adapter displays this same cursor.
        cursor=SearchRecordDbHelper.getInstance().queryAll();
        cursorAdapter=new SearchKeyAdapter(getActivity(), cursor,true);
        listView.setAdapter(cursorAdapter);
        listView.setOnItemClickListener(this);

        hotKeyContainer=(ViewGroup)rootView.findViewById(R.id.hotKeyLayer);
        changeButton=rootView.findViewById(R.id.change);
        changeButton.setOnClickListener(this);
        rootView.findViewById(R.id.clear).setOnClickListener(this);

        // Hot keys are requested as soon as the layout is built, with a loading dialog shown over
        // the screen.
        loadHotKeys();
    }

    //初始化popupwindow
    private void initPopup() {
        typePopup= PopupUtils.createPopupWindow(getActivity(), R.layout.popupwindow_search_type, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View tempView=typePopup.getContentView();

        tempView.findViewById(R.id.gift).setOnClickListener(new GiftTypeChoiceListener(this));
        tempView.findViewById(R.id.merchant).setOnClickListener(new MerchantTypeChoiceListener(this));
    }

    //加载热搜关键字
    private void loadHotKeys() {
        HashMap<String, Object>params=new HashMap<String, Object>();
        Dialog dialog= ToastUtil.createLoadingDialog(getActivity());
        dialog.show();

        // The parameter map is sent empty. The same loading dialog is handed to both the success
        // callback and the error callback.
        HttpRequests.requestWithParams(getActivity(), "GET", "/newapp/search.json", params, new HotSearchResponse(this,dialog), new DialogErrorHandler(dialog));
    }

    /**
     * Renders at most eight hot keys as clickable text views. It does nothing while hotKeys is
     * still null.
     */
    protected  void refreshHotKeys(){
        if(hotKeys!=null){
            // The list is cloned because limitKeys removes items in place. This leaves the full
            // hotKeys list intact, so with 12 keys each refresh shows a different random 8 of the
            // 12.
            ArrayList<String> tempKeys=limitKeys((ArrayList<String>) hotKeys.clone());
            // Old key views are removed first so that repeated refreshes replace the keys rather
            // than stack them.
            hotKeyContainer.removeAllViews();
            for(int i=0;i<tempKeys.size();i++){
                TextView textView=(TextView)LayoutInflater.from(getActivity()).inflate(R.layout.text_key, null);
                textView.setText(tempKeys.get(i));
                textView.setOnClickListener(new SearchHistoryClickListener(this,textView));
                hotKeyContainer.addView(textView);
            }
        }
    }

    //随机移除关键字，最多保留8个
    private ArrayList<String> limitKeys(ArrayList<String> akeys){
        if(akeys.size()>8){
            Random rand = new Random();
            int index=rand.nextInt(akeys.size());
            akeys.remove(index);
            return limitKeys(akeys);
        }else{
            return akeys;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.typeLayer:
                typePopup.showAsDropDown(typeView);
                break;
            case R.id.right1:
                String tempKey=keywordInput.getText().toString().trim();
                // Only a non-empty trimmed keyword is saved to history, posted through a Handler
                // so the save runs after this click handler returns. The search still opens with
                // an empty keyword, which the result screens title as 全部.
                if(!tempKey.equals("")){
                    new Handler().post(new SaveSearchKeyword(this, tempKey));
                }

                //跳转至搜索结果
                openResult(tempKey);
                break;
            case R.id.clear:
                // After the delete, history is queried again, so both the adapter and the cursor
                // field point at the new result. onItemClick and onDestroy then use the current
                // cursor.
                SearchRecordDbHelper.getInstance().deleteAll();
                cursor=SearchRecordDbHelper.getInstance().queryAll();
                cursorAdapter.changeCursor(cursor);
                break;
            case R.id.change:
                // If no hot-key list has arrived yet, the change button repeats the request
                // instead of reshuffling.
                if(hotKeys==null){
                    loadHotKeys();
                }else{
                    refreshHotKeys();
                }
                break;
            case R.id.search_duibi:
                ((RadioButton)rootView.findViewById(R.id.search_lastest)).setTextColor(getResources().getColor(R.color.grey));
                ((RadioButton)rootView.findViewById(R.id.search_hot)).setTextColor(getResources().getColor(R.color.grey));
                ((Button)rootView.findViewById(R.id.search_duibi)).setTextColor(getResources().getColor(R.color.red));

                // The compare button is shown red and both tabs grey before the score range is
                // asked for.
                showScoreZoneDialog();
                break;
        }
    }

    /**
     * Runs the same steps as the search button: save a non-empty keyword to history, then open the
     * results with the current type and score range.
     */
    final void doSearch() {
        String tempKey=keywordInput.getText().toString().trim();

        if(!tempKey.equals("")){
            new Handler().post(new SaveSearchKeywordTask(this, tempKey));
        }

        //按照规定的分类搜索数据
        openResult(tempKey);
    }

    private void showScoreZoneDialog(){
        Dialog dialog=new Dialog(getActivity(),R.style.dialog);
        dialog.setContentView(R.layout.dialog_score_zone_search);
        EditText input1=(EditText)dialog.findViewById(R.id.begin);
        EditText input2=(EditText)dialog.findViewById(R.id.end);
        // The confirm listener receives this fragment, both inputs and the dialog.
        dialog.findViewById(R.id.confirm).setOnClickListener(new ExchangeRangeFilterListener(this, input1,input2,dialog));

        dialog.show();
    }

    //跳转至搜索结果:礼品/店铺
    void openResult(String key) {
        // The merchant result screen reads only the "key" extra, so min and max matter only for
        // gift results.
        Intent intent=new Intent();
        // CLEAR_TOP: if the target activity is already in the task, the activities above it are
        // cleared instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //按照规定的分类搜索数据
        intent.putExtra("key", key);
        intent.putExtra("min",minScore);
        intent.putExtra("max",maxScore);

        if(giftMode){
            intent.setClass(getActivity(), SearchGiftResult.class);
        }else{
            intent.setClass(getActivity(), SearchMerchantResult.class);

        }
        startActivity(intent);
    }

    //历史关键字点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The list position is used directly as the cursor row, because the adapter wraps this
        // same cursor.
        cursor.moveToPosition(position);

        // The keyword is read from the column named by the third entry of the schema.
        String key=cursor.getString(cursor.getColumnIndex(SearchRecordDbHelper.schema[2]));
        keywordInput.setText(key);

        // Choosing a history entry drops any earlier score range, so that search runs without one.
        minScore="";
        maxScore="";
        openResult(key);
    }

    @Override
    public void onDestroy() {
        // The check avoids closing a cursor that is already closed.
        if(cursor!=null&&!cursor.isClosed()){
            cursor.close();
        }

        super.onDestroy();
    }

}
