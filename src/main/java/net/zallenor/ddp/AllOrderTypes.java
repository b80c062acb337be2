/*
 * Shows a menu of five order categories. Before opening any list it requires a logged-in user;
 * otherwise it starts Login for a result with request code 0. Gift, group and special orders all
 * open GiftOrderList; the group entry sets the boolean extra "luck" and the special entry sets
 * "special", so one list screen serves three categories. Every launch uses
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.zallenor.ddp.util.UserSession;

public class AllOrderTypes extends Activity implements View.OnClickListener {

    private View        leftView;
    private TextView    titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_all_order_types);
        initTitleBar();
        initOrderLayers();
    }

    private void initTitleBar() {
        leftView = findViewById(R.id.left1);
        leftView.setOnClickListener(this);
        leftView.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_my_orders);
    }

    /**
     * Each layer's click is routed to onClick, where its view id picks the target list.
     */
    private void initOrderLayers() {
        findViewById(R.id.giftOrderLayer).setOnClickListener(this);
        findViewById(R.id.telOrderLayer).setOnClickListener(this);
        findViewById(R.id.movieOrderLayer).setOnClickListener(this);
        findViewById(R.id.groupOrderLayer).setOnClickListener(this);
        findViewById(R.id.specialOrderLayer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
            case R.id.giftOrderLayer:
                // Returning right after starting Login means the list is not opened; the user has
                // to tap the entry again.
                if(!UserSession.getInstance().isLoggedIn()){
                    openLogin();
                    return;
                }
                intent = new Intent(AllOrderTypes.this, GiftOrderList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.telOrderLayer:
                if(!UserSession.getInstance().isLoggedIn()){
                    openLogin();
                    return;
                }
                intent = new Intent(AllOrderTypes.this, TelOrderList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.movieOrderLayer:
                if(!UserSession.getInstance().isLoggedIn()){
                    openLogin();
                    return;
                }
                intent = new Intent(AllOrderTypes.this, MovieOrderList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.groupOrderLayer:
                if(!UserSession.getInstance().isLoggedIn()){
                    openLogin();
                    return;
                }
                // Same target as the gift entry; only the "luck" extra sets the two apart.
                intent = new Intent(AllOrderTypes.this, GiftOrderList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("luck", true);
                startActivity(intent);
                break;
            case R.id.specialOrderLayer:
                if(!UserSession.getInstance().isLoggedIn()){
                    openLogin();
                    return;
                }
                // Same target again, told apart by the "special" extra.
                intent = new Intent(AllOrderTypes.this, GiftOrderList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("special", true);
                startActivity(intent);
                break;
        }
    }
    /**
     * Uses startActivityForResult with request code 0 instead of startActivity.
     */
    private void openLogin() {
        Intent intent = new Intent(AllOrderTypes.this, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 0);
    }
}
