package Helper;

/**
 * The player's own level and gifts sent today, kept while a friend's save is loaded in their
 * place: the friend HUD and the gift popup limit what the visiting player may send by these.
 */
public class mcLocalCacheDataHelper
{
	private static mcLocalCacheDataHelper _instance = null;

	private int _level = 0;
	private int _giftDayCount = 0;

	public static mcLocalCacheDataHelper getInstance()
	{
		if (_instance == null)
			_instance = new mcLocalCacheDataHelper();
		return _instance;
	}

	private mcLocalCacheDataHelper()
	{
	}

	/**
	 * Called before a friend's save is loaded. Going on from one friend to the next, the loaded
	 * save is the friend's, so the values taken at home are kept.
	 */
	public void refresh()
	{
		if (mcGameModeHelper.friendMode())
			return;

		_level = mcCmDataHelper.level();
		_giftDayCount = mcCmDataHelper.giftDayCount();
	}

	public int getLevel()
	{
		return _level;
	}

	public int getGiftDayCount()
	{
		return _giftDayCount;
	}
}
