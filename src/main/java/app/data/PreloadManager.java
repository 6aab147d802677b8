/*
 * Runs game data setup in two static phases. loadPreData loads the config and scripts, builds
 * several data singletons, loads saved data, then installs the tutorial. It logs a numbered marker
 * after each step. initManagers calls getInstance on a series of data managers so that each one is
 * created, and also runs ActorCatalog.postLoad.
 */
package app.data;

import com.dalsalix.pucca.tutorial.PRTutorailUtil;

import util.mcDebug;

public final class PreloadManager {
	private static PreloadManager instance = null;
	public static PreloadManager getInstance(){
		if (instance == null) {
			instance = new PreloadManager();
		}
		return instance;
	}
	
	public static void loadPreData(){
		// Load game config
		mcDebug.Error("PlatCall","loadPreData = 1");
		GameConfig.getInstance().loadConfig();
		mcDebug.Error("PlatCall","loadPreData = 2");
		
		// load script
		ScriptManager.getInstance().loadScripts();
		mcDebug.Error("PlatCall","loadPreData = 3");
		
		// Load Take Out data
		TakeOutData.getInstance();
		mcDebug.Error("PlatCall","loadPreData = 4");
		
		LevelManager.getInstance();
		mcDebug.Error("PlatCall","loadPreData = 5");
		
		// Star Data
		StarData.getInstance();
		mcDebug.Error("PlatCall","loadPreData = 6");
		
		SaveManager.getInstance().loadAllData();
		mcDebug.Error("PlatCall","loadPreData = 7");
		
		// Tutorial
		PRTutorailUtil.install();
		mcDebug.Error("PlatCall","loadPreData = 8");
	}
	
	public static void initManagers(){
		// getInstance is called only for its side effect of creating each singleton; the return
		// values are discarded.
		PurchaseHistory.getInstance();
		
		BackgroundManager.getInstance();
		
		HappyHourManager.getInstance();
		
		ObjectData.getInstance();
		
		MasteryData.getInstance();
		
		StoveCounterData.getInstance();
		
		ExpansionDocs.getInstance();
		
		DecoStarManager.getInstance();
		
		QuestData.getInstance();
		
		TutorialData.getInstance();
		
		ShopData.getInstance();
		
		ThirdPartyKeys.getInstance();
		
		ActorCatalog.postLoad();
		
		InviteEventDocs.getInstance();
		
		RecyclingData.getInstance();
		
		CollectionManager.getInstance();
		
		Plus2PlusData.getInstance();
		
		TempDataManager.getInstance();
	}
}
