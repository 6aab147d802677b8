/*
 * Listener for the remote resource list request. On success it records the server revision in the
 * helper singleton, and also the total size and id list when both are present. It then fires
 * GET_REMOTE_RESOURCE as true. Failures and exceptions retry first, and fire the event as false
 * only when retry gives up.
 */
package ObriVex;

import Helper.mcServerEvent;

import app.remote.RemoteResourceDownloader;

import java.util.ArrayList;
import java.util.HashMap;

import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParser;

public final class mcSvrRemoteResourceHelper$RemoteResourceCallback implements RequestListener
	{
		@Override
		public final void PostDataHandle(HttpDownloader downloader) { }

		@Override
		public final void Fail(HttpDownloader downloader)
		{
			if (mcSvrRemoteResourceHelper.getInstance().retry() == false)
				(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GET_REMOTE_RESOURCE, false, downloader, null);
		}

		@Override
		public final void Success(HttpDownloader downloader)
		{
			try
			{
				String str = downloader.getResponseText();
				HashMap map = (HashMap)JsonParser.parse(str);

				mcSvrRemoteResourceHelper._instance._svrRevision = (Integer) map.get(mcSvrRemoteResourceHelper.REVISION);

				// Without size or ids, only the revision is handled. For example, server revision
				// 5 over a saved 3 saves 5, while 3 over a saved 5 saves nothing; in both cases
				// size and ids keep their previous values.
				if(map.containsKey(mcSvrRemoteResourceHelper.SIZE) == false || map.containsKey(mcSvrRemoteResourceHelper.IDS) == false)
				{
					if(mcSvrRemoteResourceHelper._instance._svrRevision >RemoteResourceDownloader.getSavedRevision())
					{
						RemoteResourceDownloader.saveRevision(mcSvrRemoteResourceHelper._instance._svrRevision);
					}
				}
				else
				{

					mcSvrRemoteResourceHelper._instance._fileSize = (Integer) map.get(mcSvrRemoteResourceHelper.SIZE);
					mcSvrRemoteResourceHelper._instance._resIds = (ArrayList) map.get(mcSvrRemoteResourceHelper.IDS);
				}

				(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GET_REMOTE_RESOURCE, true, downloader, null);
			}
			catch (Exception e)
			{
				// 실패시에도 retry한다.
				if (mcSvrRemoteResourceHelper._instance.retry() == false)
					(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GET_REMOTE_RESOURCE, false, downloader, null);
			}
		}
	}
