/*
 * Click handler for the Guide enter button: opens Main with CLEAR_TOP and finishes the Guide so it
 * leaves the back stack.
 */
package net.zallenor.ddp;

import android.content.Intent;
import android.view.View;

/*引导页点击按钮监听器*/
class GuideEnterClickListener implements View.OnClickListener {
	
	GuideEnterClickListener(Guide guide) {
		super();
		this.guide = guide;
	}

	final Guide guide;

	@Override
	public void onClick(View arg0) {
		guide.startActivity(new Intent(guide,Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		guide.finish();
	}

}
