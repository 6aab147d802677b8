/*
 * Popup button config that uses the middle button image with a black 24-point label. Its two
 * command overloads differ only in the parser passed to selector: the three-argument form passes
 * null.
 */
package com.dalsalix.pucca.config;

import com.dalsalix.cocos2d.config.JCCButtonConfig;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.types.ccColor3B;

public class PRPopupButtonConfig extends JCCButtonConfig implements PRImageRes
{
  public PRPopupButtonConfig()
  {
    super(PRImageRes.POPUP.COMMON.POPUP_BTN_MIDDLE);
  }

  public PRPopupButtonConfig command(String label, Object parser, Object targer, String selector)
  {
    label(label, ccColor3B.ccBLACK, 24f);
    selector(parser, targer, selector);
    
    return this;
  }
  
  public PRPopupButtonConfig command(String label, Object targer, String selector)
  {
    label(label, ccColor3B.ccBLACK, 24f);
    selector(null, targer, selector);
    
    return this;
  }
}
