/*
 * Fix entries kept as a DataMap with nothing added.
 */
package app.data;

import java.util.HashMap;

public final class FixData extends DataMap
{
    public FixData(HashMap data)
    {
        super(data);
    }
}
