/*
 * Base layer for an object placed on the game grid, which keeps its grid cell, facing and numeric
 * category and draws itself from image names that AnimationSpriteCache supplies for its object
 * name. The main image is the child sprite tagged 0 and an optional second image is tagged 1;
 * setDirection rebuilds these children, while setDirectionSimple and updateSprite only flip or
 * reframe the ones already present. The facing chooses which entry of the name list is shown, and
 * the category decides how getNextDirection and autoRotation turn the object. Many hooks have
 * empty bodies here and do nothing unless a subclass overrides them.
 */
package Object;

import GameScene.GameLayer;

import android.view.MotionEvent;

import com.dalsalix.cocos2d.util.JCCMath;
import com.valsaro.restaurantforkakao.Constant;

import app.data.AnimationSpriteCache;
import app.data.ObjectData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Basic extends CCLayer
{
	public static final String kActorDirectionRight = "right";
	public static final String kActorDirectionDown = "down";
	public static final String kActorDirectionLeft = "left";
	public static final String kActorDirectionUp = "up";
	public static final String kActorDirectionUnKnow="err";
	public static final float FOOD_HEGHT_RATIO = 0.65f;

	/**
	 * Image names for strObjectName: index 0 is the right-facing image, index 1 the up/left image
	 * and index 2 a second image or the down image. It can be empty, in which case callers fall
	 * back to the cache or refetch the list.
	 */
	private ArrayList arrayFileName = new ArrayList();
	public boolean enable = true;
	/**
	 * Compared against literal values in getNextDirection, autoRotation, getSprite2Name,
	 * needShowOtherFrame and setDirection to choose how the object turns and draws.
	 */
	public int nCategory;
	public String strObjectName;
	protected GameLayer gameLayer;
	/**
	 * Grid cell, not pixels; setXY keeps these and the node position in step.
	 */
	public int X, Y;
	public String strDirection;

	public Basic(GameLayer gameLayer, int x, int y, final String strName, final String strDir, int cate)
	{
		// Frames are loaded before the name list is read, so the names looked up later resolve in
		// the sprite frame cache.
		AnimationSpriteCache.getInstance().loadFramesByName(strName);

		this.gameLayer = gameLayer;
		strObjectName = strName;
		arrayFileName = AnimationSpriteCache.getInstance()
				.getImageListByName(strObjectName);
		strDirection = strDir;
		nCategory = cate;
        // Bottom-centre anchor, so the object stands on its grid position.
        setAnchorPoint(0.5f, 0);
		setXY(x, y);
	}

	/**
	 * Refetches from the cache when the list is empty, so an object built before its images were
	 * known still gets names.
	 */
	public ArrayList getArrayFileName() {
		// 如果arrayFileName为空，则重新单独读取一次动画数组
		if (arrayFileName.size() <= 0) {
			arrayFileName = AnimationSpriteCache.getInstance()
					.getImageListByName(strObjectName);
		}
		return arrayFileName;
	}

	/**
	 * Expects a CCSprite child with tag 0, as setDirection adds. A null name or a frame missing
	 * from the cache sets a zero texture rect, which hides the image instead of keeping the old
	 * frame.
	 */
	public void setDisplayFrameWithName(String filename) {
		CCSprite sprite = (CCSprite) this.getChildByTag(0);
		if (filename != null) {
			CCSpriteFrame displayFrame = CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName(filename);
			if (displayFrame != null)
				sprite.setDisplayFrame(displayFrame);
			else
				sprite.setTextureRect(CGRect.zero());
		} else {
			sprite.setTextureRect(CGRect.zero());
		}

	}

	/**
	 * Loads the whole image as a texture and registers a frame for it under the file name, so a
	 * later setDisplayFrameWithName with that name finds it.
	 */
	public void setDisplayFrameWithFilename(final String filename) {
		CCSprite sprite = (CCSprite) this.getChildByTag(0);
		if (filename != null) {
			CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(
					filename);
			if (texture != null) {
				CGRect rect = CGRect.make(0, 0, texture.getWidth(), texture
						.getHeight());
				CCSpriteFrame spriteFrame = CCSpriteFrame.frame(texture, rect,
						CGPoint.ccp(0, 0));
				CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(
						spriteFrame, filename);
				sprite.setDisplayFrame(spriteFrame);
			} else {
				sprite.setTextureRect(CGRect.zero());
			}
		} else {
			sprite.setTextureRect(CGRect.zero());
		}
	}

	public void setSprPosition(CGPoint pt) {
		this.setPosition(pt);
	}

	public void setXY(int x, int y) {
		X = x;
		Y = y;
		this.setPosition(GameLayer.GetGamePos(x, y));
	}

	public void startUpdateColor() {
	}

	public boolean checkFood() { return false; }
	
	/**
	 * Unlike setDisplayFrameWithName, this leaves the current frame in place when the next name is
	 * not cached, rather than blanking it.
	 */
	public void updateSprite() {
		String nextSpriteName = getCurrentSpriteName();
		CCSpriteFrame dogSF = CCSpriteFrameCache
				.sharedSpriteFrameCache().spriteFrameByName(
						nextSpriteName);
		if (dogSF != null) {
			this.setDisplayFrameWithName(nextSpriteName);
		}
	}
	
	/**
	 * Category 7 shows only the main sprite; setDirection then hides any tag-1 child.
	 */
	public boolean needShowOtherFrame(){
		return !(nCategory == 7);
	}
	
	public boolean isInventoryable() {
		return true;
	}

	public void onStartEdit() {
	}

	public void onEdit() {
	}

	public void onEndEdit() {
	}
	
	public void checkMove(int tmpx,int tmpy) {
		
	}
	
	//被sell的时候触发
	
	public void onSell() {
	}
	
	//被inventory的时候触发
	
	public void onInventory() {
	}

	
	public void hideTutorailArrow(){
		
	}
	
	public void showTutorailArrow() {
		
	}

	public void stopActions() {

	}

	/**
	 * A 0.5 s bounce: the object stretches more in height than in width, then returns to normal
	 * size.
	 */
	protected CCFiniteTimeAction onCreateTouchAction() {
		CCFiniteTimeAction actionScale1 = CCScaleTo.action(0.25f, 1.1f, 1.2f);
		CCFiniteTimeAction actionScale2 = CCScaleTo.action(0.25f, 1.0f, 1.0f);
		return CCSequence.actions(actionScale1, actionScale2);
	}

	public void runTouchAction() {
	}

	/**
	 * A cocos2d action drives one target node, so every child after the first needs a copy; with
	 * no children nothing runs.
	 */
	public void runSpriteAction(CCAction action) {
		if (children_ != null && children_.size() > 0) {
			// The first child gets the given action and every other child gets its own copy.
			boolean first = true;
			for (Object sObj : children_) {
				CCNode sp = (CCNode) sObj;
				sp.runAction(first ? action : action.copy());
				first = false;
			}
		}
	}

	public void blinkAction() {

	}
	
	public void resumeObject(){
		
	}

	public void jumpAction() {

	}

	public void cleanAnimation() {

	}

	public String getDirection() {

		return strDirection;
	}

	public String getName() {
		return strObjectName;
	}

	public String getRightSpriteName() {
		String spriteName = null;
		if (arrayFileName.size() <= 0) {
			spriteName = AnimationSpriteCache.getInstance().getImageNameByKey(strObjectName, 0);
		} else {
			spriteName = (String) arrayFileName.get(0);
		}
		return spriteName;
	}

	/**
	 * Returns null when neither the list nor the cache has a second entry; getNextDirection reads
	 * that null as having no up image.
	 */
	public String getUpSpriteName() {
		String spriteName = null;
		if (arrayFileName.size() <= 1) {
			spriteName = AnimationSpriteCache.getInstance().getImageNameByKey(strObjectName, 1);
		} else {
			spriteName = (String) arrayFileName.get(1);
		}
		return spriteName;
	}

	/**
	 * Category 5 always uses the right image. Otherwise index 2 is used only if the cache has a
	 * key 2, taken from the list when it has more than two entries and from the cache when it has
	 * fewer; with no key 2 the right image is used.
	 */
	public String getSprite2Name() {
		String spriteName = null;
		if(nCategory!=5){
			if (AnimationSpriteCache.getInstance().getImageNameByKey(
					strObjectName, 2) != null) {
				if (arrayFileName.size() <= 2) {
					spriteName = AnimationSpriteCache.getInstance()
							.getImageNameByKey(strObjectName, 2);
				} else {
					spriteName = (String) arrayFileName.get(2);
				}
			} else {
				spriteName = getRightSpriteName();
			}
		}else {
			spriteName = getRightSpriteName();
		}
		
		return spriteName;
	}

	/**
	 * Up and left share one image and setDirectionSimple mirrors left. Any other direction, such
	 * as the "err" value, gives null.
	 */
	public String getCurrentSpriteName() {
		String spriteName = null;
		if (this.strDirection.equals(kActorDirectionUp)
				|| this.strDirection.equals(kActorDirectionLeft)) {
			spriteName = getUpSpriteName();
		} else if (this.strDirection.equals(kActorDirectionRight)) {
			spriteName = getRightSpriteName();
		} else if (this.strDirection.equals(kActorDirectionDown)) {
			spriteName = getSprite2Name();
		}
		return spriteName;
	}

	/**
	 * Categories 4, 5, 6, 8 and 9 keep their facing, and category 1 cycles up, right, down, left,
	 * up. For 0, 2, 3 and 7 an animated object or one with no up image toggles between right and
	 * down, and up or left become "err"; otherwise they cycle through all four like category 1.
	 * Example: category 2, not animated, with an up image, facing "left" falls to the last branch
	 * and gives "up". Any other category gives "err".
	 */
	public String getNextDirection() {
		String dir = this.strDirection;
		
		if(nCategory == 4 || nCategory == 8 || nCategory == 9 || nCategory == 5 || nCategory == 6){	
			return strDirection;
		}
		else if (nCategory == 1)
		{
			if(this.strDirection.equals(kActorDirectionUp)){
				dir=kActorDirectionRight;
			}
			else if(this.strDirection.equals(kActorDirectionRight)){
				dir=kActorDirectionDown;
			}
			else if(this.strDirection.equals(kActorDirectionDown)){
				dir=kActorDirectionLeft;
			}
			else{
				dir=kActorDirectionUp;
			}
		} else if (nCategory == 3 || nCategory == 2 || nCategory == 0 || nCategory == 7) {
			boolean ok = true;
			if (getUpSpriteName() == null) {
				ok = false;
			}

				if (ObjectData.isAnimated(strObjectName)) {
					if (this.strDirection.equals(kActorDirectionRight)) {
						dir = kActorDirectionDown;
					} else if (this.strDirection.equals(kActorDirectionDown)) {
						dir = kActorDirectionRight;
					} else {
						dir = kActorDirectionUnKnow;
					}
				} else {
					if (!ok) {
						if (this.strDirection.equals(kActorDirectionRight)) {
							dir = kActorDirectionDown;
						} else if (this.strDirection.equals(kActorDirectionDown)) {
							dir = kActorDirectionRight;
						} else {
							dir = kActorDirectionUnKnow;
						}
					} else {
						if (this.strDirection.equals(kActorDirectionUp)) {
							dir = kActorDirectionRight;
						} else if (this.strDirection.equals(kActorDirectionRight)) {
							dir = kActorDirectionDown;
						} else if (this.strDirection.equals(kActorDirectionDown)) {
							dir = kActorDirectionLeft;
						} else {
							dir = kActorDirectionUp;
						}
					}
				}
		} else {
			dir = kActorDirectionUnKnow;
		}
		return dir;
	}

	/**
	 * For categories 4, 5, 6, 8 and 9, X is tested before Y, so at cell (0,0) the result is right;
	 * a cell with neither coordinate zero keeps the current facing. All other categories return
	 * the current facing.
	 */
	public String autoRotation() {
		String dir = this.strDirection;
		if(nCategory == 4 || nCategory == 8 || nCategory == 9 || nCategory == 5 || nCategory == 6 ){
			if(X == 0){
				dir = kActorDirectionRight;
			}else if(Y == 0){
				dir = kActorDirectionDown;
			}
		}else if(nCategory == 1)
		{
			
		}
		return dir;
		
	}
	
	/**
	 * Same rule as autoRotation() but tested on the move offsets instead of the cell.
	 */
	public String autoRotation(int movX,int movY) {
		String dir = this.strDirection;
		if(nCategory == 4 || nCategory == 8 || nCategory == 9 || nCategory == 5 || nCategory == 6){
			if(movX == 0){
				dir = kActorDirectionRight;
			}else if(movY == 0){
				dir = kActorDirectionDown;
			}
		}else if(nCategory == 1)
		{
			
		}
		return dir;
		
	}
	
	/**
	 * Category 5 outside add mode replaces the three sprites held on gameLayer under tags 10002 to
	 * 10004, drawn at depth X+Y+1, and shows only the first. Only tags already present are
	 * replaced, and list indexes 0 to 2 must exist. Every other case rebuilds this layer's own
	 * tag-0 and tag-1 children.
	 */
	public void setDirection(String dir) {

		strDirection = dir;
		
		if (nCategory == 5 && !gameLayer.scene.isAddMode()) {	
			CCSprite chilren=null;
			for(int i=0;i<3;i++){
				 chilren = (CCSprite) gameLayer.getChildByTag(i+10002); 
				 
				 if(chilren!=null){
					 CCSprite sprite = gameLayer.getObjSprite(X,
								Y, (String) arrayFileName.get(i)
										+ ".png", strDirection);
					 gameLayer.removeChild(chilren, true);
					 gameLayer.addChild(sprite, X + Y + 1, i+10002);
					 if(i==0){
						 sprite.setVisible(true);
					 }
					 else{
					 sprite.setVisible(false);
					 }
				 }
			}
		} else {
			getArrayFileName();
			String sprite2FileName = null;
			String spriteFileName = null;

			// With two names, left and up use index 1 and the rest use index 0. With three, left
			// and up also take index 2 as a second sprite. Any other size uses index 0 only, so
			// the list must hold at least one name after getArrayFileName.
			if (arrayFileName.size() == 2) {
				if (strDirection.equals(kActorDirectionLeft)
						|| strDirection.equals(kActorDirectionUp)) {
					spriteFileName = (String) arrayFileName.get(1)
							+ ".png";
				} else {
					spriteFileName = (String) arrayFileName.get(0)
							+ ".png";
				}
			} else if (arrayFileName.size() == 3) {
				if (strDirection.equals(kActorDirectionLeft)
						|| strDirection.equals(kActorDirectionUp)) {
					spriteFileName = (String) arrayFileName.get(1)
							+ ".png";
					sprite2FileName = (String) arrayFileName.get(2)
							+ ".png";
				} else {
					spriteFileName = (String) arrayFileName.get(0)
							+ ".png";
				}
			} else {
				spriteFileName = (String) arrayFileName.get(0) + ".png";
			}
			CCSprite sprite = gameLayer.getObjSprite(X,
					Y, spriteFileName, strDirection);
			CCSprite chilren = (CCSprite) getChildByTag(0);
			removeChild(chilren, true);
			addChild(sprite, 0, 0);		
				
			// The second sprite sits above the main one at z 1; when it is not wanted, an existing
			// tag-1 child is hidden, not removed.
			if(this.needShowOtherFrame()){
				if (sprite2FileName != null) {
					CCSprite sprite2 = gameLayer.getObjSprite(X,
							Y, sprite2FileName, strDirection);
					if(getChildByTag(1)!=null){
						removeChildByTag(1, true);
					}
					this.addChild(sprite2, 1, 1);
				} else {
					 if(getChildByTag(1)!=null){
						 getChildByTag(1).setVisible(false);
					 }
				}
						
			}else{
				if(getChildByTag(1) != null)
					getChildByTag(1).setVisible(false);
			}

		}
	}

	protected ArrayList updateArrayFileName() {
		ArrayList fn = AnimationSpriteCache.getInstance().getImageListByName(strObjectName);
		arrayFileName = fn;
		return fn;
	}

	public void setArrayFileName(ArrayList strArr) {
		if (strArr != null && strArr.size() > 0) {
			AnimationSpriteCache.getInstance().loadFrames(strArr);
			arrayFileName = strArr;
		}
	}

	/**
	 * Positions first, then flips the existing children, then picks the frame for the new facing.
	 * The category argument is not read.
	 */
	public void setBasic(int x, int y, String direction, int category) {
		setXY(x, y);
		setDirectionSimple(direction);
		updateSprite();
	}

	/**
	 * Down and left are drawn as horizontal mirrors of the down and up images, and the flip
	 * applies to every sprite child, including the tag-1 one.
	 */
	public void setDirectionSimple(String dir) {
		strDirection = dir;
		boolean flip = false;
		if (strDirection.equals(kActorDirectionDown)
				|| strDirection.equals(kActorDirectionLeft)) {
			flip = true;
		}

		CCNode node = null;
		if (children_ != null) {
			Iterator children = children_.iterator();
			while (children.hasNext()) {
				node = (CCNode) children.next();
				if (node instanceof CCSprite) {
					((CCSprite) node).setFlipX(flip);
				}
			}
		}
	}

	public void setEnabled(boolean enabled) {
		this.enable = enabled;
	}

	// 该物体的显示alpha值
	public void setAlpha(int alpha) {
		// Only CCSprite children change; cocos2d opacity runs from 0 to 255.
		List l = this.getChildren();
		if (l != null) {
			 Iterator k = l.iterator();
			    while (k.hasNext()) {
					CCNode ccn = (CCNode) k.next();
					if (CCSprite.class.isInstance(ccn)) {
						((CCSprite) ccn).setOpacity(alpha);
					}
				}
		}
	}

	// 该物体的显示颜色
	public void setColor(ccColor3B color) {
		CCNode node = null;
		if (children_ != null) {
			for (Object sObj : children_) {
				node = (CCNode) sObj;
				if (node instanceof CCSprite) {
					((CCSprite) node).setColor(color);
				}
			}
		}
	}

	public boolean isEnabled() {
		return enable;
	}

	public CGPoint getPos() {
		return CGPoint.ccp(this.X, this.Y);
	}

	/**
	 * Touches never hit while the layer's edit state is anything but -1. The test is a rhombus one
	 * tile wide and eight units taller than a tile, raised by half its height plus touchPos.
	 * Example: with a tile height of 40 and touchPos 28, the rhombus starts at y 52 and is 48
	 * high.
	 */
	public boolean checkTouch(MotionEvent event, float touchPos) {

		boolean bool = false;
		if (gameLayer.getEditState() != -1) {	
			bool = false;
		} else {

			CGPoint realPos = convertTouchToNodeSpace(event);

			CGSize tileSize = CGSize.make(Constant.SIZE_TILE_W(),
					Constant.SIZE_TILE_H() + 8);
			float touchPointY = tileSize.height / 2 + touchPos;

			CGRect rect = CGRect.make(0, touchPointY, tileSize.width, tileSize.height);
			bool = JCCMath.collidesRhombus(realPos.x, realPos.y, rect);
		}
		return bool;
	}

	/**
	 * 70% of the tile height, e.g. 28 for a tile height of 40.
	 */
	public float getTouchSP() {
		return Constant.SIZE_TILE_H() * 0.7f;
	}
	
	/**
	 * Same rhombus test on local coordinates, with no edit-state check, no extra height and no
	 * offset beyond half a tile.
	 */
	public boolean checkObject(float localX, float localY) {
		boolean bool = false;
		CGSize tileSize = CGSize.make(Constant.SIZE_TILE_W(),
				Constant.SIZE_TILE_H());
		CGRect rect = CGRect.make(0, tileSize.height/2, tileSize.width, tileSize.height);
		bool = JCCMath.collidesRhombus(localX, localY, rect);
		return bool;
	}
	/**
	 * sprSize is not read; the result is 0.65 of the tile height, e.g. 26 for a tile height of 40.
	 */
	protected float calcFoodHeight(CGSize sprSize)
	{
		return Constant.SIZE_TILE_H()*FOOD_HEGHT_RATIO;
	}
}
