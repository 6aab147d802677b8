/*
 * Plain holder for one MapData entry: tag, category and object id.
 */
package Object;

class MapItemData {
	int tag;
	int category;
	String objectId;

	MapItemData() {}
}
