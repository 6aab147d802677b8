/*
 * Shows a popup that asks the player to confirm spending a gem amount. The amount on the confirm
 * button is tinted blue when the count from mcCmDataHelper.gem() covers it and red when it does
 * not. The constructor builds the message, a red caption below it, and the confirm and cancel
 * buttons, and updateMessage can rewrite the message and amount later. Confirming either calls
 * onCompleted or opens the lacking-price popup, and both buttons then hide the popup. getMessage,
 * getButtonText and onCompleted are the points a subclass can override.
 */
package com.dalsalix.pucca.popup;

import Helper.mcCmDataHelper;

import android.graphics.Paint.Align;

import app.data.PriceType;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes.POPUP;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.util.PRPrice;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRGemPricePopup extends JCCPopup implements PRScriptRes{
	
	private LabelSprite message;
	private LabelSprite confirm;
	
	private LabelSprite numLabel;
	// kept XOR-masked in memory; read and write through getGem/setGem
	private int gem;
	
	public PRGemPricePopup(String style, int pet, int requiredGem, String buttonTextKey) {
		super(Style.MIDDLE, COMMON_POPUP_TITLE5.buildSingle(), true);
		// Stores the amount through the same mask that setGem uses, so getGem returns requiredGem
		// unchanged.
		gem = requiredGem^0x9abcdef1;
		
		JCCLayer content = getContentLayer();
		CGSize contentSize = content.getContentSize();
		
		message = JCCConsts.createLabel(getMessage(style, pet, requiredGem), Align.CENTER, 20*PRConsts.UI_SCALE, 0);
		message.setColor(ccColor3B.ccBLACK);
		message.setAnchorPoint(JCCConsts.CENTER);
		message.setPosition(contentSize.width*0.5f, contentSize.height*0.5f+20*PRConsts.UI_SCALE);
		message.setScale(JCCConsts.calculateLabelScale(message, 500));
		content.addChild(message);
		
		confirm = JCCConsts.createLabel(buttonTextKey, Align.CENTER, 24*PRConsts.UI_SCALE, 0);
		confirm.setColor(ccColor3B.ccRED);
		confirm.setScale(JCCConsts.calculateLabelScale(confirm, 540));
		// Places the caption just under the message: the message's center y, minus half its scaled
		// height, minus an 8-unit gap. For example, y 220 with a scaled height of 40 and UI_SCALE
		// 1 gives 192, and the center-top anchor puts the caption's top edge there.
		confirm.setPosition(contentSize.width*0.5f, message.getPosition().y-message.measureSize().height/2*message.getScale()-8*PRConsts.UI_SCALE);
		confirm.setAnchorPoint(JCCConsts.CENTER_TOP);
		content.addChild(confirm);
		
		JCCButton confirmBtn = POPUP.COMMON.POPUP_BTN_MIDDLE.buildButton(this, "onConfirmClick");
		confirmBtn.setPosition(contentSize.width*0.5f-120*PRConsts.UI_SCALE, 58*PRConsts.UI_SCALE);
		confirmBtn.setScale(PRConsts.UI_SCALE);
		// Offsets inside the button are unscaled because the button itself is scaled by UI_SCALE;
		// the text sits at x 42 and the icon at x -72.
		confirmBtn.setScript(getButtonText(), CGPoint.make(42,0), 20);
		confirmBtn.setIcon(POPUP.SMALL.POPUP_SMALL_BTN_ICON01.buildSprite(CGPoint.make(-72, 0)));
		
		numLabel = JCCConsts.createLabel(String.valueOf(requiredGem), 20*PRConsts.UI_SCALE);
		numLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		numLabel.setColor(mcCmDataHelper.gem()>=requiredGem ? ccColor3B.ccBLUE : ccColor3B.ccRED);
		// Anchored on its left at x -54, the amount sits between the icon and the button text.
		numLabel.setPosition(-54, 0);
		confirmBtn.getContent().addChild(numLabel);
		
		content.addChild(confirmBtn);
		
		JCCButton cancelBtn = POPUP.COMMON.POPUP_BTN_MIDDLE_GREEN.buildButton(this, "onCancelClick");
		cancelBtn.setPosition(contentSize.width*0.5f+120*PRConsts.UI_SCALE, 58*PRConsts.UI_SCALE);
		cancelBtn.setScale(PRConsts.UI_SCALE);
		cancelBtn.setScript(COMMON_CANCEL, CGPoint.zero(), 24);
		content.addChild(cancelBtn);
	}

	public JCCScriptData getButtonText(){
		return VIEW_ORDER_FLASHPACK_BUTTON;
	}
	protected String getMessage(String style, int pet, int requiredGem){
		return COMMON_FEEDING_PET_SHORT_TICKET.buildSingle(style, String.valueOf(pet), String.valueOf(requiredGem));
	}
	
	public void setGem(int value){
		// XOR with the same constant twice restores the value, so setGem followed by getGem
		// returns any int unchanged.
		gem = value^0x9abcdef1;
	}
	public int getGem(){
		return gem^0x9abcdef1;
	}
	
	public void updateMessage(String style, int pet, int gem){
		if(message!=null){
			message.setString(getMessage(style, pet, gem));
		}
		if(numLabel!=null){
			numLabel.setString(String.valueOf(gem));
			numLabel.setColor(mcCmDataHelper.gem()>=gem ? ccColor3B.ccBLUE : ccColor3B.ccRED);
		}
	}
	
	public void onConfirmClick(Object value){
		// Compares against the amount from getGem, which only the constructor or setGem sets; hide
		// runs afterwards on both branches.
		if(mcCmDataHelper.gem()>=getGem()){
			onCompleted();
		}else{
			PRPopupManager.showLackingPricePopup(new PRPrice(PriceType.GEM, getGem()));
		}
		hide();
	}
	public void onCancelClick(Object value){
		hide();
	}
	
	public void onCompleted(){} 
	
}
