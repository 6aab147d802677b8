/*
 * Enumerates kinds of earnings, each tied to a display label, and maps a label string back to its
 * constant by case-insensitive match.
 */
package app.data;

import java.util.Arrays;

import util.Stringutil;

public enum EarnType {
    COOK("Cook"),
    BONUS("Bonus"),
    EXP("Exp"),
    CLEAN("Clean"),
    SPEED("Speed"),
    GOLD("Gold"),
    GEM("Gem"),
    DISH("Dish"),
    TIME("Time"),
    STORE("Store"),
    GUEST("Guest"),
    RECIPE("Recipe"),
    SERVE("Serve"),
    NONE(""),
    MAX("");
    
    private String label;
    
    EarnType(String l) {
        this.label = l;
    }
    
    /**
     * Null, empty or unknown labels give NONE; NONE and MAX carry empty labels and are never
     * matched.
     */
    public static EarnType fromLabel(String label) {
        return Stringutil.IsNullOrEmpty(label) ? NONE : 
            Arrays.stream(EarnType.values()).filter(o -> label.equalsIgnoreCase(o.label)).findFirst().orElse(NONE);
    }
    
}
