// Stand-in for the cocos2d-android engine: a texture that keeps the size and format of its image (nothing is uploaded).
package org.cocos2d.opengl;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CCTexParams;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCTexture2D implements GLResourceHelper.Resource {
	private static Bitmap.Config defaultAlphaPixelFormat = Bitmap.Config.ARGB_8888;

	private Bitmap.Config format = defaultAlphaPixelFormat;
	private final CGSize size = CGSize.zero();
	private int pixelsWide, pixelsHigh;
	private final CCTexParams texParams = new CCTexParams(GL10.GL_LINEAR, GL10.GL_LINEAR,
			GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE);

	public CCTexture2D() {
	}

	public static void setDefaultAlphaPixelFormat(Bitmap.Config format) {
		defaultAlphaPixelFormat = format;
	}

	/** The loader is kept, as for a GL reload. */
	private GLResourceHelper.GLResourceLoader loader;

	/** Runs the loader at once; it fills this texture (usually through initWithImage). */
	public void setLoader(GLResourceHelper.GLResourceLoader loader) {
		this.loader = loader;
		loader.load(this);
	}

	public void initWithImage(Bitmap image) {
		CGSize s = CGSize.make(image.getWidth(), image.getHeight());
		initWithImage(image, s, s);
	}

	public void initWithImage(Bitmap image, CGSize imageSize, CGSize contentSize) {
		pixelsWide = (int) imageSize.width;
		pixelsHigh = (int) imageSize.height;
		size.width = contentSize.width;
		size.height = contentSize.height;
		if (image.getConfig() != null)
			format = image.getConfig();
	}

	public CGSize getContentSize() {
		return CGSize.make(getWidth(), getHeight());
	}

	public float getWidth() {
		return size.width;
	}

	public float getHeight() {
		return size.height;
	}

	public Bitmap.Config pixelFormat() {
		return format;
	}

	/**
	 * Returns the whole text as a single line and ignores the paint and width, while
	 * cocos2d-android splits the text into lines that fit the width.
	 */
	protected ArrayList WrapText(Paint paint, String text, float width) {
		ArrayList<String> lines = new ArrayList<String>();
		lines.add(text);
		return lines;
	}

	/**
	 * Draws nothing, unlike cocos2d-android, which draws the texture with GL.
	 */
	public void drawAtPoint(GL10 gl, CGPoint point) {
	}

	public void drawInRect(GL10 gl, CGRect rect) {
	}

	public void generateMipmap() {
	}

	public boolean hasPremultipliedAlpha() {
		return format == Bitmap.Config.ARGB_8888;
	}

	public boolean isLoaded() {
		return pixelsWide > 0;
	}

	public void loadTexture(GL10 gl) {
	}

	public void releaseTexture(GL10 gl) {
	}

	public float maxS() {
		return pixelsWide == 0 ? 0 : size.width / pixelsWide;
	}

	public float maxT() {
		return pixelsHigh == 0 ? 0 : size.height / pixelsHigh;
	}

	/**
	 * Always 0, as no GL texture is created here; in cocos2d-android it is the GL texture name.
	 */
	public int name() {
		return 0;
	}

	public int pixelsHigh() {
		return pixelsHigh;
	}

	public int pixelsWide() {
		return pixelsWide;
	}

	public void setTexParameters(int min, int mag, int wrapS, int wrapT) {
		texParams.set(min, mag, wrapS, wrapT);
	}

	public void setTexParameters(CCTexParams params) {
		texParams.set(params);
	}
}
