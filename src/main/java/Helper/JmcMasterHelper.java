package Helper;

import java.util.ArrayList;
import java.util.HashMap;

public interface JmcMasterHelper {

	/**
	 * 获取数据
	 * 
	 * @param key
	 * @return
	 */
	ArrayList getDataList(String key);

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
	 * 获取图片
	 * 
	 * @param obj
	 * @return
	 */
	String getPreviewFile(HashMap obj);

	/**
	 * mcActorHelper lists entries that pass this check before the entries that fail it.
	 */
	boolean isValid(String id);
}
