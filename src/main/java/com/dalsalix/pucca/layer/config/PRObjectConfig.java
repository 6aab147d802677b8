/*
 * Fixed set of shop-page configs, made only through the private constructor as the static
 * instances below. Each instance pairs a category and a helper with the lock info, mastery info
 * and title kept by PRConfig. Questions about a single object, such as unlock level, unlock state,
 * owner and mastery step or value, go to the instance's helper. The mastery and reward lists are
 * read from the MasteryData document for the id, whatever the helper, and buy rewards come from
 * the item's data map.
 */
package com.dalsalix.pucca.layer.config;

import Helper.JmcObjectHelper;
import Helper.mcCounterHelper;
import Helper.mcDecoHelper;
import Helper.mcStoveHelper;

import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.util.PRState;

import app.data.MasteryData;
import app.data.ObjectData;
import app.data.PriceType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Config of an object shop page: the ObjectData category it lists and the helper that answers
 * lock, owner, tip and mastery questions for its objects. Only STOVE has mastery info.
 */
public class PRObjectConfig extends PRConfig {
	/**
	 * NONE lists no category (-1) and answers through the default helper.
	 */
	public final static PRObjectConfig NONE = new PRObjectConfig(PRLockInfo.NONE, null, null, -1, JmcObjectHelper.Default);
	/**
	 * Tile, decoration, wall and wall-decoration pages share the DECO lock info and the deco
	 * helper, have no title, and differ only in the category they list.
	 */
	public final static PRObjectConfig TILE = new PRObjectConfig(PRLockInfo.DECO, null, null, ObjectData.CG_TILE_STYLE, mcDecoHelper.getInstance());
	public final static PRObjectConfig DECO = new PRObjectConfig(PRLockInfo.DECO, null, null, ObjectData.CG_DECORATIVE, mcDecoHelper.getInstance());
	public final static PRObjectConfig WALL = new PRObjectConfig(PRLockInfo.DECO, null, null, ObjectData.CG_WALL_FLOOR, mcDecoHelper.getInstance());
	public final static PRObjectConfig DECO_W = new PRObjectConfig(PRLockInfo.DECO, null, null, ObjectData.CG_DECORATIVEWALL, mcDecoHelper.getInstance());
	/**
	 * Table, chair and door pages also use DECO lock info and the deco helper, but each has its
	 * own title.
	 */
	public final static PRObjectConfig TABLE = new PRObjectConfig(PRLockInfo.DECO, null, PRScriptRes.VIEW_TABLESET_TABLE, ObjectData.CG_TABLE, mcDecoHelper.getInstance());
	public final static PRObjectConfig CHAIR = new PRObjectConfig(PRLockInfo.DECO, null, PRScriptRes.VIEW_TABLESET_CHAIR, ObjectData.CG_CHAIR, mcDecoHelper.getInstance());
	/**
	 * The background page has its own lock info but still answers through the deco helper.
	 */
	public final static PRObjectConfig BACKGROUND = new PRObjectConfig(PRLockInfo.BACKGROUND, null, PRScriptRes.VIEW_BACKGROUND_TITLE, ObjectData.CG_BACKGROUND, mcDecoHelper.getInstance());
	public final static PRObjectConfig COUNTER = new PRObjectConfig(PRLockInfo.COUNTER, null, PRScriptRes.VIEW_COUNTER_TITLE, ObjectData.CG_COUNTER, mcCounterHelper.getInstance());
	public final static PRObjectConfig DOOR = new PRObjectConfig(PRLockInfo.DECO, null, PRScriptRes.VIEW_DOOR_TITLE, ObjectData.CG_DOOR_ACCESSORY, mcDecoHelper.getInstance());
	public final static PRObjectConfig STOVE = new PRObjectConfig(PRLockInfo.STOVE, PRMasterInfo.STOVE, PRScriptRes.VIEW_STOVE_TITLE, ObjectData.CG_STOVE, mcStoveHelper.getInstance());

	private int category;

	/**
	 * Receives every per-id call below except the MasteryData reads and getBuyReward.
	 */
	private JmcObjectHelper helper;

	private PRObjectConfig(PRLockInfo lockInfo, PRMasterInfo masterInfo, JCCScriptData title, int category, JmcObjectHelper helper) {
		super(lockInfo, masterInfo, title);
		this.category = category;
		this.helper = helper;
	}

	@Override
	public boolean flashMaster(String id) {
		return helper.flashObjectMaster(id);
	}

	@Override
	public int fliterMasterValue(int value) {
		return helper.fliterMasterValue(value);
	}

	/**
	 * Buying an object earns its deco stars.
	 */
	@Override
	public PRPrice[] getBuyReward(HashMap data) {
		// Always one entry: a DECOSTAR price whose value ObjectData.getDecoStar reads from the
		// item map.
		return new PRPrice[] {
				new PRPrice(PriceType.DECOSTAR, ObjectData.getDecoStar(data))
		};
	}

	public int getCategory() {
		return category;
	}

	public JmcObjectHelper getHelper() {
		return helper;
	}

	/**
	 * The base mastery methods use this list's entries as per-step max values.
	 */
	@Override
	public ArrayList getMasterArray(String id) {
		// The document is looked up by id on each call, and the same lookup feeds getMasterFlash,
		// getRewardType and getRewardValue, so all four lists come from one document.
		return MasteryData.getMasterIds(MasteryData.getInstance().getDoc(id));
	}

	@Override
	public ArrayList getMasterFlash(String id) {
		return MasteryData.getFlashMasterIds(MasteryData.getInstance().getDoc(id));
	}

	@Override
	public int getMasterStep(String id) {
		// Step and value come from the helper, while the per-step lists come from MasteryData.
		return helper.getMasterStep(id);
	}

	@Override
	public int getMasterValue(String id) {
		return helper.getMasterValue(id);
	}

	@Override
	public String getPreviewOwner(String id) {
		return helper.getOwner(id);
	}

	@Override
	public ArrayList getRewardType(String id) {
		return MasteryData.getRewardTypes(MasteryData.getInstance().getDoc(id));
	}

	@Override
	public ArrayList getRewardValue(String id) {
		return MasteryData.getRewardValues(MasteryData.getInstance().getDoc(id));
	}

	@Override
	public int getUnlockLevel(String id) {
		// Unlock level and unlock state both come from the helper, so pages sharing a helper give
		// the same answers for the same id.
		return helper.getUnlockLevel(id);
	}

	@Override
	public PRState getUnlockState(String id) {
		return helper.getUnlockState(id);
	}
}
