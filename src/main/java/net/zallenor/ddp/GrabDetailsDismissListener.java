/*
 * Click listener that dismisses the dialog it was built with when its view is tapped, leaving the
 * details screen open.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class GrabDetailsDismissListener implements View.OnClickListener {
	final ActionGrabAgainstDetails details;
	private final Dialog dialog;

	GrabDetailsDismissListener(ActionGrabAgainstDetails details, Dialog dialog) {
		this.details = details;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View view) {
		this.dialog.dismiss();
	}
}
