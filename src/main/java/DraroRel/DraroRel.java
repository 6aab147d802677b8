/*
 * Runs a resource-download screen: on entering it draws a background and an info label, shows the
 * loading view, subscribes to resource events and opens a popup that cannot be dismissed, whose
 * accept button starts the download. Progress events drive the loading view. A failed download
 * shows a popup whose button exits the process. On success the scene polls each frame until the
 * loading view reports it is finished, then shows a popup whose button schedules a relaunch of the
 * activity and exits.
 */
package DraroRel;

import JaldeRa.TitleLoadingView;

import Helper.mcImageHelper;
import Helper.mcImageHelper.eImgFolder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import app.remote.RemoteResourceDownloader;
import app.remote.ResourceEvent;
import app.remote.ResourceEventDispatcher;
import app.remote.ResourceEventListener;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCScene;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.config.PRPopupConfig;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.valsaro.restaurantforkakao.PRActivity;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

import widgets.LoadingViewWidget;

public class DraroRel extends JCCScene implements ResourceEventListener {
	private LabelSprite _infoLabel;
	
	public DraroRel() {
		super();
		
		// Touches on the scene's own layer are turned off, so input comes through the popups it
		// shows.
		getTouchLayer().setIsTouchEnabled(false);
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		
		// 배경화면 그리고,
		CCSprite bg = mcImageHelper.getSprite(eImgFolder.UI_Start, "start_bg", false);
		CGPoint scale = JCCConsts.calculateScaleAtSize(bg.getContentSize(), JCCConsts.WIN_SIZE);
		bg.setPosition(JCCConsts.WIN_CENTER);
		// Uses the larger of the two per-axis factors as one uniform scale, so with factors 1.2
		// and 1.5 the sprite is scaled by 1.5 on both axes and keeps its aspect ratio.
		bg.setScale(Math.max(scale.x, scale.y));
		addChild(bg);
		
		// Download info label
		_infoLabel = LabelSprite.createLabel(PRScriptRes.COMMON_FILE_DOWNLOAD_INFO.buildSingle(), Paint.Align.CENTER, "", PRConsts.UI_SCALE * 25f, LabelTexture.flagStroke);
		// Placed 260 UI-scaled units below the window centre; pending later replaces its text.
		_infoLabel.setPosition( CGPoint.make(JCCConsts.WIN_CENTER.x, JCCConsts.WIN_CENTER.y - 260f * PRConsts.UI_SCALE) );
		addChild(_infoLabel);
		
		// Show loading view
		TitleLoadingView.get().show();
		
		// Add Event Listener
		ResourceEventDispatcher.getInstance().addListener(this);
		
		// Show download confirmation popup
    	PRPopupConfig config = new PRPopupConfig(JCCPopupConfig.Style.MIDDLE, PRScriptRes.COMMON_POPUP_TITLE5.buildSingle());
        config.message(PRScriptRes.COMMON_FILE_DOWNLOAD.buildSingle(), ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);
        // The callback is named by string, so renaming onResourceUpdateConfirm breaks this button;
        // with closeable(false) accepting is the only way forward.
        config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), this, "onResourceUpdateConfirm");
        config.closeable(false);
        PRPopupManager.showPopup(config.build());        
	}
	
	@Override
	public void onExit() {
		super.onExit();
		
		// Hide loading view
		TitleLoadingView.get().hide();
		
		// Remove Event Listener
		ResourceEventDispatcher.getInstance().removeListener(this);
	}
	
	public void onExitApplication(Object v) {
		System.exit(0);
	}
	
	public void onFailDownload() {
    	PRPopupConfig config = new PRPopupConfig(JCCPopupConfig.Style.MIDDLE, PRScriptRes.COMMON_FILE_DOWNLOAD_ERROR_TITLE.buildSingle());
        config.message(PRScriptRes.COMMON_FILE_DOWNLOAD_ERROR_TEXT.buildSingle(), ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);
        // Accepting after a failure ends the process through onExitApplication.
        config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), this, "onExitApplication");
        config.closeable(true);
        PRPopupManager.showPopup(config.build());
	}
	
	@Override
	public void onRemoteResourceEvent(ResourceEvent type, boolean result, Object objTag, Object objValue) {
		switch (type) {
		case CHG_DOWNLOAD_VALUE:
			// Progress arrives boxed in objValue; anything other than an Integer throws
			// ClassCastException here.
			TitleLoadingView.get().set((Integer)objValue);
			break;
		case EVENT_COMPLETE_DOWNLOAD:
			// The result flag alone picks the success or failure path.
			if(result) onSuccessDownload();
			else onFailDownload();
			break;
		default:
			break;
		}
	}
	
	public void onResourceUpdateConfirm(Object v) {
		// The download runs on its own thread so the popup callback returns right away.
		Thread dThread = new Thread() {
			@Override
			public void run() {
				RemoteResourceDownloader.getInstance().startDownload();
			}
		};
		
		dThread.start();
	}
	
	public void onRestartApplication(Object v) {
		Intent intent = new Intent(PRActivity.getInstance().getIntent());
		// The pending intent relaunches the activity with a copy of its current intent; the alarm
		// fires 500 ms after now, and the process exits with status 2 before then.
		PendingIntent pendingIntent = PendingIntent.getActivity(PRActivity.getInstance().getBaseContext(), 0, intent, 0);
		AlarmManager mgr = (AlarmManager)PRActivity.getInstance().getSystemService(Context.ALARM_SERVICE);
	    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500L, pendingIntent);

	    System.exit(2);
	}
	
	public void onSuccessDownload() {
		// Forces the loading view to 100, then polls through pending each frame instead of showing
		// the restart popup at once.
		TitleLoadingView.get().set(100);
	    LoadingViewWidget.getInstance().hide();
	    
		schedule("pending");
	}
	
	public void pending(float dt) {
		// Once the loading view is finished, the restart popup is shown and pending unschedules
		// itself, so the popup appears only once.
		if(TitleLoadingView.get().isFinish()) {
			_infoLabel.setString(PRScriptRes.COMMON_FILE_DOWNLOAD_TITLE.buildSingle());
			
	    	PRPopupConfig config = new PRPopupConfig(JCCPopupConfig.Style.MIDDLE, PRScriptRes.COMMON_FILE_DOWNLOAD_TITLE.buildSingle());
	        config.message(PRScriptRes.COMMON_FILE_DOWNLOAD_TEXT.buildSingle(), ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);
	        config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), this, "onRestartApplication");
	        config.closeable(true);
	        PRPopupManager.showPopup(config.build());
	        
	        unschedule("pending");
		}
	}
}
