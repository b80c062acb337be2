/*
 * Runs when the keyboard window closes. It clears the showing flag, sets sReady so show can open
 * again, closes one preview popup, and puts asterisks from maskMarks into the field. It then adds
 * one resultList entry built from the typed digits according to inputKind, and empties both lists
 * for the next entry.
 */
package com.dallanex.quickpay.helper;

import android.widget.PopupWindow;

final class KeyboardDismissListener implements PopupWindow.OnDismissListener {
  private final NumberKeyboard numberKeyboard;

  KeyboardDismissListener(NumberKeyboard keyboard) {
    numberKeyboard = keyboard;
  }

  @Override
  public final void onDismiss() {
    //键盘弹出后立即为true，点了后键盘关闭为false
    numberKeyboard .showing = false;
    NumberKeyboard.sReady = true;
    // Only one preview is closed here: digitPopup if it was ever created, otherwise
    // backspacePopup.
    if (numberKeyboard .digitPopup != null) {
      numberKeyboard .digitPopup.dismiss();
    } else if (numberKeyboard .backspacePopup != null) {
      numberKeyboard .backspacePopup.dismiss();
    }
    NumberKeyboard.sReady = true;
    numberKeyboard .inputField.clearFocus();
    numberKeyboard .inputField.setSelection(numberKeyboard .inputField
        .getText().length());
    numberKeyboard .inputField
        .setText(NumberKeyboard .joinList(numberKeyboard .maskMarks));
    // "cvn2" adds the joined plain digits; "pin" adds what EncryptUtils.encryptByPublicKey returns
    // for the joined digits and the fixed hex key string; any other kind adds nothing.
    if (numberKeyboard .inputKind.equals("cvn2")) {
      numberKeyboard .resultList.add(NumberKeyboard .joinList(numberKeyboard .digits));
    } else if (numberKeyboard .inputKind.equals("pin")) {
      String pinBlock = EncryptUtils.encryptByPublicKey(
          NumberKeyboard .joinList(numberKeyboard .digits),
          "30819F300D06092A864886F70D010101050003818D003081890281810096A5613621A65608FE99C739A29F8C72C5C017A074C2122C1A62347FBE868CF909BE7CE93812FC511310585B99D0DDFC49D13D5E1B5E0C03EB3A85535342608BD4628EF6C66BE08064D94A9CED71C51F454587A146901B2DCCCEE84C5DD8DC08BCF412716079A176AF0478964CBFC50A6ADD7183CDC453C211E6008DAA85665D0203010001");
      numberKeyboard .resultList.add(pinBlock);
    }
    // Clearing has to come after the result is built, because both branches read digits.
    numberKeyboard .digits.clear();
    numberKeyboard .maskMarks.clear();
  }
}
