// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media): the image of a share, by URL or bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

	private String url;
	private Bitmap bitmap;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getImageUrl() {
		return url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
