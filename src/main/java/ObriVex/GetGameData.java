/*
 * Fetches this device's saved game from the server and loads it into SaveManager. getGame posts
 * the game name, game auth and device udid to the game path, with this object as the listener.
 * Success then parses the reply. When its data entry holds bytes, Success reloads them, clears any
 * BlackUserGate block and saves at once.
 */
package ObriVex;

import app.data.BlackUserGate;
import app.data.SaveManager;

import java.util.HashMap;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParseException;
import valsaro.parser.JsonParser;

import util.mcDebug;

public class GetGameData implements RequestListener {

	@Override
	public void PostDataHandle(HttpDownloader downloader)
	{
	}

	@Override
	public void Fail(HttpDownloader downloader)
	{		
	}
	
	@Override
	public void Success(HttpDownloader downloader)
	{		
		String content = downloader.getResponseText();

		if(content == null)
		{
			mcDebug.Warning(null, "Get game data is null!");
			return ;
		}

		try
		{
			HashMap map = (HashMap)JsonParser.parse(content);

			byte[] byte_data = (byte[])map.get("data");
			
			// An absent or zero-length data entry changes nothing, so the local save stays as it
			// was.
			if(byte_data != null && byte_data.length > 0)
			{
				SaveManager.getInstance().reloadData(byte_data, false);

				if(BlackUserGate.isBlockedUser())
					BlackUserGate.resetBlackUser();

				// Runs after both the reload and the block reset, so the stored copy holds both.
				SaveManager.getInstance().saveNow();
			}
		}
		catch (JsonParseException e){
			e.printStackTrace();
		}
	}
	
	public void getGame()
	{
		ApiClient client = new ApiClient(this);
		HttpDownloader downloader = new HttpDownloader(client.getListener(), "POST");		
		downloader.addParam("game", GameSession.getInstance().getGameName());
		downloader.addParam("game_auth", GameSession.getInstance().getGameAuth());
		downloader.addParam("udid", ApiClient.getUdid());
		downloader.execute(new String[]{ApiClient.getServerUrl(ApiPaths.getGamePath())});	
	}
}
