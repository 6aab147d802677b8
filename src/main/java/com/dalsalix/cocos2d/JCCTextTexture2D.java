/*
 * Renders text into a cocos2d texture: the text is drawn with an Android Paint onto a power-of-two
 * ARGB_8888 bitmap, which is then handed to initWithImage. The overload without a size first
 * measures the text with calculateTextSize and then calls the sized overload. The sized overload
 * sets up the shared _textPaint, wraps the text through the overridden WrapText (which stores its
 * result in warpedText), draws each line, and sets the height to that of the wrapped text.
 * Typefaces are cached by font name in a static map shared by all instances. Style flags are bit
 * masks that callers OR together into textStyle.
 */
package com.dalsalix.cocos2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dalsalix.cocos2d.util.JCCMath;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper.Resource;
import org.cocos2d.types.CGSize;

public class JCCTextTexture2D extends CCTexture2D implements Resource {
	/**
	 * 字体样式：正常样式
	 */
	public static int STYLE_NORMAL = 0x0;
	/**
	 * 字体样式：粗体
	 */
	public static int STYLE_BOLD = 0x1;
	/**
	 * 字体样式：斜体
	 */
	public static int STYLE_ITALRIC = 0x2;
	/**
	 * 字体样式：下划线
	 */
	public static int STYLE_UNDERLINE = 0x4;
	/**
	 * 字体样式：描边
	 */
	public static int STYLE_OUTLINE = 0x8;
	/**
	 * 字体描边粗细的计算方式：描边粗细 = >octsize< * font_size<br>
	 * (该变量的值即是上式中的 >octsize< )
	 */
	public static float OUTLINE_SIZE_PERCENT = 0.1f;

	/**
	 * Cache from font name to Typeface, filled on first use by both calculateTextSize and
	 * initWithText; nothing here removes entries.
	 */
	private static HashMap _typefaces = new HashMap();

	/**
	 * Result of the last WrapText call, returned by getWarpedText; it is null until a wrap has
	 * run.
	 */
	private ArrayList warpedText;
	/**
	 * Paint used for the fill pass; each sized initWithText call overwrites its typeface, size and
	 * style.
	 */
	private Paint _textPaint;

	public JCCTextTexture2D() {
		this._textPaint = new Paint();
		// -1 is 0xFFFFFFFF, opaque white; nothing in this class changes the colour afterwards.
		this._textPaint.setColor(-1);
		this._textPaint.setAntiAlias(true);
	}

	/**
	 * @param paint
	 *            绘制文字所使用的 {@link Paint}
	 * @param text
	 *            原始文本
	 * @param wrap_width
	 *            文字换行的宽度
	 * @return 换行后的文本
	 */
	public static final ArrayList _WrapText(Paint paint, String text,
			float wrap_width) {

		// Each newline-separated paragraph starts a new output line; String.split drops trailing
		// empty pieces, so trailing newlines add no lines.
		String[] lines = text.split("\n");

		ArrayList list = new ArrayList();
		StringBuilder line = new StringBuilder();
		boolean first = true;
		for (String str : lines) {
			// When a new paragraph starts, the line left over from the previous one is flushed,
			// even if it is empty, so blank paragraphs keep their empty lines.
			if (!first) {
				list.add(line.toString());
				line = new StringBuilder();
			}
			first = false;
			// Runs of spaces give empty words of zero width, which still add a separating space.
			String[] words = str.split(" ");
			float current_width = 0;
			for (String word : words) {
				float[] width = new float[word.length()];
				paint.getTextWidths(word, width);
				float word_width = JCCMath.sum(width);
				// A word wider than the wrap width is split by character and continues from the
				// current running width. With wrap 100, 30-unit characters and four letters on an
				// empty line, the sums are 30, 60, 90, 120, so three letters stay and the fourth
				// starts a new line at 30.
				if (word_width > wrap_width) {
					for (int i = 0; i < word.length(); i++) {
						String character = word.substring(i, i + 1);

						current_width += width[i];
						if (current_width > wrap_width) {
							list.add(line.toString());
							line = new StringBuilder();
							current_width = width[i];
						}

						line.append(character);
					}

					continue;
				}

				// With wrap width 100 and words of 40, 50 and 30 (spaces aside), the sum goes 40, 90,
				// 120, so the first two form one line and the next line starts at 30.
				if (line.length() > 0) {
					current_width += paint.measureText(" ");
				}
				current_width += word_width;
				if (current_width > wrap_width) {
					list.add(line.toString());
					line = new StringBuilder();
					// The word that overflowed opens the new line, so its own width becomes the
					// running total.
					current_width = word_width;
				}

				if (line.length() > 0) {
					line.append(" ");
				}
				line.append(word);
			}
		}

		String last = line.toString();
		// The final line is kept only if it has non-space content, so empty input returns an empty
		// list.
		if (!last.trim().equals("")) {
			list.add(line.toString());
		}

		return list;
	}

	/**
	 * @param text
	 *            需要绘制文字Texture的文本
	 * @param fontname
	 *            字体文件路径
	 * @param fontsize
	 *            文字大小
	 * @param textStyle
	 *            文字样式（细体、粗体、斜体、下划线）
	 */
	private CGSize calculateTextSize(String text, String fontname,
			float fontsize, int textStyle) {
		// 获取字样
		Typeface typeFace = null;
		// The asset is opened and closed only to test that it exists; an IOException falls back to
		// a system typeface looked up by family name.
		if (!_typefaces.containsKey(fontname)) {
			try {
				CCDirector.theApp.getAssets().open(fontname).close();
				typeFace = Typeface.createFromAsset(CCDirector.theApp
						.getAssets(), fontname);
			} catch (IOException e) {
				typeFace = Typeface.create(fontname, Typeface.NORMAL);
			}

			_typefaces.put(fontname, typeFace);
		} else {
			typeFace = (Typeface) _typefaces.get(fontname);
		}

		Paint textPaint = new Paint();

		// 设置文本绘制属性
		textPaint.setTypeface(typeFace);
		textPaint.setTextSize(fontsize);
		textPaint.setColor(-1);
		textPaint.setAntiAlias(true);

		// 设置文字样式
		boolean isBold = (STYLE_BOLD & textStyle) == STYLE_BOLD;
		boolean isItaric = (STYLE_ITALRIC & textStyle) == STYLE_ITALRIC;
		boolean isUnderline = (STYLE_UNDERLINE & textStyle) == STYLE_UNDERLINE;
		textPaint.setFakeBoldText(isBold);
		textPaint.setTextSkewX(isItaric ? 0.25F : 0.0f);
		textPaint.setUnderlineText(isUnderline);

		// Ascent and descent are each rounded up. For ascent -18.2 and descent 4.1 that gives 19 +
		// 5 = 24, a gap of ceil(2.4) = 3, and 27 per line.
		int fontHeight = (int) Math.ceil(-textPaint.ascent())
				+ (int) Math.ceil(textPaint.descent());
		int lineGap = (int) Math.ceil(fontHeight * 0.1F);

		// On Android the line separator is "\n", the same delimiter _WrapText splits on.
		String[] lines = text.split(System.getProperty("line.separator"));

		int canvasWidth = (int) textPaint.measureText(lines[0]);
		int canvasHeight = 0;
		for (String line : lines) {
			float width = textPaint.measureText(line);
			canvasWidth = Math.max(canvasWidth, (int) Math.ceil(width
					+ textPaint.measureText(line) / line.length()));
		}
		// The sized overload later replaces this height with the wrapped height, so in practice
		// only the width carries over.
		canvasHeight = (fontHeight + lineGap) * lines.length;
		return CGSize.make(canvasWidth, canvasHeight);
	};

	/**
	 * 2的幂
	 * 
	 * @param num
	 *            基数
	 * @return 2的幂
	 */
	private static int toPow2(int num) {
		// (num - 1) & num is zero only for powers of two, which are returned unchanged. Otherwise
		// the loop doubles from 1, so 100 becomes 128 while 64 stays 64.
		if ((num == 1) || (((num - 1) & num) == 0))
			return num;

		int x = 1;
		while (x < num) {
			x *= 2;
		}
		return x;
	}

	/**
	 * Called by the sized initWithText; it caches the wrapped lines for getWarpedText.
	 */
	@Override
	protected ArrayList WrapText(Paint paint, String text, float wrap_width) {
		this.warpedText = _WrapText(paint, text, wrap_width);
		return this.warpedText;
	}

	public Paint getTextPaint() {
		// Returns a new Paint copying only the typeface and size of _textPaint, always white and
		// fake bold. Skew and underline are not copied, and changes to the copy leave _textPaint
		// alone.
		Paint xtextPaint = new Paint();
		xtextPaint.setTypeface(this._textPaint.getTypeface());
		xtextPaint.setTextSize(this._textPaint.getTextSize());
		xtextPaint.setColor(-1);
		xtextPaint.setAntiAlias(true);
		xtextPaint.setFakeBoldText(true);
		return xtextPaint;
	}

	public ArrayList getWarpedText() {
		return this.warpedText;
	}

	/**
	 * 初始化一个文字纹理。该方法通过自动计算文字大小，之后调用
	 * <b>initWithText(String text, CGSize size, Align textAlign, String
	 * fontname, float fontsize, int textStyle)</b> 实现文字纹理生成
	 * 
	 * @see #initWithText(String, CGSize, Paint.Align, String, float, int)
	 * 
	 * @param text
	 *            需要绘制文字Texture的文本
	 * @param textAlign
	 *            文本对齐方式
	 * @param fontname
	 *            字体文件路径
	 * @param fontsize
	 *            文字大小
	 * @param textStyle
	 *            文字样式（细体、粗体、斜体、下划线）
	 */
	public void initWithText(String text, Paint.Align textAlign,
			String fontname, float fontsize, int textStyle) {
		// Only the width of this measured size matters, because the sized overload resets
		// size.height.
		CGSize size = calculateTextSize(text, fontname, fontsize, textStyle);

		initWithText(text, size, textAlign, fontname, fontsize, textStyle);
	}

	/**
	 * 初始化一个文字纹理
	 * 
	 * @param text
	 *            需要绘制文字Texture的文本
	 * @param size
	 *            字产纹理的绘制大小
	 * @param textAlign
	 *            文本对齐方式
	 * @param fontname
	 *            字体文件路径
	 * @param fontsize
	 *            文字大小
	 * @param textStyle
	 *            文字样式（细体、粗体、斜体、下划线）
	 */
	public void initWithText(String text, CGSize size, Paint.Align textAlign,
			String fontname, float fontsize, int textStyle) {
		// 获取字样
		Typeface typeFace = null;
		if (!_typefaces.containsKey(fontname)) {
			try {
				CCDirector.theApp.getAssets().open(fontname).close();
				typeFace = Typeface.createFromAsset(CCDirector.theApp
						.getAssets(), fontname);
			} catch (IOException e) {
				typeFace = Typeface.create(fontname, Typeface.NORMAL);
			}

			_typefaces.put(fontname, typeFace);
		} else {
			typeFace = (Typeface) _typefaces.get(fontname);
		}

		// 设置文字样式
		boolean isBold = (STYLE_BOLD & textStyle) == STYLE_BOLD;
		boolean isItaric = (STYLE_ITALRIC & textStyle) == STYLE_ITALRIC;
		boolean isUnderline = (STYLE_UNDERLINE & textStyle) == STYLE_UNDERLINE;
		boolean isOutline = (STYLE_OUTLINE & textStyle) == STYLE_OUTLINE;

		// 设置文本绘制属性
		this._textPaint.setTypeface(typeFace);
		this._textPaint.setTextSize(fontsize);
		this._textPaint.setFakeBoldText(isBold);
		// A negative skew slants the glyph tops to the right, which is the usual Android way to
		// fake italics.
		this._textPaint.setTextSkewX(isItaric ? -0.25F : 0.0F);
		this._textPaint.setUnderlineText(isUnderline);

		float offsetYA = -this._textPaint.ascent();
		float offsetYD = this._textPaint.descent();

		// Example: ascent 18.2 and descent 4.1 give lineHeight 22 and lineGap ceil(2.23) = 3, so
		// lines are placed 25 px apart.
		int lineHeight = (int) (offsetYA + offsetYD);
		int lineGap = (int) Math.ceil((offsetYA + offsetYD) * 0.1F);

		// The lines are wrapped to the caller's width; each resulting line is placed separately
		// below.
		ArrayList lines = WrapText(this._textPaint, text, size.width);

		float canvasHeight = lines.size() * (offsetYA + offsetYD + lineGap);

		// This changes the caller's CGSize. Whitespace-only text gives height 0, so the bitmap
		// is kept at least 1 px in each dimension.
		size.height = canvasHeight;

		// Both sides are rounded up to powers of two; a 150 x 75.9 size gives a 256 x 128 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(toPow2(Math.max(1, (int) size.width)),
				toPow2(Math.max(1, (int) size.height)),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			float x = 0.0F;
			float y = 0.0F;

			switch (textAlign) {
			case CENTER:
				x = 0.5F * (size.width - this._textPaint.measureText(line));
				// size.height was just set to canvasHeight, so y is 0 in every case and the text
				// starts at the top of the bitmap.
				y = (size.height - canvasHeight) * 0.5F;
				break;
			case LEFT:
				x = 0.0F;
				y = (size.height - canvasHeight) * 0.5F;
				break;
			case RIGHT:
				x = size.width - this._textPaint.measureText(line);
				y = (size.height - canvasHeight) * 0.5F;
				break;
			}

			// The black stroke, 10% of the font size (2.4 px at size 24), is drawn first so the
			// white fill drawn after it covers its inner half.
			if (isOutline) {
				Paint border_paint = new Paint();
				border_paint.setTypeface(typeFace);
				border_paint.setTextSize(fontsize);
				border_paint.setStrokeWidth(OUTLINE_SIZE_PERCENT * fontsize);
				border_paint.setColor(-16777216);
				border_paint.setAntiAlias(true);
				border_paint.setStyle(Paint.Style.STROKE);
				border_paint.setFakeBoldText(isBold);
				border_paint.setTextSkewX(isItaric ? -0.25F : 0.0F);

				// Each baseline is the ascent plus i line pitches, so the top of the first line
				// sits at y.
				canvas.drawText(line, x, y + offsetYA + (lineHeight + lineGap)
						* i, border_paint);
			}
			canvas.drawText(line, x, y + offsetYA + (lineHeight + lineGap) * i,
					this._textPaint);
		}
		// The bitmap and the size with its updated height are passed to the CCTexture2D image
		// setup.
		initWithImage(bitmap, size, size);
	};
}
