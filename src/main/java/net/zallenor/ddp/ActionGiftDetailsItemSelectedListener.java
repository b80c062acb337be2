/*
 * Forwards AdapterView selection changes to ActionGiftDetails, which highlights the point at the
 * selected position; clearing the selection does nothing.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class ActionGiftDetailsItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final ActionGiftDetails details;

	ActionGiftDetailsItemSelectedListener(final ActionGiftDetails details) {
		this.details = details;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		details.highlightPoint(position);
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {

	}
}
