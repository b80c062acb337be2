/*
 * Vertical A–Z index bar. onDraw splits the view height into 26 equal slots and draws each letter
 * centred horizontally in its slot. onTouchEvent maps the touch Y to the same slot and reports
 * that letter to the listener, if one is set.
 */
package net.zallenor.ddp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import net.zallenor.ddp.R;

/**
 * 城市列表右侧的A-Z字母索引栏
 */
public class MySideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterChangeListener listener;

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(getResources().getDimension(R.dimen.alphabet_size));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnLetterChangeListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// The y given to drawText is the text baseline, so each letter sits on the bottom edge
			// of its slot. For example, at height 520 the slots are 20 px and "A" is drawn at
			// y=20.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Computes touch Y / height × 26, truncated: at height 520, y=45 gives 2.25, so index 2,
		// "C". Truncation toward zero maps a touch slightly above the top to "A"; indices outside
		// 0–25 are ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (listener != null && index >= 0 && index < LETTERS.length) {
			listener.onLetterSelected(LETTERS[index]);
		}
		// Returns true for every event, including DOWN, so the view keeps receiving MOVE events
		// and letters are reported while the finger drags.
		return true;
	}

	public interface LetterChangeListener {
		void onLetterSelected(String letter);
	}
}
