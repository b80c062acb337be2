/*
 * Forwards each spinner selection to the owning screen, which highlights the point at the chosen
 * position; clearing the selection does nothing.
 */
package net.zallenor.ddp;

import android.view.View;
import android.widget.AdapterView;

class ActionGrabSelectListener implements AdapterView.OnItemSelectedListener
{
	final ActionGrabAgainstDetails details;

	ActionGrabSelectListener(ActionGrabAgainstDetails activity)
	{
		super();
		this.details = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int postion, long arg3)
	{
		details.highlightPoint(postion);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
	}
}
