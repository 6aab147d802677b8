/*
 * Lazily created single holder of the signed-in user's udid, nickname and profile image. register
 * and loginAsGuest copy this identity into PlatformData and save it, so nickname and udid must be
 * set before register. setImageUrl starts a download whose ProfileImageCallback fills image later.
 */
package app.platform;

import android.graphics.Bitmap;

import com.dalsalix.cocos2d.util.JCCLoader;

import app.data.GameConfig;
import app.data.PlatformData;

import util.Stringutil;

public final class KakaoUserSession {
    private static KakaoUserSession instance;
    Bitmap image;
    private boolean imageLoaded;
    private String imageUrl;
    private String nickname;
    private String udid;

    private KakaoUserSession() {
        udid = null;
        nickname = null;
        imageUrl = null;
        image = null;
        imageLoaded = false;
    }

    public static KakaoUserSession getInstance() {
        if (instance == null) {
            instance = new KakaoUserSession();
        }
        return instance;
    }

    public final String getUdid() {
        return udid;
    }

    public final void setUdid(String nUdid) {
        udid = nUdid;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nNickname) {
        // An empty name falls back to the configured default profile name, the same rule
        // FriendsStore uses for friends.
        if (Stringutil.IsNullOrEmpty(nNickname)) {
            nickname = GameConfig.getInstance().defaultProfileName;
        } else {
            nickname = nNickname;
        }
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String newImageUrl) {
        // The old bitmap is dropped first, so getImage returns null until the new download
        // finishes.
        if (image != null) {
            image = null;
        }
        imageUrl = newImageUrl;
        if (!(Stringutil.IsNullOrEmpty(newImageUrl) || Stringutil.IsNullOrEmpty(imageUrl))) {
            JCCLoader.loadImageFormUrl(imageUrl, new ProfileImageCallback(this));
        }
    }

    public final Bitmap getImage() {
        return image;
    }

    public final boolean isImageLoaded() {
        return imageLoaded;
    }

    public final void resetImageLoaded() {
        imageLoaded = false;
    }

    public final void reset() {
        udid = null;
        nickname = null;
        imageUrl = null;
        if (image != null) {
            image = null;
        }
        imageLoaded = false;
    }

    public final boolean register() {
        // Both values are required; otherwise PlatformData is left untouched and false is
        // returned.
        if (Stringutil.IsNullOrEmpty(nickname) || Stringutil.IsNullOrEmpty(udid)) {
            return false;
        }
        // isGuest is read before setGuest(false), so the flag is set only when a guest becomes a
        // registered user.
        if (PlatformData.getInstance().isGuest()) {
            imageLoaded = true;
        }
        PlatformData.getInstance().setValue("ID", nickname);
        // The stored UDID carries the prefix, e.g. udid "123" is saved as "kakao_123".
        PlatformData.getInstance().setValue("UDID", KakaoUuidUtil.addPrefix(udid));
        PlatformData.getInstance().setValue("register", "1");
        PlatformData.getInstance().setValue("Type", KakaoUuidUtil.platformName);
        PlatformData.getInstance().setGuest(false);
        PlatformData.getInstance().save();
        return true;
    }

    public final boolean loginAsGuest() {
        // A guest is stored as UDID "kakao_guest" with register "0".
        nickname = "guest";
        udid = "guest";
        PlatformData.getInstance().setValue("ID", nickname);
        PlatformData.getInstance().setValue("UDID", KakaoUuidUtil.addPrefix(udid));
        PlatformData.getInstance().setValue("register", "0");
        PlatformData.getInstance().setValue("Type", KakaoUuidUtil.platformName);
        PlatformData.getInstance().setGuest(true);
        PlatformData.getInstance().save();
        return true;
    }
}
