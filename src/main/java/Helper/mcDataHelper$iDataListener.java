/*
 * Callback that mcDataHelper hands its saveAll request to. Its boolean is returned straight to the
 * caller.
 */
package Helper;

public interface mcDataHelper$iDataListener
{
	boolean saveAll( );
}
