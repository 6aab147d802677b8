/*
 * Static shortcuts to the shared mcTimer clock, in milliseconds or as a Date.
 */
package Helper;

import java.util.Date;

import util.mcTimer;

public class mcTimeHelper
{
	public static long getCurrentTime()
	{
		return mcTimer.getInstance().getCurrentTime();
	}
	
	public static Date getTime()
	{
		return new Date(mcTimer.getInstance().getCurrentTime());
	}
}
