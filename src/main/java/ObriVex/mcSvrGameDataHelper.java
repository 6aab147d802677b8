/*
 * Turns the server's user-check reply into an eStatus and performs the save steps that go with it.
 * execute reads result and fires USER_REGISTERED with the register count. It then asks for a
 * download, saves local data for an unregistered user, or uploads all data. setDevice schedules
 * the push token update.
 */
package ObriVex;

import Helper.mcServerEvent;

import app.data.SaveManager;
import app.platform.KakaoUserSession;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.parser.JsonParser;

import util.Stringutil;
import util.mcDebug;

public class mcSvrGameDataHelper
{
	public mcSvrGameDataHelper$eStatus execute(HttpDownloader downloader)
	{
		mcSvrGameDataHelper$eStatus status = mcSvrGameDataHelper$eStatus.FAIL;

		if(downloader == null)
			return status;

		String content = downloader.getResponseText();
		// A null downloader or an empty body gives FAIL, and so does any result other than 0 or
		// 10000.
		if (Stringutil.IsNullOrEmpty(content) == true)
			return status;

		try
		{
			HashMap map = (HashMap)JsonParser.parse(content);

			if ((Integer) map.get("result") == 10000)
			{
				status = mcSvrGameDataHelper$eStatus.SYSTEM_UPDATE;
			}
			else if ((Integer) map.get("result") == 0)
			{
				// register arrives as a string. For example, "3" gives 3 and counts as registered,
				// an absent entry gives 0, and non-numeric text throws and ends in FAIL.
				int register = 0;
				if (map.containsKey("register"))
				{
					register = Integer.parseInt((String)map.get("register"));
				}

				boolean registered = (register > 0) ? true : false;

				(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.USER_REGISTERED, true, register, null);

				// GET_GAMEDATA applies only when the user session's image flag is unset and the
				// server's userdata is newer.
				if(registered && (KakaoUserSession.getInstance()).isImageLoaded() == false)
				{
					if (SaveManager.getInstance().isServerDataNewer(map, "userdata") == true) {
						status = mcSvrGameDataHelper$eStatus.GET_GAMEDATA;
					}
					else {
						mcDebug.Error("GameDataHelper", "SUCCESS");
						status = mcSvrGameDataHelper$eStatus.SUCCESS;
					}

					setDevice();
				}
				else
				{
					if(registered == false)
					{
						// trySave runs only while the manager is marked loaded, and the mark is
						// cleared right after.
						SaveManager.getInstance().markLoaded();
						SaveManager.getInstance().trySave(true, true);
						SaveManager.getInstance().markUnloaded();
					}
					else
					{
						(KakaoUserSession.getInstance()).resetImageLoaded();
						SaveManager.getInstance().uploadAllData();
					}

					setDevice();

					mcDebug.Error("GameDataHelper", "SUCCESS");
					status = mcSvrGameDataHelper$eStatus.SUCCESS;

				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
			mcDebug.Error("GameDataHelper", "FAIL");
			status = mcSvrGameDataHelper$eStatus.FAIL;
		}

		return status;
	}

	public void setDevice(){
		// 20초 후에 토큰 업데이트
		final Timer timerFirst = new Timer();
		timerFirst.schedule(new TimerTask() {
			@Override
			public void run() {
				try
				{
					mcSvrPushHelper.setDeviceToken();
				}
				catch (Exception e)
				{
					mcDebug.Error("GameDataHelper", "mcSvrPushHelper.setDeviceToken error!!!");
				}
				finally
				{
					// Cancelling in finally ends each one-shot Timer's thread, even when the token
					// call throws.
					timerFirst.cancel();
				}
			}
		}, 20000);
	}
}
