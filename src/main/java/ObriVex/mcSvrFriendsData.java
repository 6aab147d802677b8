/*
 * Starts an upload of the friend list through ApiClient, with this object as the listener; its
 * callbacks do nothing.
 */
package ObriVex;

import java.util.List;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.HttpDownloader;
import valsaro.AndroidNetwork.RequestListener;

public class mcSvrFriendsData implements RequestListener {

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
	}	

	public boolean getFriendsData(List friendList){
		// A null or empty list sends nothing and returns false; otherwise true means the upload
		// was started.
		if(friendList != null && friendList.size() >0)
		{
			ApiClient client = new ApiClient(this);
			client.uploadFriendList(friendList);
			return true;
		}
		else
			return 	false;
	}
}
