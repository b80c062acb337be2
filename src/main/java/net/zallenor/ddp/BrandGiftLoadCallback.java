/*
 * Ties a BrandGiftList request to a dialog-bound handler whose onFinish steps pageIndex back by
 * one, for example from 3 to 2.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class BrandGiftLoadCallback extends AbstractDialogErrorHandler
{
    final BrandGiftList brandGiftList;

    BrandGiftLoadCallback(BrandGiftList list, Dialog loadingDialog)
    {
        super(loadingDialog);
        brandGiftList = list;
    }

    @Override
    public void onFinish()
    {
        brandGiftList.pageIndex = brandGiftList.pageIndex - 1;
    }


}
