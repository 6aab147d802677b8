/*
 * News entries kept as a DataMap with nothing added.
 */
package app.data;

import java.util.HashMap;

public final class NewsData extends DataMap
{
    public NewsData(HashMap data)
    {
        super(data);
    }

}
