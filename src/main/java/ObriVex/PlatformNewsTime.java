/*
 * Keeps one shared news timestamp taken from the server. NewsTime starts as the moment the class
 * was loaded. getNewsTime posts the game name to the news-time path, and PostDataHandle replaces
 * NewsTime with the whole reply parsed as a date.
 */
package ObriVex;

import java.util.Date;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParseException;
import valsaro.parser.JsonParser;

public class PlatformNewsTime implements RequestListener{
	private static PlatformNewsTime plinfome = new PlatformNewsTime();
	public Date NewsTime = new Date();
	private PlatformNewsTime(){	}
	
	public static PlatformNewsTime getInstance()
	{
		return plinfome;
	}
	
	
	public void getNewsTime()
	{
		ApiClient client = new ApiClient(this);
		HttpDownloader downloader = new HttpDownloader(client.getListener(), "POST");		
		downloader.addParam("game", GameSession.getInstance().getGameName());
		downloader.execute(new String[]{ApiClient.getServerUrl(ApiPaths.getNewsTimePath())});		
	}

	@Override
	public void PostDataHandle(HttpDownloader downloader)
	{
		String content = downloader.getResponseText();
		// A non-200 status or a parse error leaves the previous NewsTime in place.
		if(downloader.getResponseCode() == 200)
		{			
			try
			{
				// The parser's result for the reply body must itself be a Date for this cast to
				// work.
				NewsTime =  (Date)JsonParser.parse(content);
			}
			catch (JsonParseException e){
				e.printStackTrace();
			}			
		}
	}

	@Override
	public void Fail(HttpDownloader downloader)
	{		
	}

	@Override
	public void Success(HttpDownloader downloader)
	{
	}	
}
