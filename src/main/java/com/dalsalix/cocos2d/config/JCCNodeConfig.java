/*
 * Shared node settings for the config builders: position, anchor, scale and flip flags, which
 * subclass build() methods read. The setters return JCCNodeConfig rather than the subclass, so a
 * chain that ends in one of them yields the base type, and that is the type JCCPopupConfig.content
 * accepts.
 */
package com.dalsalix.cocos2d.config;

import com.dalsalix.cocos2d.JCCConsts;

import org.cocos2d.types.CGPoint;

/**
 * 좌표, 축, 앵커포인트 등 {@link org.cocos2d.nodes.CCNode} 계열의 config의 base가 되는 config
 *
 */
public abstract class JCCNodeConfig implements JCCConfig
{

	protected CGPoint position = CGPoint.zero();

	protected CGPoint anchor = JCCConsts.CENTER;

	protected float scale = 1.f;

	protected boolean flipX = false;

	protected boolean flipY = false;

	/**
	 * The float overloads wrap their values in a CGPoint and delegate to the CGPoint setter.
	 */
	public final JCCNodeConfig anchor(float x, float y)
	{
		anchor(CGPoint.make(x, y));
		return this;
	}

	public final JCCNodeConfig anchor(CGPoint anchor)
	{
		this.anchor = anchor;
		return this;
	}

	public final JCCNodeConfig flipX(boolean flip)
	{
		flipX = flip;
		return this;
	}

	public final JCCNodeConfig flipY(boolean flip)
	{
		flipY = flip;
		return this;
	}

	public final JCCNodeConfig position(float x, float y)
	{
		position(CGPoint.make(x, y));
		return this;
	}

	public final JCCNodeConfig position(CGPoint position)
	{
		this.position = position;
		return this;
	}

	public final JCCNodeConfig scale(float scale)
	{
		this.scale = scale;
		return this;
	}

}
