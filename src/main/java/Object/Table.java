/*
 * Table is a map object that draws a table sprite with a hidden food sprite above it, links itself
 * to one adjacent chair that faces it, and tracks the seated customer and the food on it.
 * setMatchChair checks the neighbours in the order up, right, down, left through MapData's
 * category lookup and links the first free facing chair both ways; initMatchChair clears that
 * link. setFood loads recipe textures, and showFood switches the food frame by state.
 * cleanAnimation clears food and customer, and searchCounter asks FindPath whether any counter can
 * reach the table or its chair.
 */
package Object;

import Actor.Customer;
import Actor.FindPath;

import GameScene.GameLayer;

import Helper.mcFrMapHelper;
import Helper.mcItemHelper;
import Helper.mcRecipeHelper;

import java.util.ArrayList;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

public class Table extends Basic
{

    /**
     * Child tags: showFood finds the food sprite by TAG_FOOD.
     */
    public static final int TAG_TABLE = 0;
    public static final int TAG_FOOD = 1;

    public Customer customer;
    public String strFoodName;
    public int nState_Food;
    public CGPoint posChair;
    public boolean bChair;
    public String strDirectionMatchChair;
    ArrayList imageKeys;

    /**
     * showFood uses image key index state + 3, so full, half and empty use keys 3, 4 and 5.
     */
    public static final int STATE_FOOD_FULL = 0;
    public static final int STATE_FOOD_HALF = 1;
    public static final int STATE_FOOD_EMPTY = 2;
    public static final int STATE_FOOD_NONE = -1;

    public Table(GameLayer mGameScene, int x, int y, String strFileName, String strDirection, int categoryId)
    {

        super(mGameScene, x, y, strFileName, strDirection, categoryId);


        bChair = false;
        strDirectionMatchChair = "none";
        nState_Food = STATE_FOOD_NONE;
        strFoodName = null;

        ArrayList list = getArrayFileName();
        CCSprite bg = gameLayer.getObjSprite(X, Y, (new StringBuilder(String.valueOf((String)list.get(0)))).append(".png").toString(), strDirection);
        addChild(bg, 0, TAG_TABLE);
        CCSprite food = new CCSprite();
        // The food sprite starts hidden and bottom-centre anchored until showFood gives it a
        // frame.
        food.setVisible(false);
        food.setAnchorPoint(0.5F, 0.0F);
        addChild(food, 1, TAG_FOOD);

        setDirectionSimple(this.strDirection);

        updateSprite();
    }

    @Override
    public void cleanAnimation()
    {
        if(nState_Food != STATE_FOOD_NONE)
            showFood(STATE_FOOD_NONE);
        setCustomer(null);
    }

    public void initMatchChair()
    {
        if(bChair)
        {
            // The chair is found by its item tag; its bTable flag is reset only if that node still
            // exists.
            Chair mChair = (Chair)gameLayer.getChildByTag(mcItemHelper.getItemTag(posChair));
            if(mChair != null)
                mChair.bTable = false;
        }
        bChair = false;
        strDirectionMatchChair = "none";
        posChair = CGPoint.zero();
    }

    // 서치 카운터
    public boolean searchCounter()
    {
        boolean bCheckCounter = false;
        FindPath mFindPath = FindPath.Instance();
        for(int i = 0; i < gameLayer.objectList.getCounterCount(); i++)
        {
            CGPoint stFindPos = mcItemHelper.getItemPos(Integer.valueOf(gameLayer.objectList.getCounterTag(i)));
            // A counter counts when a way exists to either the table cell or the chair cell; it is
            // skipped only when both checks return x == -1.
            if(mFindPath.checkWayBetween(stFindPos, CGPoint.ccp(X, Y)).x == -1.0F && mFindPath.checkWayBetween(stFindPos, posChair).x == -1.0F)
                continue;
            
            bCheckCounter = true;
            break;
        }

        return bCheckCounter;
    }       

    public void setChair(String strDirectionMatchChair)
    {
        bChair = true;
        this.strDirectionMatchChair = strDirectionMatchChair;
        // The chair sits one cell off, with "up" meaning Y - 1; a table at (5, 7) matched "right"
        // gets its chair at (6, 7), and an unknown direction leaves posChair unchanged.
        if(this.strDirectionMatchChair.equals("up"))
            posChair = CGPoint.ccp(X, Y - 1);
        else if(this.strDirectionMatchChair.equals("down"))
            posChair = CGPoint.ccp(X, Y + 1);
        else if(this.strDirectionMatchChair.equals("right"))
            posChair = CGPoint.ccp(X + 1, Y);
        else if(this.strDirectionMatchChair.equals("left"))
            posChair = CGPoint.ccp(X - 1, Y);
    }

    public void setCustomer(Customer customer)
    {
        this.customer = customer;
    }

    public void setFood(String strFoodName)
    {
        nState_Food = STATE_FOOD_FULL;
        this.strFoodName = strFoodName;
        imageKeys = mcRecipeHelper.getImageKeys(this.strFoodName);
        gameLayer.loadTexturesFromFoodName(this.strFoodName);    // loadTextures
        showFood(nState_Food);
    }

    public void setMatchChair()
    {
        int tag_OK = -1;

        Chair chairUp = null;
    	Chair chairRight = null;                				
    	Chair chairDown = null;
    	Chair chairLeft = null;

        // Node tags follow MapData's layout: for a table at (4, 7) the upper neighbour is 4*100 +
        // 2000 + 6 = 2406, and category 1 is treated as a chair.
        if(Y > 0)
        	if(MapData.getObjectCategory(X, Y - 1) == 1)
        		chairUp = (Chair)gameLayer.getChildByTag(X * 100 + 2000 + Y - 1);
        if(X < mcFrMapHelper.getInstance().getWidth())
        	if(MapData.getObjectCategory(X + 1, Y) == 1)
        		chairRight = (Chair)gameLayer.getChildByTag((X + 1) * 100 + 2000 + Y);
        if(Y < mcFrMapHelper.getInstance().getHeight())
        	if(MapData.getObjectCategory(X, Y + 1) == 1)
        		chairDown = (Chair)gameLayer.getChildByTag(X * 100 + 2000 + Y + 1);
        if(X > 0)
        	if(MapData.getObjectCategory(X - 1, Y) == 1)
        		chairLeft = (Chair)gameLayer.getChildByTag((X - 1) * 100 + 2000 + Y);
        
        // a free neighbouring chair must face this table
        if(Y > 0 && MapData.getObjectCategory(X, Y - 1) == 1 && !chairUp.bTable && chairUp.strDirection.equals("down"))
            tag_OK = 0;
        else if(X < mcFrMapHelper.getInstance().getWidth() && MapData.getObjectCategory(X + 1, Y) == 1 && !chairRight.bTable && chairRight.strDirection.equals("left"))
            tag_OK = 1;
        else if(Y < mcFrMapHelper.getInstance().getHeight() && MapData.getObjectCategory(X, Y + 1) == 1 && !chairDown.bTable && chairDown.strDirection.equals("up"))
            tag_OK = 2;
        else if(X > 0 && MapData.getObjectCategory(X - 1, Y) == 1 && !chairLeft.bTable && chairLeft.strDirection.equals("right"))
            tag_OK = 3;

        if(tag_OK >= 0)
        {
            // Both sides are linked: the table records the chair's side, and the chair records the
            // opposite side and this table.
            switch(tag_OK)
            {
            case 0:
                setChair("up");
                chairUp.setTable("down", this);
                break;

            case 1:
                setChair("right");
                chairRight.setTable("left", this);
                break;

            case 2:
                setChair("down");
                chairDown.setTable("up", this);
                break;

            case 3:
                setChair("left");
                chairLeft.setTable("right", this);
                break;
            }
        }
    }

    public void showFood(int nState_Food)
    {
        this.nState_Food = nState_Food;
        CCSprite childTable = (CCSprite)getChildByTag(TAG_FOOD);
        if(this.nState_Food == STATE_FOOD_FULL || this.nState_Food == STATE_FOOD_HALF || this.nState_Food == STATE_FOOD_EMPTY)
        {
        	gameLayer.loadTexturesFromFoodName(strFoodName);
        	// Textures are loaded before the frame lookup so the recipe frame is in the cache.
        	CCSpriteFrame spriteFrame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(mcRecipeHelper.getImageKey(strFoodName, this.nState_Food + 3));
        	childTable.setDisplayFrame(spriteFrame);
            childTable.setAnchorPoint(0.5F, 0.0F);
            // Because the sprite is bottom-anchored, calcFoodHeight of the frame size sets how
            // high the food sits.
            childTable.setPosition(0.0F, calcFoodHeight(childTable.getTextureRect().size));
            childTable.setVisible(true);
        } else
        
        if(this.nState_Food == STATE_FOOD_NONE)
            childTable.setVisible(false);
    }
}
