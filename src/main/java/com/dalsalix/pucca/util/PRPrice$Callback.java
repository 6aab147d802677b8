/*
 * Receives a PRPrice after setValue changes its value.
 */
package com.dalsalix.pucca.util;

public interface PRPrice$Callback {

	void onPriceValueChanged(PRPrice price);
}
