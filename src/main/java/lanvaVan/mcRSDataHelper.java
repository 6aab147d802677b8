/*
 * Keeps a saved store of gifts fetched from a game server, and applies the block state that the
 * server or the game sets on the account. refresh() sends two POST requests, and Success routes
 * each reply by its URL. The gift list goes through setRSData, which files each entry through
 * appendData into the recipe map or the event map inside the root data, then asks the server to
 * clear the handled ids through deleteSvrData and saves. The block-status reply and the
 * EVENT_SUPER_BLACK game event both reach superBlack, which changes the save state and reports the
 * status back through setBlackData. Callers read gifts with getRecipes or getEvents and remove
 * them with acceptRecipe or acceptEvent.
 */
package lanvaVan;

import Helper.mcCmDataHelper;
import Helper.mcCmDataHelper.eBlackUser;
import Helper.mcGameModeHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcTimeHelper;

import com.valsaro.restaurantforkakao.PRActivity;

import app.platform.ServiceLocator;

import app.data.SaveError;
import app.data.SaveManager;
import app.data.UuidStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;

import util.DataLoader;
import util.Stringutil;
import util.mcDebug;
import util.mcHashMapTimeComparator;
import util.mcValueOperator;

/**
 * Lazy singleton that registers as a game-update observer when it is built, and serves as the
 * listener for its own HTTP requests.
 */
public class mcRSDataHelper extends UuidStore implements mcGameUpdateEvent.iGameUpdate, RequestListener
{
	private static mcRSDataHelper _instance = null;
	
	/**
	 * Keys of the two gift maps kept inside the root data.
	 */
	private final String RECIPE_GIFT = "recipe_gift";
	private final String EVENT_GIFT = "event_gift";
	/**
	 * Scratch list that removeGiftData refills to collect expired ids first and remove them after
	 * the loop, so the map is not changed while it is being iterated.
	 */
	private ArrayList _idsTemp = new ArrayList();

	/**
	 * _fileName must be set before load() so that the "rs_datas" store is read.
	 */
	private mcRSDataHelper()
	{
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
		_fileName = "rs_datas";
		load();
	}
	
	/**
	 * Files one server gift entry by its "num" type and returns its id when a case handled it,
	 * otherwise -1. The id goes into zReceivedIds before any check, so entries with an unknown
	 * type or an id already stored are still sent for server deletion. Recipes go to the recipe
	 * map, and gold, gem and message entries go to the event map. Block on/off and backup-code
	 * entries are acted on but not stored.
	 */
	private Long appendData(ArrayList zReceivedIds, HashMap zData)
	{
		if(zData == null)
			return -1l;
		
		Long id = getId(zData);
		String strKey = id.toString();
		Integer num = getNumer(zData);
		
		zReceivedIds.add(id);
		
		// A result of MAX is treated as an unrecognised type and stops here.
		mcRSDataKeys.eRSData eData = mcRSDataKeys.eRSData.getData(num);
		if(eData == mcRSDataKeys.eRSData.MAX)
			return -1l;
		HashMap store = null;
		switch(eData)
		{
		case RECIPE:
			store = getRecipeGiftData();
			if(store == null)
				return -1l;
			// An id already in the map is skipped, so a gift that arrives again before the server
			// clears it is not stored twice.
			if(store.containsKey(strKey))
				return -1l;
			break;
		case GOLD:
		case GEM:
		case MESSAGE:
			store = getEventData();
			if(store == null)
				return -1l;
			if(store.containsKey(strKey))
				return -1l;
			break;
		default:
			break;
		}

		// Stays true for unhandled types and for BACKUP_CODE outside local mode, so those return
		// -1.
		boolean bNewData = true;
		switch(eData)
		{
		case RECIPE:
		case MESSAGE:
			// The encrypted "data" bytes are replaced by their decoded string under "value", which
			// getStringValue later reads.
			zData.put("value", getStringData(zData));
			zData.remove("data");
			store.put(strKey, zData);
			bNewData = false;
			String senderName = getSenderName(zData);
			mcDebug.Warning("Gift", "Gift(Recipe/Message) : "+senderName);
			mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_EACH_GIFT_RECIEVED, strKey, senderName, zData);
			break;
		case GOLD:
		case GEM:
			// The same swap, but the value is decoded as an Integer and read later through
			// getIntValue.
			zData.put("value", getIntegerData(zData));
			zData.remove("data");
			store.put(strKey, zData);
			bNewData = false;
			String senderName2 = getSenderName(zData);
			mcDebug.Warning("Gift", "Gift(Gold/Gem) : "+senderName2);
			mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_EACH_GIFT_RECIEVED, strKey, senderName2, zData);
			break;
		case BLACK_ON: // super black
			superBlack(true, SaveError.SERVER_BLACK);
			bNewData = false;
			break;
		case BLACK_OFF: // super black
			superBlack(false, SaveError.MAX);
			bNewData = false;
			break;
		case BACKUP_CODE:
			// Backup codes are only applied in local mode; otherwise the entry is ignored.
			if(mcGameModeHelper.localMode())
			{
				backupCode(getStringData(zData));
				bNewData = false;
			}
			break;
		default:
			break;
		}
		return bNewData?-1l:id;
	}
	
	private void backupCode(String strCode)
	{
		if(Stringutil.IsNullOrEmpty(strCode)) return;
		mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_GIFT_BACKUP_CODE, strCode, null, null);
	}
	
	/**
	 * Posts the handled ids as JSON in an "uploaded" parameter to the activate-gift path. It
	 * returns false with no request on a null or empty list. If the JSON conversion throws, the
	 * request is still sent without that parameter.
	 */
	private boolean deleteSvrData(ArrayList zIds)
	{
		if(zIds == null || zIds.size() <= 0) return false;
		
		ApiClient api = new ApiClient(this);
		
		HashMap param = new HashMap();
		param.put("game", GameSession.getInstance().getGameName());
		param.put("game_auth", GameSession.getInstance().getGameAuth());
		param.put("udid", ApiClient.getUdid());
		param.put("gift_numbers", zIds);
		
		HttpDownloader downloader = new HttpDownloader(api.getListener(), "POST");
        try {
			downloader.addParam("uploaded", valsaro.parser.JsonParser.toJson(param));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		downloader.execute(new String[] { ApiClient.getServerUrl(ApiPaths.activateGiftPath()) });
		
		return true;
	}
		
	/**
	 * Asks for the account's block status; Success sends the reply to setBlackData(String).
	 */
	private boolean getBlackData()
	{
		ApiClient api = new ApiClient(this);
		
		HttpDownloader downloader = new HttpDownloader(api.getListener(), "POST");
		
		downloader.addParam("game", GameSession.getInstance().getGameName());
		downloader.addParam("game_auth", GameSession.getInstance().getGameAuth());
		downloader.addParam("udid", ApiClient.getUdid());	
		
		downloader.execute(new String[] { ApiClient.getServerUrl(ApiPaths.getBlackDataPath()) });
		return true;
	}
	
	public static mcRSDataHelper getInstance()
	{
		if(_instance == null)
			_instance = new mcRSDataHelper();
		return _instance;
	}
	
	/**
	 * "data" must hold the encrypted bytes of an Integer; a null map gives -1.
	 */
	private int getIntegerData(HashMap zData)
	{
		if(zData == null)
			return -1;
		return (Integer)DataLoader.readEncrytedObject((byte[])zData.get("data"));
	}
	
	private String getStringData(HashMap zData)
	{
		if(zData == null)
			return null;
		return (String)DataLoader.readEncrytedObject((byte[])zData.get("data"));
	}
	
    private boolean getSvrData()
    {
    	ApiClient api = new ApiClient(this);
		
		HttpDownloader downloader = new HttpDownloader(api.getListener(), "POST");
		
		downloader.addParam("game", GameSession.getInstance().getGameName());
		downloader.addParam("game_auth", GameSession.getInstance().getGameAuth());
		downloader.addParam("udid", ApiClient.getUdid());	
		
		downloader.execute(new String[] { ApiClient.getServerUrl(ApiPaths.getGiftPath()) });
		return true;
    }
    
	/**
	 * Expects a JSON object. A "black" value of 2 turns blocking on, 3 turns it off, and any other
	 * value is ignored. Parse or cast failures are caught and only logged.
	 */
	private void setBlackData(String zResponseText)
	{
		if(Stringutil.IsNullOrEmpty(zResponseText))
		{
			mcDebug.Log(null, "Response is null!");
			return;
		}
		try
		{
			HashMap resultData = (HashMap)valsaro.parser.JsonParser.parse(zResponseText);
			int status = (Integer)resultData.get("black");
			if(status == 2)
			{
				superBlack(true, SaveError.SERVER_BLACK);
			}
			else if(status == 3)
			{
				superBlack(false, SaveError.MAX);
			}
		}
		catch(Exception ex)
		{
			// Error control 
			mcDebug.Warning(null, "Fail Receive-Send data!");
		}
	}
	
	/**
	 * Reports the block state with status 2 when blocking and 0 otherwise, plus a desc that names
	 * the error; MAX and unlisted errors send "MAX". The client gets a null listener, so the reply
	 * is not routed back here.
	 */
	private boolean setBlackData(boolean zUseBlack, SaveError zError)
	{
		int status = zUseBlack ? 2 : 0;
		String desc = "MAX";
		switch(zError)
		{
		case SERVER_BLACK:
			desc = "SERVER_BLACK";
			break;
		case SAVE_FILE_BREAK:
			desc = "SAVE_FILE_BREAK";
			break;
		case SAVE_FILE_UUID:
			desc = "SAVE_FILE_UUID";
			break;
		case FRIENDS_FILE_NOT_EXIST:
			desc = "FRIENDS_FILE_NOT_EXIST";
			break;
		case FRIENDS_FILE_UUID:
			desc = "FRIENDS_FILE_UUID";
			break;
		case CHECK_DATA:
			desc = "CHECK_DATA";
			break;
		default:
			break;
		}
		
		ApiClient api = new ApiClient(null);
		
		HttpDownloader downloader = new HttpDownloader(api.getListener(), "POST");
		
		downloader.addParam("game", GameSession.getInstance().getGameName());
		downloader.addParam("game_auth", GameSession.getInstance().getGameAuth());
		downloader.addParam("udid", ApiClient.getUdid());	
		downloader.addParam("black", String.format("%d", status));
		
		if(!Stringutil.IsNullOrEmpty(desc))
			downloader.addParam("desc", desc);
		downloader.execute(new String[] { ApiClient.getServerUrl(ApiPaths.setBlackDataPath()) });
		return true;
	}
    
	/**
	 * Expects a JSON array of gift maps. An exception stops the loop, but ids already collected
	 * are still sent for deletion. For example, with three entries where the second fails a cast,
	 * only the first id is sent.
	 */
	private void setRSData(String zResponseText)
	{
		if(Stringutil.IsNullOrEmpty(zResponseText))
		{
			mcDebug.Log(null, "Response is null!");
			return;
		}
		ArrayList receivedIds = new ArrayList();
		try
		{
			ArrayList responseList = (ArrayList)valsaro.parser.JsonParser.parseList(zResponseText);
			
			for(Object obj : responseList)
				appendData(receivedIds, (HashMap)obj);
		}
		catch(Exception ex)
		{
			// Error control 
			mcDebug.Warning(null, "Fail Receive-Send data!");
		}
		if(receivedIds.size() > 0)
		{
			deleteSvrData(receivedIds);
			// removeGiftData saves by itself when it drops expired recipes, so saving here only
			// when it returns false makes sure new gifts are saved in every case.
			if(!removeGiftData())
				save();
			mcDebug.Warning(null, "Delete Receive-Send data!");
			mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_GIFT_RECEIVED, null, null, null);
		}
	}
	
	/**
	 * Unblocking resets the uuid on both the platform and this store, clears the save error, marks
	 * the data loaded, clears the black-user flag and forces a save. Blocking marks the data
	 * loaded, stores SUPER_BLACK, forces a save, uploads exp data, then marks the data unloaded.
	 * Both paths end by reporting the state to the server.
	 */
	private void superBlack(boolean zBlack, SaveError zError)
	{
		if(!zBlack)
		{
			ServiceLocator.getPlatform().initUuid();
			mcRSDataHelper.getInstance().initUuid();
			SaveManager.getInstance().resetSaveState(SaveError.MAX);
			SaveManager.getInstance().markLoaded();
			mcCmDataHelper.getInstance().setBlackUser(eBlackUser.NONE);
			SaveManager.getInstance().trySave(true, true);
			
		}
		else
		{
			SaveManager.getInstance().markLoaded();
			mcCmDataHelper.getInstance().setBlackUser(eBlackUser.SUPER_BLACK);
			SaveManager.getInstance().trySave(true, true);
			SaveManager.getInstance().uploadExpData();
			SaveManager.getInstance().markUnloaded();
		}
		setBlackData(zBlack, zError);
	}
	
	@Override
	public void Fail(HttpDownloader downloader)
	{
		mcDebug.Log(null, "Fail RS data gift--!");
	}

	@Override
	public void PostDataHandle(HttpDownloader downloader)
	{

	}

	/**
	 * Matches the full request URL, ignoring case, against the base URL plus each path. Only the
	 * gift-list and block-status replies are processed; the other replies are only logged.
	 */
	@Override
	public void Success(HttpDownloader downloader)
	{
		if(downloader.getUrl().equalsIgnoreCase(PRActivity.getURL() + ApiPaths.getGiftPath()))
		{
			mcDebug.Log(null, "Success getting gift--!");
			setRSData( downloader.getResponseText());
		}
		else if(downloader.getUrl().equalsIgnoreCase(PRActivity.getURL() + ApiPaths.activateGiftPath()))
		{
			mcDebug.Log(null, "Success delete gift--!");
		}
		else if(downloader.getUrl().equalsIgnoreCase(PRActivity.getURL() + ApiPaths.sendGiftPath()))
		{
			mcDebug.Log(null, "Success send gift--!");
		}
		else if(downloader.getUrl().equalsIgnoreCase(PRActivity.getURL() + ApiPaths.getBlackDataPath()))
		{
			mcDebug.Log(null, "Success black data--!");
			setBlackData( downloader.getResponseText());
		}		
	}

	public void acceptEvent(Long zId, boolean zSave)
	{
		acceptEvent(zId.toString(), zSave);
	}
	
	/**
	 * Removing an unknown id does nothing. Saving only when zSave is set lets callers remove
	 * several gifts and save once.
	 */
	public void acceptEvent(String zId, boolean zSave)
	{
		if(Stringutil.IsNullOrEmpty(zId))
			return;
		
		HashMap events = getEventData();
		if(events != null && events.containsKey(zId))
		{
			events.remove(zId);
			if(zSave)
				save();
		}
	}
	
	public void acceptRecipe(Long zId, boolean zSave)
	{
		acceptRecipe(zId.toString(), zSave);
	}
	
	public void acceptRecipe(String zId, boolean zSave)
	{
		if(Stringutil.IsNullOrEmpty(zId))
			return;
		HashMap recipes = getRecipeGiftData();
		if(recipes != null && recipes.containsKey(zId))
		{
			recipes.remove(zId);
			if(zSave)
				save();
		}
	}
	
	/**
	 * Detaches from the update subject that the constructor attached to.
	 */
	@Override
	protected void finalize()
	{
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}
	
	/**
	 * Creates the event map on first use and returns the map held in the root data, so removals
	 * through it change the stored data directly. Returns null when there is no root data.
	 */
	public HashMap getEventData()
    {
    	HashMap root = getData();
    	if(root == null)	return null;
    	if(!root.containsKey(EVENT_GIFT))
    		root.put(EVENT_GIFT, new HashMap());
    	return (HashMap)root.get(EVENT_GIFT);
    }
	
	public HashMap getEventData(String zId)
    {
    	HashMap gifts = getEventData();
    	if(gifts == null)	return null;
    	return (HashMap)gifts.get(zId);
    }
	
	public ArrayList getEvents()
	{
		ArrayList res = new ArrayList();
		
		HashMap events = getEventData();
		if(events == null)
			return res;
		
		for(Object obj : events.values())
		{
			if(obj != null)
				 res.add((HashMap)obj);
		}
		return res;
	}
	
	public HashMap getGiftData(String zId)
    {
    	HashMap gifts = getRecipeGiftData();
    	if(gifts == null)	return null;
    	return (HashMap)gifts.get(zId);
    }
	
	/**
	 * Reads "id" through Number, so both Integer and Long values convert.
	 */
	public Long getId(HashMap zHash)
    {
    	return zHash == null ? -1l : ((Number)zHash.get("id")).longValue();
    }
	
	public Integer getIntValue(HashMap zHash)
	{
		return zHash == null ? null : (Integer)zHash.get("value");
	}
	
	public Integer getNumer(HashMap zHash)
	{
		return zHash == null ? Integer.valueOf(-1) : (Integer)zHash.get("num");
	}
	
	public HashMap getRecipeGiftData()
    {
    	HashMap root = getData();
    	if(root == null)	return null;
    	if(!root.containsKey(RECIPE_GIFT))
    		root.put(RECIPE_GIFT, new HashMap());
    	return (HashMap)root.get(RECIPE_GIFT);
    }
	
	/**
	 * Orders the recipes with a TreeMap keyed by a "created_time" comparator. It keeps at most
	 * maxGiftCount entries and drops the rest, along with any entry whose age reaches maxGiftTime.
	 * Any removal saves the store and fires CHG_INVENTORY.
	 */
	public ArrayList getRecipes()
	{
		ArrayList res = new ArrayList();
		HashMap recipes = getRecipeGiftData();
		if(recipes == null)
			return res;
		mcHashMapTimeComparator comparator = new mcHashMapTimeComparator(recipes, "created_time", 0);
		TreeMap map = new TreeMap(comparator);
		map.putAll(recipes);
		long curTime = mcTimeHelper.getCurrentTime();
		long maxTime = mcValueOperator.maxGiftTime();
		int maxCount = mcValueOperator.maxGiftCount();
		boolean bRemove = false;
		for(Object obj : map.values())
		{
			if(obj == null) continue;
			Long id = getId((HashMap)obj);
			if(res.size() >= maxCount)
			{
				recipes.remove(id.toString());
				bRemove = true;
				continue;
			}
			// Age is rounded up to whole seconds and expressed in ms: created 90,500 ms ago gives
			// 90.5 s, then 91, then 91,000, which is compared with maxTime.
			double gap = Math.ceil((curTime - getTime((HashMap)obj).getTime())/1000.f)*1000;
			if(gap >= maxTime)
			{
				recipes.remove(id.toString());
				bRemove = true;
				continue;
			}
			res.add((HashMap)obj);
		}
		if(bRemove)
		{
			save();
			mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.CHG_INVENTORY, null, null, null);
		}
		return res;
	}
	
	public String getSenderId(HashMap zHash)
	{
		return zHash == null ? null : (String)zHash.get("sender");
	}
	
	public String getSenderName(HashMap zHash)
	{
		return zHash == null ? null : (String)zHash.get("sender_name");
	}
	
	public String getStringValue(String zId)
	{
		return getStringValue(getGiftData(zId));
	}
	
	public String getStringValue(HashMap zValue)
	{
		return zValue == null ? null : (String)zValue.get("value");
	}
	
	public Date getTime(HashMap zHash)
	{
		return zHash == null ? null : (Date)zHash.get("created_time");
	}
	
	/**
	 * Both requests run asynchronously, and their results arrive through Success.
	 */
	public void refresh()
	{
		getSvrData();
		getBlackData();
	}
	
	/**
	 * Returns true only when at least one expired recipe was removed. In that case it has already
	 * saved and fired CHG_INVENTORY.
	 */
	public boolean removeGiftData()
	{
		mcDebug.Warning("Gift", "removeGiftData--------");
		HashMap recipes = getRecipeGiftData();
		if(recipes == null)
			return false;
		if(_idsTemp == null)
			_idsTemp = new ArrayList();
		_idsTemp.clear();
		long curTime = mcTimeHelper.getCurrentTime();
		long maxTime = mcValueOperator.maxGiftTime();

		for(Object obj : recipes.values())
		{
			if(obj == null) continue;
			Long id = getId((HashMap)obj);
			double gap = Math.ceil((curTime - getTime((HashMap)obj).getTime())/1000.f)*1000;
			if(gap >= maxTime)
				_idsTemp.add(id);
		}
		if(_idsTemp.size() <= 0)
			return false;
		for(Long id : (ArrayList<Long>)_idsTemp)
			recipes.remove(id.toString());
		save();
		mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.CHG_INVENTORY, null, null, null);
		return true;
	}

	/**
	 * Only EVENT_SUPER_BLACK is handled, and zData1 must be a SaveError for it.
	 */
	@Override
	public void UpdateData(eGameUpdate zEvent, Object zData1, Object zData2,
			Object zData3)
	{
		switch(zEvent)
		{
		case EVENT_SUPER_BLACK:
			superBlack(true, (SaveError)zData1);
			break;
		default:
			break;
		}
	}
}
