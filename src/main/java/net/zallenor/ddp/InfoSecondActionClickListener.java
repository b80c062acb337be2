/*
 * Click handler that closes the MyInformation dialog when it is showing and then calls
 * pickFromGallery on the same activity.
 */
package net.zallenor.ddp;

import android.view.View;

class InfoSecondActionClickListener implements View.OnClickListener
{
	final MyInformation information;
	
	InfoSecondActionClickListener(MyInformation information)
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
		this.information.pickFromGallery();
	}

}
