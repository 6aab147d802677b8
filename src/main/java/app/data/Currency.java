/*
 * Holds named integer balances in a lazily created map; reading an unset key, or reading before
 * any write, returns 0, and setBalance ignores null or empty keys.
 */
package app.data;

import java.util.HashMap;

import util.Stringutil;

public final class Currency
{
	private final String goldKey = "gold";
	private final String sellStarKey = "sellstar";
	private final String dishesKey = "dishes";
	
	private HashMap balances = null;

	
	public Currency()
	{
		balances = null;
	}
	
	private int getBalance(String key)
	{
		int result = 0;
		if (balances != null)
		{
			if (!Stringutil.IsNullOrEmpty(key))
			{
				if (balances.containsKey(key))
				{
					result = (int)balances.get(key);
				}
			}
		}
		return result;
	}
	
	public final int getGold()
	{
		return getBalance(goldKey);
	}

	public final void setBalance(String key, int value)
	{
		if (!Stringutil.IsNullOrEmpty(key))
		{
			if (balances == null)
			{
				// The map is created on the first valid write, so balances stays null until then.
				balances = new HashMap();
			}
			balances.put(key, value);
		}
	}
	
	public final int getSellStar()
	{
		return getBalance(sellStarKey);
	}
}
