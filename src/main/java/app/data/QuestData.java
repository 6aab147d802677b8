/*
 * Loads the "_Quests" documents through a lazily created singleton, with titles and descriptions
 * kept in the secondary docs. postLoad only stores each key as "id", so quest id and reward lists
 * are read as stored, without decoding. Callers filter quests by category, sorted by "order-int",
 * and count quest ids within a position range.
 */
package app.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class QuestData extends DocStore {
  private static QuestData instance=null;
  public static QuestData getInstance() { if(instance==null) instance=new QuestData(); return instance; }
  private QuestData() { useSecondary=true; docFileName="_Quests"; load(); }
  
  /**
   * Returns the matching docs sorted ascending by "order-int", or null when none match or nothing
   * is loaded. Passing NONE selects docs whose category is missing or unrecognized.
   */
  public final ArrayList getQuestsByCategory(QuestCategory quest) {
    if(docs==null) return null;
    ArrayList list = new ArrayList();
    for(Iterator itr=docs.values().iterator();itr.hasNext();) {
      HashMap doc = (HashMap)itr.next();
      if(doc==null) continue;
      QuestCategory curQuest = QuestCategory.fromLabel(getCategory(doc));
      if(curQuest==quest) list.add(doc);
    }
    list=list.size()<=0?null:list;
    if(list==null) return null;
    //order quests ascending by order
    for(int i=0;i<list.size();i++)
      for(int j=i+1;j<list.size();j++)
        if(readOrder((HashMap)list.get(i))>readOrder((HashMap)list.get(j))) {
          HashMap swap = (HashMap)list.get(i);
          list.set(i,(HashMap)list.get(j));
          list.set(j,swap);
        }
    return list;
  }
  /**
   * Counts the same way as MasteryData.countStepsInRange but on raw quest ids. An empty range,
   * where fromPos equals toPos, returns unprocdefaultval right away.
   */
  public final int countQuestsInRange(String type, int unprocdefaultval, int fromPos, int toPos) {
    if(fromPos==toPos) return unprocdefaultval;
    HashMap doc=(HashMap)docs.get(type);
    if(doc==null)
      return unprocdefaultval;
    ArrayList questIds=(ArrayList)doc.get("quest-intarr");
    if(questIds==null || questIds.size()<=0)
      return unprocdefaultval;
    int steps=0;
    for(Iterator itr=questIds.iterator();itr.hasNext();) {
      int pos = (Integer)itr.next();
      if(pos>toPos)         return steps;   //  -- this is beyond range!
      if(pos>fromPos && pos<=toPos) return steps+1;
      steps++;
    }
    return steps;
  }
  /**
   * These getters return the list held in the doc itself, or null when it is missing or empty.
   */
  public static ArrayList getQuestIds(HashMap doc) {
    ArrayList list = (ArrayList)doc.get("quest-intarr");
    if(list==null || list.size()<=0)
      list=null;
    return list;
  }
  public static ArrayList getRewardTypes(HashMap doc) {
    ArrayList list = (ArrayList)doc.get("rewardtype-arr");
    if(list==null || list.size()<=0)
      list=null;
    return list;
  }
  public static ArrayList getRewardValues(HashMap doc) {
    ArrayList list = (ArrayList)doc.get("rewardvalue-intarr");
    if(list==null || list.size()<=0)
      list=null;
    return list;
  }
  
  private static int readOrder(HashMap doc)   { getInstance(); return (Integer)doc.get("order-int"); }
  
  public static String getCategory(HashMap doc)       { return (String)doc.get("category"); }
  
  public final String getTitle(String id) {
    HashMap doc = getSecondaryDoc(id);
    return doc==null? null : (String)doc.get("title");
  }
  public final String getDescription(String id) {
    HashMap doc = getSecondaryDoc(id);
    return doc==null? null : (String)doc.get("description");
  }
  @Override
  protected final boolean postLoad() {
    if(docs==null)
      return false;
    //pre-process
    for(Iterator itr=docs.keySet().iterator();itr.hasNext();) {
      String id = (String)itr.next();
      HashMap doc = (HashMap)docs.get(id);
      if(doc==null) continue;
      doc.put("id", id);
      
    }
    return true;
  }
}
