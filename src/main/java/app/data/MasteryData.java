/*
 * Serves per-type mastery schemes from the "_Mastery" documents through a lazily created
 * singleton. postLoad rewrites the integer lists of each scheme in place by XOR with 0x9abef1,
 * multiplying Stove master ids by 60*60 first. The read helpers XOR again to get fresh decoded
 * lists. countStepsInRange and getStep then walk those decoded lists by index, treating the master
 * id, reward type and reward value lists as parallel arrays.
 */
package app.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class MasteryData extends DocStore {
  private static MasteryData instance=null;
  /**
   * Creates the instance on first call, and the constructor loads the documents, so the static
   * getters go through here to make sure data is present before a doc is read.
   */
  public static MasteryData getInstance() { if(instance==null) instance=new MasteryData(); return instance; }
  private MasteryData() { useSecondary=false; docFileName="_Mastery"; load(); }
  
  /**
   * XOR with the same constant undoes the encoding from postLoad, and a new list is built, so the
   * stored list stays encoded. A missing or empty list gives null, never an empty list.
   */
  private static ArrayList readMasterIds(HashMap doc) {
    ArrayList list = (ArrayList)doc.get("master-intarr");
    if(list==null || list.size()<=0) list=null;
    if(list!=null) {
      ArrayList newlist=new ArrayList();
      for(Iterator itr=list.iterator();itr.hasNext();)
        newlist.add((Integer)itr.next()^0x9abef1);
      list=newlist;
    }
    return list;
  }
  public static ArrayList getMasterIds(HashMap doc)     { return getInstance().readMasterIds(doc); }
  
  /**
   * Reward types are strings and are not encoded, so the stored list itself is returned, or null
   * when it is absent or empty.
   */
  private static ArrayList readRewardTypes(HashMap doc) {
    ArrayList list = (ArrayList)doc.get("rewardtype-arr");
    if(list==null || list.size()<=0) list=null;
    return list;
  }
  public static ArrayList getRewardTypes(HashMap doc) { return getInstance().readRewardTypes(doc); }
  
  private static ArrayList readRewardValues(HashMap doc) {
    ArrayList list = (ArrayList)doc.get("rewardvalue-intarr");
    if(list==null || list.size()<=0) list=null;
    if(list!=null) {
      ArrayList newlist=new ArrayList();
      for(Iterator itr=list.iterator();itr.hasNext();)
        newlist.add((Integer)itr.next()^0x9abef1);
      list=newlist;
    }
    return list;
  }
  public static ArrayList getRewardValues(HashMap doc)  { return getInstance().readRewardValues(doc);  }
  
  /**
   * Decoded the same way as master ids; getStep treats a missing list as a time limit of 0.
   */
  private static ArrayList readFlashMasterIds(HashMap doc) {
    ArrayList list = (ArrayList)doc.get("flashmaster-intarr");
    if(list==null || list.size()<=0) list=null;
    if(list!=null) {
      ArrayList newlist=new ArrayList();
      for(Iterator itr=list.iterator();itr.hasNext();)
        newlist.add((Integer)itr.next()^0x9abef1);
      list=newlist;
    }
    return list;
  }
  public static ArrayList getFlashMasterIds(HashMap doc){ return getInstance().readFlashMasterIds(doc);      }
  
  @Override
  protected final boolean postLoad() {
    // Returns false when no documents were loaded.
    if(docs==null) return false;
    //iterate over HashMap for Mastery
    Iterator dociterator=docs.values().iterator();
    while(dociterator.hasNext()) {
      HashMap doc = (HashMap)dociterator.next();
      if(doc==null) continue;
      String category = (String)doc.get("category");
      // The category decides whether master ids are scaled; a missing or unknown category gives -1
      // and no scaling.
      int type = ObjectData.getInstance().parseCategory(category);
      int size;
      int flashsize;
      ArrayList arr = (ArrayList)doc.get("master-intarr");
      // Encoding happens in place: encoded copies are appended after the originals, then the first
      // size entries are removed, leaving only encoded values in the same order. Example for a
      // Stove with [2]: 2*3600 gives 7200, and 7200^0x9abef1 is stored. Values above 596523 wrap
      // around in int arithmetic.
      if(arr!=null && arr.size()>0) {
      //encode master ids; for Stove the value is first multiplied by 60*60
      size=arr.size();
      for(int i=0;i<size;i++) {
        int value = (Integer)arr.get(i);
        if(type==ObjectData.CG_STOVE) value*=60*60;
        arr.add(value^0x9abef1);
      }
      for(int i=0;i<size;i++)
        arr.remove(0);
      } else continue;
      
      // Reached only when master ids were present, so a scheme without them keeps all of its lists
      // as loaded. A missing flash list also ends work on this doc, so its reward values stay as
      // loaded.
      arr = (ArrayList)doc.get("flashmaster-intarr");
      if(arr==null || arr.size()<=0) continue;
      flashsize=arr.size();
      for(int i=0;i<flashsize;i++) {
        arr.add((Integer)arr.get(i)^0x9abef1);
      }
      for(int i=0;i<flashsize;i++)
        arr.remove(0);
      
      // Reward values are encoded last and with no scaling, even for Stove.
      arr=((ArrayList)doc.get("rewardvalue-intarr"));
      if(arr==null || arr.size()<=0) continue;
      flashsize=arr.size();
      for(int i=0;i<flashsize;i++) {
        arr.add((Integer)arr.get(i)^0x9abef1);
      }
      for(int i=0;i<flashsize;i++)
        arr.remove(0);
    }
    return true;
  }
  
  /**
   * Counts decoded master ids in list order, up to and including the first one inside (fromPos,
   * toPos], stopping early at the first id above toPos. Example with ids [10,20,30]: 12 to 25
   * gives 2; 25 to 28 gives 2, because 30 exceeds 28 before any hit; 35 to 40 gives 3. An unknown
   * type or no ids returns unprocdefaultval.
   */
  public final int countStepsInRange(String type, int unprocdefaultval, int fromPos, int toPos) {
    HashMap doc = getDoc(type);
    ArrayList masterIds = doc==null ? null : readMasterIds(doc);
    if(masterIds==null || masterIds.size()<=0) return unprocdefaultval;
    int steps=0;
    for(Iterator itr=masterIds.iterator();itr.hasNext();) {
      int pos = (Integer)itr.next();
      if(pos>toPos)         return steps;   //  -- this is beyond range!
      if(pos>fromPos && pos<=toPos) return steps+1;
      steps++;
    }
    return steps;
  }
  
  /**
   * Builds the state for index step of a scheme. Returns null when the scheme is unknown or when
   * master ids, reward types or reward values has no entry at that index.
   */
  public final ActorState getStep(String type, int step) {
    ActorState nextstep = null;
    HashMap scheme = getDoc(type);
    if(scheme==null) return null;
    // From here on, type holds the label normalized from the scheme's "mastertype", not the key
    // used for the lookup.
    type = TaskType.fromLabel((String)scheme.get("mastertype")).getLabel();
    ArrayList masterIds = readMasterIds(scheme);
    ArrayList rewardTypes = readRewardTypes(scheme);
    ArrayList rewardValues = readRewardValues(scheme);
    ArrayList flashMasterIds = readFlashMasterIds(scheme);
    ArrayList stepKeys = (ArrayList)scheme.get("stepupkey-arr");
    if(stepKeys==null || stepKeys.size()<=0) stepKeys=null;
    if(masterIds!=null) {
      if(rewardTypes!=null) {
        if(rewardValues!=null) {
      if(masterIds.size()>0 && masterIds.size()>step) {
        if(rewardTypes.size()>0 && rewardTypes.size()>step) {
      if(rewardValues.size()>0 && rewardValues.size()>step) {
        nextstep = new ActorState();
        // posX carries the step index, posY the decoded master id and waitTime the decoded reward
        // value.
        nextstep.setPosX(step);
        nextstep.setTaskType(type);
        nextstep.setPosY((Integer)masterIds.get(step));
        nextstep.setDishType((String)rewardTypes.get(step));
        nextstep.setWaitTime((Integer)rewardValues.get(step));
        // Flash ids and step keys are optional. A missing or shorter flash list gives time limit
        // 0, and a missing step key leaves the name unset.
        if(flashMasterIds!=null && flashMasterIds.size()>step) {
          nextstep.setTimeLimit((Integer)flashMasterIds.get(step));
        } else {
          nextstep.setTimeLimit(0);
        }
        if(stepKeys!=null && stepKeys.size()>step)
          nextstep.setName((String)stepKeys.get(step));
      }
      }
      }
      }
      }
    }
    return nextstep;
  }
}
