/*
 * Auto-login hooks for a transfer submission: a successful re-login calls submitDraw again, and a
 * failed one finishes the transfer screen.
 */
package net.zallenor.ddp;

import android.app.Activity;

import net.zallenor.ddp.common.ActivityAutoLogin;

class TransferRetryCallback extends ActivityAutoLogin
{

    final TransferResponseHandler owner;

    TransferRetryCallback(TransferResponseHandler handler, Activity arg0)
    {
        super(arg0);
        owner = handler;
    }

    @Override
    public void reRequest()
    {
        owner.owner.submitDraw();
    }

    @Override
    public void reLoginError()
    {
        owner.owner.finish();
    }
}
