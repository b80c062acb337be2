/*
 * Dialog button handler that asks the owning details screen to load user info through
 * loadUserInfo, then dismisses the dialog that holds the button.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

class ActionGrabSubmitClickListener implements View.OnClickListener
{
    final ActionGrabAgainstDetails owner;

    private final Dialog dialog;

    ActionGrabSubmitClickListener(ActionGrabAgainstDetails details,
            Dialog dialog)
    {
        owner = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        owner.loadUserInfo();
        dialog.dismiss();
    }
}
