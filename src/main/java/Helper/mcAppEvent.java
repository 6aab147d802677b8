/*
 * Sends app lifecycle events to registered observers through one lazily created instance.
 * Observers attach once and can detach. onEvent calls each one in the order it attached and passes
 * the event with three untyped arguments.
 */
package Helper;

import java.util.ArrayList;

public class mcAppEvent
{
	public static enum eAppEvent
	{
		CREATE,
		START,
		STOP,
		PAUSE,
		RESUME,
		DO_INBACKGROUND,
		DO_INFOREGROUND,
		
		MAX
	}
	
	public interface iAppEvent 
	{ 
		public void onAppEvent(eAppEvent evt, Object a, Object b, Object c);
	}
	
	private static mcAppEvent _instance = null;
	
	private ArrayList _observers = null;
	
	public static mcAppEvent getInstance()
	{
		if (_instance == null)
			_instance = new mcAppEvent();
		
		return _instance;
	}
	
	private mcAppEvent()
	{
		_observers = new ArrayList();
	}
	
	public void AttachToSubject(iAppEvent observer)
	{
		// The contains check keeps an observer from being called twice per event.
		if (_observers.contains(observer) == false)
			_observers.add(observer);
	}
	
	public void DetachToSubject(iAppEvent observer)
	{
		if (_observers.contains(observer))
			_observers.remove(observer);
	}
	
	public void onEvent(eAppEvent event, Object a, Object b, Object c)
	{
		// Null entries are skipped, and each observer gets the same event and arguments.
		for (int i = 0; i < _observers.size(); i++)
		{
			iAppEvent obj = (iAppEvent)_observers.get(i);
			if (obj != null)
				obj.onAppEvent(event, a, b, c);
		}
	}
}
