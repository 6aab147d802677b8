/*
 * Queued GL task that binds a label texture and applies its stored filter and wrap parameters
 * through applyTexParams.
 */
package app.label;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.GLResourceHelper.GLResorceTask;

final class SetTexParamsTask implements GLResorceTask {
	final LabelTexture texture;

	SetTexParamsTask(final LabelTexture texture) {
		this.texture = texture;
	}

	@Override
	public final void perform(final GL10 gl10) {
		this.texture.applyTexParams(gl10);
	}
}
