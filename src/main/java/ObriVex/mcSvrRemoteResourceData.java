/*
 * Fetches one remote resource entry from the asset server and reports it as
 * GET_REMOTE_RESOURCE_DATA. getRemoteResourceData sends a GET with the asset game key and the id.
 * Both callbacks pass on the downloader and the requested id, and differ only in the success flag.
 * Reading the body is left to the event handler.
 */
package ObriVex;

import Helper.mcServerEvent;

import com.valsaro.restaurantforkakao.PRActivity;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;

public class mcSvrRemoteResourceData implements RequestListener {
	private String _resId;

	@Override
	public void PostDataHandle(HttpDownloader downloader)
	{
	}

	@Override
	public void Fail(HttpDownloader downloader)
	{		
		(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GET_REMOTE_RESOURCE_DATA, false, downloader, _resId);
	}
	
	@Override
	public void Success(HttpDownloader downloader)
	{
		(mcServerEvent.getInstance()).onEvent(mcServerEvent.eServerEvent.GET_REMOTE_RESOURCE_DATA, true, downloader, _resId);
	}
	
	public void	getRemoteResourceData(String res_id)
	{
		ApiClient client = new ApiClient(this);
		String remoteUrl = ApiClient.getAssetUrl(ApiPaths.getCdnRemoteResourceDataPath());
		HttpDownloader downloader = new HttpDownloader(client.getListener(), "GET");
		downloader.addParam("game", PRActivity.getAssetGameKey());
		downloader.addParam("id", res_id);
		// Stored before the request starts, as the reply may come before execute returns.
		this._resId = res_id;
		downloader.execute(new String[]{remoteUrl});
	}
}
