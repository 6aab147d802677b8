package com.dalsalix.pucca.layer.order;

import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * The mark on the complete button: the lit image, pulsing, while enabled, and the dark one while
 * not.
 */
public class CompleteEffect extends CCNode {

	public static final float TIME = 0.4f;

	private CCSprite on;
	private CCSprite off;
	private boolean enabled;

	public CompleteEffect(boolean enabled) {
		on = PRImageRes.MENU.ORDER.ORDER_BTN_COMLETE_2.buildSprite(CGPoint.zero());
		addChild(on);
		off = PRImageRes.MENU.ORDER.ORDER_BTN_COMLETE_OFF_2.buildSprite(CGPoint.zero());
		addChild(off);

		// Set to the opposite first, so setEnabled always applies the given state.
		this.enabled = !enabled;
		setEnabled(enabled);
	}

	/**
	 * Swaps the images and starts or stops the pulse only when the state changes.
	 */
	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;

		on.setVisible(enabled);
		off.setVisible(!enabled);
		on.stopAllActions();
		on.setScale(1f);
		if (enabled) {
			on.runAction(CCRepeatForever.action(CCSequence.actions(CCScaleTo.action(TIME, 1.15f),
					CCScaleTo.action(TIME, 1f))));
		}
	}
}
