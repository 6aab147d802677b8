package Helper;

import GameScene.TagMgr;

import app.data.ObjectData;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGPoint;

/**
 * Tags of the objects on the map, and the master list of the objects of one category.
 * GameLayer adds the object standing on tile (x, y) with tag x*100 + TagMgr.ITEM + y, so (3,4)
 * has tag 2304.
 */
public class mcItemHelper implements JmcMasterHelper
{
	private static mcItemHelper _instance = null;

	public static mcItemHelper getInstance()
	{
		if (_instance == null)
			_instance = new mcItemHelper();
		return _instance;
	}

	private mcItemHelper()
	{
	}

	public static int getItemTag(CGPoint pos)
	{
		return ((int)pos.x * 100) + TagMgr.ITEM + (int)pos.y;
	}

	public static CGPoint getItemPos(int tag)
	{
		return CGPoint.make((tag - TagMgr.ITEM) / 100, (tag - TagMgr.ITEM) % 100);
	}

	public static CGPoint getItemPos(Integer tag)
	{
		return getItemPos(tag.intValue());
	}

	/////////////////////////////////////////////////////////////////////////////////
	// JmcMasterHelper Interface

	/**
	 * The objects of the category named ca (ObjectData.getCategoryName), owned ones first, each
	 * part in ObjectData's shop order.
	 */
	@Override
	public ArrayList getDataList(String ca)
	{
		ArrayList list = ObjectData.getInstance().getAvailable(ObjectData.parseCategory(ca), JmcObjectHelper.Default, false);
		ArrayList owned = new ArrayList();
		ArrayList others = new ArrayList();

		for (HashMap item : (ArrayList<HashMap>) list)
		{
			if (isValid(getID(item)))
				owned.add(item);
			else
				others.add(item);
		}

		owned.addAll(others);
		return owned;
	}

	@Override
	public String getID(HashMap obj)
	{
		return ObjectData.getEntryId(obj);
	}

	@Override
	public String getName(String id)
	{
		return ObjectData.getInstance().getName(id);
	}

	@Override
	public String getPreviewFile(HashMap obj)
	{
		return mcImageHelper.getObjectImageKey(getID(obj));
	}

	/**
	 * An object counts once the player holds it in the inventory or has it on the map.
	 */
	@Override
	public boolean isValid(String id)
	{
		return mcFrDataHelper.getInstance().containInventoryObject(id)
				|| mcFrMapHelper.getInstance().containObject(mcFrMapHelper.eType.OBJECT, id);
	}
}
