// Stand-in for the cocos2d-android engine: the view the director draws in and takes touches from (nothing is drawn).
package org.cocos2d.opengl;

import android.content.Context;
import android.view.View;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}
}
