/*
 * Static registry of Listener objects. callFoodEvent passes a type code, a string and an id to
 * every listener in the order they were added.
 */
package Object;

import java.util.ArrayList;

public class FoodEvents
{
	/**
	 * Type code passed as foodType to listeners.
	 */
	public  static final int							ONTHE_COUNTER	 = 0;	 

	private static final FoodEvents		instance					 =
					new FoodEvents();
	
	private ArrayList<Listener> listenets = new ArrayList<Listener>();

	public static final void addListener( Listener listener )
	{
		instance.listenets.add(listener);
	}

	public static final void callFoodEvent( int type, String p, int id )
	{
		for(Listener l : instance.listenets) {
			
			l.onFoodEvent(type, p, id);
			
		}
	}

	public static final void removeListener( Listener listener )
	{
		instance.listenets.remove(listener);
	}

	public interface Listener
	{
		void onFoodEvent(int foodType, String p, int id);
	}
}
