/*
 * Serves per-service key and secret strings from the "_Keys" doc through one lazily created
 * instance. Each getter fetches a named entry and returns its "distributekey" or
 * "distributesecret" field, or null when that entry is absent.
 */
package app.data;

import java.util.HashMap;

public final class ThirdPartyKeys
extends DocStore {
    private static ThirdPartyKeys instance = null;

    /**
     * The fields are set before load() because loading runs inside the constructor. Since the
     * constructor is private, getInstance is the only way to obtain the object.
     */
    private ThirdPartyKeys() {
        this.useSecondary = false;
        this.docFileName = "_Keys";
        this.load();
    }

    public static ThirdPartyKeys getInstance() {
        if (instance == null) {
            instance = new ThirdPartyKeys();
        }
        return instance;
    }

    /**
     * Every getter below follows this pattern: fetch an entry by name, return null if it is
     * missing, otherwise cast one field to String.
     */
    public static final String getTapjoyKey() {
        HashMap<String, Object> map = ThirdPartyKeys.getInstance().getDoc("Tapjoy_Android");
        return map == null ? null : (String)map.get("distributekey");
    }

    public static final String getTapjoySecret() {
        HashMap<String, Object> map = ThirdPartyKeys.getInstance().getDoc("Tapjoy_Android");
        return map == null ? null : (String)map.get("distributesecret");
    }

    public static String getPlayHavenKey() {
        HashMap<String, Object> map = ThirdPartyKeys.getInstance().getDoc("PlayHaven_Android");
        return map == null ? null : (String)map.get("distributekey");
    }

    public static String getPlayHavenSecret() {
        HashMap<String, Object> map = ThirdPartyKeys.getInstance().getDoc("PlayHaven_Android");
        return map == null ? null : (String)map.get("distributesecret");
    }

    public static String getIabKey() {
        HashMap<String, Object> map = ThirdPartyKeys.getInstance().getDoc("AndroidIAB");
        return map == null ? null : (String)map.get("distributekey");
    }

    public static String getHasOffersKey() {
        HashMap<String, Object> map = ThirdPartyKeys.getInstance().getDoc("HasOffers");
        return map == null ? null : (String)map.get("distributekey");
    }

    public static String getHasOffersSecret() {
        HashMap<String, Object> map = ThirdPartyKeys.getInstance().getDoc("HasOffers");
        return map == null ? null : (String)map.get("distributesecret");
    }

    /**
     * Counts the load as successful only when the docs map exists.
     */
    @Override
    protected final boolean postLoad() {
        return this.docs != null;
    }
}
