package lanvaVan;

import Helper.mcServerEvent;

import app.data.PendingGiftStore;
import app.platform.KakaoUserSession;

import java.io.IOException;
import java.util.HashMap;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParser;

import util.DataLoader;
import util.Stringutil;
import util.mcDebug;

/**
 * Sends one gift to a user through the game server, which hands it to the receiver's
 * mcRSDataHelper on its next refresh: the gift's kind as "num" (the number eRSData.getData reads
 * back) and its value encrypted as "data". SENT_GIFT tells whether the server took it.
 */
public class mcRSDataSender implements RequestListener
{
	private String _receiver;
	private String _recipeId = null;

	/**
	 * uuid is the receiver's udid as the server knows it.
	 */
	public mcRSDataSender(String uuid)
	{
		_receiver = uuid;
	}

	public void sendGem(int gem)
	{
		send(mcRSDataKeys.eRSData.GEM, Integer.valueOf(gem));
	}

	public void sendGold(int gold)
	{
		send(mcRSDataKeys.eRSData.GOLD, Integer.valueOf(gold));
	}

	public void sendMessage(String message)
	{
		send(mcRSDataKeys.eRSData.MESSAGE, message);
	}

	/**
	 * Once the server has the gift, it is queued in PendingGiftStore, which counts it for the
	 * sender's gifts and quests when the sender is back home.
	 */
	public void sendRecipe(String recipeId)
	{
		_recipeId = recipeId;
		send(mcRSDataKeys.eRSData.RECIPE, recipeId);
	}

	/**
	 * Nothing is sent without a receiver or a value.
	 */
	private void send(mcRSDataKeys.eRSData kind, Object value)
	{
		if (Stringutil.IsNullOrEmpty(_receiver) || value == null || Stringutil.IsNullOrEmpty(value.toString()))
			return;

		HashMap param = new HashMap();
		param.put("game", GameSession.getInstance().getGameName());
		param.put("game_auth", GameSession.getInstance().getGameAuth());
		param.put("udid", ApiClient.getUdid());
		param.put("sender_name", KakaoUserSession.getInstance().getNickname());
		param.put("receiver", _receiver);
		param.put("num", kind.ordinal());
		param.put("data", DataLoader.writeEncrytedObject(value));

		ApiClient api = new ApiClient(this);
		HttpDownloader downloader = new HttpDownloader(api.getListener(), "POST");
		try
		{
			// One deflated part, so a message may hold any character.
			downloader.addFile("uploaded", JsonParser.encode(param));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			_recipeId = null;
			return;
		}
		downloader.execute(new String[]{ApiClient.getServerUrl(ApiPaths.sendGiftPath())});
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
	 * Runs on the UI thread after Success or Fail.
	 */
	@Override
	public void PostDataHandle(HttpDownloader downloader)
	{
		boolean result = (downloader.getResponseCode() == 200);
		String recipeId = _recipeId;
		_recipeId = null;
		if (result && !Stringutil.IsNullOrEmpty(recipeId))
			PendingGiftStore.getInstance().addGift(_receiver, recipeId);
		mcDebug.Log(null, String.format("Send gift to %s : %b", _receiver, result));
		mcServerEvent.getInstance().onEvent(mcServerEvent.eServerEvent.SENT_GIFT, result, _receiver, null);
	}
}
