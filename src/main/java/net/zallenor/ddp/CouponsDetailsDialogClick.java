/*
 * Dialog button listener that finishes the CouponsDetails screen; the which argument is ignored.
 */
package net.zallenor.ddp;

import android.content.DialogInterface;

class CouponsDetailsDialogClick implements DialogInterface.OnClickListener {
	final CouponsDetails details;

	CouponsDetailsDialogClick(final CouponsDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		details.finish();
	}
}
