/*
 * Sends the user's news setting to the server. ChangNew posts the stored user id, the stored
 * PassWord value and the given news string to the news-allow path. PostDataHandle handles the
 * reply: it parses it only when the status is 200, and it prints any parse error.
 */
package ObriVex;

import app.data.PlatformData;

import java.util.HashMap;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParseException;
import valsaro.parser.JsonParser;

public class PlatformChangNews implements RequestListener{
	
	public void ChangNew(String news)
	{
		ApiClient client = new ApiClient(this);
		String kakaoId = PlatformData.getInstance().getUserId();
		String passWord = PlatformData.getInstance().getValue("PassWord");
		HttpDownloader downloader = new HttpDownloader(client.getListener(), "POST");		
		downloader.addParam("id", kakaoId);
		downloader.addParam("password", passWord);
		downloader.addParam("news", news);
		downloader.execute(new String[]{ApiClient.getServerUrl(ApiPaths.changeNewsAllowPath())});		
	}
	
	public void loginOk()
	{}

	@Override
	public void PostDataHandle(HttpDownloader downloader)
	{
		String content = downloader.getResponseText();
		// A non-200 reply is dropped without being parsed or logged.
		if(downloader.getResponseCode() == 200)
		{
			try
			{
				HashMap map = (HashMap)JsonParser.parse(content);
				map.get("result");
			}
			catch (JsonParseException e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void Fail(HttpDownloader downloader)
	{}

	@Override
	public void Success(HttpDownloader downloader)
	{}
}
