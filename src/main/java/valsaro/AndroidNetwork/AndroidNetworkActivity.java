/*
 * Sets up the network layer on launch. It stores the game name, auth key and fallback device id in
 * the shared session, then sends one code through a new ApiClient that reports back to this
 * activity. The activity logs failures and the response text of successes.
 */
package valsaro.AndroidNetwork;

import android.app.Activity;
import android.os.Bundle;

import com.valsaro.restaurantforkakao.R$layout;

import util.mcDebug;

public class AndroidNetworkActivity extends Activity implements RequestListener {

	public final String gameName = "QnRkfptmxhfkd";
	public final String gameAuthKey = "cjswogmlghd";
	public final String defaultUdid = "b1064b8a-lec3-4218-836d-b46200afcfa4";

	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.main);
        
        // This must run before any request is built, because ApiClient reads these values from the
        // session when it adds its parameters.
        GameSession.getInstance().setCredentials(gameName, gameAuthKey, defaultUdid);
        
        // With this activity as the listener, the downloader's results come straight to the
        // callbacks below.
        ApiClient client = new ApiClient(this);
        client.sendCode("d106fec8-68dd-462a-acc9-1c7f847e38b5");
    	
    }

	@Override
	public void Fail(HttpDownloader datadownloader) {
		mcDebug.Log("AndroidNetworkActivity", "Fail");
	}

	@Override
	public void PostDataHandle(HttpDownloader datadownloader) {
	}

	@Override
	public void Success(HttpDownloader datadownloader) {
		mcDebug.Log("AndroidNetworkActivity","Success :"+datadownloader.getResponseText());
		
	}

	
}
