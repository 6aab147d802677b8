/*
 * Keeps the node tags of the stoves and counters placed on the game layer. It turns them into live
 * Stove and Counter objects through getChildByTag on every access, so the lists hold only
 * integers. Counter queries scan in insertion order for counters with available food, for a food
 * ID or for empty ones. Bulk methods hide, disable, grey out or refresh every stove or counter.
 * hasCounterFood is a cached flag that only updateCounteFoodCount sets and clear resets.
 */
package GameScene;

import Object.Counter;
import Object.Stove;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class ObjectList 
{
	/**
	 * Boxed Integer tags in insertion order; the index taken by getStove and getCounter refers to
	 * this order.
	 */
	public ArrayList arrayListStove;
	public ArrayList arrayListCounter;
	private GameLayer gameLayer;
	private boolean hasCounterFood;
	
	public ObjectList(GameLayer gameLayer)
	{
		this.arrayListStove = new ArrayList();
		this.arrayListCounter = new ArrayList();
		this.gameLayer = gameLayer;
	}
	
	public void addCounter(int tag)
	{
		this.arrayListCounter.add(tag);
	}
	
	public void addStove(int tag)
	{
		this.arrayListStove.add(tag);
	}
	
	public void clear()
	{
		this.arrayListCounter.clear();
		this.arrayListStove.clear();
		this.hasCounterFood = false;
	}
	
	/**
	 * Exact, case-sensitive match on food ID, in list order; tags with no matching child are
	 * skipped.
	 */
	public ArrayList fliterCounterAtFood(String foodID)
	{
		Counter c;
		ArrayList list = new ArrayList();
		for(int i=0; i<this.getCounterCount(); i++)
		{
			c = this.getCounter(i);
			if((c != null) && c.isAvailableFood(false) && (c.getFoodID().equals(foodID)))
			{
				list.add(c);
			}
		}
		
		return list;
	}
	
	/**
	 * Keyed by food ID, so when two counters hold the same food, the later one in list order wins.
	 */
	public HashMap fliterCounterAtFood()
	{
		Counter c;
		HashMap map = new HashMap();
		for(int i=0; i<this.getCounterCount(); i++)
		{
			c = this.getCounter(i);
			if((c != null) && c.isAvailableFood(false))
			{
				map.put(c.getFoodID(), c);
			}
		}
		
		return map;
	}
	
	/**
	 * Unlike the other lookups, this matches case-insensitively and also accepts reserved
	 * counters; the fallback getEmptyCounter may return null.
	 */
	public Counter getAvailableCounter(String foodID)
	{
		Counter available = null;
		for(int i=0; i<this.getCounterCount(); i++)
		{
			Counter counter = this.getCounter(i);
			if(counter != null)
			{
				// Skips counters that neither hold food nor are reserved. The first
				// case-insensitive match wins; with none, the first empty counter.
				if(!counter.isFood() && !counter.bReserve)
				{
					continue;
				}
				
				if(foodID.equalsIgnoreCase((counter).getFoodID()))
				{
					available = counter;
					break;
				}
			}
		}
		return (available != null ? available : getEmptyCounter());
	}
	
	public Counter getCounter(int index)
	{
		int tag = this.getCounterTag(index);
		// Null when no child carries the tag; a child of another type fails the cast.
		Counter counter = (Counter) this.gameLayer.getChildByTag(tag);
		return (counter);
	}
	
	public int getCounterCount()
	{
		return this.arrayListCounter.size();
	}
	
	public int getCounterTag(int index)
	{
		int tag = (Integer)this.arrayListCounter.get(index);
		return tag;
	}
	
	/**
	 * Empty means isAvailableFood(false) is false; returns the first such counter in list order,
	 * or null.
	 */
	public Counter getEmptyCounter()
	{
		Counter c;
		for(int i=0; i<this.getCounterCount(); i++)
		{
			c = this.getCounter(i);
			if((c != null) && !c.isAvailableFood(false))
			{
				return c;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the count of the first matching counter only, not a sum, and 0 when none matches.
	 */
	public int getFoodNumAtName(String foodID)
	{
		int count = 0;
		for(int i=0; i<this.getCounterCount(); i++)
		{
			Counter counter = this.getCounter(i);
			if((counter != null) && counter.isAvailableFood(false) && (counter.getFoodID().equals(foodID)))
			{
				count = counter.getFoodNum();
				break;
			}
		}
		
		return count;
	}
	
	public Stove getStove(int index)
	{
		Stove s = (Stove) this.gameLayer.getChildByTag((Integer)this.arrayListStove.get(index));
		return s;
	}
	
	public int getStoveCount()
	{
		return this.arrayListStove.size();
	}
	
	public boolean hasCounterFood()
	{
		return this.hasCounterFood;
	}
	
	public boolean hasEmptyCounter()
	{
		boolean has = false;
		for(int i=0; i<this.getCounterCount(); i++)
		{
			Counter c = this.getCounter(i);
			if((c != null) && !c.isAvailableFood(false))
			{
				has = true;
				break;
			}
		}
		
		return has;
	}
	
	/**
	 * Clears both touch hints and turns off touch for every stove.
	 */
	public void hideStove()
	{
		for(int i=0; i<this.getStoveCount(); i++)
		{
			Stove s = this.getStove(i);
			s.hideTouchFinger();
			s.hideTouchGourmet();
			s.setIsTouchEnabled(false);
		}
	}
	
	public void onMasterEvent()
	{
		for(int i=0; i<this.getStoveCount(); i++)
		{
			Stove s = this.getStove(i);
			s.onMaster();
		}
	}
	
	public void resetCounter()
	{
		for(int i=0; i<this.getCounterCount(); i++)
		{
			Counter c = this.getCounter(i);
			// Disables the counter and tints its tag-0 child mid-grey (128, 128, 128).
			c.enable = false;
			((CCSprite)c.getChildByTag(0)).setColor(ccColor3B.ccc3(128, 128, 128));
		}
	}
	
	public void resetStove()
	{
		for(int i=0; i<this.getStoveCount(); i++)
		{
			Stove s = this.getStove(i);
			s.enable = false;
			((CCSprite)s.getChildByTag(0)).setColor(ccColor3B.ccc3(128, 128, 128));
		}
	}
	
	public void showCounterFood()
	{
		for(int i=0; i<this.getCounterCount(); i++)
		{
			Counter counter = this.getCounter(i);
			if((counter != null) && counter.isFood())
			{
				counter.showFood();
			}
		}
	}
	
	public void showStoveFood()
	{
		for(int i=0; i<this.getStoveCount(); i++)
		{
			Stove s = this.getStove(i);
			if(s != null)
			{
				// The scene flag is set only when at least one stove tag resolves to a child.
				GameScene.instance.afteredit = true;
				s.resetState();
			}
		}
	}
	
	public void updateCounteFoodCount()
	{
		// Recomputed from scratch: true as soon as any counter holds available food.
		this.hasCounterFood = false;
		for(int i=0; i<this.getCounterCount(); i++)
		{
			Counter c = this.getCounter(i);
			if((c != null) && c.isAvailableFood(false))
			{
				this.hasCounterFood = true;
				break;
			}
		}
	}
}
