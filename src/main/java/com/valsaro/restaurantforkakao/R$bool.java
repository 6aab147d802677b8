package com.valsaro.restaurantforkakao;

/**
 * Boolean flags.
 */
public final class R$bool {
    /**
     * Enable automatic activity tracking.
     */
    public static final int ga_autoActivityTracking = 2131099648;
    /**
     * Enable automatic uncaught exception tracking.
     */
    public static final int ga_reportUncaughtExceptions = 2131099649;
    /**
     * Its true or false value comes from the packaged resources.
     */
    public static final int ga_debug = 2131099650;
}
