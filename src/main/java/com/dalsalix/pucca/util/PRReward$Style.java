/*
 * Maps each reward EarnType to the mastery icon and description script used to show it, with NONE
 * and MAX carrying neither. get translates an EarnType to its same-named constant. PRReward reads
 * the icon and script through the getters.
 */
package com.dalsalix.pucca.util;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRImageRes;

import app.data.EarnType;

public enum PRReward$Style {

	/**
	 * [상세설명] 요리사 1성 마스터
	 */
	COOK(EarnType.COOK, PRImageRes.MENU.MASTERY.MASTERY_ICON_COOK, PRReward.VIEW_CHEF_1STMASTERSCRIPT), //
	/**
	 * [상세설명] 요리사 2성 마스터
	 */
	BONUS(EarnType.BONUS, PRImageRes.MENU.MASTERY.MASTERY_ICON_IDEA, PRReward.VIEW_CHEF_2NDMASTERSCRIPT), //
	/**
	 * [상세설명] 직원 2성 마스터
	 */
	SPEED(EarnType.SPEED, PRImageRes.MENU.MASTERY.MASTERY_ICON_MOVE, PRReward.VIEW_STAFF_2NDMASTERSCRIPT), //
	/**
	 * [상세설명] 직원 1성 마스터
	 */
	CLEAN(EarnType.CLEAN, PRImageRes.MENU.MASTERY.MASTERY_ICON_TRASH, PRReward.VIEW_STAFF_1STMASTERSCRIPT), //
	/**
	 * [상세설명] 직원 3성 마스터
	 */
	GOLD(EarnType.GOLD, PRImageRes.MENU.MASTERY.MASTERY_ICON_GOLD, PRReward.VIEW_STAFF_3RDMASTERSCRIPT), //
	/**
	 * Several constants share resources: SPEED and SERVE use the same icon and script, STORE and
	 * DISH the same icon, and STORE and RECIPE the same script.
	 */
	EXP(EarnType.EXP, PRImageRes.MENU.MASTERY.MASTERY_ICON_EXP, PRReward.VIEW_CHEF_3RDMASTERSCRIPT), //
	TIME(EarnType.TIME, PRImageRes.MENU.MASTERY.MASTERY_ICON_TIME, PRReward.VIEW_STOVE_3RDMASTERSCRIPT), //
	/**
	 * [상세설명] 주방 1성 마스터
	 */
	STORE(EarnType.STORE, PRImageRes.MENU.MASTERY.MASTERY_ICON_DISH, PRReward.VIEW_STOVE_1STMASTERSCRIPT), //
	/**
	 * [상세설명] 주방 1성 마스터
	 */
	RECIPE(EarnType.RECIPE, PRImageRes.MENU.MASTERY.MASTERY_ICON_RECIPE, PRReward.VIEW_STOVE_1STMASTERSCRIPT), //
	/**
	 * [상세설명] 주방 2성 마스터
	 */
	DISH(EarnType.DISH, PRImageRes.MENU.MASTERY.MASTERY_ICON_DISH, PRReward.VIEW_STOVE_2NDMASTERSCRIPT), //
	/**
	 * [상세설명] 직원 2성 마스터
	 */
	SERVE(EarnType.SERVE, PRImageRes.MENU.MASTERY.MASTERY_ICON_MOVE, PRReward.VIEW_STAFF_2NDMASTERSCRIPT), //

	/** [상세설명] 잘못된 보상 스타일. */
	NONE(EarnType.NONE, null, null), //
	/**
	 * NONE and MAX have a null icon and script, so getIcon and getScript return null for them.
	 */
	MAX(EarnType.MAX, null, null), //

	;

	/**
	 * Any type without a case, including NONE and MAX, falls through to NONE, and a null type
	 * throws NullPointerException from the switch. For example, get(EarnType.SERVE) returns SERVE.
	 */
	public static final PRReward$Style get(EarnType type) {
		PRReward$Style style = PRReward$Style.NONE;
		switch (type) {
		case COOK: {
			style = PRReward$Style.COOK;
			break;
		}
		case BONUS: {
			style = PRReward$Style.BONUS;
			break;
		}
		case EXP: {
			style = PRReward$Style.EXP;
			break;
		}
		case CLEAN: {
			style = PRReward$Style.CLEAN;
			break;
		}
		case SPEED: {
			style = PRReward$Style.SPEED;
			break;
		}
		case GOLD: {
			style = PRReward$Style.GOLD;
			break;
		}
		case DISH: {
			style = PRReward$Style.DISH;
			break;
		}
		case TIME: {
			style = PRReward$Style.TIME;
			break;
		}
		case STORE: {
			style = PRReward$Style.STORE;
			break;
		}
		case RECIPE: {
			style = PRReward$Style.RECIPE;
			break;
		}
		case SERVE: {
			style = PRReward$Style.SERVE;
			break;
		}
		}
		return style;
	}

	/**
	 * For every type with a case in get, get(type).getType() returns that same type.
	 */
	private EarnType type;

	private JCCImageData icon;

	private JCCScriptData script;

	private PRReward$Style(EarnType type, JCCImageData icon, JCCScriptData script) {
		this.type = type;
		this.icon = icon;
		this.script = script;
	}

	public final JCCImageData getIcon() {
		return this.icon;
	}

	public final JCCScriptData getScript() {
		return this.script;
	}

	public final EarnType getType() {
		return this.type;
	}
}
