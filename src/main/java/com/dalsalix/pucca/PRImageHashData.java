/*
 * Maps quest id strings to quest images through one shared instance. The first getQuestImage call
 * fills the map, and an unknown id yields JCCImageData.NULL instead of null.
 */
package com.dalsalix.pucca;

import com.dalsalix.cocos2d.util.JCCImageData;

import java.util.HashMap;

public class PRImageHashData implements PRImageRes{
	
	private HashMap cachedQuestImageData;
	
	private static PRImageHashData _instance = null;
	
	/**
	 * Holds eleven fixed entries. Keys must match exactly, including case, so "Customer_Friends"
	 * keeps its capitals.
	 */
	private void MakeCachedImageHashData()
	{
		cachedQuestImageData = new HashMap();
		cachedQuestImageData.put("deco_star", PRImageRes.MENU.QUEST.QUEST_RIBBON);
		cachedQuestImageData.put("order_complete", PRImageRes.MENU.QUEST.QUEST_ORDER);
		cachedQuestImageData.put("sell_star", PRImageRes.MENU.QUEST.QUEST_LIKE);
		cachedQuestImageData.put("invite_friends", PRImageRes.MENU.QUEST.QUEST_FRIEND);
		cachedQuestImageData.put("Customer_Friends", PRImageRes.MENU.QUEST.QUEST_FRIEND_WELCOM);
		cachedQuestImageData.put("recycle_can", PRImageRes.MENU.QUEST.QUEST_CAN);
		cachedQuestImageData.put("recycle_glass", PRImageRes.MENU.QUEST.QUEST_GLASS);
		cachedQuestImageData.put("recycle_paper", PRImageRes.MENU.QUEST.QUEST_PAPER);
		cachedQuestImageData.put("recycle_plastic", PRImageRes.MENU.QUEST.QUEST_PLASTIC);
		cachedQuestImageData.put("recycle_reward", PRImageRes.MENU.QUEST.QUEST_RECYCLE);
		cachedQuestImageData.put("pet_feeding", PRImageRes.MENU.QUEST.QUEST_PET);
		
	}
	
	public static PRImageHashData getInstance()
	{		
		if(_instance == null)
		{
			_instance = new PRImageHashData();
		}
		
		return _instance;
	}
	
	public JCCImageData getQuestImage(String questID)
	{
		if(cachedQuestImageData == null)
		{
			MakeCachedImageHashData();
		}
		
		// The raw HashMap returns Object, which is why the cast is needed. A null questID finds no
		// entry either and falls back to NULL.
		JCCImageData _retImageData = (JCCImageData)cachedQuestImageData.get(questID);

		if(_retImageData == null)
		{
			_retImageData = JCCImageData.NULL;
		}
		return _retImageData;
	}
}
