/*
 * Holds the mastery texts for one category (title, flash, tip, status and completion) together
 * with a StatusStyle that scales raw values for display. STOVE uses the TIME style, CHEF and STAFF
 * use COMMON. The setters are public and return this, so a call on one of these shared constants
 * changes it for every user.
 */
package com.dalsalix.pucca.layer.config;

import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRScriptRes;

public class PRMasterInfo implements PRScriptRes {
	/**
	 * With TIME, getData divides by 3600, so 7200 displays as 2.
	 */
	public final static PRMasterInfo STOVE = new PRMasterInfo(PRMasterInfo$StatusStyle.TIME).titleScript(VIEW_STOVE_MASTERSCRIPT).flashScript(VIEW_STOVE_FLASHMASTER).tipScript(VIEW_STOVE_MASTER_TEXT).statusScript(VIEW_MASTER_VALUE).completeScript(VIEW_MASTER_COMPLETE);
	public final static PRMasterInfo CHEF = new PRMasterInfo(PRMasterInfo$StatusStyle.COMMON).titleScript(VIEW_CHEF_MASTERSCRIPT).flashScript(VIEW_CHEF_FLASHMASTER).tipScript(VIEW_CHEF_MASTER_TEXT).statusScript(VIEW_MASTER_VALUE).completeScript(VIEW_MASTER_COMPLETE);
	public final static PRMasterInfo STAFF = new PRMasterInfo(PRMasterInfo$StatusStyle.COMMON).titleScript(VIEW_STAFF_MASTERSCRIPT).flashScript(VIEW_STAFF_FLASHMASTER).tipScript(VIEW_STAFF_MASTER_TEXT).statusScript(VIEW_MASTER_VALUE).completeScript(VIEW_MASTER_COMPLETE);
	
	private PRMasterInfo$StatusStyle style;
	
	private JCCScriptData completeScript;
	private JCCScriptData flashScript;
	private JCCScriptData statusScript;
	private JCCScriptData tipScript;
	private JCCScriptData titleScript;

	/**
	 * Built only here; the style is fixed once set, and every script stays null until its setter
	 * is chained.
	 */
	private PRMasterInfo(PRMasterInfo$StatusStyle style) {
		this.style = style;
	}
	
	public PRMasterInfo completeScript(JCCScriptData script) {
		this.completeScript = script;
		return this;
	}

	public PRMasterInfo flashScript(JCCScriptData script) {
		this.flashScript = script;
		return this;
	}
	
	public JCCScriptData getCompleteScript() {
		return completeScript;
	}
	
	/**
	 * COMMON and NONE return the value unchanged; TIME uses integer division, so 5400 becomes 1
	 * and anything below 3600 becomes 0.
	 */
	public int getData(int value) {
		return style.getData(value);
	}
	
	public JCCScriptData getFlashScript() {
		return flashScript;
	}
	
	public JCCScriptData getStatusScript() {
		return statusScript;
	}
	
	public JCCScriptData getTipScript() {
		return tipScript;
	}
	
	public JCCScriptData getTitleScript() {
		return titleScript;
	}
	
	public PRMasterInfo statusScript(JCCScriptData script) {
		this.statusScript = script;
		return this;
	}

	public PRMasterInfo tipScript(JCCScriptData script) {
		this.tipScript = script;
		return this;
	}

	public PRMasterInfo titleScript(JCCScriptData script) {
		this.titleScript = script;
		return this;
	}
}
