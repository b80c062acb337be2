/*
 * Builds a two-state button background from drawables looked up by resource name; the names are
 * resolved only when build is called, and each call returns a new drawable.
 */
package com.dallanex.quickpay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.dallanex.quickpay.helper.ResourceUtils;

/**
 * 按键背景：普通与按下两种状态
 */
public class StateDrawableBuilder {

	private Context context;
	private String normalName;
	private String pressedName;

	public StateDrawableBuilder(Context context, String normalName, String pressedName) {
		this.context = context;
		this.normalName = normalName;
		this.pressedName = pressedName;
	}

	public Drawable build() {
		StateListDrawable drawable = new StateListDrawable();
		// Pressed must be added first: StateListDrawable uses the first state set that matches,
		// and the empty set added next matches every state, so the reverse order would never show
		// the pressed image.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				context.getResources().getDrawable(ResourceUtils.getDrawableId(context, pressedName)));
		drawable.addState(new int[] {},
				context.getResources().getDrawable(ResourceUtils.getDrawableId(context, normalName)));
		return drawable;
	}

}
