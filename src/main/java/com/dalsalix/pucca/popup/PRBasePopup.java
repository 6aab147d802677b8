/*
 * A popup base that adds an optional click callback to JCCPopup. The constructor chain fills in
 * defaults, with auto-hide true and no message or callback. Every chain ends in the four-argument
 * form, which calls the superclass and stores a callback only when one is given. Subclasses call
 * dispathButtonClickEvent to forward a click, which does nothing while no callback is set.
 */
package com.dalsalix.pucca.popup;

import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRScriptRes;

public class PRBasePopup extends JCCPopup implements PRScriptRes 
{
	public static final float CONTENT_GAP = 52.0f;
	
	public static interface ButtonClickCallback
	{
		public void onPopupButtonClick(Object sender);
	}
	
	private ButtonClickCallback callback;
	
	public PRBasePopup()
	{
		this(true);
	}
	
	public PRBasePopup(boolean autoHide)
	{
		this((String) null, autoHide);
	}

	public PRBasePopup(String message)
	{
		this(message, true);
	}

	public PRBasePopup(String message, ButtonClickCallback callback)
	{
		this(message, callback, true);
	}

	public PRBasePopup(String message, ButtonClickCallback callback, boolean autoHide)
	{
		// Unlike the message-only forms, which default to the GOOD style, this form passes a null
		// style to the superclass.
		this(null, message, callback, autoHide);
	}

	public PRBasePopup(String message, boolean autoHide)
	{
		this(JCCPopupConfig.Style.GOOD, message, autoHide);
	}

	public PRBasePopup(JCCPopupConfig.Style style, String message, boolean autoHide)
	{
		this(style, message, null, autoHide);
	}
	
	public PRBasePopup(JCCPopupConfig.Style style, String message, ButtonClickCallback callback, boolean autoHide)
	{
		super(style, message, autoHide);
		
		// Skipping null leaves the field unset, so a click dispatch becomes a no-op.
		if(callback != null)
		{
			setButtonClickCallback(callback);
		}
	}
	
	public void dispathButtonClickEvent(Object data)
	{
		if (callback != null)
		{
			callback.onPopupButtonClick(data);
		}
	}

	/**
	 * Replaces any earlier callback; passing null turns dispatch off.
	 */
	public void setButtonClickCallback(ButtonClickCallback callback)
	{
		this.callback = callback;
	}
}
