/*
 * Enumerates kinds of pending gifts by label. fromLabel matches case-insensitively and returns MAX
 * for null, empty or unknown labels, which PendingGiftStore skips.
 */
package app.data;

import java.util.Arrays;

import util.Stringutil;

public enum GiftType {
    
    GIFT_RECIPE("gift_recipe"),
    MAX("");
    
    private GiftType(String l) {
        this.key = l;
    }
    public static GiftType fromLabel(String label) {
        return Stringutil.IsNullOrEmpty(label) ? MAX : 
                Arrays.stream(GiftType.values()).filter(ft -> label.equalsIgnoreCase(ft.key)).findFirst().orElse(MAX);
    }
    public final String getLabel() {return this.key;}

    private String key;
}
