/*
 * Shows the user's cart as a fragment. When a session is logged in it requests the cart list;
 * otherwise it shows a login prompt that opens Login and re-checks the session on return. Each
 * row's checked flag drives the select-all box and the totals that updateTotals recomputes.
 * Delete, exchange, detail and login actions each start an HttpRequests call whose response object
 * receives this fragment. initViews must run before any other method, because it binds every view
 * field and the cart list.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.CartAdapter;
import net.zallenor.ddp.entity.CartOrderInfo;
import net.zallenor.ddp.entity.Entities;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;
import net.zallenor.ddp.view.LoadingDialog;

public class Shopping extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener{
	private View rootView;
	View unloginLayout;
	View loginedLayout;
	View listLayout;
	private View loginButton;
	private ListView listView;
	Entities<CartOrderInfo> cartItems;
	CartAdapter adapter;
	
	TextView totalNumView;
	TextView totalPriceView;
	private  CheckBox selectAllBox;
	
	/**
	 * Created once per fragment and reattached whenever updateTotals briefly removes it from
	 * selectAllBox.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new CartCheckAllListener(this);
	View deleteButton;
	View exchangeButton;
	View shoppingButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls. If it is still attached to an old
		// parent it is detached first, because a view can belong to only one parent.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.shopping, null);
		else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		// Runs on every call, so each time the view is recreated the cart list and adapter are
		// replaced with new empty ones.
		initViews();
		if (UserSession.getInstance().isLoggedIn()) {
			loginedLayout.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);
			// The list area stays hidden here; loadCart only sends the request, and its response
			// goes to CartListResponseHandler.
			listLayout.setVisibility(View.GONE);
			loadCart();
			
		} else {
			showUnloggedIn();
		}
		return rootView;
	}

	private void initViews() {
		loginedLayout = rootView.findViewById(R.id.logined);
		unloginLayout = rootView.findViewById(R.id.unlogin);
		listLayout = rootView.findViewById(R.id.list);
		loginButton = rootView.findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		
		listView = (ListView) rootView.findViewById(R.id.listView);
		cartItems = new Entities<CartOrderInfo>();
		adapter = new CartAdapter(this, cartItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		totalNumView = (TextView) rootView.findViewById(R.id.total_num);
		totalPriceView = (TextView) rootView.findViewById(R.id.total_price);
		
		selectAllBox = (CheckBox) rootView.findViewById(R.id.selecte_all);
		selectAllBox.setOnCheckedChangeListener(checkedListener);
		deleteButton = rootView.findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);
		exchangeButton = rootView.findViewById(R.id.go_exchange);
		exchangeButton.setOnClickListener(this);
		shoppingButton = rootView.findViewById(R.id.shopping);
		shoppingButton.setOnClickListener(this);
	}
	
	/**
	 * Index of the cart row a delete request was sent for; deleteFirstChecked and deleteItem set
	 * it just before sending.
	 */
	int selectedPosition;

	/**
	 * Keeps the select-all box in step with the rows and recomputes the checked totals. An empty
	 * cart counts as all checked, so that case is handled apart to leave the box unchecked.
	 */
	public void updateTotals() {
		if (isAllChecked()) {
			if (cartItems.size() == 0) {
				selectAllBox.setChecked(false);
			} 
			else {
				selectAllBox.setChecked(true);
			}
		} else {
			if (selectAllBox.isChecked()) {
				// The listener is removed while unchecking, so this programmatic change does not
				// reach CartCheckAllListener; it is then restored.
				selectAllBox.setOnCheckedChangeListener(null);
				selectAllBox.setChecked(false);
				selectAllBox.setOnCheckedChangeListener(checkedListener);
			}
		}
		// Totals cover checked rows only: count is the sum of bag numbers, and price is bag number
		// times score. For rows with bag number 3 at score 50 and 1 at score 200, count is 4 and
		// price is 350.
		int totalNum = 0;
		int totalPrice = 0;
		for (int i = 0; i < cartItems.size(); i++) {
			CartOrderInfo cartItem = cartItems.get(i);
			if (cartItem.isChecked()) {
				totalNum += cartItem.getPro_bag_num();
				int score= cartItem.getPro_score();
				totalPrice += cartItem.getPro_bag_num() * score;
			}
		}
		totalPriceView.setText(totalPrice + "");
		totalNumView.setText(totalNum + "");
	}

	/**
	 * Returns true when every row whose bag number does not exceed its amount is checked. Rows
	 * whose bag number is above their amount are ignored, and an empty list returns true.
	 */
	private boolean isAllChecked() {
		boolean allChecked = false;
		for (int i = 0; i < cartItems.size(); i++) {
			if(cartItems.get(i).getPro_bag_num()<=cartItems.get(i).getPro_amount()){
				if (!cartItems.get(i).isChecked()) {
					return allChecked;
				}
			}
		}
		allChecked = true;
		return allChecked;
	}

	final int countChecked() {
		int count = 0;
		for (int i = 0; i < cartItems.size(); i++) {
			CartOrderInfo cartItem = cartItems.get(i);
			if (cartItem.isChecked()) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Sends a delete for the first checked row in list order only. Precondition: at least one row
	 * is checked; onClick's delete branch tests this before it shows its confirmation dialog.
	 */
	final void deleteFirstChecked(){
		selectedPosition = 0;
		CartOrderInfo cartItem = null;
		for (int i = 0; i < cartItems.size(); i++) {
			CartOrderInfo tmpItem = cartItems.get(i);
			if(tmpItem.isChecked()){
				cartItem = tmpItem; 
				selectedPosition = i;
				break;
			}
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		// The product id is sent under c_numbers as the one item to delete.
		params.put("c_numbers", cartItem.getPro_id());
		Dialog dialog = new LoadingDialog(getActivity(),R.style.dialog);
		// The loading dialog can't be closed by touching outside it, and it is handed to both the
		// success and error handlers.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpRequests.requestWithParams(getActivity(), "GET", "/ddpcart/del.json", params, new CartDeleteResponse(this,dialog), new DialogErrorHandler(dialog));
		
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			// Deleting needs at least one checked row. The dialog's confirm button goes to
			// CartConfirmClickListener and its cancel button to DialogDismissClickListener.
			if(countChecked()<=0){
				ToastUtil.showToast("请您先选中其中一款或几款商品。");
				return;
			}
			Dialog  customDialog = new Dialog(getActivity(), R.style.dialog);
			customDialog.setContentView(R.layout.dialog_add_shopping_cart);
			((TextView) customDialog.findViewById(R.id.title)).setText("温馨提示");
			((TextView) customDialog.findViewById(R.id.content)).setText("您确定要删除该礼品吗？");
			((TextView) customDialog.findViewById(R.id.confirm)).setText(R.string.confirm);
			((TextView) customDialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
			((TextView) customDialog.findViewById(R.id.confirm)).setOnClickListener(new CartConfirmClickListener(this, customDialog));
			((TextView) customDialog.findViewById(R.id.cancel)).setText(R.string.cancel);
			((TextView) customDialog.findViewById(R.id.cancel)).setOnClickListener(new DialogDismissClickListener(this, customDialog));
			customDialog.show();
			break;
			
		case R.id.go_exchange:
			// With no checked rows, exchange does nothing. More than 10 checked rows are refused
			// with a toast; otherwise user info is requested and handled by ExchangeCheckResponse.
			if(countChecked() <= 0){
				break;
			}
			if(countChecked() > 10){
				ToastUtil.showToast("您选择的礼品数量不能超过10件，请您重新选择礼品！");
				break;
			}
			loadUserInfo();
			
			break;
			
		case R.id.shopping:
			// The tab switch applies only when the host activity is Main; any other host ignores
			// this button.
			if (Main.class.isInstance(getActivity())) {

				((Main) getActivity()).switchTab("index");
			}
			break;

		case R.id.login:
			Intent intent = new Intent(getActivity(), Login.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 is never inspected; onActivityResult re-checks the session for any
			// result.
			startActivityForResult(intent, 0);
			break;

		}
	}

	final void loadUserInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		// No loading dialog is shown for this request, so the error handler is built without one.
		HttpRequests.requestWithParams(getActivity(), "GET", "/user/info.json", params, new ExchangeCheckResponse(this), new DialogErrorHandler());
		
		
	}

	final void loadCart() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		Dialog dialog = ToastUtil.createLoadingDialog(getActivity());
		dialog.show();
		HttpRequests.requestWithParams(getActivity(), "GET", "/ddpcart/list.json", params, new CartListResponseHandler(this, dialog), new DialogErrorHandler(dialog));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches the same way as onCreateView, so logging in reloads the cart and a cancelled
		// login keeps the prompt.
		if (UserSession.getInstance().isLoggedIn()) {
			loginedLayout.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			loadCart();
		} else {
			showUnloggedIn();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Taps on rows in edit state are ignored; other rows fetch that product's details.
		if(!cartItems.get(position).isEditState()){
			showProductDetail(cartItems.get(position));
		}
		

	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		CartOrderInfo item = cartItems.get(position);
		if(!cartItems.get(position).isEditState()){
			// Single-row deletion is offered only for rows outside edit state whose bag number
			// exceeds their amount. Returning false leaves the long press unconsumed.
			if(item.getPro_bag_num() > item.getPro_amount()) {
				confirmDeleteDialog(position);
			}
		}
		
		return false;
	}
	
	private void confirmDeleteDialog(int position) {
		Dialog  customDialog = new Dialog(getActivity(), R.style.dialog);
		customDialog.setContentView(R.layout.dialog_deleteone_shopping_cart);
		((TextView) customDialog.findViewById(R.id.title)).setText(R.string.notice);
		((TextView) customDialog.findViewById(R.id.content)).setGravity(Gravity.LEFT);
		((TextView) customDialog.findViewById(R.id.confirm)).setText(R.string.confirm);
		((TextView) customDialog.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
		((TextView) customDialog.findViewById(R.id.cancel)).setText(R.string.cancel);
		customDialog.findViewById(R.id.confirm).setOnClickListener(new DeleteItemClickListener(this, position, customDialog));
		customDialog.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener3(this, customDialog));
		customDialog.show();
		
	}

	/**
	 * Deletes the row at position with the same del.json request as deleteFirstChecked, but
	 * CartDeleteResponseHandler handles the response.
	 */
	final void deleteItem(int position){
		//按条目来删除时，程序执行到此需要从cartItems中找到相应的cartItem
		CartOrderInfo cartItem = cartItems.get(position);
		selectedPosition = position;
		cartItem = cartItems.get(position);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("c_numbers", cartItem.getPro_id());
		Dialog dialog = new LoadingDialog(getActivity(),R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		HttpRequests.requestWithParams(getActivity(), "GET", "/ddpcart/del.json", params, new CartDeleteResponseHandler(this,dialog), new DialogErrorHandler(dialog));
		
	}

	/**
	 * Looks up the product by its pro_num, sent as p_number; GiftDetailResponse receives the
	 * result.
	 */
	private void showProductDetail(CartOrderInfo cartItem) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("p_number", cartItem.getPro_num());
		Dialog dialog = ToastUtil.createLoadingDialog(getActivity());
		dialog.show();
		HttpRequests.requestWithParams(getActivity(), "GET", "/product/detail.json", params, new GiftDetailResponse(this, dialog), new DialogErrorHandler(dialog));
		
	}

	/**
	 * Shows only the login prompt; onCreateView and onActivityResult call it when no session is
	 * logged in.
	 */
	public void showUnloggedIn() {
		loginedLayout.setVisibility(View.GONE);
		unloginLayout.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);
	}
	
	
}
