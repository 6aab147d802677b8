package Helper;

import app.platform.FriendStore;

import java.util.ArrayList;
import java.util.HashMap;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParser;

import util.mcDebug;

/**
 * The region ranking: the players the game server ranks around this player. Entries have the
 * shape of FriendStore's friends (id, uuid, name, level, star, img_url, rank), and are read with
 * the same getters.
 */
public class mcRankDataHelper implements RequestListener
{
	private static mcRankDataHelper _instance = null;

	private ArrayList _ranking = new ArrayList();

	public static mcRankDataHelper getInstance()
	{
		if (_instance == null)
			_instance = new mcRankDataHelper();
		return _instance;
	}

	private mcRankDataHelper()
	{
	}

	public void initData()
	{
		_ranking.clear();
	}

	/**
	 * The rows of the last answer, best first; empty until one has arrived.
	 */
	public ArrayList getRankingData()
	{
		return new ArrayList(_ranking);
	}

	/**
	 * Asks the server again; GET_BBOX_RANKDATA tells when the answer is in. from only names the
	 * caller in the log.
	 */
	public void refresh(String from)
	{
		mcDebug.Log(null, String.format("Refresh region ranking (%s)", from));

		ApiClient api = new ApiClient(this);
		HttpDownloader downloader = new HttpDownloader(api.getListener(), "POST");
		downloader.addParam("game", GameSession.getInstance().getGameName());
		downloader.addParam("game_auth", GameSession.getInstance().getGameAuth());
		downloader.addParam("udid", ApiClient.getUdid());
		downloader.execute(new String[]{ApiClient.getServerUrl(ApiPaths.getRegionRankingPath())});
	}

	public String getId(HashMap data)
	{
		return FriendStore.getId(data);
	}

	public String getName(HashMap data)
	{
		return FriendStore.getName(data);
	}

	public int getLevel(HashMap data)
	{
		return FriendStore.getLevel(data);
	}

	public int getStar(HashMap data)
	{
		return FriendStore.getStar(data);
	}

	public int getRank(HashMap data)
	{
		return FriendStore.getRank(data);
	}

	public String getImageUrl(HashMap data)
	{
		return FriendStore.getImgUrl(data);
	}

	/**
	 * The answer is a list of {udid, name, data}, best first, where data holds the player's
	 * public save values as FriendStore reads them; rank is the place in that list.
	 */
	private boolean setRanking(String responseText)
	{
		ArrayList list;
		try
		{
			list = JsonParser.parseList(responseText);
		}
		catch (Exception e)
		{
			mcDebug.Warning(null, "Fail region ranking data!");
			return false;
		}

		_ranking.clear();
		for (int i = 0; i < list.size(); i++)
			_ranking.add(FriendStore.buildFriend((HashMap)list.get(i), i + 1));
		return true;
	}

	@Override
	public void Fail(HttpDownloader downloader)
	{
	}

	@Override
	public void Success(HttpDownloader downloader)
	{
	}

	/**
	 * Runs on the UI thread after Success or Fail, so the ranking page is changed there.
	 */
	@Override
	public void PostDataHandle(HttpDownloader downloader)
	{
		boolean result = downloader.getResponseCode() == 200 && downloader.getResponseText() != null
				&& setRanking(downloader.getResponseText());
		mcServerEvent.getInstance().onEvent(mcServerEvent.eServerEvent.GET_BBOX_RANKDATA, result, _ranking, null);
	}
}
