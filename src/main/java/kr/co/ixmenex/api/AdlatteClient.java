/*
 * Drives a two-request flow from an app state stored through PreDataLoaderW. start and resume read
 * that state and either report it to the ResultListener or run an AppExecTask on a single-thread
 * executor. That task fills requestParams with device info before its request, and on success a
 * RewardTask sends the same params plus the returned key. Server replies are XML, which is parsed
 * into RESULT_CODE and RESULT_MESSAGE.
 */
package kr.co.ixmenex.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class AdlatteClient {

	Context context;
	/**
	 * The default listener ignores every result until setListener replaces it.
	 */
	ResultListener listener = new DefaultListener(this);
	/**
	 * AppExecTask's prepare step fills this through collectDeviceInfo, and AppExecTask.onSuccess
	 * adds the server's key to it before RewardTask sends it.
	 */
	Map requestParams;
	/**
	 * Shared by all clients. startRequest shuts it down after each submit and creates a new one
	 * once it has terminated.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Removes every space from the reply before parsing, including spaces inside text values. Only
	 * the first RESULT_CODE and RESULT_MESSAGE are read. If either is missing or has no text, or
	 * if parsing fails, the map holds only RESULT_CODE -4000, and SuccessStep routes that to
	 * onFailure.
	 */
	Map parseResultXml(String xml)
	throws IOException, ParserConfigurationException, SAXException
	{
		Map datas = new HashMap();

		Element rootElement = null;

		try
		{
			String v = xml.trim();
			v = v.replace(" ", "");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			rootElement = factory.newDocumentBuilder()
					.parse(new ByteArrayInputStream(v.getBytes("utf-8"))).getDocumentElement();

			NodeList rc = rootElement.getElementsByTagName("RESULT_CODE");
			NodeList rm = rootElement.getElementsByTagName("RESULT_MESSAGE");

			datas.put("RESULT_CODE", rc.item(0).getFirstChild().getNodeValue());
			datas.put("RESULT_MESSAGE", rm.item(0).getFirstChild().getNodeValue());
		}
		catch (Exception e)
		{
			// A failed result, told to the listener by the task's onFailure on the handler's thread.
			datas.put("RESULT_CODE", "-4000");
		}

		return datas;
	}

	/**
	 * Synchronized so that concurrent calls cannot race while replacing the executor. A call made
	 * while the previous task is still running finds the executor shut down but not yet
	 * terminated, so it submits nothing.
	 */
	private synchronized void startRequest() {
		if(executor.isTerminated()) executor = Executors.newSingleThreadExecutor();
		if(!executor.isShutdown()) {
			// The FutureTask from runTask wraps a TaskRunner, which runs the prepare, call and
			// result steps.
			executor.execute(new AppExecTask(this).runTask());
			executor.shutdown();
		}
	}

	/**
	 * Collects the first Google account name, the package name and the encrypted device id. The
	 * step string records the stage reached, so a failure reports that stage to the listener as
	 * the message before the exception is rethrown.
	 */
	final Map collectDeviceInfo() throws PackageManager.NameNotFoundException, InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
		Map params = new HashMap();
		String step = "";

		try {
			step = "CPE_DEVICE_INFOMATION_0001";
			AccountManager accMng = AccountManager.get(this.context);
			Account accounts[] = accMng.getAccounts();

			for(Account a : accounts) {
				if(a.type.equals("com.google")){
					params.put("emailAdress", a.name);
					break;
				}
			}

			step = "CPE_DEVICE_INFOMATION_0002";
			params.put("sch", this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).packageName);
			step = "CPE_DEVICE_INFOMATION_0003";
			// Key id 1 with index 10 means AES/ECB/PKCS5PADDING, which has no IV, so only the JSON
			// Value is kept.
			params.put("DEVICE_ID", AESUtil.encrypt(((TelephonyManager)this.context.getSystemService("phone")).getDeviceId(),1,10).getString("Value"));
			return params;
		}
		catch (Exception e) {
			this.listener.onResult(false, PreDataLoaderW.getState(context), step);
			throw e;
		}
	}

	/**
	 * State 0 is changed to 100 and reported as success without any request; 200 starts the
	 * request; 300 reports -20200; any other state reports -1. For example, a first call with
	 * state 0 stores 100 and reports (true, 0, "1").
	 */
	public final void start()
	{
		int appState = PreDataLoaderW.getState(this.context);

		switch (appState) {
		case 300:
			this.listener.onResult(false, appState, "-20200");
			break;
		case 200:
			startRequest();
			break;
		case 0:
			PreDataLoaderW.setState(this.context, 100);
			this.listener.onResult(true, appState, "1");
			break;
		default:
			this.listener.onResult(false, appState, "-1");
			break;
		}
	}

	public final void setListener(ResultListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Unlike start, states 0 and 100 are moved to 200 and the request is started. States 300 and
	 * any unlisted state are reported with the success flag set to true.
	 */
	public final void resume()
	{
		int appState = PreDataLoaderW.getState(this.context);

		switch (appState) {
		case 300:
			this.listener.onResult(true, appState, "-20200");
			break;
		case 200:
			PreDataLoaderW.setState(this.context, 200);
			startRequest();
			break;
		case 100:
			PreDataLoaderW.setState(this.context, 200);
			startRequest();
			break;
		case 0:
			PreDataLoaderW.setState(this.context, 100);
			PreDataLoaderW.setState(this.context, 200);
			startRequest();
			break;
		default:
			this.listener.onResult(true, appState, "-1");
			break;
		}
	}

	public AdlatteClient(Context context) {
		this.context = context;
	}
}
