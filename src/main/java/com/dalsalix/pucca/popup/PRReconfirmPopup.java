/*
 * Shows a confirmation popup before a shop purchase is paid. An optional black message line and an
 * optional red line (from the accept string) sit above two buttons: a buy button left of centre
 * and a green cancel button right of centre. Tapping buy runs the caller's selector and then hides
 * the popup; cancel only hides it. The two lines are stacked by messageReposition, which must run
 * again whenever either line's text or size changes. The buy button can be rebuilt later through
 * setPrice, or have its number changed through setPriceValue.
 */
package com.dalsalix.pucca.popup;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.util.PRPrice;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;

/**
 * 
 * 상점에서 상품의 구매 가능여부를 결제하기 전에 확인하기 위한 Popup
 *
 */
public class PRReconfirmPopup extends PRBasePopup {

	private LabelSprite _msgLabel, _confirmLabel;
	private JCCButton _acceptBtn;
	private JCCSelector _selector;
	/**
	 * Vertical gap between the message and the red line, used only when both lines exist.
	 */
	private final float LABEL_PADDING = 12.0f * PRConsts.UI_SCALE;

	public PRReconfirmPopup(String title, String msg, String accept, String confirm, String cancel, PRPrice price, JCCSelector selector) {

		super(JCCPopupConfig.Style.MIDDLE, title, true);

		_selector = selector;

		JCCLayer content = getContentLayer();
		CGSize contentSize = content.getContentSize();

		if (!Stringutil.IsNullOrEmpty(msg)) {
			
			_msgLabel = JCCConsts.createLabel(msg, Paint.Align.CENTER, PRConsts.UI_SCALE * 24, 0);
			_msgLabel.setColor(ccColor3B.ccBLACK);
			// Shrinks the label so it fits 540 units times UI_SCALE wide; the red line below gets
			// the same limit.
			_msgLabel.setScale(JCCConsts.calculateLabelScale(_msgLabel, PRConsts.UI_SCALE * 540.0f));
			content.addChild(_msgLabel);
		}

		if (!Stringutil.IsNullOrEmpty(accept)) {
			_confirmLabel = JCCConsts.createLabel(accept, Paint.Align.CENTER, PRConsts.UI_SCALE * 24, 0);
			_confirmLabel.setColor(ccColor3B.ccRED);
			_confirmLabel.setScale(JCCConsts.calculateLabelScale(_confirmLabel, PRConsts.UI_SCALE * 540.0f));

			content.addChild(_confirmLabel);
		}

		// reposition label's
		messageReposition();

		_acceptBtn = createAcceptBtn(price, confirm);
		content.addChild(_acceptBtn);

		// cancel button
		JCCButton cancelBtn = PRImageRes.POPUP.COMMON.POPUP_BTN_MIDDLE_GREEN.buildButton(this, "onCancelClick");

		// Font size 22 is not multiplied by UI_SCALE because the label is a child of the button,
		// which is scaled by UI_SCALE below.
		LabelSprite cancelLabel = JCCConsts.createLabel(cancel, Paint.Align.CENTER, 22, LabelTexture.flagStroke);

		cancelBtn.setPosition(contentSize.width / 2 + 120 * PRConsts.UI_SCALE, 58 * PRConsts.UI_SCALE);
		cancelBtn.setScale(PRConsts.UI_SCALE);
		cancelBtn.setLabel(cancelLabel);
		content.addChild(cancelBtn);
	}

	/**
	 * 구매 버튼을 생성합니다.
	 */

	private JCCButton createAcceptBtn(PRPrice price, String confirm) {

		JCCLayer content = getContentLayer();
		CGSize contentSize = content.getContentSize();

		// With no price the button shows only the confirm text. With a price it shows an icon at
		// -72, the number left-anchored at -54 and the confirm text right-anchored at 96. All of
		// these are in button-local units, which the UI_SCALE set at the end scales together.
		JCCButton accept = PRImageRes.MENU.COMMON.MENU_BUY_BTN.buildButton(this, "onAcceptClick");

		if (price == null) {

			LabelSprite confirmLabel = JCCConsts.createLabel(confirm, 24);
			accept.getContent().addChild(confirmLabel);
		} else {

			// 구매버튼의 가격표시를 위한 Sprite
			CCSprite sprite = PRImageRes.POPUP.SMALL.POPUP_SMALL_BTN_ICON01.buildSprite(CGPoint.make(-72, 0));
			accept.setIcon(sprite);

			// 젬 개수 레이블을 생성한다.
			LabelSprite valueLabel = JCCConsts.createLabel(String.valueOf(price.getValue()), 20);
			valueLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
			valueLabel.setPosition(-54, 0);
			valueLabel.setColor(ccColor3B.ccBLUE);
			accept.setLabel(valueLabel);

			LabelSprite confirmLabel = JCCConsts.createLabel(confirm, CGPoint.make(96, 0), JCCConsts.RIGHT_CENTER, ccColor3B.ccWHITE, 20,
					LabelTexture.flagStroke);
			// Shrinks the confirm text so it fits 100 button-local units wide.
			confirmLabel.setScale(JCCConsts.calculateLabelScale(confirmLabel, 100));

			accept.getContent().addChild(confirmLabel);
		}

		accept.setPosition(contentSize.width / 2 - 120 * PRConsts.UI_SCALE, 58 * PRConsts.UI_SCALE);
		accept.setScale(PRConsts.UI_SCALE);

		return accept;
	}

	/**
	 * reposition message
	 */

	private void messageReposition() {

		JCCLayer content = getContentLayer();
		CGSize contentSize = content.getContentSize();
		float msgHeight = (_msgLabel == null) ? 0 : _msgLabel.getContentSize().height;
		float confirmHeight = (_confirmLabel == null) ? 0 : _confirmLabel.getContentSize().height;
		float top = (contentSize.height / 2) + (20 * PRConsts.UI_SCALE);
		float padding = (_msgLabel != null && _confirmLabel != null) ? LABEL_PADDING : 0;
		float y = top + (msgHeight + confirmHeight + padding) / 2 - msgHeight / 2;

		if (_msgLabel != null) {

			_msgLabel.setPosition(contentSize.width / 2, y);
		}

		if (_confirmLabel != null) {

			_confirmLabel.setPosition(contentSize.width / 2, y - (msgHeight / 2 + confirmHeight / 2 + padding));
		}
	}

	/**
	 * 
	 * The event handler for the accept button
	 * 
	 * @param sender
	 */

	public void onAcceptClick(Object sender) {

		// The selector runs before hide is called.
		_selector.action();
		hide();
	}

	public void onCancelClick(Object sender) {

		hide();
	}

	/**
	 * 팝업의 메세지를 설정한다.
	 * 
	 * @param msg
	 */

	public void setMessage(String msg) {

		// Null or empty text is ignored and leaves the current message. Otherwise the existing
		// label is reused or a new one is made, and both lines are restacked because the message
		// height may change.
		if (!Stringutil.IsNullOrEmpty(msg)) {
			if (_msgLabel == null) {
				_msgLabel = JCCConsts.createLabel(msg, Paint.Align.CENTER, 24 * PRConsts.UI_SCALE, 0);
				_msgLabel.setColor(ccColor3B.ccBLACK);
				getContentLayer().addChild(_msgLabel);
			} else {
				_msgLabel.setString(msg);
			}

			messageReposition();
		}
	}

	public void setPrice(PRPrice price, String title) {

		// An empty title falls back to the accept button text; a null price gives a text-only
		// button through createAcceptBtn.
		if (Stringutil.IsNullOrEmpty(title))
			title = PRScriptRes.BUTTON_ACCEPT.buildSingle();

		if (_acceptBtn != null) {
			// The old button is removed before the new one is added, so only one buy button stays
			// on the layer. The true argument is cocos2d's cleanup flag, which stops the removed
			// node's actions and scheduled callbacks.
			getContentLayer().removeChild(_acceptBtn, true);
		}

		_acceptBtn = createAcceptBtn(price, title);
		getContentLayer().addChild(_acceptBtn);
	}

	public void setPriceValue(int value) {

		if (_acceptBtn == null)
			return;

		// Does nothing when there is no button or its text label is null. Otherwise it writes the
		// number as the label's string without rebuilding the button.
		if (_acceptBtn.getText() != null) {

			_acceptBtn.getText().setString(String.valueOf(value));
		}
	}
}
