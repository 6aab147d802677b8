/*
 * Immutable text style made of a string, color, point size and alignment. The static factories
 * default to white and centered text. Each buildLabel call creates a new LabelSprite through
 * JCCConsts.createLabel.
 */
package com.dalsalix.cocos2d.util;

import android.graphics.Paint.Align;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class JCCTextData {

	/**
	 * Placeholder holding a single space in white at size 10, centered.
	 */
	public static final JCCTextData NULL = build(" ", ccColor3B.ccWHITE, 10.0f, Align.CENTER);
	
	public static final JCCTextData build(String text, float size)
	{
		return build(text, ccColor3B.ccWHITE, size, Align.CENTER);
	}
	
	public static final JCCTextData build(String text, ccColor3B color, float size)
	{
		return build(text, color, size, Align.CENTER);
	}
	
	public static final JCCTextData build(String text, ccColor3B color, float size, Align align)
	{
		return new JCCTextData(text, color, size, align);
	}
	
	private String text;
	private ccColor3B color;
	private float size;
	private Align alignment;
	
	private JCCTextData(String text, ccColor3B color, float size, Align alignment) {
		this.text = text;
		this.color = color;
		this.size = size;
		this.alignment = alignment;
	}
	
	public LabelSprite buildLabel(CGPoint position)
	{
		// The default anchor is JCCConsts.CENTER, and the null size becomes zero below.
		return buildLabel(null, position, JCCConsts.CENTER);
	}
	
	public LabelSprite buildLabel(CGPoint position, CGPoint anchor)
	{
		return buildLabel(null, position, anchor);
	}
	
	public LabelSprite buildLabel(CGSize size, CGPoint position, CGPoint anchor)
	{
		if (size == null)
		{
			// A zero size is passed when none is given; how the label sizes itself then is up to
			// createLabel.
			size = CGSize.zero();
		}
		
		LabelSprite label = JCCConsts.createLabel(text, size, alignment, this.size);
		
		// The color is set after creation because createLabel receives no color.
		label.setColor(color);
		
		if (position != null)
		{
			label.setPosition(position);
		}
		
		if (anchor != null)
		{
			label.setAnchorPoint(anchor);
		}
		
		return label;
	}

	public String getText() {
		return text;
	}

}
