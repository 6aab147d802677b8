package com.valsaro.restaurantforkakao;

import java.util.HashMap;

public final class Consts {
	/**
	 * The game property reply, as mcSvrGamePropertyHelper parsed it; null until that reply has
	 * arrived. "crypto" holds the AES key of every .emd file and "server_time" the server's Date.
	 */
	public static HashMap property = null;

	/**
	 * The state of a purchase as the store reports it with the signed order data.
	 */
	public static enum PurchaseState {
		PURCHASED,
		CANCELED,
		REFUNDED
	}
}
