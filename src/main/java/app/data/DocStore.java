/*
 * Holds a map of documents keyed by id, loaded by DocFileLoader from a named file, plus an
 * optional second map loaded under the same file name. A subclass sets docFileName and the flags
 * in its constructor and then calls load. load fills the maps and passes control to the postLoad
 * hook. The accessors read the maps afterwards; getDoc and getSecondaryDoc return null when
 * nothing was loaded.
 */
package app.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import util.Stringutil;
import util.mcDebug;

public class DocStore {
	
	protected HashMap docs = null;
	protected HashMap secondaryDocs = null;
	
	protected String docFileName = null;
	protected boolean useSecondary = false;
	protected boolean injectIds = false;
		
	public static String getId(HashMap doc) 
	{
		// Returns null both when the key is absent and when it maps to null; a non-String value
		// throws ClassCastException.
		return (doc.containsKey("id")?(String)doc.get("id"):null);
	}
	
	public static String getKey(HashMap doc) 
	{
		return (doc.containsKey("key")?(String)doc.get("key"):null);
	}
	
	public HashMap getDoc(String id)
	{
		HashMap retDoc = null;
		if(this.docs != null && !Stringutil.IsNullOrEmpty(id))
		{
			retDoc = (HashMap)docs.get(id);
		}
		return retDoc;
	}
	
	public static PriceType getPriceType(HashMap doc) {
		return PriceType.fromLabel((String)doc.get("pricetype"));
	}
	
	protected final boolean load() 
	{
		boolean ret = false;
		// Without a file name nothing is read, docs stays null and false is returned.
		if(!Stringutil.IsNullOrEmpty(this.docFileName))
		{
			this.docs = DocFileLoader.loadDocsFile(this.docFileName);
			if(this.docs != null)
			{
				if(useSecondary == true)
				{
					this.secondaryDocs = DocFileLoader.loadDescDocs(this.docFileName);
					// A failed secondary load returns false before postLoad runs, even though docs
					// is already filled.
					if(this.secondaryDocs == null)
					{
						mcDebug.Error(null, String.format("Don't load Docs file! - (%s)", this.docFileName));
						return ret;
					}
				}
				if(this.injectIds == true)
				{
					// Copies each map key into its own document under "id", so a document taken
					// out of the map still knows its key.
					for (String id : (Set<String>) this.docs.keySet()) {
						HashMap subdoc = (HashMap)this.docs.get(id);
						subdoc.put("id", id);
					}
				}
				// The overall result is whatever the subclass hook reports.
				ret = postLoad();
			}
			else
			{
				mcDebug.Error(null, String.format("Don't load Docs file! - (%s)", this.docFileName));
			}
		}
		return ret;
	}
	
	protected boolean postLoad()
	{
		return true;
	}

	public final ArrayList getDocList() {
		ArrayList ret = new ArrayList();
		// Writes "id" into the stored documents themselves, not into copies; if docs was never
		// loaded, keySet on null throws NullPointerException.
		for (String id : (Set<String>) this.docs.keySet()) {
			HashMap doc = (HashMap)this.docs.get(id);
			
			doc.put("id", id);
			
			ret.add(doc);
		}
		return ret;
	}
	
	public final HashMap getSecondaryDoc(String id)
	{
		HashMap retDoc = null;
		if(this.secondaryDocs != null && !Stringutil.IsNullOrEmpty(id))
		{
			retDoc = (HashMap)this.secondaryDocs.get(id);
		}
		return retDoc;
	}
	
	public PriceType priceTypeOf(String category) {
		// The document lookup only decides whether NONE is returned; the returned kind comes from
		// matching the name itself in PriceType.fromLabel.
		return (getDoc(category) == null) ? PriceType.NONE : PriceType.fromLabel(category);
	}
	
	public final HashMap getDocMap() {
		HashMap ret = new HashMap();
		for (String id : (Set<String>) this.docs.keySet()) {
			HashMap doc = (HashMap)this.docs.get(id);
			
			doc.put("id", id);
			
			ret.put(id, doc);
		}
		return ret;
	}
}
