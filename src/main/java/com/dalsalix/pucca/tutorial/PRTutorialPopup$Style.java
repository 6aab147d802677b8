/*
 * Gives the tutorial popup two speech-bubble layouts and an empty one, each a background image
 * plus four anchor points scaled by UI_SCALE. RIGHT places each point at the same distance from
 * the window's right edge that LEFT uses from the left. WIN_SIZE is read when the enum is first
 * initialized.
 */
package com.dalsalix.pucca.tutorial;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.types.CGPoint;

public enum PRTutorialPopup$Style {

	LEFT(PRImageRes.TUTORAIL.SPEECH_BUBLLE_LEFT, //
			CGPoint.make(590.0f * PRConsts.UI_SCALE, 82.0f * PRConsts.UI_SCALE), //
			CGPoint.make(120.0f * PRConsts.UI_SCALE, 82.0f * PRConsts.UI_SCALE), //
			CGPoint.make(880.0f * PRConsts.UI_SCALE, 44.0f * PRConsts.UI_SCALE), //
			CGPoint.make(278.0f * PRConsts.UI_SCALE, 82.0f * PRConsts.UI_SCALE)), //

	RIGHT(PRImageRes.TUTORAIL.SPEECH_BUBLLE_RIGHT, //
			CGPoint.make(JCCConsts.WIN_SIZE.width - 590.0f * PRConsts.UI_SCALE, 82.0f * PRConsts.UI_SCALE), //
			CGPoint.make(JCCConsts.WIN_SIZE.width - 120.0f * PRConsts.UI_SCALE, 82.0f * PRConsts.UI_SCALE), //
			CGPoint.make(JCCConsts.WIN_SIZE.width - 346.0f * PRConsts.UI_SCALE, 44.0f * PRConsts.UI_SCALE), //
			CGPoint.make(JCCConsts.WIN_SIZE.width - 938.0f * PRConsts.UI_SCALE, 82.0f * PRConsts.UI_SCALE)), //

	/**
	 * NONE has no background image and puts all four points at the origin.
	 */
	NONE(null, CGPoint.zero(), CGPoint.zero(), CGPoint.zero(), CGPoint.zero());

	JCCImageData background;

	CGPoint backPosition;
	CGPoint buttonPosition;
	CGPoint facePosition;
	CGPoint textPosition;

	/**
	 * Arguments come in the order background, face, button, text, which differs from the field
	 * order, so the second point of each constant is the face and the third the button.
	 */
	private PRTutorialPopup$Style(JCCImageData background, CGPoint backPosition, CGPoint facePosition,
			CGPoint buttonPosition, CGPoint textPosition) {
		this.background = background;

		this.backPosition = backPosition;
		this.facePosition = facePosition;
		this.buttonPosition = buttonPosition;
		this.textPosition = textPosition;
	}
}
