package Helper;

import java.util.HashMap;

/**
 * Per-item lookups for inventory entries: id, display name, image key and buy check.
 */
public interface JmcInventoryHelper {

	/**
	 * 获取id
	 * 
	 * @param obj
	 * @return
	 */
	String getID(HashMap obj);

	/**
	 * 获取名字
	 * 
	 * @param id
	 * @return
	 */
	String getName(String id);

	/**
	 * 获取图片的关键字
	 * 
	 * @param id
	 * @return
	 */
	String getImageKey(String id);

	/**
	 * 是否可以购买
	 * 
	 * @param obj
	 * @return
	 */
	boolean canBuyByCountObjectInventory(String obj);
}
