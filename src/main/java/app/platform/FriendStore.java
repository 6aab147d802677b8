/*
 * Keeps a saved store of friends in two maps under the loaded data, "play" and "platform", each
 * keyed by the stripped id, with every friend held as a HashMap of flags and game stats.
 * Subclasses first narrow the lists through setValidFriends. They then call onFriendsUpdated,
 * which sends the play friends' uuids through ApiClient with this object as listener. Success
 * passes the reply to applyUserData, which copies Exp, Level and Star into the matching friends
 * and saves. On a day change in local mode, the daily gift and message flags are reset and saved.
 * The static getters read one field and return a fixed default when the key is absent.
 */
package app.platform;

import Helper.mcCmDataHelper;
import Helper.mcGameModeHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcGameUpdateEvent.iGameUpdate;
import Helper.mcQuestHelper;
import Helper.mcServerEvent;
import Helper.mcServerEvent.eServerEvent;
import Helper.mcTimeHelper;

import app.data.SaveManager;
import app.data.GameConfig;
import app.data.UuidStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParser;

import util.Stringutil;
import util.mcDebug;

public abstract class FriendStore extends UuidStore implements iGameUpdate, RequestListener
{
	protected String saveFileName = null;
	
	/**
	 * Registers with the game update subject so EVENT_CHANGE_DAY reaches UpdateData; both file
	 * names are assigned before load() runs.
	 */
	protected FriendStore()
	{
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
		
		_fileName = "friends";
		saveFileName = "friendsEx";
		load();
	}
	
	public static String getId(HashMap userData)
	{
		if(userData.containsKey("id") == false)
			return "";
		
		return (String)userData.get("id");
	}
	
	/**
	 * The id is the udid with its prefix stripped, while uuid keeps the full udid that
	 * requestUserInfo later sends. A new entry starts with gift and message both marked as sent.
	 * Without a "data" plist entry, exp, level and star stay absent, so getLevel gives 1 and
	 * getStar gives 0.
	 */
	public static HashMap buildFriend(HashMap data, int rank)
	{
		HashMap friendData = new HashMap();
		
		String udid = (String)data.get("udid");
		friendData.put("id", KakaoUuidUtil.stripPrefix(udid));
		friendData.put("uuid", udid);
		friendData.put("name", (String)data.get("name"));
		friendData.put("msg_blocked", false);
		friendData.put("sent_gift", true);
		friendData.put("sent_msg", true);
		
		SaveManager sm = SaveManager.getInstance();
		HashMap ud = sm.readPlistEntry(data, "data");
		if (ud != null)
		{
			friendData.put("exp", (Integer)ud.get("Exp"));
			friendData.put("level", (Integer)ud.get("Level"));
			friendData.put("star", (Integer)ud.get("Star"));
			friendData.put("img_url", (String)ud.get("ImgUrl"));
			friendData.put("user_data", true);
		}
		else
		{
			friendData.put("user_data", false);
		}
		friendData.put("rank", rank);
		
		return friendData;
	}
	
	/**
	 * Unlike the other getters, this one also accepts a null map and returns "".
	 */
	public static String getMid(HashMap userInfo)
	{
		if(userInfo == null)
			return "";

		if(userInfo.containsKey("MID") == false)
			return "";
		
		return (String)userInfo.get("MID");
	}
	
	public static String getName(HashMap userInfo)
	{
		if(userInfo.containsKey("name") == false)
			return "";
		
		return (String)userInfo.get("name");
	}
	
	public static HashMap buildMyInfo()
	{
		HashMap myInfo = new HashMap();
		myInfo.put("id", KakaoUserSession.getInstance().getUdid());
		myInfo.put("name", KakaoUserSession.getInstance().getNickname());
		myInfo.put("img_url", KakaoUserSession.getInstance().getImageUrl());
		myInfo.put("uuid", ApiClient.getUdid());
		
		myInfo.put("exp", mcCmDataHelper.exp());
		myInfo.put("level", mcCmDataHelper.level());
		myInfo.put("star", mcCmDataHelper.star());
		return myInfo;
	}
	
	/**
	 * Runs on a day change: sent_gift is cleared for every friend, and sent_msg is recomputed from
	 * sent_msg_time.
	 */
	private void resetDailyStatus(FriendType mode)
	{
		HashMap map = getFriendMap(mode);
		if(map == null)
			return;
		
		// Day numbers are epoch milliseconds divided by 86,400,000.
		long day = mcTimeHelper.getCurrentTime()/(24*60*60*1000);
		for(HashMap friend: (Collection<HashMap>)map.values())
		{
			friend.put("sent_gift", false);
			if(friend.containsKey("sent_msg_time"))
			{
				long timeOffset = ((Number)friend.get("sent_msg_time")).longValue()/(24*60*60*1000);
				// Example with limitedInviteDay 3 and a message sent on day 100: on day 102 the
				// gap is 2, so sent_msg stays true; on day 103 it is 3 and becomes false. A friend
				// with no sent_msg_time is always set to false.
				if(day-timeOffset >= GameConfig.getInstance().limitedInviteDay)
				{
					friend.put("sent_msg", false);
					mcDebug.Error("initFreindsCount","get = "+(mcTimeHelper.getCurrentTime()/(24*60*60*1000)));
				}
				else
				{
					friend.put("sent_msg", true);
				}
			}
			else
			{
				friend.put("sent_msg", false);
			}
		}
	}
	
	public static int getLevel(HashMap friend)
	{
		if(friend.containsKey("level") == false)
			return 1;
		
		return (Integer)friend.get("level");
	}
	
	public static int getStar(HashMap friend)
	{
		if(friend.containsKey("star") == false)
			return 0;
		
		return (Integer)friend.get("star");
	}
	
	public static String getImgUrl(HashMap friend)
	{
		if(friend.containsKey("img_url") == false)
			return "";
		
		return (String)friend.get("img_url");
	}
	
	/**
	 * Only the user_data flag is cleared; stored exp, level and star remain until applyUserData
	 * overwrites them. Null entries are skipped.
	 */
	private void resetUserData(FriendType mode)
	{
		HashMap map = getFriendMap(mode);
		if(map == null)
			return;
		
		for(HashMap friend: (Collection<HashMap>)map.values())
		{
			if(friend != null)
				friend.put("user_data", false);
		}
	}
	
	public static boolean isMsgBlocked(HashMap friend)
	{
		if(friend.containsKey("msg_blocked") == false)
			return false;
		
		return (Boolean)friend.get("msg_blocked");
	}
	
	public static boolean isUserData(HashMap friend)
	{
		if(friend.containsKey("user_data") == false)
			return false;
		
		return (Boolean)friend.get("user_data");
	}
	
	public static boolean isSentGift(HashMap friend)
	{
		if(friend.containsKey("sent_gift") == false)
			return false;
		
		return (Boolean)friend.get("sent_gift");
	}
	
	public static boolean isSentMsg(HashMap friend)
	{
		if(friend.containsKey("sent_msg") == false)
			return false;
		
		return (Boolean)friend.get("sent_msg");
	}
	
	/**
	 * -1 marks a friend that was never given a rank.
	 */
	public static int getRank(HashMap friend)
	{
		if(friend.containsKey("rank") == false)
			return -1;
		
		return (Integer)friend.get("rank");
	}
	
	private static String getUuid(HashMap friend)
	{
		if(friend.containsKey("uuid") == false)
			return "";
		
		return (String)friend.get("uuid");
	}
	
	/**
	 * Clears user_data for both kinds, so every friend counts as lacking fresh server data until
	 * applyUserData sets it again.
	 */
	@Override
	public void initData()
	{
		resetUserData(FriendType.PLATFORM_FRIEND);
		resetUserData(FriendType.PLAY_FRIEND);
	}

	@Override
	protected void invalidUuid() {}

	@Override
	protected boolean load()
	{
		return super.load();
	}
	
	@Override
	protected boolean save()
	{
		return super.save();
	}
	
	@Override
	protected void finalize()
	{
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}

	/**
	 * Only EVENT_CHANGE_DAY is handled, and only in local mode once data is loaded.
	 */
	@Override
	public void UpdateData(eGameUpdate event, Object data1, Object data2, Object sender)
	{
		switch(event)
		{
			case EVENT_CHANGE_DAY:
				if(mcGameModeHelper.localMode())
				{
					HashMap data = getData();
					if(data != null)
					{
						resetDailyStatus(FriendType.PLAY_FRIEND);
						resetDailyStatus(FriendType.PLATFORM_FRIEND);
						// This store is saved first; then the shared gift list is cleared and the
						// whole save is written at once.
						save();
						// Without this, updateGiftCount would set sent_gift back to true for every
						// uuid still in the shared list.
						mcCmDataHelper.getInstance().clearGiftSentList();
						SaveManager.getInstance().saveNow();
					}
				}
				break;
		}
	}

	public abstract boolean isValidFriend(Object obj);

	protected final HashMap getFriend(FriendType mode, String kakaoId)
	{
		return getFriendById(mode, kakaoId);
	}

	protected final HashMap getFriends(FriendType mode)
	{
		return getFriendMap(mode);
	}

	/**
	 * friends holds the ids the platform reported for mode; stored friends of that kind missing
	 * from it are dropped.
	 */
	protected final void setValidFriends(FriendType mode, HashMap friends)
	{
		pruneFriends(mode, friends);
	}

	/**
	 * After the lists changed, the play friends' game data is asked for again.
	 */
	protected final void onFriendsUpdated()
	{
		requestUserInfo();
	}

	/**
	 * Stamps the play time before user data is applied.
	 */
	protected final void prepareUserData()
	{
		updatePlayTime();
	}

	public final String getFriendId(HashMap friend)
	{
		return getId(friend);
	}

	public final int getFriendStar(HashMap friend)
	{
		return getStar(friend);
	}

	/**
	 * Looks the stripped id up among play friends, then platform friends.
	 */
	public final HashMap getFriendInfo(String kakaoId)
	{
		return findFriend(kakaoId);
	}

	public final ArrayList getFriendsByType(FriendType mode)
	{
		return getFriendList(mode);
	}

	/**
	 * A new map each call, built from the user session and the save: id, name, img_url, uuid,
	 * exp, level and star.
	 */
	public final HashMap getMyInfo()
	{
		return buildMyInfo();
	}

	/**
	 * Asks the server for the play friends' level, exp and star again.
	 */
	public final void refresh()
	{
		requestUserInfo();
	}

	/**
	 * Records that a message was sent to the friend; invite also counts it as an invite.
	 */
	public final void saveSetting(String kakaoId, boolean invite)
	{
		markMessageSent(kakaoId, invite);
	}

	public final void sendGift(String kakaoId)
	{
		markGiftSent(kakaoId);
	}
	
	/**
	 * A missing "play" or "platform" map is created empty and put into the data. The result is
	 * therefore non-null whenever data is loaded, except for MAX, which matches no case and gives
	 * null.
	 */
	public final HashMap getFriendMap(FriendType mode)
	{
		HashMap map = null;
		HashMap data = getData();
		if(data != null)
		{
			switch(mode)
			{
				case PLAY_FRIEND:
					if(data.containsKey("play") == false)
						data.put("play", new HashMap());
					map = (HashMap)data.get("play");
					break;
					
				case PLATFORM_FRIEND:
					if(data.containsKey("platform") == false)
						data.put("platform", new HashMap());
					map = (HashMap)data.get("platform");
					break;
			}
		}

		return map;
	}
	
	/**
	 * Gives null for a null or empty id, for missing data, or when the id is absent. The id must
	 * already be stripped, because the maps are keyed by buildFriend's stripped id.
	 */
	public final HashMap getFriendById(FriendType mode, String kakaoId)
	{
		HashMap map = null;
		if(!Stringutil.IsNullOrEmpty(kakaoId))
		{
			map = getFriendMap(mode);
			if(map != null)
				map = (HashMap)map.get(kakaoId);
		}

		return map;
	}
	
	//플레이 하고 있는 회원 정보 업데이트 시간 설정
	protected final void updatePlayTime()
	{
		HashMap data = getData();
		if(data != null)
			data.put("play_time", mcTimeHelper.getTime());
	}
	
	/**
	 * Each reply entry needs a "data" plist entry and a non-empty stripped udid. Its stats go to
	 * the play friend with that id, or else the platform friend. Entries with no match are
	 * skipped, and no friend is added.
	 */
	public void applyUserData(String responseText)
	{
		try
		{
			//플레이 하고 있는 회원 정보 업데이트 시간 설정
			updatePlayTime();
			
			// A reply that is not a JSON array fails the cast and falls into the catch.
			ArrayList users = (ArrayList)JsonParser.parse(responseText);
			for(HashMap user: (ArrayList<HashMap>)users)
			{
				SaveManager sm = SaveManager.getInstance();
				HashMap userData = sm.readPlistEntry(user, "data");
				if (userData != null)
				{
					String kakaoId = KakaoUuidUtil.stripPrefix((String)user.get("udid"));
					if(Stringutil.IsNullOrEmpty(kakaoId) == false)
					{
						HashMap friend = findFriend(kakaoId);
						if(friend != null)
						{
							friend.put("exp", userData.get("Exp"));
							friend.put("level", userData.get("Level"));
							friend.put("star", userData.get("Star"));
							friend.put("user_data", true);
						}
					}
				}
			}
			
			// Saving happens once, after all entries. If an exception stops the loop, entries
			// already applied stay changed in memory but are not saved.
			save();
		}
		catch(Exception e)
		{
			mcDebug.Warning("Platform", "Fail friends user data!");
		}
	}
	
	/**
	 * Fail and PostDataHandle do nothing, so a failed request leaves every friend's user_data as
	 * it was.
	 */
	@Override
	public void Success(HttpDownloader data)
	{
		applyUserData(data.getResponseText());
	}

	@Override
	public void Fail(HttpDownloader data) {}

	@Override
	public void PostDataHandle(HttpDownloader data) {}
	
	@Override
	protected boolean loadByName(String name, String extName)
	{
		return super.loadByName(name, extName);
	}

	@Override
	protected void failLoadValidFile()
	{
	}
	
	/**
	 * Removals are collected first and applied in a second loop, because removing from a HashMap
	 * while iterating its keySet throws ConcurrentModificationException. Null entries are kept.
	 * Example: stored {a, b, c} and reported {a, c, d} removes b and returns true; d is not added.
	 */
	protected final boolean pruneFriends(FriendType mode, HashMap friends)
	{
		if(friends == null)
			return false;
		
		HashMap map = getFriendMap(mode);
		if(map == null)
			return false;
		
		ArrayList pruneList = new ArrayList();
		Set<String> keySet = map.keySet();
		for(String key: keySet)
		{
			if((HashMap)map.get(key) == null)
				continue;
			
			if(friends.containsKey(key) == false)
				pruneList.add(key);
		}
		
		for(String id: (ArrayList<String>)pruneList)
		{
			map.remove(id);
		}
		
		return (pruneList.size() > 0);
	}
	
	/**
	 * The list is new on each call and in hash order. It holds the map's own friend maps, which
	 * may include nulls. It is null only when no data is loaded.
	 */
	public final ArrayList getFriendList(FriendType mode)
	{
		HashMap map = getFriendMap(mode);
		
		ArrayList friendList = null;
		if(map != null)
		{
			friendList = new ArrayList();
			Iterator keyIterator = map.keySet().iterator();
			while(keyIterator.hasNext())
			{
				friendList.add((HashMap)map.get(keyIterator.next()));
			}
		}
		return friendList;
	}
	
	/**
	 * Only play friends with a non-empty uuid are sent. When there are none, no request is made.
	 */
	protected final void requestUserInfo()
	{
		HashMap friends = getFriendMap(FriendType.PLAY_FRIEND);
		ArrayList users = null;
		if(friends != null && friends.size() > 0)
		{
			users = new ArrayList();
			for(HashMap friend: (Collection<HashMap>)friends.values())
			{
				if(friend != null)
				{
					String uuid = getUuid(friend);
					if(Stringutil.IsNullOrEmpty(uuid) == false)
						users.add(uuid);
				}
			}
		}
		
		if(users != null && users.size() > 0)
		{
			// Passing this as listener routes the server reply back to Success.
			ApiClient api = new ApiClient(this);
			api.uploadFriendList(users);
		}
	}

	/**
	 * Play friends are searched before platform friends, so an id stored in both resolves to the
	 * play entry. The id is not stripped here, unlike in markGiftSent.
	 */
	public final HashMap findFriend(String kakaoId)
	{
		if(Stringutil.IsNullOrEmpty(kakaoId))
			return null;

		HashMap friend = getFriendById(FriendType.PLAY_FRIEND, kakaoId);
		if(friend == null)
			friend = getFriendById(FriendType.PLATFORM_FRIEND, kakaoId);
		return friend;
	}
	
	/**
	 * Strips the prefix and then searches play, then platform, friends. It saves and returns true
	 * only when a friend was found.
	 */
	public final boolean markGiftSent(String kakaoId)
	{
		if(Stringutil.IsNullOrEmpty(kakaoId))
			return false;
		
		String id = KakaoUuidUtil.stripPrefix(kakaoId);
		HashMap friend = getFriendById(FriendType.PLAY_FRIEND, id);
        if(friend == null)
        	friend = getFriendById(FriendType.PLATFORM_FRIEND, id);
		
        if(friend != null)
        {
        	friend.put("sent_gift", true);
        	save();
        	return true;
        }
        return false;
	}
	
	/**
	 * The time stored in sent_msg_time is what resetDailyStatus later compares against
	 * limitedInviteDay.
	 */
	public boolean markMessageSent(String kakaoId, boolean reload)
	{
		mcDebug.Error("initFreindsCount","0");
		if(Stringutil.IsNullOrEmpty(kakaoId))
			return false;
		
		mcDebug.Error("initFreindsCount","1");
		
		String id = KakaoUuidUtil.stripPrefix(kakaoId);
		
		
		HashMap friend = getFriendById(FriendType.PLAY_FRIEND, id );
		if(friend == null)
			friend = getFriendById(FriendType.PLATFORM_FRIEND, id);
		
		mcDebug.Error("initFreindsCount","2");
		if(friend != null)
		{
			mcDebug.Error("initFreindsCount","3");
			
			friend.put("sent_msg", true);
			friend.put("sent_msg_time", mcTimeHelper.getCurrentTime());
			mcDebug.Error("initFreindsCount","set = "+(mcTimeHelper.getCurrentTime()/(24*60*60*1000)));
			// When reload is true, the invite count and the invite quest both go up by 1 and the
			// full save is written immediately.
			if(reload)
			{
				mcCmDataHelper.getInstance().changeFriendsInviteCount(1, false, null);
				mcQuestHelper.changeInviteFriend(1);
				SaveManager.getInstance().saveNow();
			}
			save();
			// The event carries the id as it was passed in, not the stripped id.
			mcServerEvent.getInstance().onEvent(eServerEvent.SENT_PLATFORM_MESSAGE, reload, kakaoId, true);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Brings the play friends' sent_gift flags and the shared gift list into agreement in both
	 * directions, then reports how many play friends count as sent. Example: A is sent, B is
	 * unsent but listed, C is unsent and unlisted; A is added to the list, B is set to sent, and
	 * the count is 2.
	 */
	public final void updateGiftCount()
	{
		HashMap map = getFriendMap(FriendType.PLAY_FRIEND);
		if(map != null)
		{
			int sentCount = 0;
			Set<String> keySet = map.keySet();
			for(String key: keySet)
			{
				HashMap friend = (HashMap)map.get(key);
				if(friend != null)
				{
					String uuid = FriendStore.getUuid(friend);
					if(Stringutil.IsNullOrEmpty(uuid) == false)
					{
						if(FriendStore.isSentGift(friend))
						{
							mcCmDataHelper.getInstance().addGiftSentList(uuid);
							sentCount++;
						}
						else
						{
							//보낸 선물 목록에 있으면 보낸 것으로 유지된다.
							if(mcCmDataHelper.getInstance().containGiftSent(uuid))
							{
								friend.put("sent_gift", true);
								sentCount++;
							}
						}
					}
				}
			}
			
			save();
			mcCmDataHelper.getInstance().setFriendsGiftCount(sentCount, true);
		}
	}
}
