/*
 * Tracks which object categories hold new, unopened items, kept as a nested HashMap that is
 * serialized to the file alert_data under the game path. On a level-up event it rebuilds the map
 * from the objects allowed at the player's level, with each category marked unopened. It saves the
 * new map, adopts it and broadcasts EVENT_BUILD_ALERT_DATA. markOpened sets categories to opened,
 * saves and broadcasts CHG_ALERT_DATA. getObjects and hasUnopened read the in-memory map, which
 * stays null until loadAlertData or a level-up fills it.
 */
package app.data;

import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import util.DataLoader;

public final class AlertManager implements mcGameUpdateEvent.iGameUpdate {
	/**
	 * Maps a category name to a map holding "Opened" (Boolean) and "Objects" (object id to
	 * Boolean); while it is null, readers return null or false.
	 */
	private HashMap alertData;
	private static AlertManager instance;
	
	/**
	 * Class names the deserializer in loadAlertData accepts; the nested-HashMap shape needs only
	 * these, and any other class in the stream aborts the read.
	 */
	private static final Set<String> ALERT_DATA_CLASSES = new HashSet<String>(Arrays.asList(
			"java.util.HashMap",
			"java.lang.String",
			"java.lang.Boolean",
			"java.lang.Number",
			"java.lang.Integer",
			"java.lang.Long",
			"java.lang.Short",
			"java.lang.Byte",
			"java.lang.Float",
			"java.lang.Double",
			"java.lang.Character"));
	
	/**
	 * Lazily created and not synchronized; because the constructor is public, every AlertManager
	 * built also attaches itself to the update subject.
	 */
	public static AlertManager getInstance() {
		
		if (instance == null)
			instance = new AlertManager();
		
		return instance;
	}
	
	public AlertManager() {
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
	}
	
	/**
	 * Returns null when no data is loaded or the category is absent; e.g. after a level-up that
	 * added objects of category X, getObjects("X") maps each of their ids to false.
	 */
	public HashMap getObjects(String nCategoryGroup) {
		
		if (alertData == null)
			return null;
		
		HashMap lCategoryData = (HashMap)alertData.get(nCategoryGroup);
		
		if (lCategoryData == null)
			return null;
		
		return (HashMap)lCategoryData.get("Objects");
	}
	
	/**
	 * Group names not in the data are skipped, but the file is still rewritten and CHG_ALERT_DATA
	 * broadcast even when none matched.
	 */
	public void markOpened(String[] nCategoryGroups) {
		
		if (alertData == null || nCategoryGroups == null || nCategoryGroups.length <= 0)
			return ;
		
		for (String lGroup : nCategoryGroups) {
			if (alertData.containsKey(lGroup)) {
				HashMap lCategory = (HashMap)alertData.get(lGroup);
				lCategory.put("Opened", true);
			}
		}
		
		saveAlertData(alertData);
		mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.CHG_ALERT_DATA, null, null, null);
	}
	
	public void loadAlertData() {
		ObjectInputStream lstream = null;
		FileInputStream lFileStream = null;
		
		try {
			File lInputFile = new File(DataLoader.GetSDCardGamePath() + "alert_data");
			
			if (!lInputFile.exists()) {
				alertData = null;
			}
			
			lFileStream = new FileInputStream(lInputFile);
			// Any class outside ALERT_DATA_CLASSES raises InvalidClassException before it is
			// resolved; that exception ends in the empty catch, so alertData keeps its previous
			// value.
			lstream = new ObjectInputStream(lFileStream) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!ALERT_DATA_CLASSES.contains(desc.getName()))
						throw new InvalidClassException(desc.getName(), "Unexpected class in alert data");
					return super.resolveClass(desc);
				}
			};
			alertData = (HashMap)lstream.readObject();
		}
		catch (Exception e) {
			
		}
		finally {
			// If the object stream was never built, the raw file stream is closed here; otherwise
			// closing the object stream also closes the file stream beneath it.
			if (lstream == null && lFileStream != null) {
				try {
					lFileStream.close();
				}
				catch (IOException e) {
				}
			}
			if (lstream != null) {
				try {
					lstream.close();
				}
				catch (IOException e) {
					
				}
			}
		}
	}
	
	/**
	 * Overwrites alert_data with the whole map, creating the game directory first if it is
	 * missing; returns true only if the write, flush and close all succeed, and failures are
	 * printed, not thrown.
	 */
	private static boolean saveAlertData(HashMap nData) {
		boolean lReturnValue = false;
		
		ObjectOutputStream oos = null;
		
		File spath = new File(DataLoader.GetSDCardGamePath());
		if (!spath.isDirectory())
			spath.mkdirs();
		
		try {
			File lOutputFile = new File(DataLoader.GetSDCardGamePath() + "alert_data");
			oos = new ObjectOutputStream(new FileOutputStream(lOutputFile));
			
			oos.writeObject(nData);
			oos.flush();
			
			lReturnValue = true;
		}
		catch (Exception e) {
			lReturnValue = false;
			e.printStackTrace();
		}
		finally {
			if (oos != null) {
				try {
					oos.close();
					
				}
				catch (IOException e) {
					// a failed close counts as a failed save
					lReturnValue = false;
				}
			}
		}
		
		return lReturnValue;
	}
	
	@Override
	public void UpdateData(mcGameUpdateEvent.eGameUpdate nEventCode, Object arg1, Object arg2, Object arg3)
	{
		// Only EVENT_LEVELUP is handled; every other event is ignored.
		switch (nEventCode) {
		case EVENT_LEVELUP:
		{
			int mPlayerLevel = mcCmDataHelper.getInstance().getLevel();
			ArrayList lMapData = ObjectData.getInstance().getByLevelLimit(mPlayerLevel);
			// The map is built from scratch, so Opened flags from before the level-up are not
			// carried over; every category present at the new level restarts as false.
			HashMap lAlertData = new HashMap();
			
			for (HashMap lObject : (ArrayList<HashMap>)lMapData) {
				String lCategory = ObjectData.getCategoryName(ObjectData.getInstance().readCategoryGroup(lObject));
				HashMap lCategoryData = (HashMap)lAlertData.get(lCategory);
				
				if (lCategoryData == null) {
					lCategoryData = new HashMap();
					lAlertData.put(lCategory, lCategoryData);
				}
				
				if (!lCategoryData.containsKey("Opened"))
					lCategoryData.put("Opened", false);
				
				HashMap lChildData = (HashMap)lCategoryData.get("Objects");
				
				if (lChildData == null) {
					lChildData = new HashMap();
					lCategoryData.put("Objects", lChildData);
				}
				
				lChildData.put(ObjectData.getInstance().getId(lObject), false);
			}
			
			saveAlertData(lAlertData);
			
			// The new map is adopted and broadcast only when the save succeeds; on failure the old
			// alertData stays in memory.
			if (saveAlertData(lAlertData)) {
				alertData = lAlertData;
				mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.EVENT_BUILD_ALERT_DATA, null, null, null);
			}
			
			break;
		}
		default: ;
		}
		
	}

	/**
	 * Returns true at the first listed group that exists with Opened false; groups missing from
	 * the data count as opened, e.g. {"A","B"} with only B unopened returns true at B.
	 */
	public boolean hasUnopened(String[] nCategoryGroup) {
		
		if (alertData == null)
			return false;
		
		if (nCategoryGroup == null || nCategoryGroup.length <= 0)
			return false;
		
		for (String lGroup : nCategoryGroup) {
			if (alertData.containsKey(lGroup)) {
				boolean lOpened = (Boolean)((HashMap)alertData.get(lGroup)).get("Opened");
				
				if (!lOpened)
					return true;
			}
		}
		
		return false;
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}
}
