/*
 * Builds a CCSprite from image data, passing it the base position, anchor and scale, and then
 * applies the flip flags.
 */
package com.dalsalix.cocos2d.config;

import com.dalsalix.cocos2d.util.JCCImageData;

import org.cocos2d.nodes.CCSprite;

public class JCCSpriteConfig extends JCCNodeConfig
{
	private JCCImageData image;

	public JCCSpriteConfig(JCCImageData image)
	{
		this.image = image;
	}

	@Override
	public CCSprite build()
	{
		CCSprite sprite = image.buildSprite(position, anchor, scale);
		sprite.setFlipX(flipX);
		sprite.setFlipY(flipY);
		return sprite;
	}
}
