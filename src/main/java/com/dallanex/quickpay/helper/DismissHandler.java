/*
 * Handles message 1 from DismissDelayRunnable by dismissing both key preview popups of its
 * NumberKeyboard, skipping any not yet created; other message codes are ignored.
 */
package com.dallanex.quickpay.helper;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
  private final NumberKeyboard  numberKeyboard;

  DismissHandler(NumberKeyboard keyboard) {
    numberKeyboard = keyboard;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        if (numberKeyboard.digitPopup != null) {
          numberKeyboard.digitPopup.dismiss();
        }
        if (numberKeyboard.backspacePopup != null) {
          numberKeyboard.backspacePopup.dismiss();
        }

        break;

      default:
        break;
    }
  }
}
