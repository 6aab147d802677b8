/*
 * Pairs a reward style with an amount and formats the amount through the style's script.
 */
package com.dalsalix.pucca.util;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRScriptRes;

import app.data.EarnType;

public class PRReward implements PRScriptRes {

	private PRReward$Style style;

	private int value;

	public PRReward(PRReward$Style style, int value) {
		this.style = style;
		this.value = value;
	}

	/**
	 * Resolves the style with PRReward$Style.get, so unmapped types become NONE.
	 */
	public PRReward(EarnType type, int value) {
		this(PRReward$Style.get(type), value);
	}

	public JCCImageData getIcon() {
		return this.style.getIcon();
	}

	public JCCScriptData getScript() {
		return this.style.getScript();
	}

	public PRReward$Style getStyle() {
		return this.style;
	}

	/**
	 * Passes the amount to the script as its single argument in decimal, so 50 becomes "50".
	 */
	public String getText() {
		return this.getScript().buildSingle(String.valueOf(this.value));
	}

	public int getValue() {
		return this.value;
	}
}
