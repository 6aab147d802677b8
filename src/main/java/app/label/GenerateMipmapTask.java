/*
 * Builds mipmaps for a label texture as a queued GL task. The texture is bound first because
 * mipmap generation acts on the bound texture.
 */
package app.label;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

import org.cocos2d.opengl.GLResourceHelper.GLResorceTask;

final class GenerateMipmapTask implements GLResorceTask {
	final LabelTexture texture;

	GenerateMipmapTask(final LabelTexture texture) {
		this.texture = texture;
	}

	@Override
	public final void perform(final GL10 gl10) {
		// A zero name means nothing has been uploaded yet, so there is nothing to mipmap.
		if (this.texture.glName != 0) {
			gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.texture.glName);
			((GL11ExtensionPack) gl10).glGenerateMipmapOES(3553);
		}
	}
}
