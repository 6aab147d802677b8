/*
 * Keeps a static list of FoodCallback listeners on one shared instance; dispatch calls them in the
 * order they were added. A callback added twice runs twice, and remove drops one copy.
 */
package Object;

import java.util.ArrayList;

public class FoodEvent {

	public static final FoodEvent instance = new FoodEvent();

	public static final void add(FoodCallback callback) {
		instance.foodCallbacks.add(callback);
	}

	public static final void dispatch(FoodObject object) {

		// A callback that adds or removes listeners during dispatch changes the list being
		// iterated, and ArrayList's iterator throws ConcurrentModificationException.
		for(FoodCallback callback : (ArrayList<FoodCallback>)instance.foodCallbacks)
		{
			callback.onFoodEvent(object);
		}
	}

	public static final void remove(FoodCallback callback) {

		instance.foodCallbacks.remove(callback);
	}


	private ArrayList foodCallbacks = new ArrayList();

}
