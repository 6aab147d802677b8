package com.dalsalix.pucca.layer.config;

import com.dalsalix.pucca.util.PRPrice;

import app.data.RecipeData;

import java.util.HashMap;

/**
 * Config of the recipe pages. Rewards are those of PRGiftRecipeConfig (gold, then exp); the price
 * and the unlock level come from RecipeData, not ObjectData.
 */
public class PRRecipeConfig extends PRGiftRecipeConfig {
	public final static PRRecipeConfig RECIPE = new PRRecipeConfig(PRLockInfo.RECIPE, null);

	private PRRecipeConfig(PRLockInfo lockInfo, PRMasterInfo masterInfo) {
		super(lockInfo, masterInfo);
	}

	@Override
	public PRPrice getBuyPrice(HashMap data) {
		return new PRPrice(RecipeData.getItemType(data), RecipeData.getPrice(data));
	}

	/**
	 * An unknown id gives level 0.
	 */
	@Override
	public int getUnlockLevel(String id) {
		HashMap data = RecipeData.getInstance().getDoc(id);
		return data == null ? 0 : RecipeData.getLevelLimit(data);
	}
}
