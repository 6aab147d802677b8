/*
 * Defines object queries on top of the inventory interface: names, image keys, lock and master
 * state, owner, tip and purchase checks. It also provides a Default implementation. Default sends
 * ids and names to ObjectData and image keys to mcImageHelper. Most of its lock and master answers
 * are fixed: not locked, zero levels, null owner and tip, and always buyable. Its inventory
 * purchase check is routed to a different helper by the object's category group.
 */
package Helper;

import Helper.mcFrMapHelper.eType;

import app.data.ObjectData;

import com.dalsalix.pucca.util.PRState;

import java.util.HashMap;

public interface JmcObjectHelper extends JmcInventoryHelper {
	/**
	 * Anonymous shared implementation with no fields of its own; all the state it reads comes from
	 * the singletons it calls.
	 */
	JmcObjectHelper Default = new JmcObjectHelper() {
		@Override
		public boolean flashObjectMaster(String id) {
			return false;
		}

		@Override
		public String getID(HashMap obj) {
			return ObjectData.getEntryId(obj);
		}

		@Override
		public String getName(String id) {
			return ObjectData.getInstance().getName(id);
		}

		@Override
		public String getImageKey(String id) {
			return mcImageHelper.getObjectImageKey(id);
		}

		@Override
		public PRState getUnlockState(String id) {
			return null;
		}

		@Override
		public int getUnlockLevel(String id) {
			return 0;
		}

		@Override
		public boolean isLockedObject(String id) {
			return false;
		}

		@Override
		public boolean isMasterLockedObject(String id) {
			// An object counts as master-locked when the saved inventory data already contains it,
			// or when the map already holds it as an OBJECT.
			return mcFrDataHelper.getInstance().containInventoryObject(id)
					|| mcFrMapHelper.getInstance().containObject(eType.OBJECT,
							id);
		}

		@Override
		public int getMasterValue(String id) {
			return 0;
		}

		@Override
		public int getMasterStep(String id) {
			return 0;
		}

		@Override
		public int fliterMasterValue(int value) {
			return value;
		}

		@Override
		public String getOwner(String id) {
			return null;
		}

		@Override
		public String getTip(String obj) {
			return null;
		}

		@Override
		public boolean canBuyObject(String id) {
			return true;
		}

		@Override
		public boolean canBuyByCountObject(String obj) {
			return true;
		}

		@Override
		public boolean canBuyByCountObjectInventory(String obj) {
			boolean ret = false;
			int type = ObjectData.getInstance().getCategoryGroupById(obj);

			// Category group 2 goes to the stove helper and group 3 to the counter helper. Any
			// other group, e.g. 1, falls back to canBuyByCountObject, which in Default is always
			// true.
			if (type == 2)
			{
				ret = mcStoveHelper.getInstance().canBuyByCountObjectInventory(
						obj);
			} else if (type == 3) {
				ret = mcCounterHelper.getInstance()
						.canBuyByCountObjectInventory(obj);
			} else {
				ret = canBuyByCountObject(obj);
			}

			return ret;
		}
	};

	boolean canBuyByCountObject(String obj);	
	
	boolean canBuyObject(String id);
	
	boolean isMasterLockedObject(String obj);

	PRState getUnlockState(String id);
	
	int getUnlockLevel(String id);
	
	boolean isLockedObject(String id);
	
	int getMasterValue(String id);

	int getMasterStep(String id);
	
	int fliterMasterValue(int currentValue);

	boolean flashObjectMaster(String obj);
	
	String getOwner(String obj);
	

	String getTip(String obj);
}
