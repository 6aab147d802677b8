/*
 * When the GL resource helper asks it to load, fills a LabelTexture from its label's current text
 * and style. It then sets the sprite's texture rect to the rendered content size.
 */
package app.label;

import java.lang.ref.WeakReference;

import org.cocos2d.opengl.GLResourceHelper.GLResourceLoader;
import org.cocos2d.opengl.GLResourceHelper.Resource;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * LabelSprite专用资源加载类，实现了GLResourceHelper.GLResourceLoader
 * 
 */
final class LabelTextureLoader implements GLResourceLoader
{
    /**
     * Weak, so the loader does not keep a discarded label alive; load does nothing once the label
     * is collected.
     */
    private WeakReference labelRef;
    
    public LabelTextureLoader(LabelSprite label)
    {
        this.labelRef = new WeakReference(label);
    }
    
    @Override
    public final void load(Resource resource)
    {
        LabelSprite label = (LabelSprite) this.labelRef.get();
        if (label != null)
        {
            // Zero dimensions take the initWithString path; any other size goes to renderString
            // with those dimensions.
            if (CGSize.equalToSize(label.dimensions, CGSize.zero()))
                ((LabelTexture) resource).initWithString(
                		label.text, label.alignment, label.fontName, label.fontSize, label.textColor,
                		label.strokeColor, label.shadowColor);
            else
                ((LabelTexture) resource).renderString(
                		label.text, label.dimensions, label.alignment, label.fontName, label.fontSize, label.textColor,
                		label.strokeColor, label.shadowColor);
            CGSize size = label.getLabelTexture().getContentSize();
            label.setTextureRect(CGRect.make(0.0f, 0.0f, size.width, size.height));
        }
    }
}
