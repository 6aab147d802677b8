/*
 * Wall is built like Tile, one child sprite at tag 0 from the first cached image name plus ".png",
 * but it also applies its direction. setDoorWall swaps that child's frame in place, so its look
 * changes without rebuilding the node.
 */
package Object;

import GameScene.GameLayer;

import app.data.AnimationSpriteCache;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class Wall extends Basic
{

    public Wall(GameLayer layer, int x, int y, String strFileName, String strDirection, int categoryId)
    {
        super(layer, x, y, strFileName, strDirection, categoryId);
        
        ArrayList list = AnimationSpriteCache.getInstance().getImageListByName(strFileName);
        CCSprite bg = gameLayer.getObjSprite(x, y, (new StringBuilder(String.valueOf((String)list.get(0)))).append(".png").toString(), strDirection);
        addChild(bg, 0, 0);
        setDirectionSimple(strDirection);
        updateSprite();
    }

    public void setDoorWall(CCSpriteFrame spriteFrame)
    {
        // Tag 0 is the sprite added in the constructor; it must still be a child for this cast and
        // call to work.
        CCSprite childwall = (CCSprite)getChildByTag(0);
        childwall.setDisplayFrame(spriteFrame);
    }
}
