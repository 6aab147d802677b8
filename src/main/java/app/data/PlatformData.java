/*
 * Eager singleton for platform key-value pairs such as ID, UDID and Guest, persisted to the
 * internal platform file. load reads the file only while nothing is in memory, and setValue
 * revalidates after each write. validate returns true only when ID and UDID are both non-empty,
 * yet every branch sets ready.
 */
package app.data;

import java.util.HashMap;

import util.Stringutil;

@SuppressWarnings("unchecked")
public final class PlatformData
{
	private static PlatformData instance = new PlatformData();
	private HashMap data = null;
	private boolean ready = false;

	private PlatformData()
	{}

	public static PlatformData getInstance()
	{
		return instance;
	}

	@SuppressWarnings("unchecked")
	public final String getValue(final String key)
	{
		String result = null;
		// Null when data is unloaded or the key is absent; a non-String value fails the cast.
		if( this.data != null && this.data.containsKey(key) )
		{
			result = (String)this.data.get(key);
		}
		return result;
	}

	public final void setValue(final String key, final String value)
	{
		if( this.data == null )
		{
			this.data = new HashMap();
		}

		this.data.put(key, value);

		validate();
	}

	@SuppressWarnings("unchecked")
	public final void setGuest(final boolean b)
	{
		if( this.data == null )
		{
			this.data = new HashMap();
		}

		// Stored as a Boolean for isGuest to read back; unlike setValue, no revalidation follows.
		this.data.put("Guest", b);
	}

	public final Boolean isReady()
	{
		return this.ready;
	}

	public final String getUserId()
	{
		String result;

		if( this.data == null )
		{
			result = null;
		}
		else if( this.data.containsKey("ID") == false )
		{
			// Loaded data without an ID falls back to the configured default profile name.
			result = GameConfig.getInstance().defaultProfileName;
		}
		else
		{
			result = (String)this.data.get("ID");
		}

		return result;
	}

	public final void save()
	{
		if( this.data != null )
		{
			DocFileLoader.saveInternalFile(this.data, "platform");
		}
	}

	public final boolean validate()
	{
		boolean result = false;

		if( this.data == null )
		{
			this.ready = true;
		}
		else if( Stringutil.IsNullOrEmpty(this.getValue("ID")) )
		{
			this.ready = true;
		}
		// UUID
		else if( Stringutil.IsNullOrEmpty(this.getValue("UDID")) )
		{
			this.ready = true;
		}
		else
		{
			result = this.ready = true;
		}

		return result;
	}

	public final boolean isGuest()
	{
		return this.data != null && this.data.containsKey("Guest") ? (Boolean)this.data.get("Guest") : false;
	}

	public final boolean load()
	{
		boolean result = true;

		if( this.data == null )
		{
			this.data = DocFileLoader.loadInternalFile("platform");
			if( this.data == null )
			{
				// A missing file leaves an empty map and returns false; later load calls then skip
				// reading, because data is no longer null.
				this.data = new HashMap();
				result = false;
			}
			else
			{
				result = this.validate();
			}
		}

		return result;
	}

	public final void reset()
	{
		if( this.data != null )
		{
			// Clearing before saving overwrites the stored file with an empty map.
			this.data.clear();
			this.save();
		}
	}
}
