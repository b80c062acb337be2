/*
 * Seckill list screen: a title bar and a list of four rows, each inflated from the item layout.
 * The SimpleAdapter has empty key and view-id arrays, so no data is bound and each row shows only
 * the layout's own content. The back button is the only handled click.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @discription: 秒杀列表
 */
public class SecKillList extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private View backButton;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_sec_kill_list);
        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_sec_kill);
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.listView);

        // The list holds four empty maps, which makes the adapter produce exactly four rows.
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        list.add(new HashMap<String, String>());
        list.add(new HashMap<String, String>());
        list.add(new HashMap<String, String>());
        list.add(new HashMap<String, String>());

        // Because the from and to arrays are empty, nothing is copied from the maps into the row
        // views.
        SimpleAdapter adapter=new SimpleAdapter(this,list, R.layout.item_sec_kill,new String[]{},new int[]{});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
