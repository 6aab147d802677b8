/*
 * Receives the profile download started by setImageUrl and stores the bitmap in the session; a
 * failure leaves image null as setImageUrl left it.
 */
package app.platform;

import android.graphics.Bitmap;

import com.dalsalix.cocos2d.util.JCCLoader;

final class ProfileImageCallback implements JCCLoader.ImageCallback {
    final KakaoUserSession session;

    ProfileImageCallback(KakaoUserSession kakaoUserSession) {
        session = kakaoUserSession;
    }

    @Override
    public final void onLoadImageSucceed(Bitmap image, long param) {
        session.image = image;
    }

    @Override
    public final void onLoadImageFailed(String path) {
    }
}
