/*
 * Listener told each time a takeout border recounts the food on hand for its order.
 */
package com.dalsalix.pucca.layer.order;

public interface TackoutBorder$FoodCallback
{
	public void onFoodUpdate();
}
