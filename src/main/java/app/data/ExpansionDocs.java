/*
 * Lazily builds one shared store of expansion documents from "_Expansions" and offers static
 * readers for their size, price, experience and deco-star limit. Right after loading, postLoad
 * XORs the three counter fields once with a fixed constant. Each getter XORs again with the same
 * constant, so callers get back the number exactly as it was in the file. getDocsLargerThan
 * filters the loaded documents by size and returns them ordered by id.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class ExpansionDocs extends DocStore {
	
	private static ExpansionDocs instance = null;
	private ExpansionDocs() 
	{
		useSecondary = false;
		docFileName = "_Expansions";
		load();
	}public static ExpansionDocs getInstance()
	{
		if(instance == null)
		{
			instance = new ExpansionDocs();
		}
		return instance;
	}
	
	public static final ArrayList getDocsLargerThan(int width, int height)
	{
		ExpansionDocs expansionDocs = ExpansionDocs.getInstance();
		HashMap<String, HashMap> docs = new HashMap<String, HashMap>();
		for (String id : (Set<String>) expansionDocs.docs.keySet()) {
			HashMap doc = (HashMap)expansionDocs.docs.get(id);
			// A document qualifies when either dimension exceeds its limit; for example 3x5
			// against (4,4) passes because its height 5 is greater than 4.
			if(doc != null && (readWidth(doc) > width || readHeight(doc) > height))
			{
				doc.put("id", id);
				docs.put(id, doc);
			}
		}
		List keys = new ArrayList<String>(docs.keySet());
		// Ids sort as strings, so "10" comes before "9".
		Collections.sort(keys);
		ArrayList retList = new ArrayList();
		for (String number : (List<String>) keys) {
			retList.add(ExpansionDocs.getInstance().getDoc(number));
		}
		return retList;
	}
	
	public static int getWidth(HashMap doc)
	{
		return getInstance().readWidth(doc);
	}
	
	public static int getHeight(HashMap doc)
	{
		return getInstance().readHeight(doc);
	}
	
	public static int getPrice(HashMap doc)
	{
		// XOR is its own inverse: a file value of 100 is stored as 100 ^ K by postLoad, and this
		// returns (100 ^ K) ^ K = 100.
		return (((Integer) doc.get("price-int")).intValue() ^ 0x9ABEF1);
	}
	
	public static int getExpValue(HashMap doc)
	{
		return getInstance().getExp(doc);
	}
	
	private static int readWidth(HashMap doc)
	{
		return (Integer)doc.get("width-int");
	}
	
	private static int readHeight(HashMap doc)
	{
		return (Integer)doc.get("height-int");
	}
	
	public final int getDecoStarLimit(String id) {
		int result = 0;
		HashMap doc = this.getDoc(id);
		if (doc != null) {
    		// An unknown id yields 0 instead of a decoded value.
    		result = ((Integer)doc.get("decostarlimit-int")).intValue() ^ 0x9ABEF1;
    	}
		return result;
	}
		
	public static int getExp(HashMap doc) {
		return ((Integer) doc.get("exp-int")).intValue() ^ 0x9ABEF1;
	}
    
    @Override
    protected final boolean postLoad()
	{
		// Runs once from load. Running it a second time would flip the stored fields back, and
		// every getter would then return the wrong number.
		if(docs != null)
		{
			for (String obj : (Set<String>) docs.keySet()) {
				HashMap doc = (HashMap)docs.get(obj);
				if(doc != null)
				{
					if(doc.containsKey("price-int"))
					{
						doc.put("price-int", ((Integer) doc.get("price-int")).intValue() ^ 0x9ABEF1);
					}
					if(doc.containsKey("decostarlimit-int"))
					{
						doc.put("decostarlimit-int", ((Integer) doc.get("decostarlimit-int")).intValue() ^ 0x9ABEF1);
					}
					if(doc.containsKey("exp-int"))
					{
						doc.put("exp-int", ((Integer) doc.get("exp-int")).intValue() ^ 0x9ABEF1);
					}
				}
				
			}
			return true;
		}
		return false;
	}
}
