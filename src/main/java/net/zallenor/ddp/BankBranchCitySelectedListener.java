/*
 * Second step of the cascading region picker on BankBranchActivity: choosing an entry from
 * branchList records its Text as the city and refills the next spinner with bankList, parsed from
 * that entry's Districts JSON.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import net.zallenor.ddp.adapter.ProvinceSpinnerAdapter;
import net.zallenor.ddp.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class BankBranchCitySelectedListener implements AdapterView.OnItemSelectedListener {

	final BankBranchActivity activity;
	private final Spinner spinner;

	BankBranchCitySelectedListener(BankBranchActivity activity, Spinner spinner){
		this.activity = activity;
		this.spinner = spinner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.city =  activity.branchList.get(position).get("Text") +"";
		activity.bankList = (ArrayList<HashMap<String, Object>>) JsonUtil.parseList(activity.branchList.get(position).get("Districts")+"");
		// When parsing yields null, the list becomes empty and district is cleared, since no item
		// can then be selected to set it.
		if(activity.bankList == null){
			activity.bankList = new ArrayList<HashMap<String, Object>>();
			activity.district = "";
		}
		spinner.setAdapter(new ProvinceSpinnerAdapter(activity.context,activity.bankList));
		spinner.setSelection(0);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
