/*
 * Listener for the game property request. On success it stores the parsed reply in
 * Consts.property, sets the game timer from its server_time, and fires GAME_PROPERTY as true. A
 * failure, or any exception during that handling, calls retry; GAME_PROPERTY is fired as false
 * only when retry gives up.
 */
package ObriVex;

import Helper.mcServerEvent;

import com.valsaro.restaurantforkakao.Consts;

import java.util.Date;
import java.util.HashMap;

import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParser;

import util.mcTimer;

public final class mcSvrGamePropertyHelper$GamePropertyCallback implements RequestListener
	{
		@Override
		public final void PostDataHandle(HttpDownloader downloader) { }

		@Override
		public final void Fail(HttpDownloader downloader)
		{
			if (mcSvrGamePropertyHelper.getInstance().retry() == false) {
				(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GAME_PROPERTY, false, downloader, null);
			}
		}

		@Override
		public final void Success(HttpDownloader downloader)
		{
			try
			{
				String content = downloader.getResponseText();

				// This is assigned before server_time is read, so a reply that fails later still
				// replaces Consts.property.
				Consts.property = (HashMap) JsonParser.parse(content);

				// 여기서 서버 시간을 한번 세팅한다.
				Date cur = (Date) Consts.property.get("server_time");
				mcTimer.getInstance().setServerTime(cur.getTime());

				(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GAME_PROPERTY, true, downloader, Consts.property);
			}
			catch (Exception e)
			{
				// 실패시에도 retry한다.
				if (mcSvrGamePropertyHelper.getInstance().retry() == false) {
					(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GAME_PROPERTY, false, downloader, null);
				}
			}
		}
	}
