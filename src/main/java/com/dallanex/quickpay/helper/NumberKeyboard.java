/*
 * Shows a numeric keypad in a popup window at the bottom of the screen instead of the soft
 * keyboard, with the ten digit labels shuffled on each show. show builds three rows of keys (ids 0
 * to 9 for digits, 10 for backspace, 11 for confirm), opens the window and makes this object the
 * touch listener of every key. On press, onTouch shows an enlarged preview of the key and updates
 * the parallel lists digits (plain labels) and maskMarks (asterisks), while the field shows only
 * asterisks. On release it starts DismissDelayRunnable to close the preview. When the window
 * closes, KeyboardDismissListener turns the digits into a resultList entry.
 */
package com.dallanex.quickpay.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallanex.quickpay.LayoutDefaults;
import com.dallanex.quickpay.StateDrawableBuilder;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 数字键盘
 */
public final class NumberKeyboard implements View.OnTouchListener {
  private Button eightKey;

  /**
   * Permutation of 0 to 9; the digit key with id i gets label shuffledDigits[i].
   */
  private int[] shuffledDigits;

  private Button fiveKey;

  /**
   * Read on dismiss: "cvn2" or "pin" decides what goes into resultList.
   */
  String inputKind;

  private PopupWindow keyboardWindow;

  private Button sixKey;

  private Button sevenKey;

  private Button oneKey;

  /**
   * Field given to show; it only ever holds asterisks, and backspace works from its text length.
   */
  EditText inputField;

  private Button threeKey;

  private Context context;

  private String[] shuffledLabels;

  /**
   * Static, so shared by every instance: false from a show until the window's dismiss listener
   * runs, which blocks a second keyboard meanwhile.
   */
  static boolean sReady = true;

  // 键盘中的提示文字
  private TextView tipText;

  /**
   * Built in the constructor, so it is bound to the Looper of the thread that creates the
   * keyboard; DismissDelayRunnable posts to it from a worker thread.
   */
  final Handler dismissHandler;

  private Button zeroKey;

  private Button twoKey;

  private View backspacePopupContent;

  private Button nineKey;

  private Button fourKey;

  /**
   * The confirm key (id 11); pressing it dismisses the keyboard window.
   */
  private Button eleventhKey;

  /**
   * 输入结果序列
   */
  List<String> resultList = new ArrayList<String>();

  private View popupContent;

  private ImageButton backspaceKey;

  /**
   * 掩码
   */
  List<String> maskMarks = new ArrayList<String>();

  /**
   * 键盘输入明文值序列
   */
  List<String> digits = new ArrayList<String>();

  // 盖在数字按钮上的放大提示窗口
  PopupWindow digitPopup;

  // 盖在退格按钮上得到的提示窗口（一个显示退格的矩形）
  PopupWindow backspacePopup;

  // 数字键盘窗口显示标记
  Boolean showing = false;

  /**
   * Image inside the backspace preview, set each time backspace is pressed.
   */
  private ImageButton backspaceWord;

  /**
   * Cap on digits.size(); digit presses beyond it are ignored.
   */
  private int maxLength;

  private View keyboardView;

  private Boolean dismissing = false;

  private final int modeTwo = 2;

  private final int modeOne = 1;

  public NumberKeyboard() {
    // 用于dismiss popup
    dismissHandler = new DismissHandler(this);
  }

  /**
   * ctx must be an Activity, since it is cast for hiding the soft keyboard and later for screen
   * metrics.
   */
  public final void show(Context ctx, EditText edit, int maxInput,
                         List<String> results, String kind) {
		// The caller's list and the field are cleared even when show returns early because a
		// keyboard is already open.
		results.clear();
		edit.setText("");
		if (!sReady) {
			return;
		}
		edit.requestFocus();
		AppUtils.hideKeyboardWindow((Activity) ctx);
		// The input type is saved and set to 0 so that focusing the field does not bring up the
		// soft keyboard; it is restored at the end of show.
		int inputType = edit.getInputType();
		edit.setInputType(0); // disable soft keyboard
		sReady = false;
		context = ctx;
		inputField = edit;
		maxLength = maxInput;
		// The caller's list is kept, not copied, so the entry added on dismiss lands in the list
		// the caller passed in.
		resultList = results;
		inputKind = kind;
		LinearLayout linear_keyboard = new LinearLayout(context);
		Animation anim;
		LayoutParams params = new LayoutParams(
				LayoutDefaults.keyboardParams);
		params.setMargins(DisplayUtils.dipToPx(context,
				5), DisplayUtils.dipToPx(context,
				10), DisplayUtils.dipToPx(context,
				10), DisplayUtils.dipToPx(context,
				10));
		// Ids 0 to 11 belong to the keys and are looked up again with findViewById below.
		linear_keyboard.setId(12);
		linear_keyboard.setOrientation(LinearLayout.VERTICAL);
		LinearLayout layout = new LinearLayout(
				context);
		LayoutParams linear_layout0_p = new LayoutParams(
				LayoutDefaults.keyboardParams);
		linear_layout0_p.setMargins(0, DisplayUtils.dipToPx(context,
				5), DisplayUtils.dipToPx(context,
				5), 0);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(linear_layout0_p);
		// 键盘中的数字按钮
		for (int i = 0; i < 4; i++) {
			// First row: digit keys with ids 0 to 3.
			Button key = createDigitButton(i);
			key.setLayoutParams(createKeyLayoutParams());
			layout.addView(key);
		}
		linear_keyboard.addView(layout);
		LinearLayout layout2 = new LinearLayout(
				context);
		LayoutParams layout2_p = new LayoutParams(
				LayoutDefaults.keyboardParams);
		layout2_p.setMargins(0, DisplayUtils.dipToPx(context,
				6), DisplayUtils.dipToPx(context,
				5), 0);
		layout2.setLayoutParams(layout2_p);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		// 键盘中的数字按钮
		for (int i = 4; i < 7; i++) {
			// Second row: digit keys with ids 4 to 6, followed by backspace.
			Button key = createDigitButton(i);
			key.setLayoutParams(createKeyLayoutParams());
			layout2.addView(key);
		}
		// 退格按钮
		ImageButton ibuttonBackspace = new ImageButton(context);
		// Id 10 is used below to find this key and attach the touch listener.
		ibuttonBackspace.setId(10);

		ibuttonBackspace
				.setMinimumHeight(DisplayUtils.dipToPx(context,
						43));
		Drawable db = new StateDrawableBuilder(
				context, "ump_key_num_normal", "ump_key_num_down").build();
		ibuttonBackspace.setBackgroundDrawable(db);
		int bsImageCode = ResourceUtils.getDrawableId(
				context, "ump_key_button_backspace");
		ibuttonBackspace.setImageResource(bsImageCode);
		ibuttonBackspace.setLayoutParams(createKeyLayoutParams());
		layout2.addView(ibuttonBackspace);
		linear_keyboard.addView(layout2);
		LinearLayout layout3 = new LinearLayout(
				context);
		LayoutParams layout3_p = new LayoutParams(
				LayoutDefaults.keyboardParams);
		layout3_p.setMargins(0, DisplayUtils.dipToPx(context,
				6), DisplayUtils.dipToPx(context,
				5), DisplayUtils.dipToPx(context,
				10));
		layout3.setLayoutParams(layout3_p);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		// Third row: digit keys with ids 7 to 9, followed by the confirm key.
		for (int i = 7; i < 10; i++) {
			Button key = createDigitButton(i);
			key.setLayoutParams(createKeyLayoutParams());
			layout3.addView(key);
		}
		// “确定”按钮
		Button btn_confirm = new Button(context);

		btn_confirm.setId(11);
		btn_confirm.setTypeface(Typeface.create("", Typeface.BOLD));
		btn_confirm.setTextSize(18);
		btn_confirm.setHeight(DisplayUtils.dipToPx(context, 43));

		// 将按钮设置背景
		Drawable dbConfirmButton = new StateDrawableBuilder(context,
				"ump_key_button_sure_normall", "ump_key_button_sure_down")
				.build();
		btn_confirm.setBackgroundDrawable(dbConfirmButton);
		btn_confirm.setText("确定");
		btn_confirm.setTextColor(Color.WHITE);

		btn_confirm.setLayoutParams(createKeyLayoutParams());
		layout3.addView(btn_confirm);
		linear_keyboard.addView(layout3);
		keyboardView = linear_keyboard;
		int bjImageCode = ResourceUtils.getDrawableId(context,
				"ump_key_bj");
		keyboardView.setBackgroundResource(bjImageCode);
		// Grows the keypad from zero to full size around its center over 300 ms.
		anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setFillAfter(false);
		anim.setDuration(300);
		keyboardView.startAnimation(anim);
		keyboardWindow = new PopupWindow(keyboardView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false);
		// Registered before showing, so every way the window closes goes through the listener that
		// builds the result.
		keyboardWindow.setOnDismissListener(new KeyboardDismissListener(this));
		showing = true;
		// An empty background drawable together with outside touches enabled lets a tap outside
		// the keypad close the window.
		keyboardWindow.setBackgroundDrawable(new BitmapDrawable());
		keyboardWindow.setOutsideTouchable(true);
		keyboardWindow.showAtLocation(inputField,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backspaceKey = (ImageButton) keyboardView.findViewById(10);
		eleventhKey = (Button) keyboardView.findViewById(11);
		backspaceKey.setOnTouchListener(this);
		eleventhKey.setOnTouchListener(this);

		// 随机排列数字键
		shuffledDigits = shuffleDigits();
		new NumberKeyboard();
		// Labels follow the shuffled order, and the digit entered is the key's text, not its id;
		// with shuffledDigits [3,0,...], the key with id 0 shows and enters "3".
		shuffledLabels = toStringArray(shuffledDigits);
		zeroKey = (Button) keyboardView.findViewById(0);
		oneKey = (Button) keyboardView.findViewById(1);
		twoKey = (Button) keyboardView.findViewById(2);
		threeKey = (Button) keyboardView.findViewById(3);
		fourKey = (Button) keyboardView.findViewById(4);
		fiveKey = (Button) keyboardView.findViewById(5);
		sixKey = (Button) keyboardView.findViewById(6);
		sevenKey = (Button) keyboardView.findViewById(7);
		eightKey = (Button) keyboardView.findViewById(8);
		nineKey = (Button) keyboardView.findViewById(9);

		zeroKey.setText(shuffledLabels[0]);
		oneKey.setText(shuffledLabels[1]);
		twoKey.setText(shuffledLabels[2]);
		threeKey.setText(shuffledLabels[3]);
		fourKey.setText(shuffledLabels[4]);
		fiveKey.setText(shuffledLabels[5]);
		sixKey.setText(shuffledLabels[6]);
		sevenKey.setText(shuffledLabels[7]);
		eightKey.setText(shuffledLabels[8]);
		nineKey.setText(shuffledLabels[9]);
		zeroKey.setOnTouchListener(this);
		oneKey.setOnTouchListener(this);
		twoKey.setOnTouchListener(this);
		threeKey.setOnTouchListener(this);
		fourKey.setOnTouchListener(this);
		fiveKey.setOnTouchListener(this);
		sixKey.setOnTouchListener(this);
		sevenKey.setOnTouchListener(this);
		eightKey.setOnTouchListener(this);
		nineKey.setOnTouchListener(this);
		inputField.setInputType(inputType);
	}

  /**
   * Turns each int into its decimal text; a null array gives null.
   */
  private static String[] toStringArray(int[] ints) {
    String[] strings = null;
    if (ints != null) {
      strings = new String[ints.length];
      for (int i = 0; i < ints.length; i++) {
        strings[i] = String.valueOf(ints[i]);
      }
    }
    return strings;
  }

  /**
   * 创建数字按钮
   */
  private Button createDigitButton(int i) {
    Button key = new Button(context);
    key.setId(i);
    key.setTypeface(Typeface.create("", Typeface.BOLD));
    key.setTextSize(18);

    key.setTextColor(Color.parseColor("#4c596e"));
    Drawable db = new StateDrawableBuilder(context, "ump_key_num_normal", "ump_key_num_down").build();
    key.setBackgroundDrawable(db);
    return key;
  }

  /**
   * 创建数字按钮的布局参数
   */
  private LayoutParams createKeyLayoutParams() {
    LayoutParams params =
        new LinearLayout.LayoutParams(LayoutDefaults.keyboardParams);
    params.setMargins(DisplayUtils.dipToPx(context, 5), 0, 0, 0);
    params.weight = 1;
    return params;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionevent) {
    // Any preview left from an earlier press is closed first, so at most one preview is showing.
    if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
      if (digitPopup != null) {
        digitPopup.dismiss();
      }
      if (backspacePopup != null) {
        backspacePopup.dismiss();
      }
      DisplayMetrics dm = new DisplayMetrics();
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
      int screenWidth = dm.widthPixels;
      int screenHeight = dm.heightPixels;
      // Preview popups are placed only for four exact screen sizes; for any other size the popup
      // is built but never shown.
      String string = screenWidth + "*" + screenHeight;

      // Digit keys and the confirm key take this branch, so the confirm key also gets a preview
      // with its own text; only backspace is an ImageButton.
      if (view instanceof Button) {
        int leftX = view.getLeft();
        int rightX = view.getRight();
        // Key center in its row's coordinates; for 480*800 and a key spanning left 0, right 100,
        // top 0, bottom 80, the center is (50, 40) and the preview is shown at (8, 160).
        int x = (leftX + rightX) / 2;
        int topY = view.getTop();
        int bottonY = view.getBottom();
        int y = (topY + bottonY) / 2;
        LinearLayout l = new LinearLayout(context);
        LayoutParams l_p = new LinearLayout.LayoutParams(
            LayoutDefaults.popupParams);
        l_p.gravity = Gravity.CENTER;
        l.setLayoutParams(l_p);
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        // Id 13 lets the text view be found again once the popup is shown.
        t.setId(13);

        int magnifyBgCode = ResourceUtils.getDrawableId(context,
            "ump_key_tobig_number");
        t.setBackgroundResource(magnifyBgCode);
        t.setTextColor(Color.parseColor("#4c596e"));
        t.setTextSize(35);

        l.addView(t);
        popupContent = l;
        digitPopup = new PopupWindow(popupContent, LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT, false);
        if ("480*800".equals(string)) {
          digitPopup.showAtLocation(inputField, Gravity.LEFT,
              x - 42, y + 120);
        } else if ("320*480".equals(string)) {
          digitPopup.showAtLocation(inputField, Gravity.LEFT,
              x - 28, y + 50);
        } else if ("240*320".equals(string)) {
          digitPopup.showAtLocation(inputField, Gravity.LEFT,
              x - 21, y + 18);
        } else if ("540*960".equals(string)) {
          digitPopup.showAtLocation(inputField, Gravity.LEFT,
              x - 10, y + 200);
        }
        tipText = (TextView) popupContent.findViewById(13);
        tipText.setText(((Button) view).getText());
      } else if (view instanceof ImageButton) {
        int leftXx = view.getLeft();
        int rightXx = view.getRight();
        int xx = (leftXx + rightXx) / 2;
        int topYy = view.getTop();
        int bottonYy = view.getBottom();
        int yy = (topYy + bottonYy) / 2;

        LinearLayout l = new LinearLayout(context);

        LayoutParams l_p = new LinearLayout.LayoutParams(
            LayoutDefaults.popupParams);
        l_p.gravity = Gravity.CENTER;
        l.setLayoutParams(l_p);
        ImageButton i = new ImageButton(context);
        i.setId(14);

        int magnifyBgCode = ResourceUtils.getDrawableId(context,
            "ump_key_tobig_number");
        i.setBackgroundResource(magnifyBgCode);
        l.addView(i);
        backspacePopupContent = l;
        backspacePopup = new PopupWindow(backspacePopupContent,
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT, false);
        if ("480*800".equals(string)) {
          backspacePopup.showAtLocation(inputField,
              Gravity.LEFT,
              xx - 42, yy + 120);
        } else if ("320*480".equals(string)) {
          backspacePopup.showAtLocation(inputField,
              Gravity.LEFT,
              xx - 28, yy + 50);
        } else if ("240*320".equals(string)) {
          backspacePopup.showAtLocation(inputField,
              Gravity.LEFT,
              xx - 21, yy + 18);
        } else if ("540*960".equals(string)) {
          backspacePopup.showAtLocation(inputField,
              Gravity.LEFT,
              xx - 10, yy + 200);
        }
        backspaceWord = (ImageButton) backspacePopupContent
            .findViewById(14);
      }
      // Confirm closes the keypad, which runs KeyboardDismissListener; backspace drops the last
      // character; any other key is a digit.
      if (view == eleventhKey) {
        keyboardWindow.dismiss();
        inputField.clearFocus();
      } else if (view == backspaceKey) {
        int bsImageCode = ResourceUtils.getDrawableId(context,
            "ump_key_button_backspace");
        // backspaceWord was just set by the ImageButton branch above, since backspace is the only
        // ImageButton key.
        backspaceWord.setImageResource(bsImageCode);
        String value = inputField.getText().toString();
        // Field text and both lists move together: with field "***" and digits [3,7,1], one
        // backspace leaves "**" and [3,7].
        if (value.length() != 0) {
          value = value.substring(0, value.length() - 1);
          inputField.setText(value);
          digits.remove(digits.size() - 1);
          maskMarks.remove(maskMarks.size() - 1);
        } else {
          // On an empty field both lists are emptied, keeping them in step with it.
          inputField.setText("");
          digits.clear();
          maskMarks.clear();
        }

      } else {
        // With maxLength 6, the seventh digit press changes nothing.
        if (digits.size() < maxLength) {
          inputField.setText(inputField.getText().append("*"));
          digits.add(((Button) view).getText().toString());
          maskMarks.add("*");
        }
      }
      // Keeps the cursor after the last asterisk.
      inputField.setSelection(inputField.getText().length());
    }
    if (motionevent.getAction() == MotionEvent.ACTION_UP) {
      // On release a thread sleeps 500 ms and then asks dismissHandler to close the preview, so it
      // stays visible about half a second.
      new Thread(new DismissDelayRunnable(this)).start();
    }
    return false;
  }

  /**
   * 随机创建数据键组成数组
   */
  private static int[] shuffleDigits() {
    Random random = new SecureRandom();
    int[] shuffled = new int[10];
    for (int i = 0; i < shuffled.length; i++) {
      shuffled[i] = i;
    }

    for (int i = shuffled.length - 1; i >= 0; i--) {
      int j = random.nextInt(shuffled.length);

      int temp = shuffled[i];
      shuffled[i] = shuffled[j];
      shuffled[j] = temp;
    }

    return shuffled;
  }


  /**
   * 按照list中的次序重新组合字符串
   *
   * @param digitList
   * @return 组合得到的字符串
   */
  static String joinList(List<String> digitList) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < digitList.size(); i++) {
      sb.append(digitList.get(i));
    }
    return sb.toString().trim();
  }
}
