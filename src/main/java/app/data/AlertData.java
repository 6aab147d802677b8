/*
 * Wraps a map of alert entries and reports whether any entry is present.
 */
package app.data;

import java.util.HashMap;

public final class AlertData extends DataMap
{
    public AlertData(HashMap data)
    {
        super(data);
    }

    public final boolean hasAlerts()
    {
        return super.size() > 0;
    }
}
