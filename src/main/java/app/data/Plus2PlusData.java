/*
 * Loads the "_plus2plus" documents through a lazily created singleton. postLoad stores each doc's
 * key as "id" and XOR-encodes "quantity-int" with 0x9abef1, so readers must XOR again to get the
 * plain quantity.
 */
package app.data;

import java.util.HashMap;
import java.util.Iterator;

public final class Plus2PlusData extends DocStore {
  private static Plus2PlusData instance=null;
  public  static Plus2PlusData getInstance() { if(instance==null) instance=new Plus2PlusData(); return instance; }
  private Plus2PlusData() { docFileName="_plus2plus"; load(); }
  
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
      if(doc.containsKey("quantity-int"))
        doc.put("quantity-int",(Integer)doc.get("quantity-int")^0x9abef1);
    }
    return true;
  }
  
}
