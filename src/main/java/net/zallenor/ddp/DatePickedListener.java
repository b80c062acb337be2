/*
 * Checks a date chosen in a DatePickerDialog against the other bound of an IncomeOperatorData
 * range. If the range stays in order, it writes the date as yyyy-MM-dd into the target TextView;
 * otherwise it shows a toast and leaves the view unchanged.
 */
package net.zallenor.ddp;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.zallenor.ddp.util.ToastUtil;

class DatePickedListener
implements DatePickerDialog.OnDateSetListener
{
  final IncomeOperatorData operatorData;
  /**
   * When 1, the pick is compared with endTimeView and rejected if it is later; any other value
   * compares with beginTimeView and rejects an earlier pick. Equal dates pass either way, since
   * only a strict comparison rejects.
   */
  private final int isEndDate;
  private final TextView targetView;

  DatePickedListener(IncomeOperatorData operator_data, int flag, TextView view)
  {
    this.operatorData = operator_data;
    this.isEndDate = flag;
    this.targetView = view;
  }

  @Override
  public void onDateSet(DatePicker picker, int year, int month, int day)
  {
    Calendar calendar = Calendar.getInstance();
    // The date is read from the picker's own fields rather than from the callback arguments.
    calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    String picked = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    String other;
    // the dates are compared as yyyyMMdd numbers
    if (this.isEndDate == 1)
    {
      other = this.operatorData.endTimeView.getText().toString();
      // If the other view holds this literal instead of a date, there is nothing to compare and
      // the pick is accepted. Otherwise its text must be a yyyy-MM-dd date, or parseInt throws.
      if (other.equals("\u7ed3\u675f\u65e5\u671f")){
    	  	this.targetView.setText(picked);
      }else{
    	  if (Integer.parseInt(other.replace("-", "")) < Integer.parseInt(picked.replace("-", "")))
		      ToastUtil.showToast("结束日期要大于起始日期!");
    	  else
    		  this.targetView.setText(picked);
      }
    }
    else
    {
      other = this.operatorData.beginTimeView.getText().toString();
      if (other.equals("起始日期")){
    	  this.targetView.setText(picked);
      }else{
    	  if (Integer.parseInt(other.replace("-", "")) > Integer.parseInt(picked.replace("-", "")))
		      ToastUtil.showToast("结束日期要大于起始日期!");
    	  else
    		  this.targetView.setText(picked);
      }
    }
      
  }
}
