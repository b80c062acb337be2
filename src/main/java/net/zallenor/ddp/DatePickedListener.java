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
  private final int isEndDate;
  private final TextView targetView;

  DatePickedListener(IncomeOperatorData operator_data, int flag, TextView view)
  {
    this.operatorData = operator_data;
    this.isEndDate = flag;
    this.targetView = view;
  }

  @Override
  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.set(paramDatePicker.getYear(), paramDatePicker.getMonth(), paramDatePicker.getDayOfMonth());
    String str1 = new SimpleDateFormat("yyyy-MM-dd").format(localCalendar.getTime());
    String str2;
    // the dates are compared as yyyyMMdd numbers
    if (this.isEndDate == 1)
    {
      str2 = this.operatorData.endTimeView.getText().toString();
      if (str2.equals("\u7ed3\u675f\u65e5\u671f")){
    	  	this.targetView.setText(str1);
      }else{
    	  if (Integer.parseInt(str2.replace("-", "")) < Integer.parseInt(str1.replace("-", "")))
		      ToastUtil.showToast("结束日期要大于起始日期!");
    	  else
    		  this.targetView.setText(str1);
      }
    }
    else
    {
      str2 = this.operatorData.beginTimeView.getText().toString();
      if (str2.equals("起始日期")){
    	  this.targetView.setText(str1);
      }else{
    	  if (Integer.parseInt(str2.replace("-", "")) > Integer.parseInt(str1.replace("-", "")))
		      ToastUtil.showToast("结束日期要大于起始日期!");
    	  else
    		  this.targetView.setText(str1);
      }
    }
      
  }
}
