// Stand-in for the cocos2d-android engine: textures by key, decoded with BitmapFactory from an absolute file or an asset.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();

	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** An existing absolute file, else an asset path; null when there is no such image. */
	public synchronized CCTexture2D addImage(String path) {
		CCTexture2D tex = textures.get(path);
		if (tex != null)
			return tex;
		tex = new CCTexture2D();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = tex.pixelFormat();
		Bitmap bmp;
		File file = new File(path);
		try (InputStream in = file.isAbsolute() && file.exists() ? new FileInputStream(file)
				: CCDirector.theApp.getAssets().open(path)) {
			bmp = BitmapFactory.decodeStream(in, null, opts);
		} catch (IOException e) {
			return null;
		}
		if (bmp == null)
			return null;
		tex.initWithImage(bmp);
		textures.put(path, tex);
		return tex;
	}

	public synchronized CCTexture2D addImage(Bitmap bmp, String key) {
		CCTexture2D tex = textures.get(key);
		if (tex == null) {
			tex = new CCTexture2D();
			tex.initWithImage(bmp);
			textures.put(key, tex);
		}
		return tex;
	}

	public CCTexture2D addImageExternal(String absPath) {
		return addImage(absPath);
	}

	public synchronized void removeTexture(CCTexture2D tex) {
		textures.values().remove(tex);
	}

	public synchronized void removeTexture(String key) {
		textures.remove(key);
	}
}
