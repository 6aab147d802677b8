/*
 * Defines the FEATURED key "1"; sortObject ignores its argument and returns null.
 */
package Object;

import java.util.ArrayList;

public class SortObject {
	public static final String FEATURED = "1";

	public SortObject() {}

	public static ArrayList sortObject(int i) {
		return null;
	}

}
