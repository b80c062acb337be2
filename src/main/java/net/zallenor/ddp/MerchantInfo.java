/*
 * Shows a merchant's name as the title and its info text as the body, both read from the
 * BusinessInfo under the "merchant" extra; the back button returns to the previous screen.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.zallenor.ddp.entity.BusinessInfo;

public class MerchantInfo extends Activity implements View.OnClickListener {

    private View backButton;

    private TextView titleView;
    private TextView contentView;
    private BusinessInfo merchant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_merchant_info);

        // The merchant is read before initTitleBar, which needs its name for the title.
        merchant = (BusinessInfo) getIntent().getParcelableExtra("merchant");

        initTitleBar();

        contentView = (TextView) findViewById(R.id.text);
        // Concatenating with "" turns whatever getInfo returns into text, so a null shows as
        // "null".
        contentView.setText("" + merchant.getInfo());
    }

    private void initTitleBar() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(merchant.getName());
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.left1:
            onBackPressed();
            break;
        }
    }
}
