/*
 * Contract for an object that holds a cooked food. Each one owns a FoodObjectHandler that notifies
 * its Callbacks when dispatch is called.
 */
package Object;

import app.data.FoodItem;

import java.util.ArrayList;

public interface FoodObject {

	public String getFoodID();
	public FoodItem getFoodInfo();
	public int getFoodNumber();
	public long getInfoCookTime();
	public FoodObjectHandler getFoodHandler();
	public void discardFood();
	public void storageFood();
	public void flashFood();
	
	/**
	 * Per-object list of Callbacks; dispatch calls each in the order added, and changing the list
	 * from inside a callback throws ConcurrentModificationException.
	 */
	static public class FoodObjectHandler {

		private ArrayList callbacks = new ArrayList();

		public void add(Callback callback) {
			this.callbacks.add(callback);
		}

		public void dispatch() {

			for(Callback callback : (ArrayList<Callback>)this.callbacks) {
				callback.onFoodObjectUpdate();
			}
		}

		public void remove(Callback callback) {
			this.callbacks.remove(callback);
		}
	}

	public interface Callback {
		public void onFoodObjectUpdate();
	}
}
