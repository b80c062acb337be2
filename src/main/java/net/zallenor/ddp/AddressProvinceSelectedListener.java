/*
 * First step of the cascading address picker: choosing a province records its name as pending and
 * swaps the city spinner to that province's cities, starting at the first one.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import net.zallenor.ddp.adapter.ProvinceSpinnerAdapter;

class AddressProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	final AddressEdit edit;
	private final Spinner spinner;

	AddressProvinceSelectedListener(AddressEdit edit, Spinner spinner){
		this.edit = edit;
		this.spinner = spinner;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		edit.extraText1 = edit.provinces.get(position).getProvince();
		edit.cityItems = edit.provinces.get(position).getCitys();
		// A fresh adapter is built on each selection because cityItems is replaced with another
		// list, not edited in place.
		spinner.setAdapter(new ProvinceSpinnerAdapter(edit, edit.cityItems));
		spinner.setSelection(0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
