/*
 * Fills a title-bar layout made of three groups: leftLayer, rightLayer and centerLayer. Each of
 * the four buttons (left1, left2, right1, right2) gets text, a background resource, a visibility
 * and one shared click listener, and the center title gets its text and visibility. The short
 * overload shows the title, left1 and right1, and hides left2 and right2.
 */
package net.zallenor.ddp.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.zallenor.ddp.R;

public class DialogLayoutHelper {

	public static void setupButtons(Context context, ViewGroup layout,
			String title, int centerRightImageBackground, String left1Text,
			int left1Image, String right1Text, int right1Image,
			View.OnClickListener listener) {

		
		// Hidden buttons still get empty text and background resource 0, which clears any
		// background.
		setupButtons(context, layout, title, View.VISIBLE,
				centerRightImageBackground, left1Text, View.VISIBLE, left1Image, "", View.GONE,
				0, right1Text, View.VISIBLE, right1Image, "", View.GONE,0,listener);
	}

	public static void setupButtons(Context context, ViewGroup layout,
			String title,int titleVisibility, int centerRightImageBackground,
			String left1Text, int left1Visibility,int left1Image, String left2Text,
			int left2Visibility, int left2Image, String right1Text,
			int right1Visibility, int right1Image,String right2Text, int right2Visibility,int right2Image,
			View.OnClickListener listener) {
		// Buttons are looked up inside their group, so each id must exist under that group; a
		// missing id gives null and the next call throws.
		ViewGroup l = (ViewGroup) layout.findViewById(R.id.leftLayer);

		ViewGroup r = (ViewGroup) layout.findViewById(R.id.rightLayer);

		ViewGroup t = (ViewGroup) layout.findViewById(R.id.centerLayer);

		// All four buttons share one listener, even hidden ones, so the listener has to tell them
		// apart by view id.
		l.findViewById(R.id.left1).setOnClickListener(listener);
		l.findViewById(R.id.left1).setVisibility(left1Visibility);
		((Button) l.findViewById(R.id.left1)).setText(left1Text);
		((Button) l.findViewById(R.id.left1)).setBackgroundResource(left1Image);

		l.findViewById(R.id.left2).setOnClickListener(listener);
		l.findViewById(R.id.left2).setVisibility(left2Visibility);
		((Button) l.findViewById(R.id.left2)).setText(left2Text);
		((Button) l.findViewById(R.id.left2)).setBackgroundResource(left2Image);

		r.findViewById(R.id.right1).setOnClickListener(listener);
		r.findViewById(R.id.right1).setVisibility(right1Visibility);
		((Button) r.findViewById(R.id.right1)).setText(right1Text);
		((Button) r.findViewById(R.id.right1)).setBackgroundResource(right1Image);
		
		r.findViewById(R.id.right2).setOnClickListener(listener);
		r.findViewById(R.id.right2).setVisibility(right2Visibility);
		((Button) r.findViewById(R.id.right2)).setText(right2Text);
		((Button) r.findViewById(R.id.right2)).setBackgroundResource(right2Image);

		((TextView) t.findViewById(R.id.title)).setText(title);
		// centerLayer has its own right1 view, found by this scoped lookup and separate from
		// rightLayer's right1; it gets centerRightImageBackground.
		t.findViewById(R.id.title).setVisibility(titleVisibility);
		((TextView) t.findViewById(R.id.right1))
				.setBackgroundResource(centerRightImageBackground);

	}

}
