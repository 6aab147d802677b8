/*
 * Renders a string into an Android bitmap with a chosen font, size, color, style bits and
 * alignment, then hands it to OpenGL as a texture drawn as a quad. renderString measures and wraps
 * the text, draws each line onto a power-of-two bitmap and records how much of it the content
 * covers. It then uploads the bitmap at once or through a queued LoadTextureTask. glGenTextures is
 * called only in loadTexture, which also consumes the bitmap, so the bitmap lives only until
 * upload. The draw methods reuse buffers created by renderString, so renderString must run before
 * any draw.
 */
package app.label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;
import android.text.TextPaint;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper;
import org.cocos2d.opengl.GLResourceHelper.Resource;
import org.cocos2d.types.CCTexParams;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.FastFloatBuffer;

/**
 * Serves as both a texture and a GL resource; glName links the two, and zero means no GL texture
 * exists.
 */
public class LabelTexture extends CCTexture2D implements Resource {
	/**
	 * Extra pixels added to the measured height; half of it, 5 by integer division of 10, is the
	 * top inset above the first line's ascent.
	 */
	public static int padding = 10;
	// style bits
	public static int flagNone = 0;
	public static int flagBold = 1;
	public static int flagItalic = 2;
	public static int flagUnderline = 4;
	public static int flagStroke = 8;
	/**
	 * Outline width as a fraction of text size; for textSize 20 the stroke is 2 pixels wide.
	 */
	public static float strokeRatio = 0.1F;
	/**
	 * When true, the bitmap is filled with a solid color before text is drawn, making the whole
	 * texture area visible.
	 */
	public static boolean debugDraw = false;
	/**
	 * Shared by all instances and keyed only by font name, so the first typeface created for a
	 * name is reused whatever style is later asked for.
	 */
	private static HashMap typefaceCache = new HashMap();
	private static Bitmap.Config defaultConfig;
	private FastFloatBuffer vertexBuffer;
	private FastFloatBuffer texCoordBuffer;
	private Bitmap bitmap;
	private int bitmapWidth;
	private int bitmapHeight;
	/**
	 * Fraction of the bitmap width covered by content; content 100 wide in a 128 texture gives
	 * 0.78125, the largest s coordinate drawn.
	 */
	private float uScale;
	private float vScale;
	private CGSize contentSize;
	/**
	 * Holds the style bits last passed to renderString.
	 */
	private int alignFlags;
	private Paint paint;
	private CCTexParams texParams;
	private Bitmap.Config format;
	/**
	 * Result of the latest WrapText call, returned by getWrappedLines; null until renderString
	 * runs.
	 */
	private ArrayList wrappedLines;
	/**
	 * Package-private so the task classes can read it; loadTexture creates a name only while it is
	 * zero.
	 */
	int glName;

	static {
		defaultConfig = Bitmap.Config.ARGB_8888;
	}

	public LabelTexture() {
		this.glName = 0;
		// Default paint for the fill pass; renderString overwrites its typeface, size, color and
		// style.
		this.paint = new Paint();
		this.paint.setColor(-1);
		this.paint.setAntiAlias(true);
		// Filter and wrap values that applyTexParams pushes to GL when a name is created.
		this.texParams = new CCTexParams(9729, 9729, 33071, 33071);
		this.format = LabelTexture.defaultConfig;
	}

	// values that are 1 or already a power of two (including 0) are returned unchanged
	private static int nextPowerOfTwo(final int value) {
		// Subtracting 1 and masking clears the lowest set bit, so the result is zero only for
		// powers of two.
		if (value == 1 || (value - 1 & value) == 0) {
			return value;
		}
		int result;
		// Doubles from 1 until reaching at least value: 100 goes 1, 2, 4, ..., 64, 128.
		for (result = 1; result < value; result *= 2) {}
		return result;
	}

	/**
	 * Greedy word wrap: each word's width plus one space width is charged against the remaining
	 * width, and a word that no longer fits starts a new line. Example: "ab cd\nef" with a wide
	 * limit gives tokens "ab", "cd\n", "ef" and lines "ab cd" and "ef".
	 */
	public static final ArrayList wrapLines(final Paint paint, final String text,
			final float maxWidth) {
		final String[] split = text.split(" ");
		final ArrayList<String> list = new ArrayList<String>();
		final float spaceWidth = paint.measureText(" ");
		StringBuilder sb = new StringBuilder("");
		float remaining = maxWidth;
		final ArrayList<String> tokens = new ArrayList<String>();
		final String[] array = split;
		final int length = array.length;
		int i = 0;
		while (i < length) {
			// Every part but the last keeps a trailing newline as a marker that forces a break
			// after it.
			final String[] parts = array[i].split("\n");
			for (int j = 0; j < parts.length; ++j) {
				if (parts.length > 1 && j < parts.length - 1) {
					tokens.add(String.valueOf(parts[j]) + "\n");
				} else {
					tokens.add(parts[j]);
				}
			}
			++i;
		}
		// set after a token that carried a line break, so the next token starts a new line
		boolean breakPending = false;
		final String[] tokenArray = tokens.toArray(new String[0]);
		for (int tokenCount = tokenArray.length, k = 0; k < tokenCount; ++k) {
			String token = tokenArray[k];
			final float tokenWidth = paint.measureText(token.replaceAll("\n",
					""));
			// Closes the current line when the word does not fit or the previous word carried a
			// newline; the closed line's trailing space is trimmed first.
			if (tokenWidth > remaining || breakPending) {
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				// The word opening the new line may itself end with a newline, so its marker is
				// checked again here.
				breakPending = token.matches(".*\n.*");
				list.add(sb.toString());
				sb = new StringBuilder("");
				sb.append(token.replaceAll("\n", ""));
				// The new line already holds this word and the space that follows it.
				remaining = maxWidth - (tokenWidth + spaceWidth);
			} else {
				if (token.matches(".*\n.*")) {
					breakPending = true;
					token = token.replaceAll("\n", "");
				}
				sb.append(token);
				remaining -= tokenWidth + spaceWidth;
			}
			// Every word is followed by a space; the last one on each line is trimmed when the
			// line closes.
			sb.append(" ");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		// The last line is always added, so the result is never empty; empty text gives one empty
		// string.
		list.add(sb.toString());
		return list;
	}

	/**
	 * Width is the widest line plus that line's average character width, rounded up; height is
	 * line count times font spacing plus padding. Example: a 10-character line measuring 95.2
	 * gives ceil(95.2 + 9.52) = 105.
	 */
	private static CGSize measureString(final String text, final String fontName,
			final float textSize, final int style) {
		Typeface typeface;
		if (!LabelTexture.typefaceCache.containsKey(fontName)) {
			try {
				// Opening and closing the asset only tests that it exists; a missing asset throws
				// IOException, and the name is then used as a system font family.
				CCDirector.theApp.getAssets().open(fontName).close();
				typeface = Typeface.createFromAsset(CCDirector.theApp.getAssets(),
						fontName);
			} catch (IOException ex) {
				typeface = Typeface.create(fontName, style);
			}
			LabelTexture.typefaceCache.put(fontName, typeface);
		} else {
			typeface = (Typeface) LabelTexture.typefaceCache.get(fontName);
		}
		final Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		// Only the bold bit affects measurement; italic skew and underline are not applied here.
		paint.setFakeBoldText((style & LabelTexture.flagBold) == LabelTexture.flagBold);
		final String[] split = text.split(System.getProperty("line.separator"));
		int width = (int) paint.measureText(split[0]);
		final String[] array = split;
		for (int length = array.length, i = 0; i < length; ++i) {
			final String line = array[i];
			final float measureText = paint.measureText(line);
			width = Math.max(width,
					(int) Math.ceil(measureText + paint.measureText(line)
							/ line.length()));
		}
		final float widthF = width;
		final float fontSpacing = paint.getFontSpacing();
		return CGSize.make(widthF, split.length * fontSpacing
				+ LabelTexture.padding);
	}

	/**
	 * Binds first because glTexParameter acts on the bound texture; it needs a live GL, which
	 * loadTexture or SetTexParamsTask passes in.
	 */
	void applyTexParams(final GL10 gl10) {
		gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.glName);
		gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, this.texParams.minFilter);
		gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, this.texParams.magFilter);
		gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, this.texParams.wrapS);
		gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, this.texParams.wrapT);
	}

	@Override
	protected ArrayList WrapText(final Paint paint, final String text,
			final float maxWidth) {
		// Keeps the lines so getWrappedLines returns what was last drawn.
		return this.wrappedLines = wrapLines(paint, text, maxWidth);
	}

	/**
	 * Copies only typeface and size from the label paint; bold is always on and the color is
	 * fixed, whatever style was last rendered.
	 */
	public final Paint createTextPaint() {
		final TextPaint textPaint = new TextPaint();
		textPaint.setTypeface(this.paint.getTypeface());
		textPaint.setTextSize(this.paint.getTextSize());
		textPaint.setColor(-1);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		return textPaint;
	}

	/**
	 * The same style bits drive both measurement and rendering.
	 */
	public final void initWithString(final String text, final Paint.Align align,
			final String fontName, final float textSize, final int style, final int color,
			final int strokeColor) {
		this.renderString(text, measureString(text, fontName, textSize, style), align, fontName, textSize, style, color,
				strokeColor);
	}

	/**
	 * Each call replaces the bitmap, sizes, scales and buffers, then schedules a new upload.
	 */
	public final void renderString(final String text, final CGSize contentSize,
			final Paint.Align align, final String fontName, float textSize,
			final int alignFlags, final int color, final int strokeColor) {
		Typeface typeface;
		if (!LabelTexture.typefaceCache.containsKey(fontName)) {
			try {
				CCDirector.theApp.getAssets().open(fontName).close();
				typeface = Typeface.createFromAsset(CCDirector.theApp.getAssets(),
						fontName);
			} catch (IOException ex) {
				// Unlike measureString, the fallback typeface is created with style 0; bold and
				// italic are simulated on the paint below.
				typeface = Typeface.create(fontName, 0);
			}
			LabelTexture.typefaceCache.put(fontName, typeface);
		} else {
			typeface = (Typeface) LabelTexture.typefaceCache.get(fontName);
		}
		this.alignFlags = alignFlags;
		final boolean bold = (alignFlags & LabelTexture.flagBold) == LabelTexture.flagBold;
		final boolean italic = (alignFlags & LabelTexture.flagItalic) == LabelTexture.flagItalic;
		final boolean underline = (alignFlags & LabelTexture.flagUnderline) == LabelTexture.flagUnderline;
		final boolean stroke = (alignFlags & LabelTexture.flagStroke) == LabelTexture.flagStroke;
		this.paint.setTypeface(typeface);
		this.paint.setTextSize(textSize);
		this.paint.setColor(color);
		this.paint.setFakeBoldText(bold);
		// Negative skew slants glyphs to the right to fake italic.
		this.paint.setTextSkewX((float) (italic ? -0.25 : 0.0));
		this.paint.setUnderlineText(underline);
		// Distance from the bitmap top to the first baseline: the font ascent plus half the
		// padding.
		final float baseline = Math
				.abs(this.paint.ascent()) + LabelTexture.padding / 2;
		final ArrayList wrapText = this.WrapText(this.paint, text, contentSize.width);
		// Each side is rounded up to a power of two, e.g. width 100 becomes 128; width is kept at
		// least 1 first.
		final int textureWidth = nextPowerOfTwo(Math.max(1, (int) contentSize.width));
		final int textureHeight = nextPowerOfTwo((int) contentSize.height);
		// Height of the whole wrapped block, used for vertical centring; 3 lines at spacing 23.4
		// give 3 * 24 + 10 = 82.
		final int textHeight = wrapText.size()
				* (int) Math.ceil(this.paint.getFontSpacing())
				+ LabelTexture.padding;
		final Bitmap bitmap = Bitmap.createBitmap(textureWidth,
				textureHeight, this.format);
		final Canvas canvas = new Canvas(bitmap);
		if (LabelTexture.debugDraw) {
			canvas.drawColor(-16776961);
		}
		for (int i = 0; i < wrapText.size(); ++i) {
			final String line = (String) wrapText.get(i);
			float y = 0.0f;
			float x = 0.0f;
			// LEFT, CENTER and RIGHT all centre the block vertically; only x differs per line.
			switch (align) {
			default: {
				x = 0.0f;
				y = 0.0f;
				break;
			}
			case CENTER: {
				x = 0.5f * (contentSize.width - this.paint
						.measureText(line));
				// For content height 100 and block height 82, the block starts 9 pixels down.
				y = 0.5f * (contentSize.height - textHeight);
				break;
			}
			case LEFT: {
				x = 0.0f;
				y = 0.5f * (contentSize.height - textHeight);
				break;
			}
			case RIGHT: {
				x = contentSize.width - this.paint.measureText(line);
				y = 0.5f * (contentSize.height - textHeight);
				break;
			}
			}
			// The outline is drawn first with its own stroke paint, so the fill drawn next lies on
			// top of it.
			if (stroke) {
				final Paint paint = new Paint();
				paint.setTypeface(typeface);
				paint.setTextSize(textSize);
				paint.setStrokeWidth(LabelTexture.strokeRatio * textSize);
				paint.setColor(strokeColor);
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.STROKE);
				paint.setFakeBoldText(bold);
				paint.setTextSkewX((float) (italic ? -0.25 : 0.0));
				canvas.drawText(line, x,
						y + baseline + this.paint.getFontSpacing() * i, paint);
			}
			canvas.drawText(line, x,
					y + baseline + this.paint.getFontSpacing() * i,
					this.paint);
		}
		this.bitmap = bitmap;
		this.bitmapWidth = this.bitmap.getWidth();
		this.bitmapHeight = this.bitmap.getHeight();
		this.contentSize = contentSize;
		// The quad maps only up to uScale and vScale, leaving the power-of-two padding of the
		// bitmap outside.
		this.uScale = this.contentSize.width / this.bitmapWidth;
		this.vScale = this.contentSize.height / this.bitmapHeight;
		// 48 bytes hold four vertices of three floats; 32 bytes hold four pairs of texture
		// coordinates, in native order for GL.
		final ByteBuffer vertexBytes = ByteBuffer.allocateDirect(48);
		vertexBytes.order(ByteOrder.nativeOrder());
		this.vertexBuffer = FastFloatBuffer.createBuffer(vertexBytes);
		final ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(32);
		texCoordBytes.order(ByteOrder.nativeOrder());
		this.texCoordBuffer = FastFloatBuffer.createBuffer(texCoordBytes);
		// A nonzero name means an earlier upload; clearing it makes loadTexture create a new name
		// and upload the new bitmap now with the director's GL. Otherwise the upload is queued.
		if (this.glName != 0) {
			this.glName = 0;
			this.loadTexture(CCDirector.gl);
		} else {
			GLResourceHelper.sharedHelper().perform(new LoadTextureTask(this));
		}
	}

	public final CGSize getLabelSize() {
		return this.contentSize;
	}

	public final ArrayList getWrappedLines() {
		return this.wrappedLines;
	}

	/**
	 * Calls loadTexture first so a pending bitmap is uploaded when no name exists; the quad has
	 * the content size with its lower-left corner at point.
	 */
	@Override
	public void drawAtPoint(final GL10 gl10, final CGPoint point) {
		gl10.glEnable(GL10.GL_TEXTURE_2D);
		this.loadTexture(gl10);
		final float width = this.bitmapWidth * this.uScale;
		final float height = this.bitmapHeight * this.vScale;
		// Vertices run lower-left, lower-right, upper-left, upper-right for the triangle strip;
		// bitmapWidth * uScale equals the content width.
		final float[] array = { point.x, point.y, 0.0f, point.x + width,
				point.y, 0.0f, point.x, point.y + height, 0.0f,
				width + point.x, height + point.y, 0.0f };
		this.vertexBuffer.put(array);
		this.vertexBuffer.position(0);
		// t runs from vScale at the bottom to 0 at the top, since the bitmap's first row, the text
		// top, is uploaded at t = 0.
		final float[] array2 = { 0.0f, this.vScale, this.uScale, this.vScale,
				0.0f, 0.0f, this.uScale, 0.0f };
		this.texCoordBuffer.put(array2);
		this.texCoordBuffer.position(0);
		gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.glName);
		// Wrap is set to repeat on each draw, replacing the wrap that applyTexParams set.
		gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		gl10.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer.bytes);
		gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer.bytes);
		gl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl10.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	public void drawInRect(final GL10 gl10, final CGRect rect) {
		gl10.glEnable(GL10.GL_TEXTURE_2D);
		this.loadTexture(gl10);
		final float[] array = { rect.origin.x, rect.origin.y,
				rect.origin.x + rect.size.width, rect.origin.y,
				rect.origin.x, rect.origin.y + rect.size.height,
				rect.origin.x + rect.size.width,
				rect.origin.y + rect.size.height };
		this.vertexBuffer.put(array);
		this.vertexBuffer.position(0);
		final float[] array2 = { 0.0f, this.vScale, this.uScale, this.vScale,
				0.0f, 0.0f, this.uScale, 0.0f };
		this.texCoordBuffer.put(array2);
		this.texCoordBuffer.position(0);
		gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl10.glBindTexture(GL10.GL_TEXTURE_2D, this.glName);
		gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl10.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		// Size 2 matches the eight floats written above; only 32 of the buffer's 48 bytes are
		// read.
		gl10.glVertexPointer(2, GL10.GL_FLOAT, 0, this.vertexBuffer.bytes);
		gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer.bytes);
		gl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl10.glDisable(GL10.GL_TEXTURE_2D);
	}

	@Override
	protected void finalize() throws Throwable {
		// The delete is handed to the helper as a task; the task reads glName when it runs.
		if (this.glName != 0) {
			GLResourceHelper.sharedHelper().perform(
					new DeleteTextureTask(this));
		}
		super.finalize();
	}

	@Override
	public void generateMipmap() {
		// renderString always rounds bitmap sides up with nextPowerOfTwo before this is checked.
		assert this.bitmapWidth == nextPowerOfTwo(this.bitmapWidth)
				&& this.bitmapHeight == nextPowerOfTwo(this.bitmapHeight) : "Mimpap texture only works in POT textures";
		GLResourceHelper.sharedHelper()
				.perform(new GenerateMipmapTask(this));
	}

	@Override
	public float getHeight() {
		return this.contentSize.height;
	}

	@Override
	public float getWidth() {
		return this.contentSize.width;
	}

	@Override
	public boolean hasPremultipliedAlpha() {
		// format is set only in the constructor, so this reflects the ARGB_8888 default.
		return this.format == Bitmap.Config.ARGB_8888;
	}

	@Override
	public boolean isLoaded() {
		// True only after an upload consumed the bitmap and a name exists; between renderString
		// and upload it is false.
		return this.bitmap == null && this.glName != 0;
	}

	@Override
	public void loadTexture(final GL10 gl10) {
		// Only the first call after renderString or releaseTexture does work, so the draw methods
		// can call it every frame.
		if (this.glName == 0) {
			final int[] array = new int[1];
			gl10.glGenTextures(1, array, 0);
			this.glName = array[0];
			this.applyTexParams(gl10);
			if (this.bitmap != null) {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.bitmap, 0);
				// With the bitmap gone, a later loadTexture, e.g. after releaseTexture, creates a
				// name but uploads no pixels; only a new renderString supplies them.
				this.bitmap.recycle();
				this.bitmap = null;
			}
		}
	}

	@Override
	public float maxS() {
		// Same uScale the draw methods use as the right edge.
		return this.uScale;
	}

	@Override
	public float maxT() {
		return this.vScale;
	}

	@Override
	public int name() {
		return this.glName;
	}

	@Override
	public Bitmap.Config pixelFormat() {
		return this.format;
	}

	/**
	 * Report the power-of-two bitmap size, not the content size given by getWidth and getHeight.
	 */
	@Override
	public int pixelsHigh() {
		return this.bitmapHeight;
	}

	@Override
	public int pixelsWide() {
		return this.bitmapWidth;
	}

	/**
	 * Deletes at once with the given GL and clears the name so finalize queues no second delete.
	 */
	@Override
	public void releaseTexture(final GL10 gl10) {
		if (this.glName != 0) {
			gl10.glDeleteTextures(1, new int[] { this.glName }, 0);
			this.glName = 0;
		}
	}

	/**
	 * Stores the values and queues a task that pushes them to the existing texture.
	 */
	@Override
	public void setTexParameters(final int minFilter, final int magFilter, final int wrapS,
			final int wrapT) {
		this.texParams.set(minFilter, magFilter, wrapS, wrapT);
		GLResourceHelper.sharedHelper().perform(
				new SetTexParamsTask(this));
	}

	/**
	 * Only stores the values; they reach GL the next time applyTexParams runs, such as when
	 * loadTexture creates a name.
	 */
	@Override
	public void setTexParameters(final CCTexParams params) {
		this.texParams.set(params);
	}
}
