/*
 * Dialog with a caller-chosen theme whose content, the load_dialog layout, is set at construction.
 */
package net.zallenor.ddp.view;

import android.app.Dialog;
import android.content.Context;

import net.zallenor.ddp.R;

/**
 * 加载中的等待框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.load_dialog);
	}
}
