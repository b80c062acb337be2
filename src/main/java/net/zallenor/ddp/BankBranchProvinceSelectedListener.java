/*
 * First step of the region picker on BankBranchActivity: choosing a province stores its name and
 * puts that province's cities into branchList, which becomes the city spinner's new adapter,
 * starting at its first entry.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import net.zallenor.ddp.adapter.ProvinceSpinnerAdapter;

class BankBranchProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	final BankBranchActivity activity;
	private final Spinner spinner;

	BankBranchProvinceSelectedListener(BankBranchActivity activity, Spinner spinner){
		this.activity = activity;
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.province = activity.provinces.get(position).getProvince();
		// branchList is replaced, not edited, so a new adapter is built for it.
		activity. branchList = activity.provinces.get(position).getCitys();
		spinner.setAdapter(new ProvinceSpinnerAdapter(activity.context, activity.branchList));
		spinner.setSelection(0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
