/*
 * Maps quest category labels to constants case-insensitively, falling back to NONE.
 */
package app.data;

import util.Stringutil;

public enum QuestCategory {
  STAR("star"),
  RECIPE("recipe"),
  SOCIAL("social"),
  COLLECTION("collection"),
  NONE("None"),
  MAX(""),
  ;
  private String label;
  private QuestCategory(String s) { label=s; }
  /**
   * MAX is never returned: empty input returns NONE first, and no nonempty text equals its empty
   * label.
   */
  public static QuestCategory fromLabel(String s) {
    if(Stringutil.IsNullOrEmpty(s)) return NONE;
    for(QuestCategory action : QuestCategory.values())
      if(s.equalsIgnoreCase(action.label))
        return action;
    return NONE;
  }
}
