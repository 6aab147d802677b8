/*
 * Adds and removes the "<platformName>_" prefix on user ids. Both methods return null while
 * platformName is null or empty or the id is empty.
 */
package app.platform;

import util.Stringutil;

public final class KakaoUuidUtil {
    public static String platformName;

    static {
        platformName = null;
    }

    public static String stripPrefix(String id) {
        String ret = null;
        if (!Stringutil.IsNullOrEmpty(id) && !Stringutil.IsNullOrEmpty(platformName)) {
            String prefix = String.format("%s_", new Object[]{platformName});
            // The prefix is searched anywhere in the id and everything up to its end is removed:
            // "kakao_123" gives "123", and an id without it comes back unchanged.
            int idx = id.indexOf(prefix);
            if ( 0 <= idx) {
                ret = id.substring(idx + prefix.length());
            } else {
                ret = id;
            }
        }
        return ret;
    }

    /**
     * The user's uuid for a platform udid, as addPrefix makes it: "123" gives "kakao_123".
     */
    public static String makeUuid(String udid) {
        return addPrefix(udid);
    }

    public static String addPrefix(String id) {
        String ret = null;
        if (!Stringutil.IsNullOrEmpty(id) && !Stringutil.IsNullOrEmpty(platformName)) {
            // The check uses the bare name without the underscore, so any id already beginning
            // with it is returned as is.
            if (id.startsWith(platformName)) {
                ret = id;
            } else {
                ret = String.format("%s_%s", new Object[]{platformName, id});
            }
        }
        return ret;
    }
}
