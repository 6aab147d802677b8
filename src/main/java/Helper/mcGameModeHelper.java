/*
 * Holds the single current GameMode for the app and exposes it through static shortcuts that
 * forward to the lazily created instance. The constructor runs after the field initializer and
 * overwrites its value, so a new instance starts in eIdleMode, not eNoneMode.
 */
package Helper;

public class mcGameModeHelper {
    
    private mcGameModeHelper() {
        _gameMode = GameMode.eIdleMode;
    }
    
    public static mcGameModeHelper getInstance()
    {
        if( _instance == null )
            _instance = new mcGameModeHelper();
        return _instance;
    }
    public static GameMode gameMode() { return getInstance().getGameMode(); }
    public static void gameMode( GameMode gameMode ) { getInstance().setGameMode( gameMode ); }
    public static boolean friendMode() { return getInstance().isFriendMode(); }
    public static boolean playMode() { return getInstance().isPlayMode(); }
    public static boolean localMode() { return getInstance().isLocalMode(); }
    public static boolean editMode() { return getInstance().isEditMode(); }
    
    //---------------------------------------------------------------
    private static mcGameModeHelper _instance = null;
    private GameMode    _gameMode = GameMode.eNoneMode;
    
    public GameMode getGameMode() { return _gameMode; }
    public boolean isFriendMode() { return (_gameMode == GameMode.eFriendMode); }
    public boolean isEditMode() { return (_gameMode == GameMode.eEditMode); }
    public boolean isPlayMode() { return (_gameMode == GameMode.eGameMode); }
    /**
     * Local mode covers both idle and game play. Edit, shop, friend, shot and none modes are not
     * local.
     */
    public boolean isLocalMode() { return (_gameMode == GameMode.eIdleMode) || (_gameMode == GameMode.eGameMode); }
    public void setGameMode( GameMode value) { _gameMode = value; }

    // Define : Game Mode.
    public enum GameMode {
    	eIdleMode,
    	eGameMode,	
    	eEditMode,
    	eShopMode,
    	eFriendMode,
    	eShotMode,
    	//////////////
    	eNoneMode
    }
}
