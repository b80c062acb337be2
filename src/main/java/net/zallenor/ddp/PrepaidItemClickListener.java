/*
 * Handles a tap on a recharge face value. After checking the phone number, it matches the option
 * against the products loaded for that number and then shows the price and marks the choice, or
 * warns that the value is unavailable. With no products loaded it requests them instead.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.zallenor.ddp.entity.Virtual;
import net.zallenor.ddp.util.ToastUtil;

class PrepaidItemClickListener implements AdapterView.OnItemClickListener
{
	final PrepaidRechargeActivity activity;

	PrepaidItemClickListener(PrepaidRechargeActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.selectedIndex = position;
		String mobile = activity.phoneEdit.getText().toString().trim();
		// The last character of each option is dropped before comparison, so an option such as
		// "50X" is matched against a product value of "50".
		int tmploc=activity.priceOptions[position].length();
		if (mobile.equals(""))
		{
			ToastUtil.showToast("您的手机号为空，请输入手机号");
		} else if (!ToastUtil.isMobileNumber(mobile))
		{
			ToastUtil.showToast("您输入的手机号码格式有误，请输入正确的手机号码！");
		} else if (activity.products.size() !=0)
		{	
			for (int i = 0; i < activity.products.size(); i++)
			{ 
				if(activity.priceOptions[position].substring(0,tmploc-1).equals(((Virtual)activity.products.get(i)).getValue()))
				 {
					
					 activity.priceView.setText("售价："+((Virtual)activity.products.get(i)).getPrice());
					 // On a match, selectedIndex becomes the index in products rather than the
					 // tapped grid position.
					 activity.selectedIndex = i;
					 activity.defaultIndex = 0;
					 break;
				 }else{
					 activity.defaultIndex = 1;
				}	
			}
				
				// defaultIndex is 0 only after a match and break; each mismatched product sets it
				// to 1, so it ends as 1 when nothing matched.
				if(activity.defaultIndex==0)
				{
					activity.priceAdapter.setSelectedPosition(position);
					activity.priceAdapter.notifyDataSetChanged();
				}else{
					Toast.makeText(activity.self, "该面值无效，请选择其他面值!", Toast.LENGTH_LONG).show();
					activity.priceView.setText("");
					activity.priceAdapter.setSelectedPosition(-1);
					activity.priceAdapter.notifyDataSetChanged();
				}
				
			
		}else{
			activity.loadPhoneDetail(mobile);
		}
	}
}
