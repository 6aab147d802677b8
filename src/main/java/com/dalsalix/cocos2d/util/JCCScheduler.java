/*
 * One-shot node: action adds it under a parent, onEnter schedules updates, and the first update
 * runs every registered callback in insertion order and then unschedules. Callbacks receive the
 * scheduler and can share data through its JCCCache.
 */
package com.dalsalix.cocos2d.util;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;

public class JCCScheduler extends CCNode {
	
	public static interface Callback
	{
		public void onScheduleCallback(JCCScheduler scheduler);
	}
	
	private ArrayList callbacks;
	/**
	 * Created per scheduler and kept for its lifetime; callbacks reach it through getCache.
	 */
	private JCCCache cahce = new JCCCache();
	
	public JCCScheduler()
	{
		
	}
	
	public JCCScheduler(Callback callback)
	{
		addCallback(callback);
	}
	
	public void action(CCNode node)
	{
		node.addChild(this);
	}
	
	public void addCallback(Callback callback)
	{
		if (callbacks == null)
		{
			callbacks = new ArrayList();
		}
		
		callbacks.add(callback);
	}
	
	public void addCallbacks(Callback ... callback)
	{
		if (callbacks == null)
		{
			callbacks = new ArrayList();
		}
		
		for (Callback tmp : callback)
		{
			callbacks.add(tmp);
		}
	}

	public JCCCache getCache() {
		return cahce;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		
		scheduleUpdate();
	}

	public void update(float delta) {
		if (callbacks != null)
		{
			for (Callback callback : (ArrayList<Callback>)callbacks)
			{
				callback.onScheduleCallback(this);
			}
		}
		
		// Stops after one tick; entering a scene again schedules it anew through onEnter.
		unscheduleUpdate();
	}

}
