/*
 * A toggle shown as two buttons stacked on one spot, with only the one matching the enabled flag
 * visible. Touch events go to the visible button, its click flips the state when autoEnable is on,
 * and the callback is told afterwards either way.
 */
package com.dalsalix.pucca.widget;

import android.view.MotionEvent;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCTouchable;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRImageRes.MENU.SETTING;

import org.cocos2d.nodes.CCNode;

public class PRSwitchButton extends CCNode implements JCCTouchable,PRImageRes {

	public interface Callback {
		public void onSwitchStateChanged(PRSwitchButton switchButton);
	}

	public enum Style {
		ON_OFF(SETTING.BTN_ON, SETTING.BTN_OFF),
		HIGH_LOW(SETTING.BTN_HIGH, SETTING.BTN_LOW);

		JCCImageData enable;
		JCCImageData disable;

		private Style(JCCImageData enable, JCCImageData disable) {
			this.enable = enable;
			this.disable = disable;
		}
	}

	public static final float	FONT = 32;
	private Style				style;
	private JCCButton			enableButton;
	private JCCButton			disableButton;
	private boolean				enabled, autoEnable = true;
	private Callback			callback;

	public PRSwitchButton(Style style, boolean enabled, Callback callback) {
		this.style = style;
		// Both buttons name the same handler, so either image leads to the single toggle path in
		// onButtonClick.
		enableButton = style.enable.buildButton(this, "onButtonClick");
		addChild(enableButton);

		disableButton = style.disable.buildButton(this, "onButtonClick");
		addChild(disableButton);
		
		setEnabled(enabled);
		this.callback = callback;
	}

	public JCCButton getCurrentButton() {
		return enabled ? enableButton : disableButton;
	}

	public Style getStyle() {
		return style;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * With autoEnable off the callback still fires but the state stays as it was until setEnabled
	 * is called.
	 */
	public void onButtonClick(Object tag) {
		if (autoEnable) {
			setEnabled(!enabled);
		}
		if (callback != null) {
			callback.onSwitchStateChanged(this);
		}
	}

	@Override
	public boolean onTouchBegan(MotionEvent event) {
		// Only the visible button gets touches, so the hidden one can never react.
		return getCurrentButton().onTouchBegan(event);
	}

	@Override
	public boolean onTouchCancelled(MotionEvent event) {
		return getCurrentButton().onTouchCancelled(event);
	}

	@Override
	public boolean onTouchEnded(MotionEvent event) {
		return getCurrentButton().onTouchEnded(event);
	}

	@Override
	public boolean onTouchMoved(MotionEvent event) {
		return getCurrentButton().onTouchMoved(event);
	}

	public void setAutoEnable(boolean autoEnable) {
		this.autoEnable = autoEnable;
	}


	/**
	 * Changing the state here shows the matching button but does not notify the callback.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		enableButton.setVisible(enabled);
		disableButton.setVisible(!enabled);
	}

}
