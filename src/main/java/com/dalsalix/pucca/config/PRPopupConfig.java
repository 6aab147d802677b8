/*
 * Base popup config. command wraps each label, target and method name into a PRPopupButtonConfig.
 * message stores one label config, and setMessage lays it into the content layer. Subclasses
 * override setMessage to change placement.
 */
package com.dalsalix.pucca.config;

import android.graphics.Paint;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.config.JCCLabelConfig;
import com.dalsalix.cocos2d.config.JCCPopupConfig;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRPopupConfig extends JCCPopupConfig
{
  public PRPopupConfig(Style style, String title)
  {
    super(style, title);
  }

  public PRPopupConfig command(String name, Object target, String selector)
  {
    super.command(new PRPopupButtonConfig().command(name, target, selector));
    
    return this;
  }
  
  public JCCPopupConfig message(ccColor3B color, float size, String text)
  {
    // Replaces any earlier message; a config holds only one.
    message = new JCCLabelConfig(text, color, size);
    
    return this;
  }
  
  /**
   * Builds the message label and adds it centered to the content layer.
   */
  public void setMessage(JCCLayer contentLayer, CGSize contentSize)
  {
    if (message != null)
    {
      // position
      message.position(CGPoint.make(contentSize.width / 2, contentSize.height / 2 + 20f));
      // size
      message.dimensions(CGSize.make(contentSize.width - 24 * 2, contentSize.height - 24 * 2));
      // alignment
      message.alignment(Paint.Align.CENTER);
      // anchor
      message.anchor(JCCConsts.CENTER);
      
      contentLayer.addChild(message.build());
    }
  }
}
