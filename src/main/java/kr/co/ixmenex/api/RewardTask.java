/*
 * Second request of the flow, started by AppExecTask.onSuccess once requestParams holds the key.
 * call posts the params and parses the XML reply. On code 0000, onSuccess stores state 300, so
 * later start and resume calls report -20200 instead of requesting again. On failure, some codes
 * move the state to a negative value before the listener is told.
 */
package kr.co.ixmenex.api;

import java.io.IOException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

final class RewardTask extends ApiTask {
    final AdlatteClient client;

    RewardTask(AdlatteClient client) {
        super();
        this.client = client;
    }

    public final void onSuccess(Map result) {
        PlatformInstaller li = PlatformInstaller.fromMap(result);
        // The state is set to 300 before it is read back, so the listener receives 300.
        PreDataLoaderW.setState(this.client.context, 300);
        this.client.listener.onResult(true, PreDataLoaderW.getState(this.client.context), String.valueOf(li.getCode()));
    }

    public final void onFailure(Map result) {
        PlatformInstaller li = PlatformInstaller.fromMap(result);

        // Maps server codes to stored states: -10100 to -100, -20200 to -110, and -20500 to -200.
        // Any other code, including -4000 and -5000, leaves the state unchanged. Negative states
        // later fall into the default branch of start and resume, which report -1.
        switch (li.getCode()) {
            case -10100:
                PreDataLoaderW.setState(this.client.context, -100);
                break;
            case -20200:
                PreDataLoaderW.setState(this.client.context, -110);
                break;
            case -20500:
                PreDataLoaderW.setState(this.client.context, -200);
                break;
        }

        this.client.listener.onResult(false, PreDataLoaderW.getState(this.client.context), String.valueOf(li.getCode()));
    }

    public final Object call() throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, JSONException, SAXException, Exception {
      	boolean isDebug = FriendKind.debugMode;

    	URL url = new URL("https://ads.example/ad_mobile/ex_service/appexec_reward.php");

        DataRequester proc = new DataRequester(url, this.client.context);
        proc.setParams(this.client.requestParams);
        StringBuffer response = proc.request();

        String result = response.toString();

        // As in AppExecTask, an empty, blank or HTML body becomes code -5000 without parsing.
        if(result.length() == 0 || result.trim().equals("") || result.startsWith("<!DOCTYPE html")) {
        	// A failed result: onFailure tells the listener on the handler's thread.
        	Map failure = new HashMap();
        	failure.put("RESULT_CODE", "-5000");
        	return failure;
        }

        return this.client.parseResultXml(result);
    }
}
