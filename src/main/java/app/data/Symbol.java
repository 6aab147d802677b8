/*
 * Maps the digits 0-9 and the characters * - ! % ( ) + to sprite indices 0 to 16 in declaration
 * order, with -1 for anything else.
 */
package app.data;

import java.util.Arrays;

import util.Stringutil;

public enum Symbol {
    
    ZERO("0"),
    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6"),
    SEVEN("7"),
    EHIGHT("8"),
    NINE("9"),
    
    MULTIPLE("*"),
    MINUS("-"),
    EXCLAMATION("!"),
    PERCENT("%"),
    LEFT_BRACKET("("),
    RIGHT_BRACKET(")"),
    PLUS("+"),
    
    NONE("");
    
    /**
     * Matches the whole string, so only single characters map: "7" gives 7, "(" gives 14, and "12"
     * or an empty string gives -1. NONE has an empty symbol and is reached only through the
     * default.
     */
    public static int indexOf(String value) {
        Symbol symbol = Stringutil.IsNullOrEmpty(value) ? NONE : 
                Arrays.stream(Symbol.values()).filter(o -> value.equalsIgnoreCase(o.symbol)).findFirst().orElse(NONE);
        switch (symbol) {
            case ZERO: return 0;
            case ONE: return 1;
            case TWO: return 2;
            case THREE: return 3;
            case FOUR: return 4;
            case FIVE: return 5;
            case SIX: return 6;
            case SEVEN: return 7;
            case EHIGHT: return 8;
            case NINE: return 9;
            case MULTIPLE: return 10;
            case MINUS: return 11;
            case EXCLAMATION: return 12;
            case PERCENT: return 13;
            case LEFT_BRACKET: return 14;
            case RIGHT_BRACKET: return 15;
            case PLUS: return 16;
            default: return -1;
        }
    }
    
    private Symbol(String s) {
        this.symbol = s;
    }
    
    private String symbol;
}
