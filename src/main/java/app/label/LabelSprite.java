/*
 * Renders text as a cocos2d sprite whose texture is rebuilt on each text change: a fresh
 * LabelTexture gets a loader that holds this sprite weakly and fills the texture from the sprite's
 * font, size, colours, alignment and dimensions. The factories fix stroke and shadow to white and
 * black unless colours are given. A zero dimensions size sends the loader down the initWithString
 * path instead of renderString.
 */
package app.label;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.types.CGSize;

/**
 * 文字标签精灵，其纹理由[LabelTexture]加载
 * 
 */
public class LabelSprite extends CCSprite implements CCLabelProtocol {
	private static final HashMap labelCache;
	String       fontName;
	float        fontSize;
	String       text;
	CGSize       dimensions;
	Paint.Align  alignment;
	int          textColor;
	int          shadowColor;
	int          strokeColor;
	
    /**
     * All style fields are assigned before setString so they are in place for the loader that
     * setString attaches.
     */
    private LabelSprite(CharSequence string, CGSize dimensions, Paint.Align alignment,
    		String fontName, float fontSize, int fontColor, int strokeColor, int shadowColor)
    {
        this.textColor = 0;
        this.dimensions = dimensions;
        this.alignment = alignment;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.textColor = fontColor;
        this.strokeColor = strokeColor;
        this.shadowColor = shadowColor;
        this.setString(string);
    }
    
    /**
     * 根据指定的文字以及字体风格构造一个标签
     */
    public static LabelSprite createLabel(String text, Paint.Align alignment, 
    		String font, float fontSize, int fontColor)
    {
        return createLabelInternal(text, CGSize.make(0.0f, 0.0f), alignment, font, fontSize, fontColor);
    }
    
    public static LabelSprite createLabelWithColors(String text, Paint.Align alignment, 
    		String font, float fontSize, int fontColor, int strokeColor, int shadowColor)
    {
    	// Built directly because createLabelInternal would replace the given stroke and shadow
    	// colours with white and black.
    	return new LabelSprite(text, CGSize.make(0.0f, 0.0f), alignment, font, fontSize, fontColor, 
    			strokeColor, shadowColor);
    }
    
    public static LabelSprite createLabelWithSize(String text, CGSize dimensions, Paint.Align alignment, 
    		String font, float fontSize, int fontColor)
    {
    	return createLabelInternal(text, dimensions, alignment, font, fontSize, fontColor);
    }
    
    private static LabelSprite createLabelInternal(String text, CGSize dimensions, Paint.Align alignment, 
    		String fontName, float fontSize, int fontColor)
    {
    	LabelSprite label = new LabelSprite(text, dimensions, alignment, fontName, fontSize, fontColor, 
    			Color.WHITE, Color.BLACK);
    	return label;
    }
    
    public final String getText() {
    	return text;
    }
    
    /**
     * Width is the widest wrapped line, found by summing per-character widths from the texture's
     * paint. Height is the texture height plus 10 percent, so a 20-pixel texture gives 22.
     */
    public final CGSize measureSize() {
    	float f;
    	CGSize size = CGSize.zero();
    	LabelTexture texture = (LabelTexture)super.getTexture();

        ArrayList list = texture.getWrappedLines();
        for(Iterator itr = list.iterator(); itr.hasNext();) {
        	String str = (String) itr.next();
        	f = size.width;
        	
        	// getTextWidths fills one entry per char, so the array is as long as the string.
        	final float[] widths = new float[str.length()];
        	((LabelTexture)super.getTexture()).createTextPaint().getTextWidths(str, widths);
        	
        	float length = 0;
        	for (float width : widths) {
        		length += width;
        	}
        	size.width = Math.max(f, length);
        }
        float f2 = texture.getHeight();
        size.height = f2 * 1.1f;
        return size;
    }

    public final LabelTexture getLabelTexture() {
        return (LabelTexture) super.getTexture();
    }
    
    @Override
    public void onExit() {
    	super.onExit();
    }

    @Override
    public void setString(CharSequence text) {
        // Only a String equal to the current text skips the rebuild; any other CharSequence
        // rebuilds, even with the same characters. A null argument throws NullPointerException at
        // toString.
        if (this.text == null || !this.text.equals(text)) {
            this.text = text.toString();
            LabelTexture texture = new LabelTexture();
            setTexture(texture);
            texture.setLoader(new LabelTextureLoader(this));
        }
    }
    
    @Override
    public String toString() {
        return "mcLabel <" + LabelSprite.class.getSimpleName() + " = " + this.hashCode() + " | FontName = " + this.fontName + ", FontSize = " + this.fontSize + ">";
    }

	static {
        labelCache = new HashMap();
	}
}
