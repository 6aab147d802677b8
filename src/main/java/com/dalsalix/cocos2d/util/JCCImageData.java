/*
 * Describes an image by folder, path and cache flag, and turns it into sprites or buttons. All
 * buildButton overloads end in buildButton(selector, position, scale), which wraps a sprite from
 * buildSprite. Overloads that take a target and method name build a reflective JCCSelector; the
 * others take a ready selector or callback. Sprites come from JCCConsts.createSprite with the
 * stored cache flag.
 */
package com.dalsalix.cocos2d.util;

import Helper.mcImageHelper;
import Helper.mcImageHelper.eImgFolder;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class JCCImageData {
	
	/**
	 * Placeholder in the UI folder with path "null" and caching on.
	 */
	public static final JCCImageData NULL = new JCCImageData(eImgFolder.UI, "null", true);

	public static final JCCImageData build(eImgFolder folder, String path, boolean cache)
	{
		return new JCCImageData(folder, path, cache);
	}
	
	public static final JCCImageData output(String path)
	{
		// Shortcut for a cached image in the OUTPUT folder.
		return build(eImgFolder.OUTPUT, path, true);
	}
	
	private eImgFolder folder;
	private String path;
	private boolean cache;
	
	public JCCImageData(eImgFolder folder, String path, boolean cache)
	{
		this.folder = folder;
		this.path = path;
		this.cache = cache;
	}
	
	public JCCButton buildButton(JCCSelector selector)
	{
		// Defaults to position zero and scale 1.
		return buildButton(selector, CGPoint.zero(), 1.0f);
	}
	
	public JCCButton buildButton(JCCSelector selector, float scale)
	{
		return buildButton(selector, CGPoint.zero(), scale);
	}
	
	public JCCButton buildButton(JCCSelector selector, CGPoint position, float scale)
	{
		JCCButton button = new JCCButton(buildSprite(), selector);
		
		if (position != null)
		{
			button.setPosition(position);
		}
		
		button.setScale(scale);
		
		return button;
	}
	
	public JCCButton buildButton(Object key, JCCSelector.SelectorCallback callback)
	{
		return buildButton(new JCCSelector(key, callback), 1.0f);
	}
	
	public JCCButton buildButton(Object key, Object target, String methodName)
	{
		return buildButton(key, target, methodName, 1.0f);
	}
	
	public JCCButton buildButton(Object key, Object target, String methodName, float scale)
	{
		// Passes a null position, so, unlike buildButton(selector), the button's position is left
		// untouched.
		return buildButton(key, target, methodName, null, scale);
	}
	
	public JCCButton buildButton(Object key, Object target, String methodName, CGPoint position)
	{
		return buildButton(new JCCSelector(key, target, methodName), position, 1.0f);
	}
	
	public JCCButton buildButton(Object key, Object target, String methodName, CGPoint position, float scale)
	{
		return buildButton(new JCCSelector(key, target, methodName), position, scale);
	}
	
	public JCCButton buildButton(Object target, String methodName)
	{
		// Builds a selector with a null key; the target's method is found and called through
		// reflection.
		return buildButton(null, target, methodName, 1.0f);
	}
	
	public JCCButton buildButton(Object target, String methodName, float scale)
	{
		return buildButton(null, target, methodName, scale);
	}
	
	public CCSprite buildSprite()
	{
		return buildSprite(null, null, 1.0f);
	}
	
	public CCSprite buildSprite(CGPoint position)
	{
		return buildSprite(position, null, 1.0f);
	}

	public CCSprite buildSprite(CGPoint position, float scale)
	{
		return buildSprite(position, null, scale);
	}
	
	public CCSprite buildSprite(CGPoint position, CGPoint anchor, float scale)
	{
		CCSprite sprite = null;
		
		// Without a folder or a path, no sprite is created and null is returned, and position,
		// anchor and scale are not applied.
		if (folder != null && path != null)
		{
			sprite = JCCConsts.createSprite(folder, path, cache);

			// A null position or anchor keeps the sprite's own value; the scale is applied in
			// every case.
			if (position != null) sprite.setPosition(position);
			if (anchor   != null) sprite.setAnchorPoint(anchor);

			sprite.setScale(scale);
		}
		
		return sprite;
	}
	
	public boolean cache()
	{
		return cache;
	}

	public eImgFolder folder()
	{
		return folder;
	}
	
	public String getFile()
	{
		// Resolves folder and path to a full path through mcImageHelper, whatever the cache flag.
		return mcImageHelper.getFullPath(folder, path);
	}
	
	public String path()
	{
		return path;
	}

}
