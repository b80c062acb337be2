/*
 * Universal Image Loader displayer that scales the loaded bitmap to a size×size square, paints it
 * as a filled circle through a clamped BitmapShader, and puts the result on the ImageView.
 */
package net.zallenor.ddp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * 把图片裁成圆形显示（头像）
 */
public class CircleBitmapDisplayer implements BitmapDisplayer {

	private final int size;

	public CircleBitmapDisplayer(int size) {
		this.size = size;
	}

	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
		// Scaling ignores aspect ratio. For example, with size 100 a 200×100 image is stretched to
		// 100×100.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
		Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The centre and radius are both size/2, so the circle touches all four edges, and the
		// corners stay transparent on the ARGB_8888 canvas.
		new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		imageView.setImageBitmap(circle);
		return circle;
	}
}
