/*
 * Holds one optional save listener and forwards saveAll to it, returning false while none is set.
 * reloadData and updateData do nothing.
 */
package Helper;

public class mcDataHelper
{
	mcDataHelper$iDataListener listener = null;
	
	
	public void setListener( mcDataHelper$iDataListener mListener )
	{
		listener = mListener;
	}
	
	
	public void reloadData( )
	{
		
	}
	

	public void updateData( )
	{
		
	}

	
	public boolean saveAll( )
	{
		if ( listener == null )
			return false;
		
		return listener.saveAll();
	}
}
