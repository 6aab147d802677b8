/*
 * Lazily created holder of three DataMap sections, fix, news and alert, read from the internal
 * _TempData file on first access; a missing file or section becomes an empty map. saveTempData
 * writes the three live maps back under the same keys. resetTempData replaces all three with empty
 * sections and saves at once, so section objects fetched earlier no longer reach the store.
 */
package app.data;

import java.util.HashMap;

public final class TempDataManager
{
    private static TempDataManager instance = null;

    private FixData fixData = null;
    private NewsData newsData = null;
    private AlertData alertData = null;

    private TempDataManager()
    {
        final HashMap data = DocFileLoader.loadInternalFile("_TempData");
        if( data == null )
        {
            this.fixData = new FixData(null);
            this.newsData = new NewsData(null);
            this.alertData = new AlertData(null);
        }
        else
        {
            this.fixData = new FixData((HashMap)data.get("fix"));
            this.newsData = new NewsData((HashMap)data.get("news"));
            this.alertData = new AlertData((HashMap)data.get("alert"));
        }
    }

    public static final TempDataManager getInstance()
    {
        if( instance == null )
        {
            instance = new TempDataManager();
        }
        return instance;
    }

    public static final void saveTempData()
    {
        HashMap data = new HashMap();
        // getMap returns the live map, so changes made through the section objects are saved
        // without copying.
        data.put("fix", getInstance().fixData.getMap());
        data.put("news", getInstance().newsData.getMap());
        data.put("alert", getInstance().alertData.getMap());

        DocFileLoader.saveEmdFile(data, "_TempData");
    }

    public static final void resetTempData()
    {
        getInstance().fixData = new FixData(null);
        getInstance().newsData = new NewsData(null);
        getInstance().alertData = new AlertData(null);
        saveTempData();
    }

    public static final FixData getFixData()
    {
        return getInstance().fixData;
    }

    public static final NewsData getNewsData()
    {
        return getInstance().newsData;
    }

    public static final AlertData getAlertData()
    {
        return getInstance().alertData;
    }
}
