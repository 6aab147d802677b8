/*
 * Named layouts for the menu background, each pairing a vertical start and band height, both
 * scaled by the UI scale, with top, center and bottom images.
 */
package com.dalsalix.pucca.layer;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;

public enum PRMenuBackground$Style {
    RED(100 * PRConsts.UI_SCALE, 380 * PRConsts.UI_SCALE, PRImageRes.MENU.COMMON.MENU_BACKGROUND_TOP,
            PRImageRes.MENU.COMMON.MENU_BACKGROUND_CENTER, PRImageRes.MENU.COMMON.MENU_BACKGROUND_BOTTOM),
    YELLOW(64 * PRConsts.UI_SCALE, 500 * PRConsts.UI_SCALE, PRImageRes.MENU.RECYCLING.RECYCLEING_BACKGROUND_1,
            PRImageRes.MENU.RECYCLING.RECYCLEING_BACKGROUND_2, PRImageRes.MENU.RECYCLING.RECYCLEING_BACKGROUND_3),

    ;

    /**
     * y anchors the center image's bottom edge; the top image sits at or above y plus height.
     */
    float y;
    float height;
    JCCImageData top;
    JCCImageData center;
    JCCImageData bottom;

    PRMenuBackground$Style(float y, float height, JCCImageData top, JCCImageData center, JCCImageData bottom) {
        this.y = y;
        this.height = height;
        this.top = top;
        this.center = center;
        this.bottom = bottom;
    }
}
