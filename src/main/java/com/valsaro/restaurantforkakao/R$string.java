/*
 * String resource ids: 12 distinct consecutive values from 2131034112 to 2131034123, including six
 * SDCard_ ids with different suffixes.
 */
package com.valsaro.restaurantforkakao;

/**
 * String references.
 */
public final class R$string {
    public static final int app_name = 2131034112;
    public static final int menu_settings = 2131034113;
    public static final int title_activity_facebook_test = 2131034114;

    /**
     * These six are blank finals given their values in the static block, in a different order than
     * declared. The order there has no effect, since each gets exactly one assignment.
     */
    public static final int SDCard_EN;
    public static final int SDCard_KO;
    public static final int SDCard_JA;
    public static final int SDCard_CHT;
    public static final int SDCard_CH;
    public static final int SDCard_PO;

    public static final int RANG_BG = 2131034121;
    /**
     * Google analytics tracking id.
     */
    public static final int ga_trackingId = 2131034122;
    public static final int applicationId = 2131034123;

    static {
        SDCard_CH = 2131034119;
        SDCard_CHT = 2131034118;
        SDCard_EN = 2131034115;
        SDCard_JA = 2131034117;
        SDCard_KO = 2131034116;
        SDCard_PO = 2131034120;
    }
}
