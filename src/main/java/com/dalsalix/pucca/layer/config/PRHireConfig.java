/*
 * Describes hiring of chefs, staff and pets, where mastery is live: the mastery table, flash costs
 * and rewards come from the MasteryData document for the actor id, while step, current value,
 * unlock state and flash come from mcActorHelper. These overrides feed the base class's
 * getMasterMax, getFlashPrice, getMasterState and isMasterCompleted. Prices come from two
 * index-matched lists in the actor catalog document.
 */
package com.dalsalix.pucca.layer.config;

import Helper.mcActorHelper;

import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.util.PRState;

import app.data.ActorCatalog;
import app.data.ActorCategory;
import app.data.MasteryData;
import app.data.PriceType;

import java.util.ArrayList;
import java.util.HashMap;

public class PRHireConfig extends PRConfig {
	public final static PRHireConfig CHEF = new PRHireConfig(PRLockInfo.CHEF, PRMasterInfo.CHEF, ActorCategory.CHEF.getLabel());
	public final static PRHireConfig STAFF = new PRHireConfig(PRLockInfo.STAFF, PRMasterInfo.STAFF, ActorCategory.STAFF.getLabel());
	/**
	 * PET reuses the STAFF lock and master info, so it differs from STAFF only in its category
	 * label.
	 */
	public final static PRHireConfig PET = new PRHireConfig(PRLockInfo.STAFF, PRMasterInfo.STAFF, ActorCategory.PET.getLabel());
	
	private String category;
	
	private PRHireConfig(PRLockInfo lockInfo, PRMasterInfo masterInfo, String category) {
		super(lockInfo, masterInfo);
		this.category = category;
	}
	
	@Override
	public boolean flashMaster(String id) {
		return mcActorHelper.flashMaster(id);
	}

	@Override
	public PRPrice getBuyPrice(HashMap data) {
		ArrayList list1 = ActorCatalog.getPriceTypes(data);
		ArrayList list2 = ActorCatalog.getPriceValues(data); 
		// Only the first price pair is used; getBuyPriceList returns every pair.
		return new PRPrice((PriceType)list1.get(0), ((Integer)list2.get(0)).intValue());
	}
	
	public ArrayList getBuyPriceList(HashMap data) {
		ArrayList list1 = ActorCatalog.getPriceTypes(data);
		ArrayList list2 = ActorCatalog.getPriceValues(data); 
		ArrayList returnValue = new ArrayList();
		// Types and values are paired by index, so the value list must be at least as long as the
		// type list.
		for (int i=0; i<list1.size(); i++) {
			returnValue.add(new PRPrice((PriceType)list1.get(i), ((Integer)list2.get(i)).intValue()));
		}
		return returnValue;
	}

	@Override
	public PRPrice[] getBuyReward(HashMap data) {
		return new PRPrice[] {
				new PRPrice(PriceType.EXP, ActorCatalog.getExp(data))
		};
	}
	
	public String getCategory() {
		return category;
	}

	@Override
	public ArrayList getMasterArray(String id) {
		return MasteryData.getMasterIds(MasteryData.getInstance().getDoc(id));
	}
	
	@Override
	public ArrayList getMasterFlash(String id) {
		return MasteryData.getFlashMasterIds(MasteryData.getInstance().getDoc(id));
	}
	
	@Override
	public int getMasterStep(String id) {
		return mcActorHelper.getActorStep(id);
	}
	
	@Override
	public int getMasterValue(String id) {
		return mcActorHelper.getActorCurrentValue(id);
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
	public PRState getUnlockState(String id) {
		return mcActorHelper.getUnlockState(id);
	}
}
