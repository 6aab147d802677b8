/*
 * Queued GL task that uploads a label texture through loadTexture, which does nothing once a name
 * exists.
 */
package app.label;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.GLResourceHelper.GLResorceTask;

final class LoadTextureTask implements GLResorceTask {
	final LabelTexture texture;

	LoadTextureTask(final LabelTexture texture) {
		this.texture = texture;
	}

	@Override
	public final void perform(final GL10 gl10) {
		this.texture.loadTexture(gl10);
	}
}
