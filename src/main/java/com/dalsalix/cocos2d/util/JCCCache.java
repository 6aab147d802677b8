/*
 * Key-value store whose map is created on the first put, so until then every get returns null.
 * getImage narrows the results to Bitmaps.
 */
package com.dalsalix.cocos2d.util;

import android.graphics.Bitmap;

import java.util.HashMap;

public class JCCCache {

	private HashMap datas;

	public Object get(String key)
	{
		return datas == null ? null : datas.get(key);
	}
	
	public Bitmap getImage(String key)
	{
		Object obj = get(key);
		
		// Returns null both for a missing key and for a stored value that is not a Bitmap.
		return obj == null ? null : !Bitmap.class.isInstance(obj) ? null : (Bitmap)obj;
	}
	
	public void put(String key, Object data)
	{
		if (datas == null)
		{
			datas = new HashMap();
		}
		
		datas.put(key, data);
	}
	
	public void putImage(String key, Bitmap data)
	{
		put(key, data);
	}

}
