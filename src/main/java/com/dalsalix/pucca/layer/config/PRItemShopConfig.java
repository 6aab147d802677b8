/*
 * Describes the two item shop tabs, one per currency, which share a title script and differ only
 * in the PriceType they report.
 */
package com.dalsalix.pucca.layer.config;

import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRScriptRes;

import app.data.PriceType;

public class PRItemShopConfig extends PRConfig {
	public final static PRItemShopConfig GOLD = new PRItemShopConfig(PRScriptRes.HUD_ITEMSHOP, PriceType.GOLD);
	public final static PRItemShopConfig GEM = new PRItemShopConfig(PRScriptRes.HUD_ITEMSHOP, PriceType.GEM);
	
	private PriceType type;
	
	protected PRItemShopConfig(JCCScriptData title, PriceType type) {
		// The title-only constructor leaves lock and master info null.
		super(title);
		this.type = type;
	}
	
	public PriceType getType() {
		return type;
	}
}
