// Stand-in for the cocos2d-android engine: GL resource hooks. There is no GL thread here, so tasks are dropped, not queued.
package org.cocos2d.opengl;

import javax.microedition.khronos.opengles.GL10;

public class GLResourceHelper {
	private static final GLResourceHelper shared = new GLResourceHelper();

	public interface Resource {
	}

	public interface GLResourceLoader {
		void load(Resource res);
	}

	public interface GLResorceTask {
		void perform(GL10 gl);
	}

	public static GLResourceHelper sharedHelper() {
		return shared;
	}

	public void perform(GLResorceTask task) {
	}
}
