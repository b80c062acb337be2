/*
 * Security settings screen with two entries, change password and change phone number, each opened
 * for a result. onActivityResult acts only on RESULT_OK. After a password change it opens Login
 * and finishes; after a phone change it just finishes. Request codes 0 and 1 connect each launch
 * to its branch.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * @category 安全中心
 */
public class SecurityCenter extends Activity implements View.OnClickListener {
    private View backButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_security_center);
        initTitleBar();
        initMenuItems();
    }

    private void initTitleBar() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.title_security_center);
    }

    private void initMenuItems() {
        findViewById(R.id.updatePasswordLayer).setOnClickListener(this);
        findViewById(R.id.updateTelLayer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
            case R.id.updatePasswordLayer:
                // 跳转至修改密码界面
                intent = new Intent(this, UpdatePassword.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 sends a successful password change to the login branch below.
                startActivityForResult(intent, 0);
                break;
            case R.id.updateTelLayer:
                // 跳转至修改电话号码界面
                intent = new Intent(this, UpadatePhonenumber.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 1 sends a successful phone change to the branch that only finishes.
                startActivityForResult(intent, 1);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // 跳转至登录并结束当前界面
                    Intent intent = new Intent(this, Login.class);
                    // CLEAR_TOP reuses an existing Login in the task and clears what sits above
                    // it, and finishing here keeps this screen from being returned to.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    this.finish();
                    break;
                case 1:
                    this.finish();
                    break;
            }
        }
    }

}
