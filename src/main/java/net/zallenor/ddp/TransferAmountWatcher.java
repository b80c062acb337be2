/*
 * Limits the transfer amount field to 1000000 and shows the current balance plus the typed amount.
 * On each change it reads both fields, trims input that is too long, and writes the sum with the
 * two-character unit suffix to totalScoreView.
 */
package net.zallenor.ddp;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class TransferAmountWatcher implements TextWatcher
{

    final Transfer owner;

    TransferAmountWatcher(Transfer tranfer)
    {
        owner = tranfer;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3)
    {
        String input = owner.scoreInput.getText().toString();
        String nowTotal = owner.nowTotalView.getText().toString();
      
        // A seven-digit value above the limit, e.g. 1000005, loses its last digit and becomes
        // 100000; the setText call runs this watcher again with the shorter text.
        if (input.length() == 7)
        {
            if (Integer.parseInt(input) > 1000000)
            {
                input = input.substring(0, input.length() - 1);
                owner.scoreInput.setText(input);
                owner.scoreInput.setSelection(input.length());
                Toast.makeText(
                        owner,
                        "输入不能超过100万",
                        Toast.LENGTH_SHORT).show();
            }
        }//大于七位整数
        else if (input.length() > 7)
        {
            // Longer input is cut to seven digits, then to six if still above the limit; for
            // example 12345678 becomes 1234567, then 123456.
            input = input.substring(0, 7);
            if (Integer.parseInt(input) > 1000000)
            {
                input = input.substring(0, 6);
            }
            owner.scoreInput.setText(input);
            owner.scoreInput.setSelection(input.length());
            Toast.makeText(
                    owner,
                    "输入不能超过100万",
                    Toast.LENGTH_SHORT).show();
        }
        if (input.equals(""))
        {
            owner.totalScoreView.setText(nowTotal);
        }
        else
        {
            // nowTotal ends in the two-character suffix, which is stripped before parsing; e.g. a
            // total of 500 with input 20 displays 520 plus the suffix.
            owner.totalScoreView.setText(String.valueOf(Integer
                    .parseInt(nowTotal.substring(0,
                            nowTotal.length() - 2))
                    + Integer.parseInt(input))
                    + "兑币");
        }
    }
}
