/*
 * Holds one placed food stack: its recipe name, stove, remaining count, start time, grid position
 * and state. It converts the stack to and from a plain HashMap for saving. Position is packed into
 * one int key by makeKey and unpacked by setPosition. Servings are derived from the recipe's gold
 * value through RecipeData and GameConfig. loadFromMap and toMap are paired: a done, happy item is
 * saved as state 7 and read back as state 4 with happy set.
 */
package app.data;

import java.util.HashMap;

import util.Stringutil;

public final class FoodItem {
	private String name = null;
	private String stove = null;
	private int remain = 0;
	private long startTime = 0;
	private int posX, posY;
	private int state = 0;
	private boolean happy = false;
	private boolean storage = false;

	/**
	 * Packs a grid cell into one key; x=3, y=5 gives 2000+300+5=2305. The key round-trips through
	 * setPosition only while y stays within 0..99.
	 */
	public static int makeKey(int x, int y) {
		return 2000 + 100 * x + y;
	}


	public final static int calcServings(String title, int count) {
		int amount = calcTotalAmount(title, count);
		int flashServe = GameConfig.getInstance().flashServe;
		// Ceiling division: an amount of 250 with flashServe 100 gives 2+1=3. A flashServe of zero
		// throws ArithmeticException.
		int avgServe = amount / flashServe + ((amount%flashServe==0)?0:1);
		// An amount of 0 still yields one serving.
		return Math.max(1, avgServe);
	}

	private static int calcTotalAmount(String title, int count) {
		HashMap map = RecipeData.getInstance().getDoc(title);
		// The total is the recipe's earning gold per unit times the count.
		return RecipeData.getEarningGold(map) * count;
	}

	public final String getName()	{return name;}
	public final void setRemain(int c) {remain =c;}
	public final void setStartTime(long L) {startTime =L;}
	public final void setName(String m) {name = m;}
	public final void setHappy(boolean b) {happy=b;}

	/**
	 * Returns false when name or stove is missing or remain is not positive, and fields read
	 * before that point stay set. The casts expect remain, x, y, startTime and state to be
	 * present; a missing one makes unboxing throw NullPointerException.
	 */
	public final boolean loadFromMap(HashMap map) {
		if (map == null)
			return false;

		name = (String)map.get("name");
		if (Stringutil.IsNullOrEmpty(name))
			return false;

		stove = (String)map.get("stove");
		if (Stringutil.IsNullOrEmpty(stove))
			return false;

		remain = (Integer)map.get("remain");
		if (remain <= 0)
			return false;

		// Read through Number so both Integer and Long values are accepted.
		startTime = ((Number)map.get("startTime")).longValue();

		posX = ((Number)map.get("x")).intValue();
		posY = ((Number)map.get("y")).intValue();
		state = (Integer)map.get("state");

		if(map.containsKey("happy")) {
			happy = map.containsKey("happy");
		}

		if(map.containsKey("storage")) {
			storage = (Boolean)map.get("storage");
		} else {
			storage = false;
		}

		// State 7 is a finished item that is also happy
		if (state == 7) {
			state = 4;
			happy = true;
		}
		return true;
	}

	public final String getStove() {return stove;}
	public final void setStove(String s) {stove = s;}
	public final void setStorage(boolean storage) { this.storage = storage;}

	public final int getRemain() { return remain;	}

	public final void setPosX(int value) {
		posX=value;	}
	public final void setPosY(int value) {posY=value;}

	public final long getStartTime() { return startTime; }
	public final void setState(int nstate) {state = nstate; }

	/**
	 * Inverse of makeKey: 2305 gives k=305, so posX=3 and posY=5.
	 */
	public final void setPosition(int key) {
		int k = key - 2000;
		posX = k / 100;
		posY = k - posX*100;
	}

	public final boolean isHappy() { return happy;	}
	public final boolean isStorage() { return storage;	}

	public final boolean isDone() { return (state == 4);}
	public final int getState() { return state; }

	public final HashMap toMap() {
		// Items with nothing left produce no map, and FoodStackManager.getItemList skips the null.
		if (remain <= 0)
			return null;

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("stove", stove);
		map.put("remain", remain);
		map.put("startTime", startTime);
		map.put("x", posX);
		map.put("y", posY);
		// Folds happy into state 7, which loadFromMap splits back into state 4 plus happy.
		if (state == 4 && happy) {
			map.put("state", 7);
		} else {
			map.put("state", state);
		}
		map.put("storage", storage);
		return map;
	}

	public final boolean isServed() {return (state == 5);}

	public final int getKey() { return makeKey(posX, posY); }
	public final int getTotalAmount() { return calcTotalAmount(name, remain); }
	public final int getServings() {return calcServings(name, remain); }
}
