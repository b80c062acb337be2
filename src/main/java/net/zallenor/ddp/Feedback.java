/*
 * Activity that sends user feedback. Submit trims both fields, requires content and then contact,
 * and classifies the contact as an email or a mobile number. It then sends the contact, the
 * session user id and the content as a GET to /system/suggestion.json, with FeedbackResponse
 * handling the reply.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

public class Feedback extends Activity implements View.OnClickListener {
    private View backButton;
    private TextView titleView;

    private EditText contentEdit;
    private EditText contactEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_feedback);

        this.initHeader();
        this.initViews();

        // The title is set after initViews, using the titleView that initHeader bound.
        titleView.setText(R.string.more_feedback);
    }

    private void initHeader() {
        backButton = findViewById(R.id.left1);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        contactEdit = (EditText) findViewById(R.id.contact);
        View feedbackButton = findViewById(R.id.feedback_button);
        feedbackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                this.onBackPressed();
                break;
            case R.id.feedback_button:
                this.submit();
                break;

            default:
                break;
        }
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        // Checks run in order, content first, and the first empty field shows a toast and stops
        // the submit.
        if (content.equals("")) {
            ToastUtil.showToast("请填写反馈内容");
            return;
        } else if (contact.equals("")) {
            ToastUtil.showToast("请填写联系方式");
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Email is tested first, so a contact matching both checks is sent as "email"; exactly one
        // of "email" or "tel" is sent, and a contact matching neither shows an error and sends
        // nothing.
        if (ToastUtil.isEmail(contact))
            params.put("email", contact);
        else if (ToastUtil.isMobileNumber(contact))
            params.put("tel", contact);
        else {
            ToastUtil.showToast("联系方式错误!");
            return;
        }

        params.put("userId", UserSession.getInstance().getUserId());
        params.put("content", content);

        // No loading dialog is shown here, and the error handler is built without one.
        HttpRequests.requestWithParams(this, "GET", "/system/suggestion.json", params,
                new FeedbackResponse(this), new DialogErrorHandler());
    }
}
