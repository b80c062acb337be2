// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media): the image of a share, by URL or bitmap
// (the share goes nowhere, so it keeps neither).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, Bitmap bitmap) {
	}
}
