/*
 * First request of the flow. prepareRequest fills the client's requestParams with device info on
 * the handler's thread, and call posts them and parses the XML reply on the worker thread.
 * SuccessStep then calls onSuccess or onFailure by result code; on success, the returned message
 * becomes the key param and a RewardTask is started.
 */
package kr.co.ixmenex.api;

import android.content.pm.PackageManager;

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

final class AppExecTask extends ApiTask {
    final AdlatteClient client;

    AppExecTask(AdlatteClient client) {
        super();
        this.client = client;
    }

    @Override
    public final void onSuccess(Map result) {
        // Stores RESULT_MESSAGE as key in the shared requestParams so that RewardTask sends it
        // along with the device info.
        this.client.requestParams.put("key", (String) result.get("RESULT_MESSAGE"));
        new RewardTask(this.client).notifyDone();
    }

    @Override
    public final void onFailure(Map result) {
        // PlatformInstaller.fromMap extracts the reported code from the result map, and the code
        // is sent with the current stored state.
        PlatformInstaller li = PlatformInstaller.fromMap(result);
        this.client.listener.onResult(false, PreDataLoaderW.getState(this.client.context), String.valueOf(li.getCode()));
    }

    @Override
    public final void prepareRequest() throws PackageManager.NameNotFoundException, InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Runs on the handler's thread. If collectDeviceInfo throws, it has already told the
        // listener, call is skipped, and ErrorStep logs the exception.
        this.client.requestParams = this.client.collectDeviceInfo();
    }

    public final Object call() throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ParserConfigurationException, JSONException, SAXException, Exception {
    	boolean isDebug = FriendKind.debugMode;

    	URL url = new URL("https://ads.example/ad_mobile/ex_service/appexec_encrypt.php");

        DataRequester proc = new DataRequester(url, this.client.context);
        proc.setParams(this.client.requestParams);
        StringBuffer response = proc.request();

        String result = response.toString();

        // An empty or blank body, or an HTML page, is not parsed as XML and becomes code -5000.
        if(result.length() == 0 || result.trim().equals("") || result.startsWith("<!DOCTYPE html")) {
        	// A failed result: onFailure tells the listener on the handler's thread.
        	Map failure = new HashMap();
        	failure.put("RESULT_CODE", "-5000");
        	return failure;
        }

        return this.client.parseResultXml(result);
    }
}
