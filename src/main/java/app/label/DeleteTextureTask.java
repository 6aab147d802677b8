/*
 * Deletes a label texture's GL name as a queued resource task; the name is read from the texture
 * only when perform runs.
 */
package app.label;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.GLResourceHelper;

final class DeleteTextureTask implements GLResourceHelper.GLResorceTask {
	final LabelTexture texture;

	DeleteTextureTask(final LabelTexture texture) {
		this.texture = texture;
	}

	@Override
	public final void perform(final GL10 gl10) {
		final IntBuffer names = IntBuffer.allocate(1);
		names.put(0, this.texture.glName);
		gl10.glDeleteTextures(1, names);
	}
}
