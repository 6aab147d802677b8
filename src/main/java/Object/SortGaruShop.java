/*
 * Walks map entries whose values are HashMaps with a "type" key; for process 0 it collects
 * "TapJoy" entries, and "Ad" entries once a TapJoy is counted, and returns null.
 */
package Object;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SortGaruShop {
	public SortGaruShop() {}

	public ArrayList sortObject(int process) {
		ArrayList alClueSortObjects = new ArrayList();
		ArrayList alReturn = new ArrayList();
		int countTapJoy = 0;
		for(Map.Entry entry : (ArrayList<Map.Entry>)alClueSortObjects) {
			HashMap hmItem = (HashMap)entry.getValue();
			switch(process) {
			case 0:
				if(((String)hmItem.get("type")).equals("TapJoy")) {
					alReturn.add(entry);
					countTapJoy++;
				}
				if(((String)hmItem.get("type")).equals("Ad") && countTapJoy == 1) {
					alReturn.add(entry);
				}
				break;
			default:
				break;
			}
			// The loop stops as soon as one TapJoy entry has been counted.
			if(countTapJoy == 1) {
				break;
			}
		}
		return null;
	}
}
