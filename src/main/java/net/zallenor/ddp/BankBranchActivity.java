/*
 * Lets the user pick a bank branch by region and bank type, then hands the chosen branch name back
 * to the activity that started this one. onCreate wires the three selector labels and seeds the
 * area with 北京市/北京市/东城区 and the bank with the first entry of the banks array. It then starts a
 * background parse of the raw city JSON into provinces and requests /system/bank.json for the
 * current area and bank. The province, city and district fields and the bank label text are the
 * shared state that loadBranches turns into request parameters, while the dialog listeners are
 * separate classes that receive this activity.
 */
package net.zallenor.ddp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zallenor.ddp.entity.Province;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.update.DialogErrorHandler;
import com.app.update.HttpRequests;

/**
 * 银行支行选择页面
 */
public class BankBranchActivity extends Activity implements View.OnClickListener {

    private TextView titleView;
    private Button backButton;
    private AlertDialog.Builder bankDialogBuilder;
    /**
     * Stays null until LoadProvincesTask assigns its result on the UI thread in onPostExecute;
     * showAreaDialog builds the province spinner adapter from it.
     */
    ArrayList<Province> provinces;
    String[] bankNames;

    TextView areaView, bankView, branchView;

    /**
     * Current region selection; loadBranches reads these to build its query, and initData shows
     * them on the area label joined by spaces.
     */
    String province, city, district;

    Context context;
    /**
     * Names offered by the branch dialog; initData creates it empty, and it is copied to an array
     * each time that dialog opens.
     */
    List<String> branchNames;
    private AlertDialog.Builder branchDialogBuilder;
    ArrayList<HashMap<String, Object>> branchList;
    ArrayList<HashMap<String, Object>> bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_bankbranch);

        context = this;

        // Order matters: initData writes into views that initViews looks up, and loadProvinces
        // calls loadBranches, which reads the area fields and bank label text that initData sets.
        initViews();
        initData();
        loadProvinces();
    }

    private void initViews() {
        titleView = (TextView)findViewById(R.id.title);
        backButton = (Button)findViewById(R.id.left1);

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        areaView = (TextView)findViewById(R.id.area_textview);
        bankView = (TextView)findViewById(R.id.bank_textview);
        branchView = (TextView)findViewById(R.id.branch_textview);

        areaView.setOnClickListener(this);
        bankView.setOnClickListener(this);
        branchView.setOnClickListener(this);
    }

    private void initData() {
        branchNames = new ArrayList<String>();

        titleView.setText(R.string.title_bankbranch);

        province = "北京市";
        city = "北京市";
        district = "东城区";

        areaView.setText(new StringBuilder(province).append(" ").append(city).append(
                " ").append(district).toString());

        // Index 0 becomes the initial bank type sent with the first branch request, so the banks
        // array needs at least one entry.
        bankNames = getResources().getStringArray(R.array.banks);
        bankView.setText(bankNames[0]);
    }

    private void loadProvinces() {
        // The province parse runs on a background thread while loadBranches starts at once,
        // because the first branch request reads only the default area fields and not the parsed
        // province list.
        new LoadProvincesTask().execute();
        loadBranches();
    }

    final void loadBranches() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // municipalities: the city level is the district
        if("北京市".equals(province)||"天津市".equals(province) ||"重庆市".equals(province)||"上海市".equals(province)){
	        	// With the defaults 北京市/北京市/东城区 this sends province=北京市, taken from city, and
	        	// city=东城区, taken from district, each passed through ToastUtil.encode first.
	        	params.put("province",net.zallenor.ddp.util.ToastUtil.encode(city));
	        	params.put("city",net.zallenor.ddp.util.ToastUtil.encode(district));
        }else{
        	params.put("province",net.zallenor.ddp.util.ToastUtil.encode(province));
        	params.put("city",net.zallenor.ddp.util.ToastUtil.encode(city));
        }

        // The bank type is taken from the bank label's current text, so whatever was last written
        // to that label selects the bank.
        params.put("bank_type",net.zallenor.ddp.util.ToastUtil.encode(bankView.getText().toString()));
        // The same loading dialog instance goes to both BankBranchLoadResponse and
        // DialogErrorHandler, so the success path and the error path each hold it.
        Dialog progressDialog = net.zallenor.ddp.util.ToastUtil.createLoadingDialog(context);
        progressDialog.show();
        HttpRequests.requestWithParams(this, "GET", "/system/bank.json", params,
                new BankBranchLoadResponse(this,progressDialog),new DialogErrorHandler(progressDialog));
    }

    /**
     * Parses the bundled city JSON off the UI thread; the params argument is passed through to
     * queryProvinces, but the parse does not read it.
     */
    private class LoadProvincesTask extends AsyncTask<String, Integer, ArrayList<Province>>{


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Province> doInBackground(String... params) {
            return queryProvinces(params);
        }

        protected ArrayList<Province> queryProvinces(String... params) {
            ArrayList<Province> provinces = new ArrayList<Province>();
            InputStream inputStream = getResources().openRawResource(R.raw.city_json);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            try {
                // Copies the raw resource in 1024-byte chunks until read returns no more bytes,
                // then decodes the whole buffer, so the JSON is parsed only once it is complete.
                int length=0;
                byte[] buffer = new byte[1024];
                while((length=inputStream.read(buffer)) > 0){
                    outputStream.write(buffer, 0, length);
                }
                String jsonString = new String(outputStream.toByteArray());

                JSONArray provinceArray = new JSONArray(jsonString);
                // Each array element becomes one Province named by its Text field, or an empty
                // name if that field is absent, with its Citys array handed to JsonUtil.parseList
                // as a string.
                for(int i=0;i<provinceArray.length();i++){
                    JSONObject o = provinceArray.optJSONObject(i);
                    Province p = new Province();
                    p.setProvince(o.optString("Text", ""));
                    p.addCitys(net.zallenor.ddp.util.JsonUtil.parseList(o.optJSONArray("Citys").toString()));
                    provinces.add(p);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }catch (JSONException e) {
                e.printStackTrace();
            } finally{
                // The finally block closes both streams again whether or not parsing succeeded.
                try {
                    if(null != inputStream)inputStream.close();
                    if(null != outputStream)outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return provinces;
        }

        @Override
        protected void onPostExecute(ArrayList<Province> result) {
            setProvinces(result);
        }

        protected void setProvinces(ArrayList<Province> result) {
            provinces = result;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left1:
            finish();
            break;
        case R.id.area_textview:
            showAreaDialog();
            break;
        case R.id.bank_textview:
            showBankDialog();
            break;
        case R.id.branch_textview:
            showBranchDialog();
            break;
        case R.id.confirm_button:
            // Confirming requires non-empty branch text; the result goes back on the starting
            // intent under the accountBank key with RESULT_OK.
            String accountBank = branchView.getText().toString();
            if(TextUtils.isEmpty(accountBank)){
                net.zallenor.ddp.util.ToastUtil.showToast("银行支行不能为空！");
            } else {
                Intent intent = getIntent();
                intent.putExtra("accountBank", accountBank);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }
    }

    private void showBranchDialog() {
        // A fresh array is taken from branchNames on every open, so the dialog shows the list as
        // it stands at that moment; the listener gets the same array, so a tapped index resolves
        // against exactly the names shown.
        String[] branchNamesP = new String[branchNames.size()];
        branchNames.toArray(branchNamesP);
        branchDialogBuilder = new AlertDialog.Builder(context)
                    .setTitle("开户行")
                    .setItems(
                        branchNamesP,
                        new BankBranchBankChoiceListener(this,branchNamesP));
            branchDialogBuilder.show();
    }

    private void showBankDialog() {
        // The bank builder is created once and reused, since bankNames is filled only once, in
        // initData.
        if (bankDialogBuilder == null) {
            bankDialogBuilder = new AlertDialog.Builder(context)
                    .setTitle("银行")
                    .setItems(bankNames,
                            new BankBranchBankDialogListener(this));
        }

        bankDialogBuilder.show();
    }

    private void showAreaDialog() {
        // The three spinners are chained: each selection listener receives the next spinner, and
        // selecting position 0 starts at the first province. Touching outside does not cancel the
        // dialog; the cancel and confirm buttons get their own handlers.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_select_regional);
        dialog.setCanceledOnTouchOutside(false);
        final Spinner provinceSpinner = (Spinner)dialog.findViewById(R.id.province);
        final Spinner citySpinner = (Spinner)dialog.findViewById(R.id.city);
        final Spinner areaSpinner = (Spinner)dialog.findViewById(R.id.area);
        provinceSpinner.setAdapter(new net.zallenor.ddp.adapter.ProvinceSpinnerAdapter(context, provinces));
        provinceSpinner.setOnItemSelectedListener(new BankBranchProvinceSelectedListener(this,citySpinner));
        provinceSpinner.setSelection(0);
        citySpinner.setOnItemSelectedListener(new BankBranchCitySelectedListener(this,areaSpinner));


        areaSpinner.setOnItemSelectedListener(new BankBranchDistrictSelectedListener(this));

        dialog.findViewById(R.id.cancel).setOnClickListener(new BankBranchDialogDismissClick(this,dialog));

        dialog.findViewById(R.id.confirm).setOnClickListener(new BankBranchConfirmClick(this,dialog));


        dialog.show();
    }
}
