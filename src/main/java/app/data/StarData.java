/*
 * Loads the _Stars doc file into a DocRangeTable singleton, supplying the star-int of the entry at
 * a given index as that table's value.
 */
package app.data;

import java.util.HashMap;

public final class StarData extends DocRangeTable{
	
	private static StarData instance = null;
	
	private StarData(){
		
		this.docFile = "_Stars";
		this.loadDocs();
	}
	
	public static StarData getInstance(){
		
		if( instance == null ){
			
			instance = new StarData();
		}
		
		return instance;
	}
	
	@Override
	protected final int valueAt(int index){
		
		HashMap map = (HashMap)this.items.get(index);
		return (Integer)map.get("star-int");
	}
}
