/*
 * Orders string keys of base by a Date stored under compareKey in each key's inner HashMap,
 * ascending when arrange is ASC and descending otherwise. The Object overload casts both arguments
 * to String and delegates to the String overload.
 */
package util;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class mcHashMapTimeComparator implements Comparator {
	//////////////////////////////////////////////////////////////////////////////////
	//
	// constants
	//
	//////////////////////////////////////////////////////////////////////////////////
	public static final int ASC		= 0;
	public static final int DESC	= 1;
	
	//////////////////////////////////////////////////////////////////////////////////
	// 
	// variables
	//
	//////////////////////////////////////////////////////////////////////////////////
	private HashMap base;
	private int 	arrange;
	private String	compareKey;
	
	//////////////////////////////////////////////////////////////////////////////////
	// 
	// constructor
	//
	//////////////////////////////////////////////////////////////////////////////////
	public mcHashMapTimeComparator(HashMap base, String compareKey, int arrange) {
		super();
		this.arrange	= DESC;
		
		this.base		= base;
		this.compareKey = compareKey;
		// Only ASC selects ascending order; DESC or any other value flips the signs in compare.
		this.arrange	= arrange;
	}		
	
	//////////////////////////////////////////////////////////////////////////////////
	//
	// override method
	//
	/////////////////////////////////////////////////////////////////////////////////
    @Override
	public int compare(Object a, Object b) {
    	return compare((String)a, (String)b);
	}

    public int compare(String a, String b) {
    	HashMap aHashMap = (HashMap)base.get(a);
    	HashMap bHashMap = (HashMap)base.get(b);
    	
        int left = 1;
        int right = -1;
    	
		// A key absent from base ties with any other key.
		if(aHashMap == null || bHashMap == null) {
			return 0;
		}
		
		if(arrange != ASC){
			left = -1;
			right = 1;
		}
		
    	// For ASC, an earlier date in a gives -1, and an equal or later date, or compareKey
    	// missing from either map, gives 1. With DESC the signs flip: a at 100 ms and b at 200 ms
    	// gives 1, so b sorts first.
    	if (aHashMap.containsKey(compareKey) && bHashMap.containsKey(compareKey)) {
    		Date aDate = (Date)aHashMap.get(compareKey);
    		Date bDate = (Date)bHashMap.get(compareKey);
    		
    		if (aDate.getTime() < bDate.getTime()) {
    			return right;
    		} 
    	}
    	
        return left;
    }
}
