/*
 * Holds the per-category rules that menu screens use for price, reward, unlock and mastery data,
 * with defaults that subclasses override piece by piece. The base class leaves the mastery table,
 * step and current value as null or -1, so every mastery calculation here returns null, -1 or
 * false until a subclass supplies them. getMasterMax, getMasterState, getFlashPrice and
 * isMasterCompleted all combine getMasterArray or getMasterFlash with getMasterStep and
 * getMasterValue, indexing the table at the current step. getFlashText builds on getFlashPrice
 * plus the flash script of the PRMasterInfo given at construction.
 */
package com.dalsalix.pucca.layer.config;

import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.util.PRState;

import app.data.ObjectData;
import app.data.PriceType;

import java.util.ArrayList;
import java.util.HashMap;

public class PRConfig {
	private PRLockInfo lockInfo;
	private PRMasterInfo masterInfo;
	
	private JCCScriptData title;
	
	protected PRConfig(JCCScriptData title) {
		this.title = title;
	}
	
	protected PRConfig(PRLockInfo lockInfo, PRMasterInfo masterInfo) {
		this.lockInfo = lockInfo;
		this.masterInfo = masterInfo;
	}
	
	protected PRConfig(PRLockInfo lockInfo, PRMasterInfo masterInfo, JCCScriptData title) {
		this.lockInfo = lockInfo;
		this.masterInfo = masterInfo;
		this.title = title;
	}

	public boolean flashMaster(String id) {
		return false;
	}
	
	public int fliterMasterValue(int value) {
		return value;
	}
	
	/**
	 * Looks up the item document by id through ObjectData; getBuyPrice(HashMap) applies the same
	 * reading to a document the caller already has.
	 */
	public PRPrice getBuyPrice(String id) {
		HashMap data = ObjectData.getInstance().getDoc(id);
		return new PRPrice(ObjectData.getCurrencyType(data), ObjectData.readPrice(data));
	}

	public PRPrice getBuyPrice(HashMap data) {
		return new PRPrice(ObjectData.getCurrencyType(data), ObjectData.readPrice(data));
	}
	
	public PRPrice[] getBuyReward(HashMap data)	 {
		return null;
	}
	
	public PRPrice getFlashPrice(String id) {
		PRPrice price = null;
		int step = getMasterStep(id);
		if(step < 0) {
			return price;
		}
		ArrayList slots = getMasterFlash(id);
		if(slots == null || slots.isEmpty()) {
			return price;
		}
		// The step is capped at the last index, so steps past the end of the table reuse its final
		// entry: with 3 entries and step 5, index 2 is read.
		int slot = (Integer) slots.get(Math.min(slots.size() - 1, step));
		float current = getMasterValue(id, false);
		float max = getMasterMax(id);
		// Gem cost scales with the remaining share of the current step
		int value = (int) Math.ceil(slot * (max - current) / max);
		// Example: slot 10, max 40, current 25 gives ceil(10 * 15 / 40) = ceil(3.75) = 4 gems; a
		// current above max would give a negative cost, which is clamped to 0 here.
		value = (value < 0) ? 0 : value;
		return new PRPrice(PriceType.GEM, value);
	}
	
	/**
	 * Returns null when there is no flash price, no master info or no flash script; otherwise the
	 * price value is inserted into the flash script.
	 */
	public String getFlashText(String id) {
		String text = null;
		PRPrice price = getFlashPrice(id);
		if(price == null) {
			return text;
		}
		PRMasterInfo info = getMasterInfo();
		if(info == null) {
			return text;
		}
		JCCScriptData script = info.getFlashScript();
		if(script != null) {
			if(getMasterStep(id) >= 0) {
				text = script.buildSingle(String.valueOf(price.getValue()));
			}
		}
		return text;
	}
	
	public PRLockInfo getLockInfo() {
		return lockInfo;
	}
	
	public ArrayList getMasterArray(String id) {
		return null;
	}
	
	public int getMasterCount(String id) {
		ArrayList slots = getMasterArray(id);
		// -1 means no mastery table, as distinct from an empty table (0).
		return (slots == null) ? -1 : slots.size();
	}

	public ArrayList getMasterFlash(String id) {
		return null;
	}
	
	public PRMasterInfo getMasterInfo() {
		return masterInfo;
	}
	
	public int getMasterMax(String id) {
		int value = -1;
		ArrayList slots = getMasterArray(id);
		if(slots == null || slots.isEmpty()) {
			return value;
		}
		int step = getMasterStep(id); 
		if(step >= 0) {
			value = (Integer) slots.get(Math.min(slots.size() - 1, step));
		}
		return value;
	}
	
	public PRState getMasterState(String id) {
		PRState state = null;
		ArrayList slots = getMasterArray(id); 
		if(slots == null || slots.isEmpty()) {
			return state;
		}
		int step = getMasterStep(id);
		if(step < 0) {
			return state;
		}
		int current = getMasterValue(id, false);
		if(current < 0) {
			return state;
		}
		// Reads max from the table directly with the same step cap as getMasterMax, then passes
		// both numbers through fliterMasterValue, which subclasses can override to rescale them.
		int max = (Integer) slots.get(Math.min(step, slots.size() - 1));
		return new PRState(fliterMasterValue(current), fliterMasterValue(max));
	}

	public int getMasterStep(String id) {
		return -1;
	}

	public String getMasterTitle(String id) {
		return null;
	}
	
	public int getMasterValue(String id) {
		return -1;
	}
	
	/**
	 * By default the bar flag is ignored and the one-argument value is returned; every caller in
	 * this class passes false.
	 */
	public int getMasterValue(String id, boolean useBarValue) {
		return getMasterValue(id);
	}
	
	public String getPreviewOwner(String id) {
		return null;
	}
	
	public ArrayList getRewardType(String id) {
		return null;
	}
	
	public ArrayList getRewardValue(String id) {
		return null;
	}
	
	/**
	 * The argument is ignored; it returns the title given to the constructor, which is null when a
	 * lock/master constructor was used.
	 */
	public JCCScriptData getTitlte(JCCScriptData script) {
		return title;
	}
	
	public int getUnlockLevel(String id) {
		return 0;
	}
	
	public ArrayList getUnlockRecipe(String id) {
		return null;
	}
	
	public PRState getUnlockState(String id) {
		return null;
	}

	public boolean hasMasterFlash() {
		return false;
	}

	public boolean isMasterCompleted(String id) {
		int step = getMasterStep(id);
		int current = getMasterValue(id, false);
		int max = getMasterMax(id);
		// The -1 sentinels for step, value and max all count as not completed; beyond that, step
		// must be at least 3 and current must reach max, so step 3, current 50, max 50 is complete
		// and step 2 never is.
		boolean compled = (step >= 0) && (current >= 0) && (max >= 0);
		return compled && (step >= 3) && (current >= max);
	}
}
