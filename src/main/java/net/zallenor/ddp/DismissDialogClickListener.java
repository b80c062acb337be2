/*
 * Closes the dialog it was built with when the bound view is clicked, leaving BrandGiftList
 * untouched.
 */
package net.zallenor.ddp;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框的点击事件监听器
 */
class DismissDialogClickListener implements View.OnClickListener
{
    final BrandGiftList brandGiftList;
    private final Dialog dialog;

    DismissDialogClickListener(BrandGiftList list, Dialog targetDialog)
    {
        brandGiftList = list;
        dialog = targetDialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
