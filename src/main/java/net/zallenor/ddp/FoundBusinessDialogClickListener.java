/*
 * Dialog button listener that submits the business application through submit(); the which
 * argument is ignored, so any button it is attached to submits.
 */
package net.zallenor.ddp;

import android.content.DialogInterface;

/**
 * 提交
 *
 */
class FoundBusinessDialogClickListener implements DialogInterface.OnClickListener {
	
	final FoundBusiness business;
	
	FoundBusinessDialogClickListener(FoundBusiness business){
		this.business=business;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		business.submit();
	}
		
}
