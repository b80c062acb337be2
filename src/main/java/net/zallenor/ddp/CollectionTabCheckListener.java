/*
 * Switches MyCollection between its three favorites tabs when a radio button is checked. For the
 * checked tab it sets currentTab, colors that button red and the other two grey, empties the tab's
 * entity list, attaches the tab's adapter and starts loading its favorites. The tab numbers are 1
 * for business, 2 for gifts and 3 for brand. An id outside these three cases changes nothing.
 */
package net.zallenor.ddp;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class CollectionTabCheckListener implements RadioGroup.OnCheckedChangeListener
{
	final MyCollection collection;

	CollectionTabCheckListener(MyCollection collection)
	{
		this.collection = collection;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
			case R.id.business:
				// Set first, so that later pull-to-refresh calls reload this tab.
				collection.currentTab = 1;
				((RadioButton) group.findViewById(R.id.business)).setTextColor(collection
						.getResources().getColor(R.color.red));
				((RadioButton) group.findViewById(R.id.gifts)).setTextColor(collection
						.getResources().getColor(R.color.grey));
				((RadioButton) group.findViewById(R.id.brand)).setTextColor(collection
						.getResources().getColor(R.color.grey));
				// The list is cleared before its adapter is attached and the load starts, so
				// entries from an earlier visit are gone before new data is requested.
				collection.businessEntities.clear();
				collection.listView.applyAdapter(collection.businessAdapter);
				collection.loadBusinessFavorites();
				break;
			case R.id.gifts:
				collection.currentTab = 2;
				((RadioButton) group.findViewById(R.id.business)).setTextColor(collection
						.getResources().getColor(R.color.grey));
				((RadioButton) group.findViewById(R.id.gifts)).setTextColor(collection
						.getResources().getColor(R.color.red));
				((RadioButton) group.findViewById(R.id.brand)).setTextColor(collection
						.getResources().getColor(R.color.grey));
				// Same order as the business case: clear, attach the adapter, then load.
				collection.giftEntities.clear();
				collection.listView.applyAdapter(collection.giftAdapter);
				collection.loadGiftFavorites();
				break;
			case R.id.brand:
				collection.currentTab = 3;
				((RadioButton) group.findViewById(R.id.business)).setTextColor(collection
						.getResources().getColor(R.color.grey));
				((RadioButton) group.findViewById(R.id.gifts)).setTextColor(collection
						.getResources().getColor(R.color.grey));
				((RadioButton) group.findViewById(R.id.brand)).setTextColor(collection
						.getResources().getColor(R.color.red));
				// Same order as the other tabs: clear, attach the adapter, then load.
				collection.brandEntities.clear();
				collection.listView.applyAdapter(collection.brandAdapter);
				collection.loadBrandFavorites();
				break;
		}
	}
}
