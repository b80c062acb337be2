/*
 * Builds focusable popup windows from a layout resource. The layout is inflated with no parent and
 * sized either full width by content height or to a given width and height, and touching outside
 * dismisses it.
 */
package net.zallenor.ddp.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import net.zallenor.ddp.R;
import net.zallenor.ddp.common.MyApplication;

public class PopupUtils {

	public static PopupWindow createPopupWindow(Context context,int layout){
		// With a null parent, the root view's layout attributes from XML are not applied; the size
		// comes from the PopupWindow arguments.
		View rootView=LayoutInflater.from(context).inflate(layout, null);
		PopupWindow pup = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pup.setOutsideTouchable(true);
		// Reads the drawable through MyApplication.getAppResources(), which is null before the
		// application's onCreate.
		pup.setBackgroundDrawable(MyApplication.getAppResources().getDrawable( R.drawable.transparent) );
		return pup;
	}
	
	public static PopupWindow createPopupWindow(Context context,int layout,int width,int height){
		View rootView=LayoutInflater.from(context).inflate(layout, null);
		PopupWindow pup = new PopupWindow(rootView, width, height, true);
		pup.setOutsideTouchable(true);
		// Same setup as above, but the caller picks the width and height, either in pixels or as
		// LayoutParams constants.
		pup.setBackgroundDrawable(MyApplication.getAppResources().getDrawable( R.drawable.transparent) );
		return pup;
	}
	
}
