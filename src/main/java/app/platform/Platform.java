/*
 * Abstract base for the game platform, kept as one static instance. create loads PlatformData,
 * touches the mcRSDataHelper singleton and then calls initialize on that instance. setInstance
 * must run first, or create throws a NullPointerException.
 */
package app.platform;

import lanvaVan.mcRSDataHelper;

import util.mcDebug;

import app.data.PlatformData;

public abstract class Platform {
    private static Platform instance = null;

    protected Platform() {
    }

    public static final void setInstance(Platform platform) {
        instance = platform;
    }

    public static boolean create() {
        mcDebug.Error("PlatCall", "createPlatform 1");
        PlatformData.getInstance().load();
        mcDebug.Error("PlatCall", "createPlatform 2");
        mcRSDataHelper.getInstance();
        mcDebug.Error("PlatCall", "createPlatform 3");
        return instance.initialize();
    }

    public abstract boolean initialize();
}
