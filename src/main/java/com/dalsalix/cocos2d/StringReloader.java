/*
 * Redraws a JCCText's texture from the label's stored text and font fields. The label is held
 * weakly, so once it has been collected, load does nothing.
 */
package com.dalsalix.cocos2d;

import java.lang.ref.WeakReference;

import org.cocos2d.opengl.GLResourceHelper.GLResourceLoader;
import org.cocos2d.opengl.GLResourceHelper.Resource;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

class StringReloader implements GLResourceLoader {

	private WeakReference label;
	
	public StringReloader(JCCText label) {
		this.label = new WeakReference<JCCText>(label);
	}
	
	@Override
	public void load(Resource resource) {
		JCCText label = (JCCText) this.label.get();
		if (label != null) {
			// Zero dimensions select the initWithText form without a box.
			if (CGSize.equalToSize(label._dimensions, CGSize.zero())) {
				((JCCTextTexture2D) resource).initWithText(label._string,label._alignment,label._fontName, label._fontSize,label._style);
			} else {
				((JCCTextTexture2D) resource).initWithText(label._string,label._dimensions,label._alignment,label._fontName, label._fontSize,label._style);
			}
			
			CGSize size = label.getTexture().getContentSize();
			// Resets the sprite's texture rect to the full size of the newly rendered content.
			label.setTextureRect(CGRect.make(0f, 0f,size.width, size.height));
		}
	}
}
