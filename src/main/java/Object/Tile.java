/*
 * Tile is a map object with one child at tag 0, the sprite named by the first cached image name
 * for strFileName plus ".png", placed at its grid cell; unlike Wall it applies no direction.
 */
package Object;

import GameScene.GameLayer;

import app.data.AnimationSpriteCache;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;

public class Tile extends Basic
{
    public Tile(GameLayer gameLayer, int x, int y, String strFileName, String strDirection, int categoryId)
    {
        super(gameLayer, x, y, strFileName, strDirection, categoryId);

        // An empty image list makes the get(0) below throw IndexOutOfBoundsException.
        ArrayList list = AnimationSpriteCache.getInstance().getImageListByName(strFileName);
        CCSprite bg = this.gameLayer.getObjSprite(x, y, (new StringBuilder(String.valueOf((String)list.get(0)))).append(".png").toString(), strDirection);
        addChild(bg, 0, 0);
        updateSprite();
    }
}
