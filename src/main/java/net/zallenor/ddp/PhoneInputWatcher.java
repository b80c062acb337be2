/*
 * Reacts to edits of the recharge phone field, showing the delete button while text is present and
 * querying phone details once exactly eleven characters are entered.
 */
package net.zallenor.ddp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import net.zallenor.ddp.util.ToastUtil;

class PhoneInputWatcher implements TextWatcher
{
	final PrepaidRechargeActivity activity;

	PhoneInputWatcher(PrepaidRechargeActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void afterTextChanged(Editable s)
	{
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// The text is read back from phoneEdit rather than taken from the callback argument, and
		// is trimmed of surrounding spaces.
		String mobile = activity.phoneEdit.getText().toString().trim();
		if (activity.phoneEdit.getText().toString().trim().equals(""))
		{
			activity.deleteButton.setVisibility(View.GONE);
		}else
		{
			activity.deleteButton.setVisibility(View.VISIBLE);
		}
		// Exactly 11 characters triggers validation; 12 or more leaves everything unchanged.
		if (mobile.length() == 11)
		{
			if (!ToastUtil.isMobileNumber(mobile))
			{
				Toast.makeText(activity.self, "您输入的手机号码格式有误，请输入正确的手机号码！", Toast.LENGTH_LONG).show();
			} else
			{
				activity.loadPhoneDetail(mobile);
			}
		}
		else if (mobile.length() < 11)
		{
			// Shorter input clears the area, price, loaded products and grid selection, so values
			// from a previous number are not left on screen.
			activity.addressView.setText("");
			activity.priceView.setText("");
			activity.products.clear();
			activity.priceAdapter.setSelectedPosition(-1);
			activity.priceAdapter.notifyDataSetChanged();
		}
	}
}
