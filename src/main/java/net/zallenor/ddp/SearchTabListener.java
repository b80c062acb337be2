/*
 * Switches the search page between its hot and latest tabs. The checked tab's text turns red,
 * while the other tab and the search_duibi button turn grey. Only the matching content layer stays
 * visible. Any other checked id changes nothing.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SearchTabListener implements RadioGroup.OnCheckedChangeListener {
	final Search search;

	SearchTabListener(Search search) {
		this.search = search;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Hot tab: the hot layer is shown and the latest layer removed from layout with GONE.
		case R.id.search_hot:
			((RadioButton) group.findViewById(R.id.search_lastest))
					.setTextColor(search.getResources().getColor(R.color.grey));
			((RadioButton) group.findViewById(R.id.search_hot))
					.setTextColor(search.getResources().getColor(R.color.red));
			((Button) search.rootView.findViewById(R.id.search_duibi))
					.setTextColor(search.getResources().getColor(R.color.grey));
			search.hotLayer.setVisibility(View.VISIBLE);
			search.latestLayer.setVisibility(View.GONE);
			break;
		// Latest tab: the colours and layer visibility are the mirror image of the hot case.
		case R.id.search_lastest:
			((RadioButton) group.findViewById(R.id.search_lastest))
					.setTextColor(search.getResources().getColor(R.color.red));
			((RadioButton) group.findViewById(R.id.search_hot))
					.setTextColor(search.getResources().getColor(R.color.grey));
			((Button) search.rootView.findViewById(R.id.search_duibi))
					.setTextColor(search.getResources().getColor(R.color.grey));
			search.hotLayer.setVisibility(View.GONE);
			search.latestLayer.setVisibility(View.VISIBLE);
			break;
		}
	}
}
