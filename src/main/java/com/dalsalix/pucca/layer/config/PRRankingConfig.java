/*
 * Three fixed ranking-page configs, made only through the private constructor. Each pairs an
 * eRanking kind with its title, and pages read the kind back through getKind. Only the title goes
 * to PRConfig.
 */
package com.dalsalix.pucca.layer.config;

import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRScriptRes;

/**
 * Config of a ranking page; its kind tells which ranking the page lists.
 */
public class PRRankingConfig extends PRConfig {
	public enum eRanking {
		FRIEND, LOCATION, EVENT
	}

	public final static PRRankingConfig FRIEND = new PRRankingConfig(eRanking.FRIEND, PRScriptRes.VIEW_RANKING_0);
	public final static PRRankingConfig LOCATION = new PRRankingConfig(eRanking.LOCATION, PRScriptRes.VIEW_RANKING_1);
	public final static PRRankingConfig EVENT = new PRRankingConfig(eRanking.EVENT, PRScriptRes.VIEW_RANKING_2);

	private eRanking kind;

	private PRRankingConfig(eRanking kind, JCCScriptData title) {
		super(title);
		this.kind = kind;
	}

	public eRanking getKind() {
		return kind;
	}
}
