/*
 * Configures a popup whose confirm button is either a price button or a plain accept button,
 * depending on whether a price was given. The constructor that takes a price switches the popup to
 * the MIDDLE style. price() uses that style to choose the text size of the message.
 */
package com.dalsalix.pucca.config;

import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;

import org.cocos2d.types.ccColor3B;

public class PRPricePopupConfig extends PRPopupConfig {
	private PRPrice type = null;
	public PRPricePopupConfig(String title) {
		super(JCCPopupConfig.Style.GOOD, title);
	}
	public PRPricePopupConfig(String title,PRPrice type) {
		super(JCCPopupConfig.Style.MIDDLE, title);
		this.type = type;
	}
	public PRPopupConfig command(Object target, String command) {
		if(type != null)
		{
			PRPopupPriceButtonConfig buttonConfig = new PRPopupPriceButtonConfig(type);
			// When a price is set, the button is a price button labelled with the flash-serve
			// script text.
			super.command(buttonConfig.command(PRScriptRes.POPUP_STOVE_FLASHSERVE.buildSingle(),target,command));
		}
		else
		{
			super.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), target, command);
		}
		return this;
	}
	public  PRPricePopupConfig price(String price)
	{
		// Popups built without a price keep the GOOD style and use the normal text size; MIDDLE
		// popups use the smaller middle size.
		if(style != JCCPopupConfig.Style.MIDDLE)
		{
			message(price, ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE);
		}
		else
		{
			message(price, ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);
		}
		return this;
	}
}
