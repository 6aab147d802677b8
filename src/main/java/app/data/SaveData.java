/*
 * Base class for saved game data. It binds to one parent object, rejects save and load calls from
 * any other parent, and carries the uuid1/uuid2 pair. writeSave asks the subclass's canSave to
 * fill a fresh map, adds a check digit when that is enabled, and stores the map through
 * DocFileLoader. load checks that digit when enabled, then the parent, then reads the UUIDs.
 */
package app.data;

import java.util.HashMap;
import java.util.Map;

import util.Stringutil;
import util.mcDebug;

public class SaveData
{
	/**
	 * Set once by setParent; while it is null, any caller passes checkParent.
	 */
	private Object parent = null;
	private boolean checkDigitEnabled = false;
	private Integer checkDigit = null;
	private boolean ready = false;
	protected long uuid1 = 0;
	protected long uuid2 = 0;


	private boolean verifyData(HashMap sm, String username) {
		return DocFileLoader.safeSaveInternalFile(sm, username, checkDigitEnabled);
	}

	private boolean checkParent(Object o) {
		// Compares by identity, not by equals.
		if ((this.parent != null) && (this.parent != o)) {
			mcDebug.Error(null, "Parent is not equal!");
			return false;
		}

		return true;
	}

	protected static HashMap copyMap(HashMap map) {
		return (map == null)? null : (HashMap)map.clone();
	}

	public final void setUuid1(long uuid1) {
		this.uuid1 = uuid1;
	}

	public final void setParent(Object parent) {
		// A second call logs an error and keeps the first parent.
		if (this.parent != null) {
			mcDebug.Error(null, "Don't setting parent object!");
		} else {
			this.parent = parent;
		}
	}

	public final void setReady(boolean b) {	ready = b;	}

	public boolean save(String username, Object parent) {
		return checkParent(parent)
			&& !Stringutil.IsNullOrEmpty(username);
	}

	public final boolean saveTo(String username, HashMap map, Object parent) {
		if ((map == null) || Stringutil.IsNullOrEmpty(username)
			|| (!checkParent(parent)))
			return false;

		return verifyData(map, username);
	}
	
	public boolean canSave(HashMap map, Object parent) {
		return ((map != null) && checkParent(parent));
	}
	
	public boolean hasCheckDigit() { return false; }

	public final void setUuid2(long uuid2) {
		this.uuid2 = uuid2;
	}

	/**
	 * Synchronized so that two saves of the same object never build their maps at the same time.
	 */
	public final synchronized boolean writeSave(String username, Object parent) {

		mcDebug.Error("SAVE !!", username);
		HashMap map = null;

		if (!checkParent(parent))
			return false;

		if (Stringutil.IsNullOrEmpty(username))
			return false;
		
		map = new HashMap();
		if (!canSave(map, parent)) {
			mcDebug.Warning(null, "You must insert save data!");
			return false;
		}

		if (checkDigitEnabled) {
			// Hashes a sorted clone before CheckDigit is added, so the digit covers only the data
			// entries.
			checkDigit = Integer.valueOf(DocFileLoader.toXorHash(
						    DocFileLoader.toSortedMap(
							(HashMap)map.clone())));
			map.put("CheckDigit", checkDigit);
		}
		
		// This stores the map through DocFileLoader. The result decides success.
		if(!verifyData(map, username)) {
			return false;
		} else {
			return true;
		}
	}

	protected final boolean readUuids(HashMap map) {
		if (map == null)
			return false;

		// Missing keys keep the current values; Number accepts both Integer and Long.
		if (map.containsKey("UUID1"))
			uuid1 = ((Number)map.get("UUID1")).longValue();

		if (map.containsKey("UUID2"))
			uuid2 = ((Number)map.get("UUID2")).longValue();

		return true;
	}

	public boolean load(HashMap map, Object parent) {
		if (map == null)
			return false;

		if (checkDigitEnabled && map.containsKey("CheckDigit")) {
			checkDigit = (Integer)map.get("CheckDigit");
			// Removed before hashing so that the map matches what writeSave hashed.
			map.remove("CheckDigit");

			if (checkDigit == null)
				return false;

			// Compare the stored check digit with the hash of the remaining data
			Map sorted = DocFileLoader.toSortedMap(map);
			boolean matches = true;
			// If toSortedMap returns null, the comparison is skipped and the load continues.
			if (sorted != null && checkDigit != null)
				matches = (checkDigit.intValue() == DocFileLoader.toXorHash(sorted));

			if (!matches) {
				mcDebug.Error("IO-Break", "Check digits not equal.");
				return false;
			}
		}

		if (!checkParent(parent))
			return false;

		return readUuids(map);
	}

	public void reset() {
		uuid1 = 0;
		uuid2 = 0;
	}

	public final long getUuid1() { return uuid1; }
	public final long getUuid2() { return uuid2; }
	public final boolean isReady() {return ready;	}
}
