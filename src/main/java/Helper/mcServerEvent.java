/*
 * Lets any number of iServerEvent observers register with a shared singleton and broadcasts server
 * results to them. AttachToSubject skips an observer already in the list, so each is called once
 * per event; onEvent calls observers in attach order, logging each one's class name first, and
 * passes the result flag and both objects through unchanged.
 */
package Helper;

import java.util.ArrayList;

import util.mcDebug;

public class mcServerEvent
{
	private static mcServerEvent _instance = null;
	/**
	 * Raw list holding only iServerEvent objects; onEvent casts each entry back.
	 */
	private ArrayList _observers = new ArrayList();

	private mcServerEvent()
	{
		
	}
	
	public static mcServerEvent getInstance()
	{
		if (_instance == null) { _instance = new mcServerEvent(); }
		return _instance;
	}
	
	public void AttachToSubject(iServerEvent caller)
	{
		if (false == _observers.contains(caller))
		{
			_observers.add(caller);
		}
	}
	
	public void DetachToSubject(iServerEvent caller)
	{
		if (_observers.contains(caller))
		{
			_observers.remove(caller);
		}
	}
	
	public void onEvent(eServerEvent event, boolean result, Object ob1, Object ob2)
	{
       	for (int i = 0; i < _observers.size(); i++)
        {
        	iServerEvent observer = (iServerEvent)_observers.get(i);
        	if (observer != null)
        	{
        		mcDebug.Log("HAS", observer.getClass().getName());
        		observer.onServerEvent(event, result, ob1, ob2);
        	}
        }
	}
	
	public enum eServerEvent
	{
		GAME_PROPERTY,
		GET_FRIEND_GAMEDATA,
		GET_BBOX_RANKDATA,
		SENT_GIFT,
		SENT_PLATFORM_MESSAGE,
		GET_PROFILE_IMAGE,
		GET_BACKUP_DATA,
		USER_REGISTERED,
		GET_REMOTE_RESOURCE,
		GET_REMOTE_RESOURCE_DATA,
		GET_PLUS_TO_PLUS_REWARD,
		MAX,
	}
	
	public interface iServerEvent
	{
		void onServerEvent(eServerEvent event, boolean result, Object ob1, Object ob2);
	}
}
