/*
 * Keeps per-day and total purchase counts in a persisted uuid store and raises the super black
 * event when a count or the gem balance reaches a GameConfig limit. The singleton subscribes to
 * game update events on construction and detaches in finalize; UpdateData reacts only to gem
 * changes.
 */
package app.data;

import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcGameUpdateEvent.iGameUpdate;
import Helper.mcTimeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import util.Stringutil;
import util.mcDebug;

public final class PurchaseHistory extends UuidStore implements iGameUpdate
{
	private static PurchaseHistory instance = null;

	
	private PurchaseHistory()
	{
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
		_fileName = "history";
		load();
	}

	public static PurchaseHistory getInstance()
	{
		if (instance == null)
		{
			instance = new PurchaseHistory();
		}
		return instance;
	}

	public static boolean isGemGoalReached()
	{
		boolean result = false;

		int gemCount = mcCmDataHelper.gem();
		if (gemCount >= GameConfig.getInstance().maxGemCount)
		{
			result = true;
		}
		return result;
	}

	private static void applySuperBlack()
	{
		mcDebug.Warning("History", "Apply super black on!");
		mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.EVENT_SUPER_BLACK, SaveError.CHECK_DATA, null, null);
	}

	@Override
	public final void UpdateData(eGameUpdate eventName, Object eventParameter1, Object eventParameter2, Object eventParameter3)
	{
		switch (eventName)
		{
			case CHG_GEM:
				// The gem count is compared with maxGemCount using >=, so every gem change at or
				// above the goal fires the event again.
				if (isGemGoalReached())
				{
					applySuperBlack();
				}				
				break;

			default: break;
		}
	}
	
	public final void recordPurchase()
	{
		long timeStamp = mcTimeHelper.getCurrentTime();
		String dateString = "";

		// SimpleDateFormat uses the default time zone, so the day key follows the device's local
		// date.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // example "2001-07-04"
		Date purchaseDate = new Date(timeStamp);
		
		dateString = sdf.format(purchaseDate);

		if (!Stringutil.IsNullOrEmpty(dateString))
		{
			HashMap data = getData();
			if (data != null)
			{
				int dailyCount = 0;
				if (data.containsKey(dateString))
				{
					dailyCount = (int)data.get(dateString);
				}
				// Counts start at 0 for a new day; a third purchase on one day, for example,
				// stores 3 under that date key and also raises "total".
				dailyCount++;
				data.put(dateString, dailyCount);
			
				int totalCount = 0;
				if (data.containsKey("total"))
				{
					totalCount = (int)data.get("total");
				}
				totalCount++;
				data.put("total", totalCount);
				
				mcDebug.Warning("History", String.format("IAB History (%s): %d", dateString, dailyCount));
				mcDebug.Warning("History", String.format("IAB History (%s): %d", "total", totalCount));
					
				// Both limits are checked separately, so reaching both in one purchase fires the
				// event twice.
				if (dailyCount >= GameConfig.getInstance().purchaseDayLimit)
				{
					applySuperBlack();
				}
				if (totalCount >= GameConfig.getInstance().purchaseTotalLimit)
				{
					applySuperBlack();
				}
				
				// Nothing is saved when getData returns null.
				save();
			}
		}
		

	}

	@Override
	protected final void finalize()
	{
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}


}
