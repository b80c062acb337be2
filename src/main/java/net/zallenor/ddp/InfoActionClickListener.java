/*
 * Click handler for the MyInformation dialog that closes the dialog if it is showing and then
 * calls takePhoto on the activity.
 */
package net.zallenor.ddp;

import android.view.View;

class InfoActionClickListener implements View.OnClickListener
{
	final MyInformation information;
	
	InfoActionClickListener(MyInformation information)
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
		this.information.takePhoto();
	}
}
