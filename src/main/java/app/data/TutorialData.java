/*
 * Serves tutorial documents from the "_Tutorials" store and reads per-key scripts from its
 * secondary documents. postLoad copies each document's key into its "id" field. Categories are
 * read from category-int and compared with the three constants.
 */
package app.data;

import java.util.HashMap;
import java.util.Set;

public final class TutorialData  extends DocStore
{
	private static final int HOUSEKEEP_CATEGORY = 0;
	private static final int TUTORIAL_CATEGORY = 1;
	private static final int GUIDE_CATEGORY = 2;
	
	private static TutorialData instance = null;


	/*
	 * Singletons
	 */

	private TutorialData() {
		useSecondary = true;
		docFileName = "_Tutorials";
		load();
	}

	public static TutorialData getInstance() {
		if (instance == null)
			instance = new TutorialData();

		return instance;
	}


	public static int getCategory(String key) {
		// This key is treated as the guide category without any document lookup.
		if (key.equalsIgnoreCase("recycle_end")) {
			return GUIDE_CATEGORY;
		}
		getInstance();
		// An unknown key gives a null document, and readCategory then throws NullPointerException.
		return readCategory(getInstance().getDoc(key));
	}
	
	public static int getCategory(HashMap m) {
		getInstance();
		return readCategory(m);
	}

	public static String getNextId(HashMap m) {
		getInstance();
		return (String)m.get("nextid");
	}
	
	public static String getRestartId(HashMap m) {
		getInstance();
		return (String)m.get("restartid");
	}

	public static String getIconImage(HashMap m) {
		getInstance();
		return (String)m.get("iconimage");
	}

	public static String getIconImagePosition(HashMap m) {
		getInstance();
		return (String)m.get("iconimageposition");
	}

	private static int readCategory(HashMap m) {
		return (Integer)m.get("category-int");
	}
	
	public final String getScript(String key) {
		// Returns null when there is no secondary document for the key.
		HashMap map = getSecondaryDoc(key);
		if(map == null)
			return null;
		else
			return (String)map.get("script");
	}

	@Override
	protected final boolean postLoad() {
		if (docs == null)
		{
			return false;
		}
		HashMap m;
		for (String key : (Set<String>) docs.keySet()) {
			m = (HashMap) docs.get(key);
			if (m != null){
				// Writes the map key into each document, so code holding only the map can read its
				// id.
				m.put("id", key);
			}
		}
		return true;
	}

	public final boolean isCategoryNone(String key) {
		HashMap m = getDoc(key);
		// A missing document gives false rather than throwing.
		return (m != null && readCategory(m) == HOUSEKEEP_CATEGORY);
	}

	public final boolean isCategoryOne(String key) {
		HashMap m = getDoc(key);
		return (m != null && readCategory(m) == TUTORIAL_CATEGORY);
	}
	
	public final boolean isCategoryTwo(String key) {
		HashMap m = getDoc(key);
		return (m != null && readCategory(m) == GUIDE_CATEGORY);
	}
}
