/*
 * Dialog-bound handler for the card list whose onFinish lowers pageIndex by one, for example from
 * 3 to 2. This is the reverse of the step the scroll listener takes before loading a further page.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class CardsListErrorCallback extends AbstractDialogErrorHandler
{

    final CardsList cardsList;

    CardsListErrorCallback(CardsList list, Dialog loadingDialog)
    {
        super(loadingDialog);
        this.cardsList = list;
    }

    @Override
    public void onFinish()
    {
        this.cardsList.pageIndex = this.cardsList.pageIndex - 1;
    }
}
