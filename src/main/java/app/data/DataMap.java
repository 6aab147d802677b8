/*
 * Base wrapper over a raw HashMap that substitutes an empty map for null, so no accessor needs a
 * null check; getMap returns the same live map, not a copy.
 */
package app.data;

import java.util.HashMap;

class DataMap
{
    private HashMap map;

    public DataMap(HashMap data)
    {
        this.map = data;

        if( this.map == null )
        {
            this.map = new HashMap();
        }
    }

    public Object get(String key)
    {
        return this.map.get(key);
    }

    public void put(String key, Object object)
    {
        this.map.put(key, object);
    }

    public HashMap getMap()
    {
        return this.map;
    }

    public boolean hasKey(String key)
    {
        return this.map.containsKey(key);
    }

    public void clear()
    {
        this.map.clear();
    }

    public int size()
    {
        return this.map.size();
    }
}
