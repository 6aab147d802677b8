/*
 * Spawns short-lived star sprites. Static factories pick one of three kinds, and the constructor
 * loads a star image chosen at random from the effect folder, with the choice bounded per kind by
 * LEN. It then starts an action sequence that ends by removing the sprite. Kind 0 fades in while
 * rising half the window height and spinning a full turn; kind 1 flies out at a random angle and
 * distance. Kind 2 pulses, then bomb removes it and puts six kind-3 stars on the scene's back
 * layer, spaced 60 degrees apart, each moving 100 points out while shrinking.
 */
package GameScene;

import Helper.mcImageHelper;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCMath;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameEffect extends CCSprite
{
	/**
	 * Indexed by kind 0 to 3; each entry is the bound passed to getRandomInt to pick the image
	 * number.
	 */
	private static final int[] LEN = new int[]{2, 7, 1, 1};
	private int type;
	
	public static final GameEffect BOMB(float x, float y)
	{
		return new GameEffect(2, x, y);
	}
	
	/**
	 * Integer coordinates widen to float through the private constructor.
	 */
	public static final GameEffect ONE(int x, int y)
	{
		return new GameEffect(0, x, y);
	}
	
	public static final GameEffect TWO(float x, float y)
	{
		return new GameEffect(1, x, y);
	}
	
	private static final String getFile(int type)
	{
		int index = JCCMath.getRandomInt(LEN[type]);
		String path = mcImageHelper.eImgFolder.OBJECT_EFFECT.get() +  "/star" + index + ".png";
		return path;
	}

	private GameEffect(int type, float x, float y)
	{
		this(type, x, y, 0);
	}
	
	private GameEffect(int type, float x, float y, int angle) 
	{
		super(GameEffect.getFile(type));
		this.type = type;
		this.setPosition(x, y);
		
		if(type == 0)
		{
			float scale = JCCMath.getRandomFloat()+0.05f;
			this.setScale(scale);
			// Starts invisible; the fade reaches full opacity at 1s while the move and spin last
			// 1.5s, after which destory runs.
			this.setOpacity(0);
			this.runAction(CCSequence.actions(CCSpawn.actions(CCMoveBy.action(1.5f, CGPoint.make(0, JCCConsts.WIN_SIZE.height/2)), CCRotateBy.action(1.5f, 360), CCFadeTo.action(1f, 255)), CCCallFunc.action(this, "destory")));
		}
		else if(type == 1)
		{
			float scale = JCCMath.getRandomFloat()/2+0.05f;
			this.setScale(scale);
			float angel = 360*JCCMath.getRandomFloat();
			int radix;
			// The distance comes from one of two ranges, 180–220 or 100–120, chosen by a random
			// flag.
			if(JCCMath.getRandomBoolean())
			{
				radix = JCCMath.getRandomInt(180, 220);
			}
			else
			{
				radix = JCCMath.getRandomInt(100, 120);
			}
			
			// degrees to radians
			float hour = (float) (angel*0.017453292519943295);
			// Sine feeds x and cosine feeds y, so 0 degrees moves straight up and 90 moves right.
			this.runAction(CCSequence.actions(CCMoveBy.action(0.75f, CGPoint.make(radix*(float)Math.sin(hour), radix*(float)Math.cos(hour))), CCCallFunc.action(this, "destory"), CCDelayTime.action(0.25f)));
		}
		else if(type == 2)
		{
			this.setScale(0.1f);
			// Grows from 0.1 to full scale and back in 0.2s in total, then calls bomb.
			this.runAction(CCSequence.actions(CCScaleTo.action(0.1f, 1f), CCScaleTo.action(0.1f, 0.1f), CCCallFunc.action(this, "bomb")));
		}
		else if(type == 3)
		{
			this.setScale(0.5f);
			CCScaleTo scale = CCScaleTo.action(0.5f, 0.1f);
			// degrees to radians
			float hour = (float) (angle*0.017453292519943295);
			float radix = 100;
			this.runAction(CCSequence.actions(CCSpawn.actions(CCMoveBy.action(0.75f, CGPoint.make(radix*(float)Math.sin(hour), radix*(float)Math.cos(hour))), scale), CCCallFunc.action(this, "destory")));
		}
	}
	
	/**
	 * Removes this star, then rings six kind-3 stars at 0, 60, ... 300 degrees around its
	 * position.
	 */
	public void bomb()
	{
		this.destory();
		CGPoint p = this.getPosition();
		
		GameEffect effect;
		for(int i=0; i<6; i++)
		{
			// For example, i = 2 gives 120 degrees and an offset of about (86.6, -50) for the
			// 100-point radius.
			effect = new GameEffect(3, p.x, p.y, i*60);
			GameScene.instance.getBackLayer().addChild(effect);
		}
	}
	
	public void destory()
	{
		this.removeAllChildren(true);
		this.removeSelf();
	}
	
	public void updateFrame(float dt)
	{
		
	}
}
