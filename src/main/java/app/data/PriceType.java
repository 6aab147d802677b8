/*
 * Maps labels from document fields to price kinds. fromLabel compares the text case-insensitively
 * with each constant's label in declaration order and returns NONE for null, empty or unmatched
 * text.
 */
package app.data;

import util.Stringutil;

public enum PriceType {
  GOLD("Gold"), GEM("Gem"), STAR("Star"), DECOSTAR("DecoStar"), LOVE("Love"), EXP("Exp"), Paper("Paper"), Can("Can"), Plastic("Plastic"), Glass("Glass"), ticket_red("ticket_red"), ticket_blue("ticket_blue"), ticket_green("ticket_green"), ticket_yellow("ticket_yellow"), NONE("None"), MAX("");
  
  private String label;
  
  private PriceType(String label) {
    this.label = label;
  }
  
  public static PriceType fromLabel(String label) {
    PriceType ret = NONE;
    if (!Stringutil.IsNullOrEmpty(label)) {
      for (PriceType type : values()) {
        // The first constant in declaration order whose label matches wins.
        if (label.equalsIgnoreCase(type.label)) {
          ret = type;
          break;
        }
      } 
    }
    return ret;
  }
  
  public final String getLabel() {
    return this.label;
  }
}
