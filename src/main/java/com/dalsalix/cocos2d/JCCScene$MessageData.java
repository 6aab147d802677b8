/*
 * Holds the icon, text, font size and hold time for one queued scene message; the banner node
 * reads these package-private fields directly.
 */
package com.dalsalix.cocos2d;

import com.dalsalix.cocos2d.util.JCCImageData;

public class JCCScene$MessageData {

	JCCImageData icon;
	String message;
	float delay;
	float size;
	
	public JCCScene$MessageData(JCCImageData icon,String message, float size, float delay) {
		this.icon=icon;
		this.message = message;
		this.size=size;
		this.delay = delay;
	}
	
	/**
	 * With a null icon, the banner lays out and centres the label alone.
	 */
	public JCCScene$MessageData(String message, float size, float delay) {
		this.icon=null;
		this.message = message;
		this.size=size;
		this.delay = delay;
	}
	
}
