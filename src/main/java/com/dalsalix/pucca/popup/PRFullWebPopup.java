/*
 * Layer type that adds nothing; everything comes from JCCLayer.
 */
package com.dalsalix.pucca.popup;

import com.dalsalix.cocos2d.JCCLayer;

public class PRFullWebPopup extends JCCLayer {
}
