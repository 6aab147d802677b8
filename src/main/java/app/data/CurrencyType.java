/*
 * Lists the currency kinds, each with a lowercase key, and turns a key string back into its
 * constant.
 */
package app.data;

import util.Stringutil;

public enum CurrencyType {
    GOLD("gold"),
    GEM("gem"),
    CHEF("chef"),
    STAFF("staff"),
    NONE("none"),
    MAX("");
    
    private String key;

    private CurrencyType(String type) {
        this.key = type;
    }

    /**
     * Matching ignores case, so "Gold" gives GOLD. Null, empty or unmatched keys give NONE.
     */
    public static CurrencyType fromKey(String key) {
        CurrencyType result = NONE;
        if (!Stringutil.IsNullOrEmpty(key)) {
            for (CurrencyType currency : CurrencyType.values()) {
                if (!key.equalsIgnoreCase(currency.key)) continue;
                result = currency;
                break;
            }
        }
        return result;
    }
}
