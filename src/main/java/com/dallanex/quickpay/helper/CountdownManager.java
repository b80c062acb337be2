/*
 * A single shared countdown drives every registered button. start disables the buttons and runs
 * CountdownRunnable on a new thread, which posts one message per second to CountdownHandler; the
 * handler updates the buttons and clears running at zero. addButton lets a button added mid-run
 * show the current count. reset clears running, which ends the ticking loop at its next check, and
 * forgets all buttons.
 */
package com.dallanex.quickpay.helper;

import android.graphics.Color;
import android.os.Handler;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理按钮倒数
 */
public final class CountdownManager {

  private static CountdownManager instance;

  List<Button> buttons = new ArrayList<Button>();

  /**
   * Ticks start at this value, so a full run sends 60, 59, ..., 0: 61 messages about one second
   * apart.
   */
  int countdownSeconds = 60;

  Thread timerThread = null;

  int remainingSeconds = 0;

  boolean running = false;

  Handler handler;

  private Runnable ticker;

  private CountdownManager() {
    handler = new CountdownHandler(this);
    ticker = new CountdownRunnable(this);
  }

  public static synchronized CountdownManager getInstance() {
    if (instance == null) {
      instance = new CountdownManager();
    }
    return instance;
  }

  /**
   * 开启计时器
   */
  public void start() {
    // While a run is active, a second start does nothing, so only one timer thread runs at a time.
    if (!running) {
      running = true;
      for (Button button : buttons) {
        if (button != null) {
          button.setEnabled(false);
        }
      }
      timerThread = new Thread(ticker);
      timerThread.start();
    }
  }

  /**
   * 添加button
   *
   * @param button
   */
  public void addButton(Button button) {
    if (running) {
      if (remainingSeconds > 0) {
        button.setEnabled(false);
        button.setText("" + remainingSeconds);
        button.setTextColor(Color.parseColor("#848584"));

      }
    }
    buttons.add(button);
  }

  /**
   * 重置
   */
  public void reset() {
    running = false;
    timerThread = null;
    buttons.clear();
  }
}
