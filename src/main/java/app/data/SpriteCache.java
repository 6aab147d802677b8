/*
 * Loads number sprite data once through a lazily created singleton: a key table from the _Number
 * docs file, plus sprite frames for each texture listed in ui_number. getSpriteFrame2 resolves the
 * FrameType's name through that table, takes the symbol's index, asks AnimationSpriteCache for the
 * image name, and fetches the frame from the shared Cocos2D frame cache. createSprite wraps this
 * for the OUTLINE style.
 */
package app.data;

import Helper.mcImageHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.CCTexture2D;

import app.label.FrameCacheLoader;
import app.label.TextureLoader;

import util.Stringutil;

public final class SpriteCache {
    
    static SpriteCache instance = null;
    
    public static SpriteCache getInstance() {
        if (instance == null) {
            instance = new SpriteCache();
        }
        return instance;
    }
    
    HashMap numberKeys;
    
    private SpriteCache() {
        this.loadNumberSprites();
    }
    
    /**
     * Returns null when no frame is found, for example for an empty key; a character Symbol does
     * not know reaches getImageName with index -1.
     */
    public static CCSprite createSprite(final String key) {
        final SpriteCache spriteCache = SpriteCache.getInstance();
        final CCSpriteFrame sframe = SpriteCache.getSpriteFrame2(FrameType.OUTLINE, key);
        return (sframe == null) ? null : CCSprite.sprite(sframe);
    }
    
    public static CCSpriteFrame getSpriteFrame2(final FrameType type, final String key) {
        // Forces construction so numberKeys is filled before resolveName reads it.
        SpriteCache.getInstance();
        CCSpriteFrame frame = null;
        if (!Stringutil.IsNullOrEmpty(key)) {
            final String ks = type.resolveName();
            if (!Stringutil.IsNullOrEmpty(ks)) {
                final int uiIndex = Symbol.indexOf(key);
                final String imgName = AnimationSpriteCache.getInstance().getImageName(ks, uiIndex);
                if (!Stringutil.IsNullOrEmpty(imgName)) {
                    frame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(imgName);
                }
            }
        }
        return frame;
    }

    /**
     * The _Number file must load, and each entry must be a map with a non-null key value; the
     * outer key maps to that value as a string. A failing texture is printed and skipped so the
     * rest still load. Returns false only when ui_number is absent.
     */
    private boolean loadNumberSprites() {
        this.numberKeys = new HashMap();
        
        final HashMap map = DocFileLoader.loadDocsFile("_Number");
        Object key;
        for (final Object ko : map.keySet()) {
            key = ((HashMap) map.get(ko)).get("key");
            this.numberKeys.put(ko.toString(), key.toString());
        }
        
        ArrayList imageNames = DocFileLoader.loadDocsStringArray("ui_number");
        if (imageNames != null) {
            String texName;
            for (int i = 0; i < imageNames.size(); ++i) {
                texName = (String) imageNames.get(i);
                try {
                    final CCTexture2D tex = TextureLoader.load(mcImageHelper.getFullPath(mcImageHelper.eImgFolder.OUTPUT, texName));
                    if (tex != null) {
                        FrameCacheLoader.loadSpriteFrames(DocFileLoader.getFullPath(texName, false), tex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }
}
