/*
 * Second step of the cascading address picker: choosing a city records its name as the pending
 * city and fills the district spinner from that city's Districts JSON.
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

class AddressCitySelectedListener implements AdapterView.OnItemSelectedListener {

	final AddressEdit edit;
	private final Spinner spinner;

	AddressCitySelectedListener(AddressEdit edit, Spinner spinner){
		this.edit = edit;
		this.spinner = spinner;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// String concatenation turns a missing Text value into the text null rather than failing.
		edit.extraText2 =  edit.cityItems.get(position).get("Text") +"";
		edit.areaItems = (ArrayList<HashMap<String, Object>>) JsonUtil.parseList(edit.cityItems.get(position).get("Districts")+"");
		// When parsing gives null, the district list becomes empty. With no district left to
		// select, the pending district is cleared here instead of by the district listener.
		if(edit.areaItems == null){
			edit.areaItems = new ArrayList<HashMap<String, Object>>();
			edit.extraText3 = "";
		}
		spinner.setAdapter(new ProvinceSpinnerAdapter(edit, edit.areaItems));
		spinner.setSelection(0);
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
