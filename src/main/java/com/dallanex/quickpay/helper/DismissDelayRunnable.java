/*
 * Waits 500 ms on its own thread, then sends message 1 to NumberKeyboard's dismissHandler, which
 * closes the key previews.
 */
package com.dallanex.quickpay.helper;

final class DismissDelayRunnable implements Runnable {
  private final NumberKeyboard numberKeyboard;

  DismissDelayRunnable(NumberKeyboard keyboard) {
    numberKeyboard = keyboard;
  }

  @Override
  public final void run() {
    try {
      Thread.sleep(500);
      numberKeyboard.dismissHandler.sendEmptyMessage(1);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

}
