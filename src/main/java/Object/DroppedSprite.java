/*
 * Shows a coin or star icon on its own layer that the player can tap. onEnter registers it as a
 * targeted touch delegate and onExit removes it. A touch ending on the icon plays a sound the
 * first time only. Pick fades the icon while moving it up, then calls callbackEndOfPicking by
 * name.
 */
package Object;

import Helper.mcImageHelper;
import Helper.mcImageHelper.eImgFolder;

import android.view.MotionEvent;

import com.valsaro.restaurantforkakao.Constant;

import app.data.SoundManager;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.util.PoolHolder;
import org.cocos2d.utils.pool.OneClassPool;

import util.Common;

public class DroppedSprite extends CCLayer implements CCRGBAProtocol {
	public enum DroppedType {
		kDroppedCoin,
		kDroppedStar
	}

	/**
	 * Set by the first touch inside the icon; after that, isValidTouch returns false, so each
	 * instance accepts one tap.
	 */
	boolean touched = false;
	CCSprite sprite;
	DroppedType type;

	public DroppedSprite( DroppedType type )  {
		// Each DroppedType value gets its own icon; the final else leaves sprite null and
		// unattached.
		this.type = type;

		if( type == DroppedType.kDroppedCoin )
			this.sprite = mcImageHelper.getSprite( eImgFolder.UI_Object_ActorIcons, "actor_gold-hd", true );
		else if( type == DroppedType.kDroppedStar )
			this.sprite = mcImageHelper.getSprite( eImgFolder.UI_Object_ActorIcons, "actor_like-hd", true );
		else
			return;

		addChild( sprite );
	}

	public void Pick() {
		// callbackEndOfPicking is looked up by name through CCCallFuncN, so renaming it breaks
		// this sequence.
		runAction(CCSequence.actions( getPickingAction(), CCCallFuncN.action( this, "callbackEndOfPicking" )));
	}
	
	public void callbackEndOfPicking( Object ob ) {

	}

	// Implement
	@Override
	public boolean doesOpacityModifyRGB() {
		return sprite.doesOpacityModifyRGB();
	}

	@Override
	public ccColor3B getColor() {
		return sprite.getColor();
	}

	@Override
	public int getOpacity() {
		return sprite.getOpacity();
	}

	@Override
	public void setColor(ccColor3B color) {

	}

	@Override
	public void setOpacity(int opacity) {
		sprite.setOpacity(opacity);
	}

	@Override
	public void setOpacityModifyRGB(boolean boolean1) {
		sprite.setOpacityModifyRGB(boolean1);
	}

	/**
	 * Fades out and rises 25 units at the same time over 0.5 seconds.
	 */
	protected CCFiniteTimeAction getPickingAction() {
		CCFiniteTimeAction[] actions = {
				CCFadeOut.action( .5f ),
				CCMoveBy.action( .5f, CGPoint.ccp( 0, 25 ) )
		};

		return CCSpawn.actions( actions );
	}
	// collision
	protected boolean tileContainsPoint(CGPoint tilePoint) {

		// Tests a point in tile-local coordinates against the four edges of an isometric diamond;
		// points on an edge count as outside.
		float mTileWidth = Constant.SIZE_TILE_W();
		float mTileHeight = Constant.SIZE_TILE_H();
		
		// With width 100 and height 50 the slope is 0.5: centre (50,25) passes all four tests,
		// while corner (0,0) fails the third, since 0 + 25 >= 0.
		float angle = mTileHeight/mTileWidth;
				
		//x*angle + mTileHeight/2 > y
		if( (tilePoint.x * angle + mTileHeight/2 ) <= tilePoint.y)
			return false;
		//(x-mTileWidth/2)*angle < y
		if((tilePoint.x - mTileWidth/2) * angle >= tilePoint.y)
			return false;
		//-x*angle + mTileHeight/2 < y
		if((-tilePoint.x * angle + mTileHeight/2) >= tilePoint.y)
			return false;
		//(x-mTileWidth)*(-angle) + mTileHeight/2 > y
		if(((tilePoint.x - mTileWidth) * -angle + mTileHeight/2) <= tilePoint.y)
			return false;
		return true;
	}

	public boolean isValidTouch(MotionEvent event) {
		boolean processed = false;

		if( getVisible() ) {
			// The GL-space point is borrowed from the pool and returned below.
			OneClassPool		 pool					 =
					PoolHolder.getInstance().getCGPointPool();
			CGPoint			 location				 =
					(CGPoint)pool.get();

			CCDirector director = CCDirector.sharedDirector();
			director.convertToGL( event.getX(), event.getY(), location );

			if ( Common.IsInNodeRange( location.x, location.y, sprite ) )
			{
				if ( !touched )
				{
					processed = true;
				}
				touched = true;
			}

			pool.free( location );
		}

		return processed;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Integer.MIN_VALUE puts this delegate ahead of the others, and swallow false lets them
		// still receive the touch.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, Integer.MIN_VALUE, false );
	}

	@Override
	public void onExit() {
		CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		boolean res = isValidTouch(event);

		// Both coin and star play the "gold" effect.
		if( res ) {			
			if( type == DroppedType.kDroppedCoin )
				SoundManager.getInstance().playEffect2("gold");
			else if( type == DroppedType.kDroppedStar )
				SoundManager.getInstance().playEffect2("gold");
		}

		return res;
	}

	/**
	 * The rect is in local space, starting at the origin and sized to the icon.
	 */
	public CGRect rect() {
		return CGRect.make(0, 0, sprite.getContentSize().width, sprite.getContentSize().height);
	}
}
