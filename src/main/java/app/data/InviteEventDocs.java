/*
 * Tracks invite-friend reward tiers. It loads the "_InviteEvent" documents, orders them by
 * required friend count into the static inviteEvents list, and pays a tier's gold, gem or
 * chef/staff reward once the accrued invite count reaches it. Progress lives in the reward index
 * saved through mcCmDataHelper: it is "" before any payout, the id of the last paid tier
 * afterwards, and "END" once the final tier is paid. "END" also sets the static complete flag and
 * skips loading. grantPendingRewards and markCompletedRewards walk the list in order, while
 * grantReward pays one tier and records its id.
 */
package app.data;

import GameScene.GameScene;

import Helper.mcActorHelper;
import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcPurchaseHelper;

import app.remote.RemoteResourceClient;
import app.platform.KakaoUserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import util.Stringutil;
import util.mcDebug;

public final class InviteEventDocs extends DocStore {
	
	private static InviteEventDocs instance = null;
	/**
	 * Mirrors whether the saved index is "END"; when true, loading, granting and marking all
	 * return early.
	 */
	private static boolean complete = false;
	
	/**
	 * Static and shared, filled only by postLoad; it starts empty rather than null, so the null
	 * checks on it never trigger.
	 */
	private static ArrayList inviteEvents = new ArrayList();
	
	private InviteEventDocs() 
	{
		String data = mcCmDataHelper.getInstance().getInviteRewardIndex();
		// When rewards are already finished the file is not read and inviteEvents stays empty.
		if(data != null && data.equals("END"))
		{
			complete = true;
		}
		else
		{
			this.docFileName = "_InviteEvent";
			load();
		}
		
	}
	public static InviteEventDocs getInstance()
	{
		if(instance == null)
		{
			instance = new InviteEventDocs();
		}
		return instance;
	}
	
	@Override
	protected final boolean postLoad()
	{
		if(complete == true)
		{
			return true;
		}
		
		if(this.docs != null)
		{
			for (String obj : (Set<String>) this.docs.keySet()) {
				HashMap doc = (HashMap)this.docs.get(obj);
				if(doc != null)
				{
					// The id is needed later, because grantReward saves it as the progress index.
					doc.put("id", obj);
				}
			}
			
			if(this.docs != null && this.docs.size() > 0)
			{
				ArrayList idxList = new ArrayList();
				
				for (String obj : (Set<String>) this.docs.keySet()) {
					HashMap doc = (HashMap)this.docs.get(obj);
					if(doc != null)
					{
						// Collects each tier's required friend count; the sorted counts then set
						// the order of inviteEvents.
						idxList.add((Integer)doc.get("invitefriends-int"));
					}
				}
			
				// For example, counts 10, 3 and 5 sort to 3, 5 and 10, and the tiers are appended
				// in that order.
				Collections.sort(idxList);
				
				for (Iterator iterator = idxList.iterator(); iterator
						.hasNext();) {
					Integer idx = (Integer) iterator.next();
					for (String obj : (Set<String>) this.docs.keySet()) {
						HashMap doc = (HashMap)this.docs.get(obj);
						if(doc != null)
						{
							Integer temp = (Integer)doc.get("invitefriends-int");
							if(idx == temp)
							{
								// Every tier enters the list unpaid; grantReward and the marking
								// walks set the flag to true.
								doc.put("isComplete", false);
								inviteEvents.add(doc);
								break;
							}
						}
					}
				}
			}
		}
		else 
		{
			return false;
		}
		return true;
	}
	
	public static Integer getInviteFriends(HashMap evt) {
    	// Returns 0 when the event is null or has no count.
    	Integer ret = 0;
    	
    	if(evt != null)
    	{
	    	if(evt.containsKey("invitefriends-int"))
	    	{
	    		ret = (Integer)evt.get("invitefriends-int");
	    	}
    	}
    	return ret;
    }
	
	public static String getReward(HashMap evt, int index) {
    	String ret = null;
    	if(evt != null)
    	{
	    	if(evt.containsKey("reward-arr"))
	    	{
	    		ArrayList arr = (ArrayList)evt.get("reward-arr");
	    		if(arr != null && arr.size() > 0)
	    		{
	    			// An index outside the list gives null instead of throwing.
	    			if(index >= 0 && index < arr.size())
	        			ret = (String)arr.get(index);
	    		}
	    	}
    	}
    	return ret;
    }
	
	public static ArrayList getRewardTypes(HashMap evt) {
    	ArrayList ret = null;
    	if(evt != null)
    	{
	    	if(evt.containsKey("rewardtype-arr"))
	    	{
	    		ret = (ArrayList)evt.get("rewardtype-arr");
	    		// An empty list is reported as null, so callers only need to test for null.
	    		if(ret == null || ret.size() <= 0)
	    		{
	    			ret = null;
	    		}
	    	}
    	}
    	return ret;
    }
	
	public static ArrayList getEvents() {
		if(inviteEvents == null)
			return null;
		
		return inviteEvents;
	}
	
	public static boolean isComplete(HashMap evt) {
    	boolean ret = false;
    	
    	if(evt != null)
    	{
    		if(evt.containsKey("isComplete"))
	    	{
	    		ret = (Boolean)evt.get("isComplete");
	    	}
    	}
    	return ret;
    }
	
	/**
	 * Returns true at the first reward type that is exactly "chef" or "staff".
	 */
	public static boolean hasChefOrStaff(HashMap evt) {
    	boolean ret = false;
    	if(evt != null)
    	{
	    	if(evt.containsKey("rewardtype-arr"))
	    	{
	    		ArrayList arr = (ArrayList)evt.get("rewardtype-arr");
	    		if(arr != null && arr.size() > 0)
	    		{
	    			for (int i = 0; i < arr.size(); i++) {
						String string = (String)arr.get(i);
						if(string.equals("chef"))
						{
							return true;
						}
						else if(string.equals("staff"))
						{
							return true;
						}
					}
	    		}
	    	}
    	}
    	return ret;
    }
	
	private static ArrayList getRewards(HashMap evt) {
    	ArrayList ret = null;
    	if(evt != null)
    	{
	    	if(evt.containsKey("reward-arr"))
	    	{
	    		ret = (ArrayList)evt.get("reward-arr");
	    		if(ret == null || ret.size() <= 0)
	    		{
	    			ret = null;
	    		}
	    	}
    	}
    	return ret;
    }
    
	public static int getEventCount()
	{
		if(inviteEvents == null)
			return 0;
		return inviteEvents.size();
	}

	public static void grantPendingRewards()
	{
		if(complete == true)
			return;
		
		if(inviteEvents != null && inviteEvents.size() > 0)
		{
			String lastRewardId = mcCmDataHelper.getInstance().getInviteRewardIndex();
			if(lastRewardId == null)
			{
				mcDebug.Error("mcDocsInviteEvent", "Failed to get reward index");
				return;
			}
			int accrueCount = mcCmDataHelper.getInstance().getInviteAccrueCount();
			// Nothing is paid while no friends have been counted.
			if(accrueCount > 0)
			{
				// 처음 지급하는 상태
				if(lastRewardId.equals(""))
				{
					// 1. 적립된 친구 수가 0이면 패스
					// 2. 받아야 하는 친구 수를 확인해서 받아야 하는 친구수가 적립된 친구수보다 작거나 같으면 보상을 지급
					for (int i = 0; i < inviteEvents.size(); i++) {
						HashMap evt = (HashMap)inviteEvents.get(i);
						if(evt != null)
						{
							int inviteFriends = (Integer)evt.get("invitefriends-int");
							if(accrueCount >= inviteFriends)
							{
								grantReward(evt);
							}
						}
					}
				}
				else
				{
					// 마지막으로 받은 보상 다음부터 확인하기 위한 변수
					boolean shouldAward = true;
					
					for (int i = 0; i < inviteEvents.size(); i++) {
						HashMap evt = (HashMap)inviteEvents.get(i);
						if(evt != null)
						{
							if(shouldAward == true)
							{
								evt.put("isComplete", true);
								if(lastRewardId.equals((String)evt.get("id")))
								{
									shouldAward = false;
								}
							}
							else
							{
								int invitecount = (Integer)evt.get("invitefriends-int");
								if(accrueCount >= invitecount)
								{
									grantReward(evt);
								}
							}
						}
					}
				}
			}
		}
	}
	
	public static void reset()
	{
		complete = false;
		for (int i = 0; i < inviteEvents.size(); i++) {
			HashMap evt = (HashMap)inviteEvents.get(i);
			if(evt != null)
			{
				evt.put("isComplete", false);
			}
		}
		mcCmDataHelper.getInstance().setInviteRewardIndex("");
	}
	
	private static void grantReward(HashMap evt)
	{
		if(evt == null)
			return;
		
		// This id becomes the saved progress index, so a tier without one is skipped entirely.
		String id = (String)evt.get("id");
		if(Stringutil.IsNullOrEmpty(id))
			return;
		
		boolean addAck = false;
		// 보상 지급
		// 보상 중 chef/staff가 있으면 우선으로 지급하고, 지급하지 못하면 나머지 보상을 지급함.
		if(InviteEventDocs.hasChefOrStaff(evt) == true)
		{
			// crew
            if (evt != null) {
            	ArrayList rewardTypes = InviteEventDocs.getRewardTypes(evt);
            	int index = 0;
            	crewSearch:
            	while (index < rewardTypes.size()) {
            		String rewardType = (String)rewardTypes.get(index++);
            		CurrencyType cateType = InviteEventDocs.rewardTypeOf(rewardType);
            		switch (cateType) {
            		case CHEF:
            		case STAFF:
            		{
            			ArrayList rewards = InviteEventDocs.getRewards(evt);
            			if(rewards == null || rewards.size() <= 0)
            			{
            				break crewSearch;
            			}
            			int rewardIndex = 0;
                		while (rewardIndex < rewards.size()) {
                			// Walks the reward ids in order, skips actors the player already owns
                			// and grants only the first one not yet owned.
                			String actorId = (String)rewards.get(rewardIndex++);
                			if(!Stringutil.IsNullOrEmpty(actorId))
                			{
                				if(mcActorHelper.isBoughtActor(actorId) == false)
                				{
                					HashMap actor = ActorCatalog.getActorMap(actorId);
                					// Any lookup or add failure ends the crew attempt with addAck
                					// still false, so the currency branch below runs.
                					if(actor == null)
                					{
                						break crewSearch;
                					}
                					if(mcActorHelper.addActor(actorId) != true)
                					{
                						break crewSearch;
                					}
                					HashMap gainedActor = ActorCatalog.getActorMap(actorId);
                					if(gainedActor == null)
                					{
                						break crewSearch;
                					}
                					int exp = ActorCatalog.getExp(gainedActor);
                					mcCmDataHelper.getInstance().changeExp(exp, false, actorId);
                					GameScene.instance.getGameLayer().addActor(actorId, ActorCatalog.getCategory(actor));
                                    // Saves right after the actor and its experience are applied,
                                    // before the update event and the remote request.
                                    SaveManager.getInstance().saveNow();
                                    int invitationCount = (Integer)evt.get("invitefriends-int");
                        			mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_CREW, actorId, null, null);
                        			if (cateType.equals(CurrencyType.CHEF))
                        			{
                        				RemoteResourceClient.getInstance().requestWithKey(KakaoUserSession.getInstance().getUdid(), "Reward_Chef", "Invite reward : " + actorId);
                        			}
                        			else
                        			{
                        				RemoteResourceClient.getInstance().requestWithKey(KakaoUserSession.getInstance().getUdid(), "Reward_Staff", "Invite reward : " + actorId);
                        			}
                        			addAck = true;
                        			break crewSearch;
                				}
                			}
                		}
                		// This leaves only the switch; the outer loop moves on to the next reward
                		// type and can scan the rewards again.
                		break;
            		}
            		default:
            			break;
            		}
            	}
            }
		}
		if(addAck != true)
		{
		    // Reward types and amounts are parallel lists: the amount at a type's index belongs to
		    // that type.
		    ArrayList rewardTypes = getRewardTypes(evt);
			int index = 0;
		    while (index < rewardTypes.size()) {
				String rewardType = (String)rewardTypes.get(index++);
				CurrencyType cateType = InviteEventDocs.rewardTypeOf(rewardType);
				switch (cateType) {
				case GOLD:
					grantGoldReward(evt);
					break;
				case GEM:
					grantGemReward(evt);
					break;
				case CHEF:
				case STAFF:
					break;
				default:
					// 알 수 없는 보상 타입이면 완료 처리 없이 종료
					return;
				}
			}
		}
		mcCmDataHelper.getInstance().setInviteRewardIndex(id);
		evt.put("isComplete", true);
		// 끝까지 도달했으면 complete로 처리하자.
		HashMap lastEvt = (HashMap)inviteEvents.get(inviteEvents.size()-1);
		String lastId = (String)lastEvt.get("id");
		if(id.equals(lastId) == true)
		{
			complete = true;
			mcCmDataHelper.getInstance().setInviteRewardIndex("END");
		}
	}
	
	public static void clearCompletion()
	{
		for (int i = 0; i < inviteEvents.size(); i++) {
			HashMap evt = (HashMap)inviteEvents.get(i);
			if(evt != null)
			{
				evt.put("isComplete", false);
			}
		}
	}
	
	// 금화 저장
    private static void grantGoldReward(HashMap evt) {
        if (evt != null) {
        	ArrayList rewardTypes = InviteEventDocs.getRewardTypes(evt);
        	int index = 0;
        	while (index < rewardTypes.size()) {
        		// The same index reads both lists; for example, types ["gold","gem"] with amounts
        		// ["500","20"] pay 500 gold here.
        		String rewardType = (String)rewardTypes.get(index);
        		CurrencyType cateType = InviteEventDocs.rewardTypeOf(rewardType);
        		if(cateType.equals(CurrencyType.GOLD))
        		{
        			ArrayList rewards = InviteEventDocs.getRewards(evt);
        			if(rewards == null || rewards.size() <= 0)
        			{
        				return;
        			}
        			String reward = (String)InviteEventDocs.getRewards(evt).get(index);
        			if(!Stringutil.IsNullOrEmpty(reward))
        			{
        				// A non-numeric amount throws NumberFormatException, and a zero or
        				// negative amount pays nothing.
        				long gold = Long.parseLong(reward);
        				if (gold > 0) {
        					mcCmDataHelper.getInstance().changeGold(gold, false, mcPurchaseHelper.eCategory.INVITEREWARD_GET.get(), InviteEventDocs.getInstance().getId(evt));
        					int invitationCount = (Integer)evt.get("invitefriends-int");
        					mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_INVITE_REWARD_GOLD, invitationCount, reward, null);
        					RemoteResourceClient.getInstance().requestWithKey(KakaoUserSession.getInstance().getUdid(), "Reward_Gold", "Invite reward : " + reward);
        				}
        			}
        		}
        		index++;
        	}
        }
    }
    
    public static void markCompletedRewards()
    {
    	if(complete == true)
			return;
		
		if(inviteEvents != null && inviteEvents.size() > 0)
		{
			String lastRewardId = mcCmDataHelper.getInstance().getInviteRewardIndex();
			if(lastRewardId == null)
			{
				mcDebug.Error("mcDocsInviteEvent", "Failed to get reward index");
				return;
			}
			int accrueCount = mcCmDataHelper.getInstance().getInviteAccrueCount();
			if(accrueCount > 0)
			{
				// An empty index means no tier has been paid, so nothing is marked.
				if(!lastRewardId.equals(""))
				{
					// 마지막으로 받은 보상 다음부터 확인하기 위한 변수
					boolean shouldAward = true;
					
					for (int i = 0; i < inviteEvents.size(); i++) {
						HashMap evt = (HashMap)inviteEvents.get(i);
						if(evt != null)
						{
							if(shouldAward == true)
							{
								evt.put("isComplete", true);
								if(lastRewardId.equals((String)evt.get("id")))
								{
									shouldAward = false;
								}
							}
							else
							{
								int invitecount = (Integer)evt.get("invitefriends-int");
							}
						}
					}
				}
			}
		}
    }
    
    // 젬 저장
    private static void grantGemReward(HashMap evt) {
        if (evt != null) {
        	ArrayList rewardTypes = InviteEventDocs.getRewardTypes(evt);
        	int index = 0;
        	while (index < rewardTypes.size()) {
        		String rewardType = (String)rewardTypes.get(index);
        		CurrencyType cateType = InviteEventDocs.rewardTypeOf(rewardType);
        		if(cateType.equals(CurrencyType.GEM))
        		{
        			ArrayList rewards = InviteEventDocs.getRewards(evt);
        			if(rewards == null || rewards.size() <= 0)
        			{
        				return;
        			}
        			// Reads the amount at the GEM type's position in the parallel list, just as
        			// the gold path does.
        			String reward = (String)InviteEventDocs.getRewards(evt).get(index);
        			if(!Stringutil.IsNullOrEmpty(reward))
        			{
        				long gem = Long.parseLong(reward);
        				if (gem > 0) {
        					mcCmDataHelper.getInstance().changeGem(gem, false, mcPurchaseHelper.eCategory.INVITEREWARD_GET.get(), InviteEventDocs.getInstance().getId(evt));
        					int invitationCount = (Integer)evt.get("invitefriends-int");
        					mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_INVITE_REWARD_GEM, invitationCount, reward, null);
        					RemoteResourceClient.getInstance().requestWithKey(KakaoUserSession.getInstance().getUdid(), "Reward_Gem", "Invite reward : " + reward);
        				}
        			}
        		}
        		index++;
        	}
        }
    }
    
    public static boolean syncCompleteFlag()
    {
		String data = mcCmDataHelper.getInstance().getInviteRewardIndex();
		// Re-reads the saved index so the flag follows changes made elsewhere; a null index throws
		// NullPointerException here.
		if(data.equals("END"))
		{
			complete = true;
		}
		else
		{
			complete = false;
		}
		return complete;
    }
	
	public static CurrencyType rewardTypeOf(String category) {
		// Null or empty input maps to NONE without consulting CurrencyType.
		return (Stringutil.IsNullOrEmpty(category) ? CurrencyType.NONE : CurrencyType.fromKey(category));
	}
}
