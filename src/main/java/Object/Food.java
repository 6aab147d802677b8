/*
 * Holds one food item's kind (stove or counter), owning object tag, name and slot index, plus a
 * timer: lastTime is the start in milliseconds from mcTimeHelper, with a duration and extra
 * seconds.
 */
package Object;

import Helper.mcTimeHelper;

public class Food
{
	public static final int	KIND_STOVE	 = 0;
	public static final int	KIND_COUNTER = 1;
	
	public int	nKind;
	public int	nObjectTag;
	public String strName;
	
	long		lastTime;
	float		durationSeconds;
	float		extraSeconds;
	
	int index;
	
	public Food(int _kind, int _objectID, String _name, int _index)
	{
		nKind		= _kind;
		nObjectTag	= _objectID;
		strName		= _name;
		index = _index;
	}
	
	/**
	 * Moves the start back by the full duration so the item counts as done now; a 30-second
	 * duration gives lastTime = now - 30000.
	 */
	public void setRecoveryTime()
	{
		long currentTime = mcTimeHelper.getCurrentTime();
		
		lastTime = currentTime - (long)(durationSeconds * 1000);
	}
	
	public void setTime(float _durationseconds, float _extraseconds)
	{
		durationSeconds = _durationseconds;
		extraSeconds	= _extraseconds;
		
		lastTime = mcTimeHelper.getCurrentTime();
	}
}
