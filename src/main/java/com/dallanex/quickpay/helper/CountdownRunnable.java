/*
 * Background loop for CountdownManager: counts from countdownSeconds down to 0, sending each value
 * as arg1 to the manager's handler and sleeping one second between sends; it stops early once
 * running is false.
 */
package com.dallanex.quickpay.helper;

import android.os.Message;

final class CountdownRunnable implements Runnable {
  private final CountdownManager manager;

  CountdownRunnable(CountdownManager countdownManager) {
    manager = countdownManager;
  }

  @Override
  public final void run() {
    for (int i = manager.countdownSeconds; i >= 0 && manager.running; i--) {
      Message msg = manager.handler.obtainMessage();
      msg.arg1 = i;
      manager.handler.sendMessage(msg);
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
