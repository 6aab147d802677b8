/*
 * Displays a text string as a cocos2d sprite whose texture is drawn from that text. setString
 * builds a new JCCTextTexture2D whenever the text changes and gives it a StringReloader. That
 * loader reads the font name, size, style, alignment and dimensions from this object when it
 * loads, so the constructor stores those fields before calling setString. The measuring methods
 * work from the texture's paint and its wrapped lines.
 */
package com.dalsalix.cocos2d;

import android.graphics.Paint.Align;
import android.graphics.Typeface;

import app.label.LabelSprite;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class JCCText extends CCSprite {
	String _string;
	CGSize _dimensions;
	Align _alignment;
	String _fontName;
	float _fontSize;
	int _style = Typeface.NORMAL;


	protected JCCText(CharSequence string, String fontName, float fontSize,
			int style) {
		// Zero dimensions mean no fixed box, and the loader then uses the initWithText form
		// without dimensions.
		this(string, CGSize.make(0f, 0f), Align.CENTER, fontName,
				fontSize, style);
	}

	protected JCCText(CharSequence string, CGSize dimensions,
			Align alignment, String fontName, float fontSize, int style) {
		super();
		_dimensions = dimensions;
		_alignment = alignment;
		_fontName = fontName;
		_fontSize = fontSize;
		_style = style;
		setString(string);
	}

	public static JCCText build(String text, Align alignment,
			String fontName, float fontSize, int fontStyle) {
		JCCText label = new JCCText(text, CGSize.make(0f, 0f), alignment,
				fontName, fontSize, fontStyle);
		return label;
	}

	public static JCCText build(String text, CGSize dimensions,
			Align alignment, String fontName, float fontSize, int fontStyle) {
		JCCText label = new JCCText(text, dimensions, alignment, fontName,
				fontSize, fontStyle);
		return label;
	}

	public String getString() {
		return _string;
	}

	public CGSize getTextSize() {
		CGSize result = CGSize.zero();
		JCCTextTexture2D texture = getTexture();
		// width of the widest wrapped line
		for (String str : (ArrayList<String>) texture.getWarpedText()) {
			result.width = Math.max(result.width, getTextWidth(str));
		}
		// Height is padded by ten percent, so a 20-pixel texture gives 22.
		result.height = texture.getHeight() * 1.1f;

		return result;
	}

	public float getTextWidth(String text) {
		// Sums the per-character advance widths from the texture's paint: glyphs of 6 and 7 give
		// 13, and an empty string gives 0.
		float[] widths = new float[text.length()];
		getTexture().getTextPaint().getTextWidths(text, widths);

		float result = 0f;
		for (float w : widths) {
			result += w;
		}
		return result;
	}

	public float[] getTextWidths() {

		float[] widths = new float[_string.length()];
		getTexture().getTextPaint().getTextWidths(_string, widths);
		return widths;
	}

	@Override
	public JCCTextTexture2D getTexture() {
		return (JCCTextTexture2D) super.getTexture();
	}

	public void setString(CharSequence string) {
		// On the first call _string is null, so a texture is always built; passing the current
		// text again keeps the existing texture.
		if (_string == null || _string.equals(string) == false) {
			_string = string.toString();
			
			JCCTextTexture2D texture = new JCCTextTexture2D();
			setTexture(texture);

			StringReloader loader = new StringReloader(this);
			texture.setLoader(loader);
		}

	}

	@Override
	public String toString() {
		return "JCCText <" + LabelSprite.class.getSimpleName() + " = "
				+ hashCode() + " | FontName = " + _fontName + ", FontSize = "
				+ _fontSize + ">";
	}
	
}
