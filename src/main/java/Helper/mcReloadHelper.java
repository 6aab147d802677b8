/*
 * Holds one pending reload request, a byte buffer plus its source kind, in a shared singleton and
 * applies it to a GameLayer on demand. setGameData stores the request; realodData picks the reload
 * path by kind, rebuilds the layer through SaveManager, then clears the request and hides the
 * loading widget.
 */
package Helper;

import GameScene.GameLayer;

import app.data.SaveManager;

import util.mcDebug;

import widgets.LoadingViewWidget;

public class mcReloadHelper
{
	public enum eType
	{
		NONE,
		LOCAL_DATA,
		SERVER_DATA,
		FRIEND_DATA,
		MAX,
	}
	
	public static final String NAME = "loading_data";
	
	// Singleton
	private static mcReloadHelper _instance = null;
	
	private byte[] _gameData = null;
	private eType _reloadType = eType.NONE;

	private mcReloadHelper()
	{
		// Singleton
	}
	
	public static mcReloadHelper getInstance()
	{
		if (_instance == null) { _instance = new mcReloadHelper(); }
		return _instance;
	}

	@Override
	public void finalize()
	{
	}
	
	/**
	 * True only for LOCAL_DATA and SERVER_DATA; NONE, FRIEND_DATA and MAX give false.
	 */
	public boolean isMyData()
	{
		boolean result = false;
		
		switch (_reloadType)
		{
			case LOCAL_DATA:
			case SERVER_DATA:
				result = true;
				break;
		}
		
		return result;
	}
	
	/**
	 * With a request pending but a null layer it returns false and keeps the request for a later
	 * call; MAX matches no case, so it yields false but is still cleared.
	 */
	public boolean realodData(GameLayer gameLayer)
	{
		boolean result = false;
		if (_reloadType == eType.NONE)
		{
			// Nothing to reload
			result = true;
		}
		else if (gameLayer != null)
		{
			switch (_reloadType)
			{
				case LOCAL_DATA: 	result = reloadGameData(gameLayer); 	break;
				case SERVER_DATA: 	result = reloadGameData(gameLayer, false); 	break;
				case FRIEND_DATA: 	result = reloadGameData(gameLayer, true); 	break;
			}

			setGameData(null, eType.NONE);
			LoadingViewWidget.getInstance().hide();
		}
		
		return result;
	}
	
	/**
	 * Overwriting a held buffer logs an error but still replaces it; passing null data clears the
	 * buffer without a log.
	 */
	public void setGameData(byte[] data, eType type)
	{
		if (_gameData != null && data != null) { mcDebug.Error(null, "Already exist game data!"); }
		
		_gameData = data;
		_reloadType = type;
	}

	private boolean reloadGameData(GameLayer gameLayer)
	{
		boolean result = false;
		gameLayer.cleanAllObjects();
		
		SaveManager saveManager = SaveManager.getInstance();
		if (saveManager.loadAllData())
		{
			gameLayer.reloadGameData(false);
			System.gc();
			result = true;
		}
		
		return result;
	}

	/**
	 * With no buffer held it returns false before touching the layer.
	 */
	private boolean reloadGameData(GameLayer gameLayer, boolean friend)
	{
		boolean result = false;
		
		if (_gameData != null)
		{
			gameLayer.cleanAllObjects();
			
			SaveManager saveManager = SaveManager.getInstance();
			if (saveManager.reloadData(_gameData, friend))
			{
				gameLayer.reloadGameData(friend);
				System.gc();
				result = true;
			}
		}
		
		return result;
	}
}
