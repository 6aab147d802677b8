/*
 * Language codes; parse returns en for null or any unrecognised name.
 */
package app.data;

public enum Language
{
	zh,
	ko,
	en,
	ja,
	pt,
	es,
	th;
	
	public static Language parse(final String s)
	{
		Language result;
		try
		{
			result = Language.valueOf(s);
		}
		catch( Exception e )
		{
			result = Language.en;
		}
		return result;
	}
}
