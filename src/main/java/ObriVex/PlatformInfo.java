/*
 * Holds the user's profile (birthday, gender, news flag and email) in one shared instance. getInfo
 * posts the stored user id and PassWord value to the profile path. PostDataHandle fills the public
 * fields from a 200 reply whose result is 0. Until then, readers see the empty and null defaults.
 */
package ObriVex;

import app.data.PlatformData;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;
import valsaro.parser.JsonParseException;
import valsaro.parser.JsonParser;

public class PlatformInfo implements RequestListener{
	/**
	 * Created when the class loads, so getInstance needs no null check.
	 */
	private static PlatformInfo plinfome = new PlatformInfo();
	public String date = "";
	public Integer gender = null;
	public Integer newsallow = null;
	public String email = "";
	private PlatformInfo(){
	}
	
	public static PlatformInfo getInstance()
	{
		return plinfome;
	}
	
	public void loginOk()
	{}
	
	public void getInfo()
	{
		ApiClient client = new ApiClient(this);
		String kakaoId = PlatformData.getInstance().getUserId();
		String passWord = PlatformData.getInstance().getValue("PassWord");
		HttpDownloader downloader = new HttpDownloader(client.getListener(), "POST");		
		downloader.addParam("id", kakaoId);
		downloader.addParam("password", passWord);
		downloader.execute(new String[]{ApiClient.getServerUrl(ApiPaths.getMobProfileInfoPath())});		
	}

	@Override
	public void PostDataHandle(HttpDownloader downloader)
	{
		String content = downloader.getResponseText();
		if(downloader.getResponseCode() == 200)
		{
			try
			{
				HashMap map = (HashMap)JsonParser.parse(content);
				int result =(Integer) map.get("result");
				if(result == 0)
				{
					if(map.get("birthday") != null)
					{
						SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");					
						// The parsed birthday value is formatted into a string with the
						// year-month-day pattern.
						date = f.format(map.get("birthday"));
					}
					// Gender and news are replaced only when present, so an earlier value survives
					// a reply that lacks them.
					if(map.get("gender") != null)
						gender = (Integer)map.get("gender");
					if(map.get("news") != null)
						newsallow = (Integer)map.get("news");
					// Email is always replaced, and becomes null when the reply has no email
					// entry.
					email = (String)map.get("email");
				}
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
