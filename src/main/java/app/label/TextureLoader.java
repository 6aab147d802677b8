/*
 * Loads a texture from the game folder on external storage when a file exists at that relative
 * path, otherwise from the bundled image of the same path.
 */
package app.label;

import java.io.File;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

import util.DataLoader;

public final class TextureLoader {
	public static CCTexture2D load(final String path) {
		CCTexture2D ccTexture2D = null;
		try {
			final File file = new File(DataLoader.GetSDCardGamePath() + path);
			if (file.exists()) {
				ccTexture2D = CCTextureCache.sharedTextureCache()
						.addImageExternal(file.getPath());
			} else {
				ccTexture2D = CCTextureCache.sharedTextureCache().addImage(path);
			}
		} catch (Exception ex) {
			// Any failure is only printed, and null is returned.
			ex.printStackTrace();
		}
		return ccTexture2D;
	}
}
