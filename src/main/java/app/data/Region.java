/*
 * Region codes; parse returns CN for null or any unrecognised name.
 */
package app.data;

public enum Region
{
	TW,
	CN;
	
	public static Region parse(final String s)
	{
		Region result;
		try
		{
			result = Region.valueOf(s);
		}
		catch( Exception e )
		{
			result = Region.CN;
		}
		return result;
	}
}
