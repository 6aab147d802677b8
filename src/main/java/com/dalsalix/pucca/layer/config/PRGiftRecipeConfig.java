/*
 * Describes gift recipes, which carry the RECIPE lock info and reward both gold and experience for
 * a purchase.
 */
package com.dalsalix.pucca.layer.config;

import com.dalsalix.pucca.util.PRPrice;

import app.data.PriceType;
import app.data.RecipeData;

import java.util.HashMap;

public class PRGiftRecipeConfig extends PRConfig {
	public final static PRGiftRecipeConfig RECIPE = new PRGiftRecipeConfig(PRLockInfo.RECIPE, null);
	
	protected PRGiftRecipeConfig(PRLockInfo lockInfo, PRMasterInfo masterInfo) {
		super(lockInfo, masterInfo);
	}

	/**
	 * The rewards are listed as gold first, then experience, both read from the recipe document.
	 */
	@Override
	public PRPrice[] getBuyReward(HashMap data) {
		return new PRPrice[] {
				new PRPrice(PriceType.GOLD, RecipeData.getEarningGold(data)),
				new PRPrice(PriceType.EXP, RecipeData.getEarningExp(data))
		};
	}
}
