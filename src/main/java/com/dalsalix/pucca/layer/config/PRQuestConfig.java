package com.dalsalix.pucca.layer.config;

import com.dalsalix.pucca.PRScriptRes;

/**
 * Config of the quest pages: a title only, with no lock or mastery info.
 */
public class PRQuestConfig extends PRConfig {
	public final static PRQuestConfig DEFAULT = new PRQuestConfig();

	private PRQuestConfig() {
		super(PRScriptRes.VIEW_QUEST);
	}
}
