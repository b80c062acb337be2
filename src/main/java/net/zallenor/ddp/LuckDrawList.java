/*
 * Lists the user's lucky draw prizes and lets an unclaimed one be claimed with a delivery address.
 * loadPrizes fills the list from /game/prize_log.json. chooseAddress picks an address through
 * DeliveryAddressList for request code 1. receivePrize then claims the prize at selectedPosition.
 * Request codes 0 and 2 repeat the load or the claim after a re-login. onActivityResult is the
 * single place that routes results for codes 0, 1 and 2.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import com.app.update.ResponseCallback;

import java.util.HashMap;

import net.zallenor.ddp.adapter.LuckDrawAdapter;
import net.zallenor.ddp.common.ActivityAutoLogin;
import net.zallenor.ddp.entity.AddressInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.entity.LuckInfo;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的抽奖记录，未领取的奖品可选择收货地址领取
 */
public class LuckDrawList extends Activity implements View.OnClickListener {

	private View leftButton;
	private TextView titleView;
	private View noDataLayout;
	private Entities<LuckInfo> prizes;
	private LuckDrawAdapter adapter;
	/**
	 * Index into prizes of the row being claimed. It is set by chooseAddress and read by
	 * receivePrize, including on a retry after re-login.
	 */
	private int selectedPosition;
	/**
	 * Set from the chosen AddressInfo for request 1 and kept for a retry of the claim under
	 * request 2.
	 */
	private String addressId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_luck_draw_list);
		leftButton = findViewById(R.id.left1);
		leftButton.setOnClickListener(this);
		leftButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_luck_draw_list);
		noDataLayout = findViewById(R.id.noLayer);
		prizes = new Entities<LuckInfo>();
		adapter = new LuckDrawAdapter(this, prizes);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		loadPrizes();
	}

	/** 获取抽奖的中奖记录 */
	final void loadPrizes() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("date_format", "yyyy-MM-dd%20HH:mm:ss");
		params.put("prize_type", "抽奖");
		// Only the first page of up to 100 records is requested, so any records past 100 are not
		// listed.
		params.put("p_count", 100);
		params.put("p_index", 1);
		final Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/game/prize_log.json", params, new ResponseCallback() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("retcode", -1);
					if (code == 0) {
						// The list is cleared only after a successful reply, so a reload replaces
						// the rows instead of adding duplicates, and a failed reload keeps the old
						// ones.
						prizes.clear();
						JSONArray array = json.optJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.optJSONObject(i);
							LuckInfo info = new LuckInfo();
							info.setPrizeid(obj.optString("id", ""));
							info.setState(obj.optString("prize_state", ""));
							info.setLucktime(obj.optString("prize_time", ""));
							info.setPrize_img(obj.optString("prize_img", ""));
							info.setPrize_type(obj.optString("prize_type", ""));
							info.setPrize_name(obj.optString("prize_name", ""));
							info.setPrize_entity(obj.optString("prize_entity", ""));
							info.setPrize_score(obj.optString("prize_score", ""));
							prizes.addEntity(info);
						}
						adapter.notifyDataSetChanged();
						// The no-data layer shows only when a successful reply held no records.
						noDataLayout.setVisibility(prizes.size() == 0 ? View.VISIBLE : View.GONE);
					} else if (code == -1) {
						// Code 0 makes a successful re-login reload the list through
						// onActivityResult.
						relogin(0);
					} else {
						ToastUtil.showToast(json.optString("msg", ""));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}, new DialogErrorHandler(dialog));
	}

	/** 选择收货地址后领取奖品 */
	public void chooseAddress(int position) {
		// The position is stored now because the address comes back later in onActivityResult, and
		// the claim needs to know which prize it was for.
		selectedPosition = position;
		Intent intent = new Intent(this, DeliveryAddressList.class);
		intent.putExtra("select", true);
		startActivityForResult(intent, 1);
	}

	/** 领取奖品 */
	final void receivePrize() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		// Relies on selectedPosition still being a valid index. A reload that empties the list in
		// between would make this lookup fail.
		params.put("id", prizes.get(selectedPosition).getPrizeid());
		params.put("address_id", addressId);
		final Dialog dialog = ToastUtil.createLoadingDialog(this);
		dialog.show();
		HttpRequests.requestWithParams(this, "GET", "/game/prize_get.json", params, new ResponseCallback() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int code = json.optInt("retcode", -1);
					if (code == 0) {
						ToastUtil.showToast(json.optString("msg", ""));
						// After a successful claim the list is reloaded so the prize shows its new
						// state.
						loadPrizes();
					} else if (code == -1) {
						// Code 2 retries the claim with the stored addressId and position, without
						// asking for an address again.
						relogin(2);
					} else {
						ToastUtil.showToast(json.optString("msg", ""));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}, new DialogErrorHandler(dialog));
	}

	/** 重新登录，成功后与登录页返回时一样按请求码重试 */
	private void relogin(final int requestCode) {
		new ActivityAutoLogin(this) {

			@Override
			public void reRequest() {
				// A synthetic result with null data is passed, so relogin must only be given codes
				// 0 or 2. Code 1 reads an address from data.
				onActivityResult(requestCode, RESULT_OK, null);
			}

			@Override
			public void reLoginError() {
				finish();
			}
		}.login(requestCode);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers and failed logins end here without any request.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 0:
			loadPrizes();
			break;
		case 1:
			// The address picker returns the chosen AddressInfo as the Parcelable extra "address".
			addressId = ((AddressInfo) data.getParcelableExtra("address")).getAddressId();
			receivePrize();
			break;
		case 2:
			receivePrize();
			break;
		}
	}
}
