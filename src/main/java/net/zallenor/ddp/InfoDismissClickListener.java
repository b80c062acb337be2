/*
 * Click handler that only closes the MyInformation dialog, checking isShowing first so that a
 * hidden dialog is left alone.
 */
package net.zallenor.ddp;

import android.view.View;

class InfoDismissClickListener implements View.OnClickListener
{
	final MyInformation information;
	
	InfoDismissClickListener(MyInformation information)
	{
		this.information=information;
	}

	@Override
	public void onClick(View v)
	{
		if (this.information.dialog.isShowing())
		{
			this.information.dialog.dismiss();
		}
	}
}
