/*
 * Settings screen whose menu rows each open another screen or start an action. Web-backed rows
 * launch MoreWeb with a title and a url extra, while the other rows start native activities, each
 * with FLAG_ACTIVITY_CLEAR_TOP. The update row shows a loading dialog and starts an UpdateChecker
 * that reports to UpdateCheckHandler, which is built around this activity. Logout sends the
 * session user id to /user/logout.json and hands the reply to LogoutResponseListener.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.app.update.UpdateChecker;
import com.zeng.update.DownloadService;

import java.util.HashMap;

import net.zallenor.ddp.common.MyApplication;
import net.zallenor.ddp.util.AppInfoUtils;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.LoadingDialog;

/**
 * 更多设置
 */
public class More extends Activity implements View.OnClickListener {
	private View leftButton;
	private TextView titleView;

	
	/* ****************** 版本更新  START ****************** */
	Dialog updateDialog;
	private DownloadService.DownloadBinder downloadTask;
	String pendingUrl = "";
	String versionName;
	boolean checkingUpdate = true;
	/**
	 * Built with this activity and passed to each UpdateChecker started from the update row.
	 */
	Handler updateHandler = new UpdateCheckHandler(this);
	int cacheMode;
	private boolean downloading;
	MyApplication app;
	/* ************ 版本更新 END **************** */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_more);

		initTitleBar();
		initMenu();
	}

	private void initTitleBar() {
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.account_more));
	}

	private void initMenu() {
		findViewById(R.id.newsLayer).setOnClickListener(this);
		findViewById(R.id.newFunctionLayer).setOnClickListener(this);
		findViewById(R.id.modelFitLayer).setOnClickListener(this);
		findViewById(R.id.serviceAgreementLayer).setOnClickListener(this);
		findViewById(R.id.feedbackLayer).setOnClickListener(this);
		findViewById(R.id.checkUpdateLayer).setOnClickListener(this);
		findViewById(R.id.aboutUsLayer).setOnClickListener(this);
		findViewById(R.id.quitLayer).setOnClickListener(this);
		
		// cacheMode holds the installed version code from AppInfoUtils, read once when the menu is
		// built.
		cacheMode = AppInfoUtils.getVersionCode(More.this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		// intent is assigned only in branches that launch a screen; the back, update and logout
		// cases leave it unused.
		Intent intent;
		switch (view.getId()) {
			case R.id.left1:
				onBackPressed();
				break;		
			case R.id.newsLayer:
				intent = new Intent(this,NewsList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intent);
				break;
			case R.id.newFunctionLayer://新功能介绍
				// The web rows all use MoreWeb and differ only in the title and url extras it
				// reads.
				intent = new Intent(this, MoreWeb.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent.putExtra("title", getString(R.string.more_new_function));
				intent.putExtra("url", "http://static.appsite.example/download/mapp/update/index.html");
				startActivity(intent);
				break;
			case R.id.modelFitLayer://机型适配
				intent = new Intent(this, MoreWeb.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent.putExtra("title", getString(R.string.more_model_fit));
				intent.putExtra("url", "http://www.appsite.example/mapp/App/wap.aspx");
				startActivity(intent);
				break;
			case R.id.checkUpdateLayer://版本更新
				// Each tap builds a fresh dialog that touches outside it cannot dismiss, and it is
				// shown before the checker starts so the check runs behind it.
				updateDialog = new LoadingDialog(this, R.style.dialog);
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.show();
				// The checker reports through updateHandler rather than calling this activity
				// directly.
				UpdateChecker updater = new UpdateChecker(
						this, updateHandler, true);
				updater.start();		
				break;
			case R.id.serviceAgreementLayer://服务协议
				intent = new Intent(this, MoreWeb.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				intent.putExtra("title", getString(R.string.more_service_agreement));
				intent.putExtra("url", "http://api.appsite.example/about/index.html");
				startActivity(intent);
				break;		
			case R.id.feedbackLayer: //意见反馈	
				intent = new Intent(this, Feedback.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intent);		
				break;
			case R.id.aboutUsLayer: //关于我们				
				intent = new Intent(this, AboutUs.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intent);		
				break;
			case R.id.quitLayer:
				logout();
				break;
		}
	}
	
	/**
	 * The loading dialog goes to both LogoutResponseListener and DialogErrorHandler, so both
	 * outcomes of the request hold it; the session user id is the only parameter.
	 */
	private void logout(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", UserSession.getInstance().getUserId());

		final Dialog ad = ToastUtil.createLoadingDialog(this);
		ad.show();

		HttpRequests.requestWithParams(
				More.this,
				"GET",
				"/user/logout.json",
				map,
				new LogoutResponseListener(
						More.this, ad),
				new DialogErrorHandler(ad));
	}
}
