/*
 * Applies one countdown tick on the Handler's thread. It stores the remaining seconds in
 * CountdownManager and updates every registered button: while above zero the button shows the
 * number and is disabled; at zero it is re-enabled with the fetch label, and the manager is marked
 * stopped.
 */
package com.dallanex.quickpay.helper;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

final class CountdownHandler extends Handler {
  private final CountdownManager manager;

  CountdownHandler(CountdownManager countdownManager) {
    manager = countdownManager;
  }

  @Override
  public final void handleMessage(Message msg) {
    int seconds = msg.arg1;
    manager.remainingSeconds = msg.arg1;
    for (Button button : manager.buttons) {
      if (button != null) {
        if (seconds == 0) {
          manager.running = false;
          manager.timerThread = null;
          button.setEnabled(true);

          button.setText(" 获   取 ");
          button.clearFocus();

        } else {
          button.setText(String.valueOf(seconds));
          
          if (button.isEnabled()) {
            button.setEnabled(false);
          }
        }
      }
    }
  }
}
