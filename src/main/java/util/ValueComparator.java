/*
 * Orders the keys of a map by their Double values, largest first, so a key with the smaller value
 * sorts after the other. Every compared key must map to a non-null Double.
 */
package util;

import java.util.Comparator;
import java.util.Map;

public class ValueComparator implements Comparator {
	
    private Map base;
    public ValueComparator(Map base) {
        this.base = base;
    }
    
    @Override
    public int compare(Object a, Object b) {
    	double aVal = ((Double)base.get(a)).doubleValue();
    	double bVal = ((Double)base.get(b)).doubleValue();
    	
        if(aVal < bVal) {
            return 1;
        } else if( base.get(a) == base.get(b)){
            return 0;
        } else {
            return -1;
        }
    }
}
