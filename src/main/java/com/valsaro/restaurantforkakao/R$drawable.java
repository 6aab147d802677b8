/*
 * Drawable resource ids. ic_launcher, the push icon, is set in the static block, so it is not a
 * compile-time constant.
 */
package com.valsaro.restaurantforkakao;

/**
 * Drawables.
 */
public final class R$drawable {
    /**
     * Default launcher resource id.
     */
    public static final int ic_launcher;

	public static final int notification_shape = 2130837505;

    static {
        ic_launcher = 2130837504;
    }
}
