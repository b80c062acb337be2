// Stand-in for the Baidu navigation SDK's map view MapGLSurfaceView (com.baidu.nplatform.comapi.map): a plain View,
// the renderer draws nothing.
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;

public class MapGLSurfaceView extends View {

	public MapGLSurfaceView(Context context) {
		super(context);
	}
}
