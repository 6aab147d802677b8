/*
 * Keeps the shared queues of table positions that need food served or cleaning. Crew reads jobs by
 * index and removes the one it takes.
 */
package Actor;

import java.util.ArrayList;

import org.cocos2d.types.CGPoint;

public class CrewWork {
	
	ArrayList serveList = new ArrayList();
	ArrayList cleanList = new ArrayList();
	
	public void addClean(CGPoint pos) {
		cleanList.add(pos);
	}
	
	public void addServe(CGPoint pos) {
		serveList.add(pos);
	}
	
	public void clearWork() {
		cleanList.clear();
		serveList.clear();
	}
	
	public CGPoint getClean(int index) {
		return (CGPoint)cleanList.get(index);
	}
	
	public int getCleanSize() {
		return cleanList.size();
	}
	
	public CGPoint getServe(int index) {
		return (CGPoint)serveList.get(index);
	}

	public int getServeSize() {
		return serveList.size();
	}
	
	/**
	 * Matches by reference, not by coordinates, so the same CGPoint object returned by getClean
	 * must be passed; only the first match is removed, and an absent point changes nothing.
	 */
	public void removeClean(CGPoint pos) {

		int size = getCleanSize();
		for(int i = 0 ; i < size; i++) {
			if(getClean(i) == pos) {
				cleanList.remove(i);
				break;
			}
		}
		
	}
	
	/**
	 * Uses the same reference matching as removeClean.
	 */
	public void removeServe(CGPoint pos) {
		
		int size = getServeSize();
		for(int i = 0 ; i < size; i++) {
			if(getServe(i) == pos) {
				serveList.remove(i);
				break;
			}
		}
	}
}
