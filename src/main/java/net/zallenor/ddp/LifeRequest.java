/*
 * Binds a dialog to AbstractDialogErrorHandler for a Life request and does nothing extra on
 * finish.
 */
package net.zallenor.ddp;

import android.app.Dialog;

import com.app.update.AbstractDialogErrorHandler;

class LifeRequest extends AbstractDialogErrorHandler
{
  final Life life;

  LifeRequest(Life life, Dialog dialog)
  {
    super(dialog);
    this.life = life;
  }

  @Override
  public void onFinish()
  {
  }
}
