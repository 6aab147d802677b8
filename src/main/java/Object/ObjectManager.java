/*
 * Holds map constants and a static 13 by 16 grid with two int slots per cell.
 */
package Object;

public class ObjectManager {
	public static final int MAP_BG = 0;

    public static final int MAP_ITEM = 1;

    public static final int MAX_MAP_X = 13;
    public static final int MAX_MAP_Y = 16;

    public static final int[][][] MapData = new int[MAX_MAP_X][MAX_MAP_Y][2];

	public void getCategoryName() {

	}
}
