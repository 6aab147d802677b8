package com.dalsalix.pucca.util;

/**
 * A current value against the value it has to reach, such as the player's level against an
 * item's level limit. Immutable.
 */
public class PRState {

	private final int current;

	private final int max;

	public PRState(int current, int max) {
		this.current = current;
		this.max = max;
	}

	public int getCurrent() {
		return current;
	}

	public int getMax() {
		return max;
	}

	/**
	 * True once current has reached max; level 5 against a limit of 5 is complete.
	 */
	public boolean isComplete() {
		return current >= max;
	}
}
