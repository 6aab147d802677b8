/*
 * Describes land expansion purchases: price, type and experience reward come from ExpansionDocs,
 * and the required level comes from the decoration star limit. The single EXPAND instance has no
 * lock or master info, so every mastery query keeps the base defaults.
 */
package com.dalsalix.pucca.layer.config;

import com.dalsalix.pucca.util.PRPrice;

import app.data.ExpansionDocs;
import app.data.PriceType;

import java.util.HashMap;

public class PRExpandConfig extends PRConfig {
	public final static PRExpandConfig EXPAND = new PRExpandConfig(null, null);
	
	private PRExpandConfig(PRLockInfo lockInfo, PRMasterInfo masterInfo) {
		super(lockInfo, masterInfo);
	}
	
	/**
	 * Only this HashMap overload reads ExpansionDocs; getBuyPrice(String) is inherited and still
	 * goes through ObjectData.
	 */
	@Override
	public PRPrice getBuyPrice(HashMap data) {
		PriceType type = ExpansionDocs.getInstance().getPriceType(data);
		int value = ExpansionDocs.getInstance().getPrice(data);
		return new PRPrice(type, value);
	}
	
	@Override
	public PRPrice[] getBuyReward(HashMap data) {
		return new PRPrice[] {
				new PRPrice(PriceType.EXP, ExpansionDocs.getExpValue(data))
		};
	}
	
	@Override
	public int getUnlockLevel(String id) {
		return ExpansionDocs.getInstance().getDecoStarLimit(id);
	}
}
