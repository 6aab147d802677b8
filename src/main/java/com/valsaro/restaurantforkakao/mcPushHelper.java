/*
 * Registers the device with GCM and sends its registration token to the game server, plugging one
 * shared instance into mcSvrPushHelper through install. registerGCM either reuses a stored
 * registration id or starts a new registration, whose result later arrives through setToken. If
 * uploadDeviceToken runs before any token exists it only sets pendingUpload, and the next setToken
 * call performs the upload itself. resetDeviceToken posts the session's game, auth, device id,
 * language and package name to an unregister path.
 */
package com.valsaro.restaurantforkakao;

import ObriVex.mcSvrPushHelper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.util.Locale;

import valsaro.AndroidNetwork.ApiClient;
import valsaro.AndroidNetwork.ApiPaths;
import valsaro.AndroidNetwork.GameSession;
import valsaro.AndroidNetwork.HttpDownloader;

import util.Stringutil;
import util.mcDebug;

public class mcPushHelper extends mcSvrPushHelper
{
	public static final String LOG_TAG 		= "mcPush";
	public static final String SENDER_ID 	= "YOUR_GCM_SENDER_ID";
	
	/**
	 * Single instance used by every static method and handed to the base class, so token and
	 * pendingUpload form one process-wide state.
	 */
	private static final mcPushHelper instance = new mcPushHelper();	

	//////////////////////////////////////////////////////////////////////////////////////////
	
	private String 	token 			= null;
	// set when an upload was requested before a token was available
	private boolean pendingUpload 	= false;

	//////////////////////////////////////////////////////////////////////////////////////////	
		
	public static final void registerGCM(Context context)
	{		
		try
		{
			GCMRegistrar.checkDevice(context);
			GCMRegistrar.checkManifest(context);

			String regId = GCMRegistrar.getRegistrationId(context);
			// An empty id means the device is not registered yet; register works asynchronously,
			// so token stays null until setToken receives the new id.
			if (regId.equals(""))
				GCMRegistrar.register(context, SENDER_ID);
			else 
				instance.token = regId;
	
		}
		catch(Exception e)
		{
			// Failures from the device or manifest checks are printed and swallowed, which leaves
			// token null and any later upload deferred.
			e.printStackTrace();
		}		
	}
	
	public static final void install(final Activity activity)
	{
		// The instance is registered with the base class before GCM registration starts.
		mcSvrPushHelper.install(instance);
		registerGCM(activity);
	}
	
	
	public static final void setToken(final String deviceToken)
	{
		instance.token = deviceToken;
		// Replays an upload that uploadDeviceToken deferred; the flag is cleared first, so each
		// deferral triggers at most one upload.
		if (instance.pendingUpload)
		{
			instance.pendingUpload = false;
			
    		{
    			ApiClient apiClient = new ApiClient(null);

 			    String DeviceToken    = instance.token;
			    String pkgName        = PRActivity.getInstance().getPackageName();			    
			    // When the token or package name is null or empty nothing is sent, and because the
			    // flag is already cleared no retry is queued.
			    if (!Stringutil.IsNullOrEmpty(DeviceToken) && !Stringutil.IsNullOrEmpty(pkgName))
			    {
			    	HttpDownloader downloader = new HttpDownloader(apiClient.getListener(), "POST");
			    	downloader.addParam("game",           GameSession.getInstance().getGameName());
					downloader.addParam("game_auth",      GameSession.getInstance().getGameAuth());			    	
					downloader.addParam("udid",           ApiClient.getUdid() );
					downloader.addParam("preferred_lang", Locale.getDefault().getLanguage());								
					if (!Stringutil.IsNullOrEmpty(DeviceToken)) 		
					{
						downloader.addParam("device_token", 	DeviceToken);					
					}

					downloader.addParam("bundle_id", pkgName);
					// The target path comes from ApiPaths here, whereas uploadDeviceToken posts to
					// a fixed path and also sends os and provider.
					downloader.execute(new String[] { ApiClient.getServerUrl(ApiPaths.getUpdateUserDeviceTokenPath()) });
			    }
    		}
		}
	}
	
	public static final void destroy(final Context context)
	{	
	}
	
	@Override
	public void uploadDeviceToken()
	{
		mcDebug.Error ("mcSvrPushHelper", "uploadDeviceToken = " + token);
		
		// Only null defers the upload; an empty token goes on to the check below, which skips
		// sending without setting pendingUpload.
		if (token == null)
			pendingUpload = true;
		else
		{
			mcDebug.Error ("mcSvrPushHelper", "uploadDeviceToken");
			
			// upload GCM
			
			ApiClient apiClient 	= new ApiClient(null);
		    String deviceToken 		= token;
		    String pkgName 			= PRActivity.getInstance().getPackageName();

		    if (!Stringutil.IsNullOrEmpty(deviceToken) && !Stringutil.IsNullOrEmpty(pkgName))
		    {
		    	HttpDownloader downloader = new HttpDownloader(apiClient.getListener(), "POST");
		    	downloader.addParam("game",         GameSession.getInstance().getGameName());
				downloader.addParam("game_auth",    GameSession.getInstance().getGameAuth());			    	
				downloader.addParam("uuid",          ApiClient.getUdid() );
				downloader.addParam("preferred_lang", Locale.getDefault().getLanguage());								
				if (!Stringutil.IsNullOrEmpty(deviceToken)) 									
					downloader.addParam("device_token", deviceToken);					

				downloader.addParam("bundle_id", pkgName);
				downloader.addParam("os", "1");
				downloader.addParam("provider", "examplestudio");
				
				downloader.execute(new String[] { ApiClient.getServerUrl("/user/register_user_device_token") });		        	
								
		    }		    
		}
	}

	@Override
	public void resetDeviceToken() 
	{
		mcDebug.Error ("mcSvrPushHelper", "resetDeviceToken");
		
		ApiClient apiClient                      = new ApiClient(null);
		final String pkgName                    = PRActivity.getInstance().getPackageName();
			    	    		    	
		// Sends the same fields as the upload except device_token, to the unregister path, whether
		// or not a token was ever obtained.
		HttpDownloader downloader = new HttpDownloader(apiClient.getListener(), "POST");
		downloader.addParam("game",         GameSession.getInstance().getGameName());
		downloader.addParam("game_auth",    GameSession.getInstance().getGameAuth());			    	
		downloader.addParam("uuid",          ApiClient.getUdid() );
		downloader.addParam("preferred_lang", Locale.getDefault().getLanguage());								
		if (!Stringutil.IsNullOrEmpty(null)) 									
			downloader.addParam("device_token", null);					

		downloader.addParam("bundle_id", pkgName);
		downloader.addParam("os", "1");
		downloader.addParam("provider", "examplestudio");

		downloader.execute(new String[] { ApiClient.getServerUrl("/user/un_register_user_device_token") });					
		
	}
}
