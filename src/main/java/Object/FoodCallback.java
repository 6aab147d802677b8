/*
 * Callback that FoodEvent.dispatch calls with each FoodObject it broadcasts.
 */
package Object;

public interface FoodCallback {

	public void onFoodEvent(FoodObject object);
}
