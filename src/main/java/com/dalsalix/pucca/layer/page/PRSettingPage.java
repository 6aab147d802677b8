/*
 * Settings pages arranged as a small tree: MAIN holds four sub-pages with GAME as its default, and
 * a static currentPage records which one is selected. Each page builds its rows by comparing the
 * text built from its button's script against four known section titles. For each row it stores a
 * map holding an id, a display name and an enabled flag, with some flags read from LocalSettings.
 * Rows are drawn by PRSettingCellView, which also receives the same script text;
 * releaseStaticInfos sets the selection back to GAME.
 */
package com.dalsalix.pucca.layer.page;

import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuSettingPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRSettingCellView;
import com.dalsalix.pucca.layer.config.PRConfig;

import app.platform.ServiceLocator;

import app.data.LocalSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import util.mcDebug;

public class PRSettingPage extends PRCellPage implements PRScriptRes
{
	public static final String TAG = "PRSettingPage";
	
	/**
	 * Keys of each row map that addData fills.
	 */
	public static final String ID = "ID";
	public static final String NAME = "Name";
	public static final String ENABLED = "Enabled";
	
	/**
	 * The sub-pages must stay above MAIN, because static fields initialize in textual order and
	 * MAIN's constructor reads them; moving MAIN first would hand it nulls.
	 */
	public static final PRSettingPage GAME = new PRSettingPage(PRPaneButton.SUB_SETTING_GAME, null);
	public static final PRSettingPage PUSH = new PRSettingPage(PRPaneButton.SUB_SETTING_PUSH, null);
	public static final PRSettingPage ACCOUNT = new PRSettingPage(PRPaneButton.SUB_SETTING_ACCOUNT, null);
	public static final PRSettingPage CUSTOMER_SERVICE = new PRSettingPage(PRPaneButton.SUB_SETTING_CUSTOMERSERVICE, null);
	
	public static final PRSettingPage MAIN = new PRSettingPage(PRPaneButton.setting(VIEW_SETTING),
																								GAME,
																								new PRSettingPage[] { GAME, PUSH, ACCOUNT, CUSTOMER_SERVICE });
	
	/**
	 * Shared by all pages; it starts at GAME and returns there through releaseStaticInfos.
	 */
	private static PRSettingPage currentPage = GAME;
	
	public static final CGSize CELL_SIZE = CGSize.make(720 * PRConsts.UI_SCALE, 
																							  80 * PRConsts.UI_SCALE);
	
	/**
	 * Depends on CELL_SIZE being initialized first; at a scale of 1 the cell is 720 by 80 and its
	 * center is 360,40.
	 */
	public static final CGPoint CELL_CENTER = CGPoint.make(CELL_SIZE.width / 2, 
																									 CELL_SIZE.height / 2);
	
	protected PRSettingPage(PRPaneButton button, PRConfig config) 
	{
		super(button, config);
	}
	
	protected PRSettingPage(PRPaneButton button, PRCellPage defaultPage, PRCellPage[] pages)
	{
		super(button, defaultPage, pages);
	}
	
	private void addData(ArrayList array, String id, String name, Boolean value)
	{
		// A null list is logged and the row is dropped instead of throwing.
		if(array == null)
		{
			mcDebug.Error(TAG, "array is invalid.");
			return;
		}
		
		HashMap data = new HashMap();
		data.put(ID, id);
		data.put(NAME, name);
		data.put(ENABLED, value);
		array.add(data);
	}
	
	@Override
	public PRBaseMenuPane createMenuPane(PRMenuLayer layer, PRMenuCellCallback callback)
	{
		return new PRMenuSettingPane(layer, this);
	}
	
	public static PRSettingPage getCurrentPage() 
	{
		return currentPage;
	}

	public static void releaseStaticInfos()
	{
		currentPage = GAME;
	}

	public static void setCurrentPage(PRSettingPage currentPage) 
	{
		PRSettingPage.currentPage = currentPage;
	}

	public CGPoint getContentPosition()
	{
		return CGPoint.zero();
	}
	
	@Override
	public CGSize getPageCellSize()
	{
		return CELL_SIZE;
	}
	
	@Override
	public ArrayList onCreateCellData()
	{
		ArrayList array = new ArrayList();
		
		// The section is chosen by text equality, so a page whose script text matches none of the
		// four titles returns an empty list.
		String script = getButton().getScript().buildSingle();
		if(script.equals(VIEW_PROFILE_GAMESETTING.buildSingle()))
		{
			addData(array, "backgroundMusic", VIEW_PROFILE_BACKGROUND.buildSingle(), 
								LocalSettings.getLocalBoolean("backgroundMusic"));
			
			addData(array, "effectSounds", VIEW_PROFILE_EFFECT.buildSingle(), 
								LocalSettings.getLocalBoolean("effectSounds"));
		}
		else if(script.equals(VIEW_PROFILE_ALERTSETTING.buildSingle()))
		{
			addData(array, "noticeCompleteCooking", VIEW_PROFILE_FOODALERT.buildSingle(), 
								LocalSettings.getLocalBoolean("noticeCompleteCooking"));
			
			ServiceLocator.getAuthPlatform();
			addData(array, "noticeFriendGift", VIEW_PROFILE_FRIENDSALERT.buildSingle(), 
								LocalSettings.getLocalBoolean("noticeFriendGift"));
			
			addData(array, "noticeOrderList", VIEW_PROFILE_ORDERALERT.buildSingle(), 
								LocalSettings.getLocalBoolean("noticeOrderList"));
		}
		else if(script.equals(VIEW_PROFILE_ACCOUNTSETTING.buildSingle()))
		{
			// These rows get an empty name and a fixed false flag; in the customer-service section
			// only gps reads a stored setting.
			addData(array, "platformId", "", false);
			addData(array, "secession", "", false);
			addData(array, "logout", "", false);
		}
		else if(script.equals(VIEW_PROFILE_CS.buildSingle()))
		{
			addData(array, "customerservice", "", false);
			addData(array, "community", "", false);
			addData(array, "gps", "", LocalSettings.getLocalBoolean("gps"));
		}
		
		return array;
	}

	@Override
	public PRCellView onCreateCellView(PRMenuViewPane scroll_pane, HashMap bundle)
	{
		// The cell view receives the same script text that chose the rows in onCreateCellData.
		String script = getButton().getScript().buildSingle();
		return new PRSettingCellView(scroll_pane, bundle, script);
	}
}
