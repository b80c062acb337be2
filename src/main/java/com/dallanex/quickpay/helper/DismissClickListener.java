/*
 * Button listener used by AppUtils.showAlert that only dismisses its own dialog.
 */
package com.dallanex.quickpay.helper;

import android.content.DialogInterface;

/**
 * 取消工具
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
