/*
 * Keeps a game clock in milliseconds, anchored to a server start time and advanced by frame
 * deltas. startServerTime sets the anchor and clears the delta. updateTime schedules the per-frame
 * update, which adds each dt in seconds. getCurrentTime returns the anchor plus the delta
 * converted to milliseconds, and an app pause records that value.
 */
package Helper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2d.layers.CCLayer;

import util.mcDebug;

public class mcTimeLayer extends CCLayer implements mcAppEvent.iAppEvent
{
	/**
	 * Milliseconds per second.
	 */
	public static final int MSEL_RATIO = 1000;
	private static mcTimeLayer _instance = null;

	public static mcTimeLayer getInstance()
	{
		if( _instance == null)
		{
			_instance = new mcTimeLayer();
		}
		return _instance;
	}
	
	private long _startServerTime = 0;
	private long _startTime = 0;
	private double _deltaTime = 0;
	private long _pauseTime = 0;
	
	private mcTimeLayer()
	{
		mcAppEvent.getInstance().AttachToSubject(this);
	}
	
	@Override
	public void finalize()
	{
		mcAppEvent.getInstance().DetachToSubject(this);
	}
	
	private void writeDebug()
	{
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mcDebug.Warning("TIME", String.format("Start Time : %s",simpleDate.format(new Date(_startTime))));
		mcDebug.Warning("TIME", String.format("Current Time : %s",simpleDate.format(new Date(getCurrentTime()))));
		mcDebug.Warning("TIME", String.format("Server Start Time : %s",simpleDate.format(new Date(_startServerTime))));
	}
	
	public long getCurrentTime()
	{
		// Example: _startTime 1,000,000 with 2.5 s accumulated gives 1,002,500.
		return _startTime + (long)(_deltaTime * MSEL_RATIO);
	}
	
	public long getPauseTime()
	{
		return _pauseTime;
	}
	
	public void initValue()
	{
		_startServerTime = 0;
		_startTime = 0;
		_deltaTime = 0;
	}
	
	/**
	 * Without a server time, the clock falls back to the device clock and logs an error;
	 * _deltaTime is left as it is.
	 */
	public void initailize()
	{
		if( _startServerTime <= 0 )
		{
			mcDebug.Error("TIME", "Don't use server time! You must use server time!");
			_startServerTime = System.currentTimeMillis();
			_startTime = System.currentTimeMillis();
		}
		
		_startTime = _startServerTime;						
		mcDebug.Warning("TIME", "------------initailize");
		writeDebug();
	}
	
	@Override
	public void onAppEvent( mcAppEvent.eAppEvent state, Object param1, Object param2, Object param3 )
	{
		mcDebug.Log("TIME", String.format("Application Event : %s",state.toString() ));
		// App events arriving before any start time is set are ignored.
		if( _startTime <= 0 )
			return; // Not Set Time
		
		switch(state)
		{
		case PAUSE:
			{
				mcDebug.Warning("TIME", "------------START SEREVER TIME");
				_pauseTime = mcTimeLayer.getInstance().getCurrentTime();
								
				writeDebug();
			}
			break;
		}
	}
	
	public long secToMsel( float sec )
	{
		// Example: 1.5f gives 1500.
		return (long)(sec * (float)MSEL_RATIO);
	}
	
	public long secToMsel( long sec )
	{
		return (sec * (long)MSEL_RATIO);
	}
		
	public void startServerTime( long serverTime )
	{
		_startServerTime = serverTime;
		_startTime = serverTime;
		_deltaTime = 0;
						
		mcDebug.Warning("TIME", "------------START SEREVER TIME");
		writeDebug();
	}
	
	public void update( float dt )
	{
		_deltaTime += dt;
	}
	
	public void updateTime()
	{
		scheduleUpdate();
	}
}
