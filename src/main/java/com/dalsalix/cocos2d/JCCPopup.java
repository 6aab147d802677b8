/*
 * A modal popup layer that covers the window and centres a show layer holding a scaled background
 * sprite and a content layer of the same scaled size, into which the title, close button, message
 * and command buttons are placed. Showing scales and fades the popup in, then turns touch on
 * through onOpend. Hiding turns touch off, scales and fades it out, then destroys it through
 * onClosed. Each command button's selector reports back to this popup, and onSelectorAction hides
 * it. Touches outside the content rectangle can be turned into onEmptyClicked calls.
 */
package com.dalsalix.cocos2d;

import android.graphics.Paint;
import android.view.MotionEvent;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.config.JCCButtonConfig;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.util.JCCActions;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.cocos2d.util.JCCSelector.SelectorCallback;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.config.PRPopupPriceButtonConfig;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class JCCPopup extends JCCLayer implements SelectorCallback {

	/**
	 * Offsets measured from the content layer's top-right corner. The constructor subtracts them
	 * from the content size, so with UI_SCALE 1 and a 600x400 content layer the button sits at
	 * (548, 348).
	 */
	public static final CGPoint CLOSE_POSITION = CGPoint.make(
			52 * PRConsts.UI_SCALE, 52 * PRConsts.UI_SCALE);

	public static final CGPoint CLOSE_MIDDLE_POSITION = CGPoint.make(
			52 * PRConsts.UI_SCALE, 42 * PRConsts.UI_SCALE);

	public static final CGPoint CLOSE_LEVELITEMLIST_POSITION = CGPoint.make(
			102 * PRConsts.UI_SCALE, 92 * PRConsts.UI_SCALE);

	public interface CancelCallback {
		public void onPopupCanceled(JCCPopup popup);
	}

	/**
	 * A field initializer runs before the constructor body, so this selector already exists when
	 * the constructor builds the close button that uses it.
	 */
	public JCCSelector CLOSE = new JCCSelector(null, this, "onCloseClick");

	private CancelCallback cancelCallback;
	private CCSprite background;
	private LabelSprite message;
	private JCCButton closeButton;
	private JCCTouchNode showLayer;
	private JCCLayer contentLayer;
	private JCCButton commands[];
	private JCCPopupConfig.Style style;
	private boolean emptyTouchable;
	private LabelSprite titleLabel;
	/**
	 * Set when a touch begins outside the content rectangle and cleared on the matching touch end.
	 */
	private boolean empryPressed;

	/**
	 * init must run first because it creates contentLayer and sets its size, which the close
	 * button position is derived from. The style picks which corner offset is used.
	 */
	public JCCPopup(Style style, String title, boolean showCloseButton) {
		super();
		this.init(style, title);
		if (showCloseButton) {
			CGSize contentSize = getContentLayer().getContentSize();
			closeButton = new JCCButton(
					PRImageRes.POPUP.COMMON.ICON_CLOSE_SMALL, this.CLOSE);

			switch (style) {
			case LEVELUP_LIST:
				closeButton.setPosition(contentSize.width
						- CLOSE_LEVELITEMLIST_POSITION.x, contentSize.height
						- CLOSE_LEVELITEMLIST_POSITION.y);
				break;
			case MIDDLE:
				closeButton.setPosition(contentSize.width
						- CLOSE_MIDDLE_POSITION.x, contentSize.height
						- CLOSE_MIDDLE_POSITION.y);
				break;
			default:
				closeButton.setPosition(contentSize.width - CLOSE_POSITION.x,
						contentSize.height - CLOSE_POSITION.y);
				break;
			}
			closeButton.setScale(PRConsts.UI_SCALE);
			contentLayer.addChild(closeButton);
		}
	}

	/**
	 * This close button always uses the default offset whatever the style, and it fires the given
	 * selector instead of onCloseClick, so pressing it does not reach the cancel callback.
	 */
	public JCCPopup(Style style, String title, JCCSelector closeCommandSelector) {
		super();
		this.init(style, title);
		if (closeCommandSelector != null) {
			CGSize contentSize = getContentLayer().getContentSize();
			closeButton = new JCCButton(
					PRImageRes.POPUP.COMMON.ICON_CLOSE_SMALL,
					closeCommandSelector);
			closeButton.setPosition(contentSize.width - CLOSE_POSITION.x,
					contentSize.height - CLOSE_POSITION.y);
			closeButton.setScale(PRConsts.UI_SCALE);
			contentLayer.addChild(closeButton);
		}
	}

	/**
	 * Returns the bottom-left corner of the background once it is scaled and centred on the
	 * origin. For example, a 400x300 background at scale 2 gives (-400, -300).
	 */
	public CGPoint calContentPosition(float scale) {
		CGSize background = this.background.getContentSize();

		background.width *= scale;
		background.height *= scale;

		CGPoint pos = CGPoint.make(-background.width / 2,
				-background.height / 2);
		return pos;
	}

	public CCSprite getBackground() {
		return background;
	}

	public JCCButton getCloseButton() {
		return closeButton;
	}

	/**
	 * commands stays null until a setCommand overload runs, and an index past the last built
	 * button throws.
	 */
	public JCCButton getCommand(int index) {
		return commands[index];
	}

	public JCCLayer getContentLayer() {
		return contentLayer;
	}

	public LabelSprite getMessage() {
		return message;
	}

	public JCCTouchNode getShowLayer() {
		return showLayer;
	}

	public JCCPopupConfig.Style getStyle() {
		return style;
	}

	public LabelSprite getTitleLabel() {
		return titleLabel;
	}

	/**
	 * The popup fills the window from the bottom-left corner and is modal. The show layer sits at
	 * the window centre with a centre anchor, so the open and close scale animations pivot around
	 * the middle of the screen.
	 */
	private void init(JCCPopupConfig.Style style, String title) {
		this.style = style;
		this.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
		this.setPosition(0, 0);
		this.setContentSize(JCCConsts.WIN_SIZE);
		this.setModal(true);

		showLayer = new JCCTouchNode();
		addChild(showLayer);
		showLayer.setPosition(JCCConsts.WIN_CENTER);
		showLayer.setAnchorPoint(JCCConsts.CENTER);
		{
			{
				background = style.getBackgroundPath().buildSprite();
				// The background is drawn at z 2 and the content layer at z 3, so content always
				// draws above the frame.
				showLayer.addChild(background, 2);
				background.setAnchorPoint(JCCConsts.CENTER);
				background.setPosition(CGPoint.zero());
				background.setScale(PRConsts.UI_SCALE);
				CGSize contentSize = background.getContentSize();
				contentSize.width *= PRConsts.UI_SCALE;
				contentSize.height *= PRConsts.UI_SCALE;

				contentLayer = new JCCLayer();
				showLayer.addChild(contentLayer, 3);
				contentLayer.setContentSize(contentSize);
				contentLayer.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
				// Moving the layer back by half its size makes its rectangle cover the centred,
				// scaled background exactly.
				contentLayer.setPosition(-contentSize.width / 2,
						-contentSize.height / 2);

				// title
				if (title != null) {
					titleLabel = JCCConsts.createLabel(
							title,
							Paint.Align.CENTER,
							this.getStyle().getTitleFont()
									* PRConsts.UI_SCALE,
							LabelTexture.flagStroke);
					titleLabel.setAnchorPoint(JCCConsts.CENTER);
					titleLabel
							.setPosition(
									contentSize.width / 2,
									contentSize.height
											- this.getStyle().getTitleY()
											* PRConsts.UI_SCALE);
					titleLabel.setColor(ccColor3B.ccWHITE);
					contentLayer.addChild(titleLabel);
				}
			}
		}
	}

	/**
	 * Converts the touch into content-layer space and returns true when the point falls outside
	 * the popup frame.
	 */
	protected boolean isEnptyInside(MotionEvent event) {
		CGPoint x = contentLayer.convertTouchToNodeSpace(event);
		return !JCCConsts.isInside(contentLayer, x, contentLayer
				.getAnchorPoint());
	}

	public boolean isEnptyTouchable() {
		return emptyTouchable;
	}

	/**
	 * The cancel callback is told before the hide animation starts.
	 */
	public void onCloseClick(Object sender) {
		if (cancelCallback != null)
			cancelCallback.onPopupCanceled(this);
		this.hide();
	}

	public void onClosed() {
		this.destory();
	}

	/**
	 * Bumps the scale to 1.1 and then shrinks it to 0.5, both times UI_SCALE, over 0.1 s in total,
	 * then calls onClosed.
	 */
	protected CCFiniteTimeAction onCreateCloseAction() {
		return CCSequence.actions(CCScaleTo.action(
				0.05f, 1.10f * PRConsts.UI_SCALE),
				CCScaleTo.action(0.05f, 0.5f
						* PRConsts.UI_SCALE), CCCallFunc.action(this,
						"onClosed"));
	}

	protected CCFiniteTimeAction onCreateOpenAction() {
		return CCSequence.actions(CCScaleTo.action(
				0.05f, 1.10f * PRConsts.UI_SCALE),
				CCScaleTo.action(0.05f, 1 * PRConsts.UI_SCALE),
				CCCallFunc.action(this, "onOpend"));
	}

	protected void onEmptyClicked() {
	}

	@Override
	public void onHide() {
		// Touch is turned off first so nothing can be pressed during the 0.1 s close animation.
		setIsTouchEnabled(false);
		CCFiniteTimeAction sequence = CCSequence.actions(CCScaleTo.action(
				0.05f, 1.10f), CCScaleTo.action(
				0.05f, 0.75f));
		CCFadeTo fadeTo = CCFadeTo.action(0.1f, 0);
		CCCallFunc callFunc = CCCallFunc.action(this, "onClosed");

		// Scale is reset to 1 and opacity to 255 before animating, so the close always starts from
		// the fully shown state even if the open animation did not finish.
		showLayer.setScale(1f);

		showLayer.runAction(CCSequence.actions(sequence, callFunc));

		JCCActions.setOpacityAll(background, 255);
		JCCActions.setOpacityAll(contentLayer, 255);

		JCCActions.CCActionAll(background, fadeTo);
		JCCActions.CCActionAll(contentLayer, fadeTo);

	}

	/**
	 * Runs as the last step of the open sequence, so input is accepted only after the popup has
	 * settled.
	 */
	public void onOpend() {
		setIsTouchEnabled(true);
	}

	@Override
	public void onSelectorAction(JCCSelector selector) {
		this.hide();
	}

	@Override
	protected void onShow() {
		// The show layer starts at 0.75 scale and zero opacity. It bumps to 1.1 and settles at 1
		// while fading to 255, both over 0.1 s, and onOpend then turns touch back on.
		setVisible(true);
		setIsTouchEnabled(false);
		CCFiniteTimeAction sequence = CCSequence.actions(CCScaleTo.action(
				0.05f, 1.10f), CCScaleTo.action(
				0.05f, 1f));
		CCFadeTo fadeTo = CCFadeTo.action(0.1f, 255);
		CCCallFunc callFunc = CCCallFunc.action(this, "onOpend");

		showLayer.setScale(.75f);

		showLayer.runAction(CCSequence.actions(sequence, callFunc));

		JCCActions.setOpacityAll(background, 0);
		JCCActions.setOpacityAll(contentLayer, 0);

		JCCActions.CCActionAll(background, fadeTo);
		JCCActions.CCActionAll(contentLayer, fadeTo);
	}

	@Override
	public boolean onTouchBegan(MotionEvent event) {
		// Only when empty touches are enabled and the touch starts outside the content layer.
		// Returning isModal lets a modal popup swallow the touch. Other touches go to the normal
		// layer handling.
		if (this.isEnptyTouchable() && this.isTouchable()
				&& this.isEnptyInside(event)) {
			empryPressed = true;
			return isModal();
		} else
			return super.onTouchBegan(event);
	}

	@Override
	public boolean onTouchCancelled(MotionEvent event) {
		return super.onTouchCancelled(event);
	}

	@Override
	public boolean onTouchEnded(MotionEvent event) {
		// Fires onEmptyClicked if the touch began outside, without checking where it ended.
		if (this.isEnptyTouchable() && this.isTouchable() && empryPressed) {
			empryPressed = false;
			this.onEmptyClicked();
			return isModal();
		} else
			return super.onTouchEnded(event);
	}

	@Override
	public boolean onTouchMoved(MotionEvent event) {
		return super.onTouchMoved(event);
	}

	public void setCancelCallback(CancelCallback cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	/**
	 * Builds one middle-size button centred horizontally at 58 times UI_SCALE above the content
	 * bottom. The button is wired to the given target and reports back to this popup.
	 */
	public void setCommand(String text, Object target, String targetSelector) {
		CGSize contentSize = getContentLayer().getContentSize();
		commands = new JCCButton[1];
		float s = contentSize.width / 2;
		float y = 58 * PRConsts.UI_SCALE;
		{
			this.commands[0] = PRImageRes.POPUP.COMMON.POPUP_BTN_MIDDLE.buildButton(target, targetSelector);
			this.commands[0].setText(text, 24f);
			this.commands[0].setPosition(s, y);
			this.commands[0].getSelector().setRCallback(this);
			this.commands[0].setScale(PRConsts.UI_SCALE);

			if (PRPopupPriceButtonConfig.class
					.isInstance(this.commands[0])) {
				this.commands[0]
						.scaleTextToSize(100);
			} else {
				// Shrinks the text to fit the button width minus 24.
				this.commands[0].scaleTextToSize(this.commands[0].getContentSize().width-24f);
			}

			this.contentLayer.addChild(this.commands[0]);
		}
	}

	/**
	 * Each element of the raw list is cast to JCCButtonConfig, so any other element type throws
	 * ClassCastException.
	 */
	public void setCommand(ArrayList commandList) {
		JCCButtonConfig commands[] = new JCCButtonConfig[commandList.size()];
		for (int i = 0; i < commandList.size(); i++) {
			commands[i] = (JCCButtonConfig) commandList.get(i);
		}
		this.setCommand(commands);
	}

	public void setCommand(JCCButtonConfig... commands) {
		CGSize contentSize = getContentLayer().getContentSize();
		this.commands = new JCCButton[commands.length];
		// The width is split into equal slots with each button at its slot centre. For example,
		// width 600 with 3 commands gives slots of 200 and x values of 100, 300 and 500.
		float x = contentSize.width / commands.length;
		float start = x / 2;
		float y = 58 * PRConsts.UI_SCALE;
		for (int i = 0; i < commands.length; i++) {
			this.commands[i] = commands[i].build();
			this.commands[i].getSelector().setRCallback(this);
			this.commands[i].setPosition(start, y);
			this.commands[i].setScale(PRConsts.UI_SCALE);

			if (PRPopupPriceButtonConfig.class
					.isInstance(commands[i])) {
				this.commands[i]
						.scaleTextToSize(100);
			} else {
				this.commands[i].scaleTextToSize(this.commands[i].getContentSize().width-24f);
			}

			this.contentLayer.addChild(this.commands[i]);
			start += x;
		}
	}

	public void setEmptyTouchable(boolean emptyTouchable) {
		this.emptyTouchable = emptyTouchable;
	}

	/**
	 * Removes any earlier message first. Passing null only clears it. A new label is scaled to fit
	 * the content width multiplied by the content layer's scale.
	 */
	public void setMessage(LabelSprite message) {
		if (this.message != null) {
			this.message.removeAllChildren(true);
			this.message.removeSelf();
			this.message = null;
		}
		if (message != null) {
			this.message = message;
			CGSize contentSize = getContentLayer().getContentSize();
			contentSize.width *= this.getContentLayer().getScale();
			contentSize.height *= this.getContentLayer().getScale();
			this.message.setScale(JCCConsts.calculateLabelScale(
					this.message, contentSize.width));
			contentLayer.addChild(this.message);
		}
	}

	/**
	 * The label box is inset 24 on each side and lifted 20 above the centre. Null text does
	 * nothing, so any existing message stays.
	 */
	public void setMessage(String text, float fontSize) {
		if (text != null) {
			CGSize contentSize = getContentLayer().getContentSize();
			LabelSprite message = JCCConsts.createLabel(text, CGSize.make(
					contentSize.width - 48f,
					contentSize.height - 48f),
					Paint.Align.CENTER, fontSize);
			message.setPosition(CGPoint.make(contentSize.width / 2,
					contentSize.height / 2 + 20f));
			message.setColor(ccColor3B.ccBLACK);
			this.setMessage(message);
		}
	}

}
