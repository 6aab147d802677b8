/*
 * Adapts the PlayHaven publisher SDK to the JAdvert interface. init sets the static PHConfig
 * token, secret and API host, then sends an open request. After that, play, mainLoading or
 * newsButton issue content requests for a named placement. The loading flag, set by newsButton and
 * cleared by mainLoading, is shared with the delegate so that the overlay shown for the news
 * placement is hidden when that content is dismissed, fails or succeeds.
 */
package com.valsaro.othersdk;

import com.dalsalix.sdk.JAdvert;
import com.valsaro.restaurantforkakao.PRActivity;
import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.playhaven.src.publishersdk.open.PHPublisherOpenRequest;

import app.data.ThirdPartyKeys;

import org.json.JSONObject;

import util.mcDebug;

import widgets.LoadingViewWidget;

public class JPlayHaven extends JAdvert{

	
	/**
	 * Holds the API host; key() returns the string given to the constant, which init copies into
	 * PHConfig.api.
	 */
	public enum Config{
		Server("http://api2.playhaven.com");
		
		private String key;
		private Config(String key) {
			this.key = key;
		}
		public final String key(){
			return this.key;
		}
	}
	
	protected String getKey(){
		mcDebug.Error("Playhaven", "key "+ThirdPartyKeys.getPlayHavenKey());
		return ThirdPartyKeys.getPlayHavenKey();
	}
	protected String getSecret(){
		mcDebug.Error("Playhaven", "secret loaded");
		return ThirdPartyKeys.getPlayHavenSecret();
	}
	
	@Override
	public void init() {
		
		mcDebug.Warning("AD", "Init playhaven!");
		
		// These static settings are assigned before the open request is created and sent, so that
		// request and every later content request are built after them.
		PHConfig.token= getKey();
		PHConfig.secret= getSecret();
		PHConfig.api=Config.Server.key();
		PHPublisherOpenRequest open = new PHPublisherOpenRequest(PRActivity.getInstance());
		open.send();
	}

	@Override
	public void play(String name) {
		// Only the "news" name does anything; any other name is ignored, and a null name throws
		// NullPointerException.
		if(name.equals("news")){
			newsButton();
		}
	}
	
	public void mainLoading(){
		// Clearing loading means the delegate hides the overlay for this placement only in
		// didDisplayContent.
		loading = false;
		content("main_loading");
	}
	public void newsButton(){
		LoadingViewWidget.getInstance().show();
		loading = true;
		content("news_button");
	}
	
	/**
	 * Read by the delegate callbacks, it reflects only the most recent mainLoading or newsButton
	 * call, so overlapping requests share one flag.
	 */
	boolean loading;
	public void content(String placement) {
		
		// Each call builds a new request bound to the one shared delegate, so callbacks from all
		// placements pass through the same loading check.
		PHPublisherContentRequest request = new PHPublisherContentRequest(PRActivity.getInstance(), placement);
		request.setOnContentListener(delegate);
		
		// Notifies the SDK that you want to fetch some content
		request.preload();
		
		// Notifies the SDK that you want to show some content immediately.
		request.send();
	}
	
	
	/**
	 * PlayHaven Delegate check
	 */
	private PHPublisherContentRequest.ContentDelegate delegate = new PHPublisherContentRequest.ContentDelegate() {

	    @Override
	    public void didDismissContent(PHPublisherContentRequest request, PHPublisherContentRequest.PHDismissType type) {
	    	if(loading){
	    		LoadingViewWidget.getInstance().hide();
	    	}
	        mcDebug.Error("Playhaven", "didDismissContent");
	    }

	    @Override
	    public void didDisplayContent(PHPublisherContentRequest request, PHContent content) {
	    	// Unlike the dismiss, failure and success callbacks, this hides the overlay without
	    	// checking loading.
	    	LoadingViewWidget.getInstance().hide();
	        mcDebug.Error("Playhaven", "didDisplayContent");
	    }

	    @Override
	    public void requestFailed(PHAPIRequest request, Exception e) {
	    	if(loading){
	    		LoadingViewWidget.getInstance().hide();
	    	}
	    	mcDebug.Error("Playhaven", "requestFailed");
	    }

	    @Override
	    public void requestSucceeded(PHAPIRequest request, JSONObject responseData) {
	    	if(loading){
	    		LoadingViewWidget.getInstance().hide();
	    	}
	    	mcDebug.Error("Playhaven", "requestSucceeded");
	    }

	    @Override
	    public void willDisplayContent(PHPublisherContentRequest request, PHContent content) {
	    	mcDebug.Error("Playhaven", "willDisplayContent");
	    }

	    @Override
	    public void willGetContent(PHPublisherContentRequest request) {
	    	mcDebug.Error("Playhaven", "willGetContent");
	    }

	};
	
}
