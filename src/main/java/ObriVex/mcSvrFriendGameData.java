/*
 * Fetches a friend's saved game and reports it through mcServerEvent as GET_FRIEND_GAMEDATA.
 * getFriendGameData posts the game name and auth, with the friend's id as the udid, to the game
 * path. Success passes the decoded bytes and the friend id on. Fail reports failure with the
 * downloader, and Success also calls it for empty data and parse errors.
 */
package ObriVex;

import Helper.mcServerEvent;

import java.util.HashMap;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParseException;
import valsaro.parser.JsonParser;

import util.mcDebug;

public class mcSvrFriendGameData implements RequestListener {
	/**
	 * Only one id is held per instance. A second request on the same instance replaces it, and
	 * later replies then report the newer id.
	 */
	private String friendId;

	@Override
	public void PostDataHandle(HttpDownloader downloader)
	{
	}

	@Override
	public void Fail(HttpDownloader downloader)
	{		
		(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GET_FRIEND_GAMEDATA, false, downloader, null);
	}
	
	@Override
	public void Success(HttpDownloader downloader)
	{
		String content = downloader.getResponseText();
		// A null body only logs a warning and returns, so no event is sent for it.
		if(content == null)
		{
			mcDebug.Warning(null, "Getting game data is null! (friend)");
			return ;
		}

		try
		{
			HashMap map = (HashMap)JsonParser.parse(content);
			byte[] byte_data = (byte[])map.get("data");

			if(byte_data != null && byte_data.length > 0) {
				(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GET_FRIEND_GAMEDATA, true, byte_data, friendId);
			}
			else {
				Fail(downloader);
			}
		}
		catch (JsonParseException e){
			e.printStackTrace();
			Fail(downloader);
		}
	}
	
	public void	getFriendGameData(String friendId)
	{
		ApiClient client = new ApiClient(this);
		HttpDownloader downloader = new HttpDownloader(client.getListener(), "POST");
		downloader.addParam("game", GameSession.getInstance().getGameName());
		downloader.addParam("game_auth", GameSession.getInstance().getGameAuth());
		downloader.addParam("udid", friendId);
		// Stored before the request starts, as the reply may come before execute returns.
		this.friendId = friendId;
		downloader.execute(new String[]{ApiClient.getServerUrl(ApiPaths.getGamePath())});
	}
}
