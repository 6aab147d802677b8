/*
 * Holds what a locked cell shows: an info text, a tip text, a state text with its icon, and
 * whether the tip shows a value name. Instances are built only here through chained private
 * setters that return this, so the named constants are the only configurations that exist. Any
 * part left unset reads back as null, or false for the flag.
 */
package com.dalsalix.pucca.layer.config;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

public class PRLockInfo implements PRScriptRes {
	public final static PRLockInfo STOVE = new PRLockInfo().unlockCellInfo(MENU_LEVEL_LOCK).unlockCellTip(VIEW_STOVE_UNLOCKSCRIPT).unlockStateText(VIEW_STOVE_UNLOCKVALUE).unlockStateType(PRImageRes.POPUP.UNLOCK.POPUP_UNLOCK_EXP);
	public final static PRLockInfo DECO = new PRLockInfo().unlockCellInfo(MENU_LEVEL_LOCK);
	public final static PRLockInfo COUNTER = new PRLockInfo().unlockCellInfo(MENU_LEVEL_LOCK).unlockCellTip(VIEW_COUNTER_UNLOCKSCRIPT).unlockStateText(VIEW_STOVE_UNLOCKVALUE).unlockStateType(PRImageRes.POPUP.UNLOCK.POPUP_UNLOCK_EXP);
	/**
	 * RECIPE is the only constant that turns on the value-name flag, and it sets no cell info or
	 * icon.
	 */
	public final static PRLockInfo RECIPE = new PRLockInfo().unlockCellTip(VIEW_RECIPE_UNLOCKSCRIPT, true).unlockStateText(VIEW_RECIPE_UNLOCKVALUE);
	public final static PRLockInfo CHEF = new PRLockInfo().unlockCellTip(VIEW_CHEF_UNLOCKSCRIPT).unlockStateText(VIEW_CHEF_UNLOCKVALUE).unlockStateType(PRImageRes.POPUP.UNLOCK.POPUP_UNLOCK_CERTIFICATE);
	public final static PRLockInfo STAFF = new PRLockInfo().unlockCellTip(VIEW_STAFF_UNLOCKSCRIPT).unlockStateText(VIEW_STAFF_UNLOCKVALUE).unlockStateType(PRImageRes.POPUP.UNLOCK.POPUP_UNLOCK_CERTIFICATE);
	public final static PRLockInfo BACKGROUND = new PRLockInfo().unlockCellTip(VIEW_BACKGROUND_UNLOCKSCRIPT).unlockStateText(VIEW_BACKGROUND_UNLOCKVALUE).unlockStateType(PRImageRes.POPUP.UNLOCK.POPUP_UNLOCK_STAR);
	public final static PRLockInfo PET = new PRLockInfo().unlockCellTip(MENU_LEVEL_LOCK);
	/**
	 * NONE answers null from every getter and false from the flag.
	 */
	public final static PRLockInfo NONE = new PRLockInfo();

	/**
	 * Set only by the two-argument unlockCellTip.
	 */
	private boolean unlockCellTopValueName = false;
	
	private JCCScriptData unlockCellInfo;
	
	private JCCScriptData unlockCellTip;

	private JCCScriptData unlockStateText;
	private JCCImageData unlockStateIcon;
	
	private PRLockInfo() {
	}

	private PRLockInfo unlockCellInfo(JCCScriptData unlockCellInfo) {
		this.unlockCellInfo = unlockCellInfo;
		return this;
	}

	private PRLockInfo unlockCellTip(JCCScriptData unlockCellTip) {
		this.unlockCellTip = unlockCellTip;
		return this;
	}

	private PRLockInfo unlockCellTip(JCCScriptData unlockCellTip, boolean unlockCellTopValueName) {
		this.unlockCellTip = unlockCellTip;
		this.unlockCellTopValueName = unlockCellTopValueName;
		return this;
	}
	
	private PRLockInfo unlockStateText(JCCScriptData unlockStateText) {
		this.unlockStateText = unlockStateText;
		return this;
	}

	/**
	 * Stores the icon that getUnlockStateIcon returns.
	 */
	private PRLockInfo unlockStateType(JCCImageData unlockStateIcon) {
		this.unlockStateIcon = unlockStateIcon;
		return this;
	}
	
	public JCCScriptData getUnlockCellInfo() {
		return unlockCellInfo;
	}

	/**
	 * Returns the value set through unlockCellTip.
	 */
	public JCCScriptData getUnlockCellTop() {
		return unlockCellTip;
	}

	public boolean getUnlockCellTopValueName() {
		return unlockCellTopValueName;
	}
	
	public JCCImageData getUnlockStateIcon() {
		return unlockStateIcon;
	}
	
	public JCCScriptData getUnlockStateText() {
		return unlockStateText;
	}

}
