/*
 * Holds the text, colour, font size, box dimensions and alignment for a bold label, on top of the
 * base node settings, and turns them into a LabelSprite on build(). The setters return this so
 * calls can be chained, and each build() makes a fresh sprite from the current values.
 */
package com.dalsalix.cocos2d.config;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class JCCLabelConfig extends JCCNodeConfig
{

	protected String text;

	protected ccColor3B color;

	protected float size;

	/**
	 * Dimensions are zero by default; JCCPopupConfig replaces them with the popup's inset content
	 * size for its message.
	 */
	protected CGSize dimensions = CGSize.zero();

	protected Paint.Align alignment = Paint.Align.CENTER;

	public JCCLabelConfig(String text, ccColor3B color, float size)
	{
		this.text = text;
		this.color = color;
		this.size = size;
	}

	public final JCCLabelConfig alignment(Paint.Align alignment)
	{
		this.alignment = alignment;
		return this;
	}

	@Override
	public LabelSprite build()
	{
		LabelSprite label = LabelSprite.createLabelWithSize(text, dimensions, alignment, "", size, LabelTexture.flagBold);
		label.setPosition(position);
		label.setAnchorPoint(anchor);
		label.setScale(scale);
		label.setFlipX(flipX);
		label.setFlipY(flipY);
		label.setColor(color);
		return label;
	}

	public final JCCLabelConfig color(ccColor3B color)
	{
		this.color = color;
		return this;
	}

	public final JCCLabelConfig dimensions(CGSize size)
	{
		dimensions = size;
		return this;
	}

	public CGPoint getPostion()
	{
		return position;
	}

	public CGSize getSize()
	{
		return dimensions;
	}

	public final JCCLabelConfig size(float size)
	{
		this.size = size;
		return this;
	}

	public final JCCLabelConfig text(String text)
	{
		this.text = text;
		return this;
	}
}
