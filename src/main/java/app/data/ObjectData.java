/*
 * Loads the "_Objects" documents through a lazily created singleton and answers category, price,
 * level and ordering queries over them. postLoad stamps each doc with its key as "id" and its
 * parsed category group as "cg", and XOR-encodes level limit, price and deco star with 0x9abef1;
 * the read helpers XOR again to get plain numbers. Listing methods filter the docs and order them
 * with exchange sorts on "order-int", putting new items first. Names come from the secondary docs,
 * and display strings come from the sprite cache's image list for the doc's "key".
 */
package app.data;

import Helper.JmcObjectHelper;
import Helper.mcCmDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import util.Stringutil;
import util.mcDebug;

public final class ObjectData extends DocStore {
  /**
   * Category group codes stored in each doc's "cg". The values are not contiguous, and 8 has no
   * constant here.
   */
  public static final int CG_TABLE                  =0;
  public static final int CG_CHAIR                  =1;
  public static final int CG_STOVE                  =2;
  public static final int CG_COUNTER                =3;
  public static final int CG_WALL_FLOOR             =4;
  public static final int CG_DOOR_ACCESSORY         =5;
  public static final int CG_TILE_STYLE             =6;
  public static final int CG_DECORATIVE             =7;
  public static final int CG_BACKGROUND             =10;
  public static final int CG_DECORATIVEWALL         =9;
  /**
   * Reverse of parseCategory for the listed codes; any other code, including 8 and -1, gives null.
   */
  public static String getCategoryName(int category) {
    String name=null;
    switch(category) {
    case CG_TABLE:              name = "Table";           break;
    case CG_STOVE:              name = "Stove";           break;
    case CG_COUNTER:            name = "Counter";         break;
    case CG_CHAIR:              name = "Chair";           break;
    case CG_BACKGROUND:         name = "Background";      break;
    case CG_DOOR_ACCESSORY:     name = "Door";            break;
    case CG_DECORATIVEWALL:     name = "DecoWall";        break;
    case CG_WALL_FLOOR:         name = "Wall";            break;
    case CG_TILE_STYLE:         name = "Tile";            break;
    case CG_DECORATIVE:         name = "Deco";            break;
    }
    return name;
  }
  
  private static ObjectData instance=null;
  public static ObjectData getInstance() { if(instance==null) instance=new ObjectData(); return instance; }
  private ObjectData() { useSecondary=true; docFileName="_Objects"; load(); }
  
  public static String getId(HashMap doc)            { return (String)doc.get("id");           }
  public static String getEntryId(HashMap doc)       { return getInstance().getId(doc);          }
  
  /**
   * Reads the "cg" written by postLoad; unboxing throws NullPointerException for a doc that lacks
   * it.
   */
  public static int  readCategoryGroup(HashMap doc){ return (Integer)doc.get("cg");           }
  public static int  getCategoryGroup(HashMap doc)      { return getInstance().readCategoryGroup(doc);}
  /**
   * Wall, door and deco-wall groups plus code 8 count as wall mounted. Tile style and background
   * are neither wall mounted nor free standing.
   */
  public static final boolean isWallMounted(int cg) {
    switch(cg) {
      case CG_WALL_FLOOR:
      case CG_DOOR_ACCESSORY:
      case 8:
      case CG_DECORATIVEWALL:
        return true;
    }
    return false;
  }
  public static final boolean isFreeStanding(int cg) {
    switch(cg) {
      case CG_TABLE:
      case CG_CHAIR:
      case CG_STOVE:
      case CG_COUNTER:
      case CG_DECORATIVE:
        return true;
    }
    return false;
  }
  
  /**
   * An id with no doc, or a doc with no "animationobject-int", counts as not animated; any nonzero
   * value counts as animated.
   */
  public static final boolean isAnimated(String id) {
    HashMap doc=getInstance().getDoc(id);
    if(doc==null) return false;
    Integer ianim=(Integer)doc.get("animationobject-int");
    if(ianim==null) return false;
    return ianim!=0;
  }
  
  /**
   * Returns docs whose recycling category matches case-insensitively and whose decoded level limit
   * is at most the current level from mcCmDataHelper. Order follows the doc map's iteration and is
   * not sorted. No match gives an empty list.
   */
  public static final ArrayList getObjectsForRecyclingCategory(String rcategory) {
    HashMap map = getInstance().getDocMap();
    ArrayList list = new ArrayList();
    for(Iterator itr=map.keySet().iterator();itr.hasNext();) {
      String key = (String)itr.next();
      HashMap doc = (HashMap)map.get(key);
      String recyclingCategory = (String)doc.get("recyclingcategory");
      if(recyclingCategory!=null && recyclingCategory.equalsIgnoreCase(rcategory)) {
        int level=getInstance().readLevelLimit(doc);
        if(mcCmDataHelper.level()>=level)
          list.add(doc);
      }
    }
    return list;
  }
  public static int getCategoryGroupOf(String id) { return getInstance().getCategoryGroupById(id); }
  
  /**
   * postLoad stored these values encoded, so XOR with the same constant returns the plain number.
   */
  public static int readLevelLimit(HashMap doc) { return (Integer)doc.get("levellimit-int")^0x9abef1; }
  /**
   * Unknown ids give level limit 0.
   */
  public static int getLevelLimit(String id)         { ObjectData o=getInstance(); HashMap doc=o.getDoc(id); return doc==null?0:o.readLevelLimit(doc); }
  
  public static int readPrice(HashMap doc){ getInstance(); return (Integer)doc.get("price-int")^0x9abef1; }
  /**
   * Returns the sell price worked out by computePrice, not the stored price.
   */
  public static int getPriceById(String id)         { ObjectData o=getInstance(); return o.computePrice(o.getDoc(id)); }
  
  public static int readDecoStar(HashMap doc) { return (Integer)doc.get("decostar-int")^0x9abef1; }
  public static int getDecoStar(HashMap doc)        { return getInstance().readDecoStar(doc);    }
  
  /**
   * The display name is the first entry of the image list the sprite cache holds for the doc's
   * "key"; null when there is no list or it is empty.
   */
  public static String lookupName(HashMap doc) {
    ArrayList list = AnimationSpriteCache.getInstance().getImageList((String)doc.get("key"));
    if(list==null || list.size()<=0) return null;
    return (String)list.get(0);
  }
  public static String getNameOfEntry(HashMap doc) { return getInstance().lookupName(doc); }
  
  public static final String getRecyclingCategory(HashMap doc) { getInstance(); return (String)doc.get("recyclingcategory"); }
  
  /**
   * Same lookup as lookupName but at index which; null when the list has no more than which
   * entries.
   */
  public static String getStringForKey(HashMap doc,int which) {
    ArrayList list = AnimationSpriteCache.getInstance().getImageList((String)doc.get("key"));
    if(list==null || list.size()<=0 || list.size()<=which) return null;
    return (String)list.get(which);
  }
  
  public static PriceType getCurrencyType(HashMap doc) {
    getInstance();
    return getPriceType(doc);
  }
  /**
   * Reports GOLD whatever the doc holds; the looked-up doc is not used.
   */
  public static PriceType getCurrencyOf(String id)           { getInstance().getDoc(id); return PriceType.GOLD; }
  public static PriceType getDefaultCurrency()       { return PriceType.GOLD;                              }
  
  /**
   * Splits the list into three groups, sorts each ascending by "order-int" and joins them: new
   * objects first, then the rest, then locked or unbuyable ones. The list named unlocked is the
   * one holding locked or unbuyable objects. When handleNew is false, new objects fall into the
   * middle group. Example: locked A (order 1), new B (order 5) and plain C (order 2) come out as
   * B, C, A.
   */
  private static ArrayList sortObjects(ArrayList list,JmcObjectHelper helper,boolean handleNew) {
    ArrayList newlist   = new ArrayList();
    ArrayList newToList = new ArrayList();
    ArrayList others    = new ArrayList();
    ArrayList unlocked  = new ArrayList();
    for(Iterator itr=list.iterator();itr.hasNext();) {
      HashMap objMap = (HashMap)itr.next();
      String objId=getEntryId(objMap);
      if(helper.isLockedObject(objId) || !helper.canBuyObject(objId))
        unlocked.add(objMap);
      else if(isNew(objMap) && handleNew) newToList.add(objMap);
      else others.add(objMap);
    }
    //arrange new ones ascending by order
    for(int i=0;i<newToList.size();i++)
      for(int j=i+1;j<newToList.size();j++) {
        // Exchange sort: each outer pass puts the smallest remaining order at position i. Objects
        // with equal orders may change their relative position.
        if(readOrder((HashMap)newToList.get(i))>readOrder((HashMap)newToList.get(j))) {
          HashMap swap = (HashMap)newToList.get(i);
          newToList.set(i,(HashMap)newToList.get(j));
          newToList.set(j,swap);
        }
      }
    //arrange others ascending by order
    for(int i=0;i<others.size();i++)
      for(int j=i+1;j<others.size();j++) {
        if(readOrder((HashMap)others.get(i))>readOrder((HashMap)others.get(j))) {
          HashMap swap = (HashMap)others.get(i);
          others.set(i,(HashMap)others.get(j));
          others.set(j,swap);
        }
      }
    //arrange locked or not buyable ones ascending by order
    for(int i=0;i<unlocked.size();i++)
      for(int j=i+1;j<unlocked.size();j++) {
        if(readOrder((HashMap)unlocked.get(i))>readOrder((HashMap)unlocked.get(j))) {
          HashMap swap = (HashMap)unlocked.get(i);
          unlocked.set(i,(HashMap)unlocked.get(j));
          unlocked.set(j,swap);
        }
      }
    for(int i=0;i<newToList.size();i++) newlist.add((HashMap)newToList.get(i));
    for(int i=0;i<others.size();i++)    newlist.add((HashMap)others.get(i));
    for(int i=0;i<unlocked.size();i++)  newlist.add((HashMap)unlocked.get(i));
    return newlist;
  }
  
  /**
   * Case-insensitive inverse of getCategoryName. Null, empty or unrecognized text gives -1, which
   * matches no constant.
   */
  public static int parseCategory(String s) {
    if(Stringutil.IsNullOrEmpty(s)) return -1;
    if(s.equalsIgnoreCase("Table"))        return CG_TABLE;
    if(s.equalsIgnoreCase("Chair"))        return CG_CHAIR;
    if(s.equalsIgnoreCase("Stove"))        return CG_STOVE;
    if(s.equalsIgnoreCase("Counter"))      return CG_COUNTER;
    if(s.equalsIgnoreCase("Wall"))         return CG_WALL_FLOOR;
    if(s.equalsIgnoreCase("Door"))         return CG_DOOR_ACCESSORY;
    if(s.equalsIgnoreCase("Tile"))         return CG_TILE_STYLE;
    if(s.equalsIgnoreCase("Deco"))         return CG_DECORATIVE;
    if(s.equalsIgnoreCase("DecoWall"))     return CG_DECORATIVEWALL;
    if(s.equalsIgnoreCase("Background"))   return CG_BACKGROUND;
    return -1;
  }
  
  /**
   * Every doc being sorted must carry "order-int", because a missing value fails on unboxing.
   */
  private static int  readOrder(HashMap doc)    { getInstance(); return (Integer)doc.get("order-int");            }
  
  /**
   * An absent "new-int" means not new; any nonzero value means new.
   */
  public static boolean isNew(HashMap doc) {
    getInstance();
    if((Integer)doc.get("new-int")==null)
      return false;
    return (Integer)doc.get("new-int")!=0;
  }
  
  private static int levelLimitOf(HashMap doc) { getInstance(); return readLevelLimit(doc); }
  /**
   * Sell price from the decoded price. GOLD divides by 5 with integer truncation, so 103 gives 20.
   * GEM multiplies by the configured gemItemSell and by 0.2, then rounds, so 50 with gemItemSell
   * 0.5 gives 5. Any other type logs a warning and returns the full price.
   */
  public static int computePrice(HashMap doc) {
    PriceType type=getCurrencyType(doc);
    int price = readPrice(doc);
    //sell price depends on the currency
    if(type==PriceType.GOLD) {
      price/=5;
    } else
    if(type==PriceType.GEM) {
      price = Math.round((float)price*GameConfig.getInstance().gemItemSell*0.2f);
    } else
      mcDebug.Warning(null,"Un-supported type.");
    return price;
  }
  
  /**
   * Orders all docs as new ones first, then the rest, each group ascending by "order-int". Uses
   * the same exchange sort as sortObjects but does no lock check.
   */
  private static ArrayList sortedEntries(HashMap map) {
    ArrayList list=new ArrayList();
    ArrayList newlist=new ArrayList();
    ArrayList others=new ArrayList();
    for(Iterator itr=map.values().iterator();itr.hasNext();) {
      HashMap doc = (HashMap)itr.next();
      if(isNew(doc)) newlist.add(doc);
      else others.add(doc);
    }
    for(int i=0;i<newlist.size();i++)
      for(int j=i+1;j<newlist.size();j++)
        if(readOrder((HashMap)newlist.get(i))>readOrder((HashMap)newlist.get(j))) {
          HashMap swap = (HashMap)newlist.get(i);
          newlist.set(i,(HashMap)newlist.get(j));
          newlist.set(j,swap);
        }
    for(int i=0;i<others.size();i++)
      for(int j=i+1;j<others.size();j++)
        if(readOrder((HashMap)others.get(i))>readOrder((HashMap)others.get(j))) {
          HashMap swap = (HashMap)others.get(i);
          others.set(i,(HashMap)others.get(j));
          others.set(j,swap);
        }
    for(int i=0;i<newlist.size();i++) list.add((HashMap)newlist.get(i));
    for(int i=0;i<others.size();i++)  list.add((HashMap)others.get(i));
    return list;
  }
  /**
   * Takes the docs whose "cg" equals cg and orders them with sortObjects. Returns an empty list,
   * never null, when nothing matches or no docs are loaded.
   */
  public final ArrayList getAvailable(int cg,JmcObjectHelper helper,boolean handleNew) {
    ArrayList list=null;
    if(docs!=null) {
      list=new ArrayList();
      for(Iterator itr=docs.values().iterator();itr.hasNext();) {
        HashMap doc = (HashMap)itr.next();
        if(doc==null) continue;
        int objCategory = (Integer)doc.get("cg");
        if(objCategory!=cg) continue;
        list.add(doc);
      }
      if(list.size()<=0) list=null;
    }
    return list==null?new ArrayList():sortObjects(list,helper,handleNew);
  }
  /**
   * Keeps only docs whose decoded level limit equals levellimit exactly, in the order that
   * sortedEntries gives.
   */
  public final ArrayList getByLevelLimit(int levellimit) {
    ArrayList list = new ArrayList();
    for(Iterator itr=sortedEntries(docs).iterator();itr.hasNext();) {
      HashMap doc = (HashMap)itr.next();
      if(doc==null) continue;
      if(levelLimitOf(doc)==levellimit)
        list.add(doc);
    }
    return list;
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
      // Storing the key as "id" lets getEntryId work from the doc alone.
      doc.put("id", id);
      String category = (String)doc.get("category");
      int cg = parseCategory(category);
      // -1 is stored for unknown categories, so such docs match no category query.
      doc.put("cg",cg);
      // Each field is encoded exactly once here. The read helpers rely on this and XOR again to
      // decode.
      if(doc.containsKey("levellimit-int"))
        doc.put("levellimit-int",(Integer)doc.get("levellimit-int")^0x9abef1);
      if(doc.containsKey("price-int"))
        doc.put("price-int",(Integer)doc.get("price-int")^0x9abef1);
      if(doc.containsKey("decostar-int"))
        doc.put("decostar-int",(Integer)doc.get("decostar-int")^0x9abef1);
    }
    return true;
  }
  
  /**
   * Display order of categories. Background and code 8 are absent, so getOrderedByCategory drops
   * docs in those groups.
   */
  private static int[] categoryOrdering = new int[] {CG_STOVE,CG_COUNTER,CG_TABLE,
      CG_CHAIR,CG_DOOR_ACCESSORY,CG_DECORATIVE,CG_TILE_STYLE,CG_DECORATIVEWALL,
      CG_WALL_FLOOR};
  /**
   * Groups the docs of one exact level limit by category, in categoryOrdering order. Within a
   * group it keeps the new-first, "order-int" order from getByLevelLimit. Example: a Chair and a
   * Stove at level 3 come out Stove, then Chair.
   */
  public final ArrayList getOrderedByCategory(int level) {
    ArrayList levelmap=getByLevelLimit(level);
    ArrayList collation = new ArrayList();
    HashMap categories = new HashMap(); //category group -> list of docs
    for(int i=0;i<categoryOrdering.length;i++)
      categories.put(categoryOrdering[i],new ArrayList());
    for(Iterator itr=levelmap.iterator();itr.hasNext();) {
      HashMap doc = (HashMap)itr.next();
      ArrayList catlist = (ArrayList)categories.get(readCategoryGroup(doc));
      if(catlist!=null) catlist.add(doc);
    }
    for(int i=0;i<categoryOrdering.length;i++){
      ArrayList catlist = (ArrayList)categories.get(categoryOrdering[i]);
      if(catlist!=null && catlist.size()>0) {
        for(Iterator itr=catlist.iterator();itr.hasNext();)
          collation.add((HashMap)itr.next());
      }
    }
    return collation;
  }
  /**
   * Names live in the secondary docs, not the main ones; an unknown id gives null.
   */
  public final String getName(String id) {
    HashMap doc=getSecondaryDoc(id);
    return doc==null?null:(String)doc.get("name");
  }
  /**
   * Gives -1 for unknown ids, the same value parseCategory uses for unknown text.
   */
  public final int getCategoryGroupById(String id) {
    HashMap doc=getDoc(id);
    return doc==null?-1:(Integer)doc.get("cg");
  }
}
