/*
 * Lets the user add a new delivery address or edit an existing one. The boolean intent extra
 * "isAdd" picks the mode; in edit mode the parcelable extra "address" fills the form and also
 * supplies the id used by the modify, set-default and delete requests. A background task reads the
 * bundled city JSON into a province list, and only then does tapping the region text open a picker
 * dialog with three chained spinners. Saving checks the form, then sends an add or a modify GET
 * request. Every request first shows a loading dialog and hands it to both the response handler
 * and a DialogErrorHandler.
 */
package net.zallenor.ddp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;
import net.zallenor.ddp.adapter.ProvinceSpinnerAdapter;
import net.zallenor.ddp.entity.AddressInfo;
import net.zallenor.ddp.entity.Province;
import net.zallenor.ddp.util.JsonUtil;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AddressEdit extends Activity implements View.OnClickListener {

    private View                   leftView;
    private TextView               titleView;

    /**
     * Read once in onCreate. True hides the delete and set-default controls, so the code paths
     * that read address.getAddressId() are only reachable in edit mode.
     */
    private boolean                isAddMode;

    private EditText               addressEdit;
    private EditText               consigneeEdit;
    private EditText               telEdit;
    private EditText               zipEdit;
    private View                   progressBar;
    private Button                 deleteButton;
    /**
     * Null in add mode. In edit mode it comes from the intent and supplies both the prefilled text
     * and the addressId sent to the server.
     */
    private AddressInfo            address;
    private View                   defaultedView;

    TextView                       zoneView;
    String                         extraText1   = null;
    String                         extraText2   = null;
    String                         extraText3   = null;
    /**
     * Province, city and area must all be non-null before a save is sent. Here they are only set
     * from the existing address in edit mode, so in add mode something else has to fill them
     * first.
     */
    String                         province;
    String                         city;
    String                         area;
    /**
     * Stays null until LoadCityTask finishes and is then given to the province spinner adapter.
     */
    ArrayList<Province>            provinces;
    ArrayList<HashMap<String, Object>> cityItems;
    ArrayList<HashMap<String, Object>> areaItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_address_edit);
        // A missing "isAdd" extra defaults to false, which means edit mode, and that mode expects
        // a parcelable "address" extra.
        isAddMode = getIntent().getBooleanExtra("isAdd", false);
        if (!isAddMode) {
            address = getIntent().getParcelableExtra("address");
        }
        // Must run after the mode and address are read, because both init methods branch on
        // isAddMode and initViews dereferences address in edit mode.
        initTitleBar();
        initViews();
        // Started last so that progressBar and zoneView already exist when onPreExecute and
        // onPostExecute touch them.
        new LoadCityTask().execute();
    }

    private void initTitleBar() {
        leftView = findViewById(R.id.left1);
        leftView.setOnClickListener(this);
        leftView.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
        if (!isAddMode) {
            titleView.setText("修改收货地址");
        } else {
            titleView.setText("新增收货地址");
        }
    }

    private void initViews() {
        defaultedView = findViewById(R.id.defaulted);
        defaultedView.setOnClickListener(this);

        findViewById(R.id.save).setOnClickListener(this);
        zoneView = (TextView) findViewById(R.id.zone);
        zoneView.setSelected(true);

        addressEdit = (EditText) findViewById(R.id.address);
        consigneeEdit = (EditText) findViewById(R.id.consignee);
        telEdit = (EditText) findViewById(R.id.tel);
        zipEdit = (EditText) findViewById(R.id.mail);
        progressBar = findViewById(R.id.progressBar);
        deleteButton = (Button) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        if (isAddMode) {
            deleteButton.setVisibility(View.GONE);
            defaultedView.setVisibility(View.GONE);
        } else {
            // Seeds the region fields from the stored address, so an edit can be saved without
            // opening the region picker again.
            province = address.getProvince();
            city = address.getCity();
            area = address.getArea();
            // String.valueOf turns a null part into the literal text "null" instead of throwing.
            zoneView.setText(new StringBuilder(String.valueOf(address.getProvince())).append(" ")
                    .append(address.getCity()).append(" ").append(address.getArea()));
            addressEdit.setText(new StringBuilder(String.valueOf(address.getAddress())));
            consigneeEdit.setText(new StringBuilder(String.valueOf(address.getAcceptName())));
            zipEdit.setText(new StringBuilder(String.valueOf(address.getCode())));
            telEdit.setText(new StringBuilder(String.valueOf(address.getTelephone())));
        }
    }

    /**
     * Loads the province list off the UI thread. Its pre- and post-execute steps show and hide the
     * progress bar on the UI thread.
     */
    private class LoadCityTask extends AsyncTask<String, Void, ArrayList<Province>> {

        @Override
        protected ArrayList<Province> doInBackground(String... params) {
            return parseCityJson(params);
        }

        @Override
        protected void onPostExecute(ArrayList<Province> result) {
            showProvinces(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Reads the whole raw resource into memory in 1024-byte chunks and decodes it with the
         * default charset. Each array element becomes one Province: its "Text" value is the name
         * and its "Citys" array is turned into a list of maps by JsonUtil. On an IOException or
         * JSONException the trace is printed and whatever provinces were built so far are
         * returned, which can be an empty list.
         */
        @SuppressWarnings("resource")
        protected ArrayList<Province> parseCityJson(String... params) {
            ArrayList<Province> cityItems = new ArrayList<Province>();
            InputStream is = getResources().openRawResource(R.raw.city_json);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            try {
                int readSize = -1;
                // read returns -1 at end of stream, which ends the loop. A return of 0 would also
                // end it.
                while ((readSize = is.read(buff)) > 0) {
                    byteArrayOutputStream.write(buff, 0, readSize);
                }
                String city_json = new String(byteArrayOutputStream.toByteArray());
                JSONArray data = new JSONArray(city_json);
                int len = data.length();
                for (int i = 0; i < len; i++) {
                    JSONObject item = data.optJSONObject(i);
                    Province p = new Province();
                    p.setProvince(item.optString("Text", ""));
                    ArrayList<HashMap<String, Object>> citys = JsonUtil.parseList(item
                            .optJSONArray("Citys").toString());
                    p.addCitys(citys);
                    cityItems.add(p);
                }

                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) is.close();
                    if (byteArrayOutputStream != null) byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            return cityItems;
        }

        /**
         * The zone click listener is attached only here, so the picker dialog cannot be opened
         * while provinces is still null.
         */
        protected void showProvinces(ArrayList<Province> result) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            provinces = result;
            zoneView.setOnClickListener(AddressEdit.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left1:
                onBackPressed();
                break;
            case R.id.save:
                // Checks run in order: name, phone, region, street address, then phone format. The
                // first failure shows a toast and stops. The zip code is optional.
                String tel = telEdit.getText().toString().trim();
                String acceptName = consigneeEdit.getText().toString().trim();
                // This local shadows the address field, so the address used in this branch is the
                // edited text, not the stored AddressInfo.
                String address = addressEdit.getText().toString().trim();
                if (acceptName.equals("")) {
                    ToastUtil.showToast("请填写收货人姓名");
                    return;
                }
                if (tel.equals("")) {
                    ToastUtil.showToast("请输入手机号码");
                    return;
                }
                // The non-short-circuit | evaluates all three checks, and any one of them being
                // null blocks the save.
                if (province == null | city == null | area == null) {
                    ToastUtil.showToast("请选择省市区");
                    return;
                }
                if (address.equals("")) {
                    ToastUtil.showToast("请输入具体地址信息");
                    return;
                }
                if (!ToastUtil.isMobileNumber(tel)) {
                    ToastUtil.showToast("手机号格式不正确");
                    return;
                }

                if (isAddMode) {
                    addAddress();
                } else {
                    modifyAddress();
                }

                break;
            case R.id.zone:
                // The dialog cannot be closed by touching outside it, so it can only be left
                // through its cancel or confirm buttons, each of which receives this dialog.
                final Dialog dialog = new Dialog(this, R.style.dialog);
                dialog.setContentView(R.layout.dialog_select_regional);
                dialog.setCanceledOnTouchOutside(false);
                final Spinner provinceSpinner = (Spinner) dialog.findViewById(R.id.province);
                final Spinner cityPinner = (Spinner) dialog.findViewById(R.id.city);
                final Spinner areaPinner = (Spinner) dialog.findViewById(R.id.area);

                provinceSpinner.setAdapter(new ProvinceSpinnerAdapter(this, provinces));
                // Each selection listener gets this activity and the next spinner in the chain
                // (province to city, city to area). The area listener gets only the activity.
                provinceSpinner.setOnItemSelectedListener(new AddressProvinceSelectedListener(this, cityPinner));
                // Selecting the first province up front gives the listener chain a starting
                // selection.
                provinceSpinner.setSelection(0);
                cityPinner.setOnItemSelectedListener(new AddressCitySelectedListener(this, areaPinner));
                areaPinner.setOnItemSelectedListener(new AddressDistrictSelectedListener(this));
                dialog.findViewById(R.id.cancel).setOnClickListener(new AddressPickerCancelClick(this, dialog));
                dialog.findViewById(R.id.confirm).setOnClickListener(new AddressPickerConfirmClick(this, dialog));
                dialog.show();
                break;

            case R.id.defaulted:
                setDefaultAddress();
                break;

            case R.id.delete:
                // Reuses the shopping-cart dialog layout and replaces its title, message and
                // button texts with a delete confirmation.
                final Dialog dialog2 = new Dialog(this, R.style.dialog);
                dialog2.setContentView(R.layout.dialog_add_shopping_cart);
                dialog2.findViewById(R.id.layer).setAlpha(0.9f);
                ((TextView)dialog2.findViewById(R.id.title)).setText("温馨提示");
                ((TextView)dialog2.findViewById(R.id.content)).setText("确定删除该地址吗?");
                ((TextView)dialog2.findViewById(R.id.content)).setGravity(Gravity.LEFT);
                ((TextView)dialog2.findViewById(R.id.confirm)).setText("确定");
                ((TextView)dialog2.findViewById(R.id.confirm)).setTextColor(getResources().getColor(R.color.red));
                ((TextView)dialog2.findViewById(R.id.cancel)).setText("取消");
                dialog2.findViewById(R.id.confirm).setOnClickListener(new DeleteConfirmListener(this, dialog2));
                dialog2.findViewById(R.id.cancel).setOnClickListener(new AddressDialogDismissClick(this, dialog2));
                // Registered apart from the cancel button, so dismissal by the back key is also
                // handled.
                dialog2.setOnCancelListener(new AddressCancelListener(this));
                dialog2.show();
                break;
            default:
                break;
        }
    }

    /**
     * Reads address.getAddressId(), so it needs edit mode, where address is non-null.
     */
    protected void deleteAddress() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("addressId", address.getAddressId());
        final Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();
        HttpRequests.requestWithParams(this, "GET", "/order/address_del.json",
                params, new AddressDeleteResponse(this,dialog), new DialogErrorHandler(dialog));

    }

    /**
     * Reads the form fields again instead of using the values checked in onClick. Name, region and
     * street text go through ToastUtil.encode, while the phone number and zip code are sent as
     * typed.
     */
    final void addAddress() {
        final String tel = telEdit.getText().toString().trim();
        final String acceptName = consigneeEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String zipCode = zipEdit.getText().toString().trim();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("tel", tel);
        params.put("accpt_name", ToastUtil.encode(acceptName));
        params.put("province", ToastUtil.encode(province));
        params.put("city", ToastUtil.encode(city));
        params.put("district", ToastUtil.encode(area));
        params.put("address", ToastUtil.encode(address));
        params.put("zip", zipCode);
        final Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();
        HttpRequests.requestWithParams(this, "GET", "/order/address_add.json", params,
                new AddressSaveResponse(AddressEdit.this,dialog), new DialogErrorHandler(dialog));
    }

    /**
     * Sends the same parameters as addAddress plus the id of the stored address. The this.address
     * qualifier is needed because a local String named address shadows the field.
     */
    final void modifyAddress() {
        final String tel = telEdit.getText().toString().trim();
        final String acceptName = consigneeEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String zipCode = zipEdit.getText().toString().trim();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("tel", tel);
        params.put("addressId", this.address.getAddressId());
        params.put("accpt_name", ToastUtil.encode(acceptName));
        params.put("province", ToastUtil.encode(province));
        params.put("city", ToastUtil.encode(city));
        params.put("district", ToastUtil.encode(area));
        params.put("address", ToastUtil.encode(address));
        params.put("zip", zipCode);
        final Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();
        HttpRequests.requestWithParams(this, "GET", "/order/address_modify.json",
                params, new AddressUpdateResponse(AddressEdit.this,dialog), new DialogErrorHandler(dialog));
    }

    /**
     * Sends only the user id and the stored address id. This is reachable only in edit mode,
     * because the defaulted view is hidden when adding.
     */
    final void setDefaultAddress() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("addressId", address.getAddressId());
        final Dialog dialog = ToastUtil.createLoadingDialog(this);
        dialog.show();
        HttpRequests.requestWithParams(this, "GET",
                "/order/address_set_default.json", params, new AddressCreateResponse(
                        AddressEdit.this, dialog), new DialogErrorHandler(dialog));
    }

}
