package com.dalsalix.pucca.layer.order;

import Helper.mcTakeOutHelper;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * The take-out complete button. It always calls the pane's onCompleteClick; refresh shows it lit
 * once every order is packed and dark before that.
 */
public class CompletedButton extends JCCButton implements PRScriptRes {

	private CompleteEffect effect;

	public CompletedButton(TackoutPane pane) {
		super(PRImageRes.MENU.ORDER.ORDER_BTN_COMLETE, pane, "onCompleteClick");
		setUnselectSprite(PRImageRes.MENU.ORDER.ORDER_BTN_COMLETE_OFF_1.buildSprite());
		setScript(VIEW_ORDER_CLEAR, ccColor3B.ccBLACK, 24, CGPoint.make(0, 36));

		// Same place as on the copy TackoutPane.createButtonNode builds.
		effect = new CompleteEffect(false);
		effect.setPosition(92, -16);
		getContent().addChild(effect);
	}

	public void refresh(Object data) {
		boolean completed = mcTakeOutHelper.isCompleted();
		setSelect(completed);
		effect.setEnabled(completed);
	}
}
