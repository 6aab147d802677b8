/*
 * Plays a frame-by-frame sprite animation. It reads timing and frame names from
 * AnimationSpriteCache, builds one child sprite per frame and keeps just one visible at a time.
 * Timing alternates between two scheduled callbacks: updateDelay waits out the delay once, then
 * hands over to updateFrame, which steps through the frames at the per-frame interval. After the
 * last frame it returns to frame 0, re-arms updateDelay and counts down the loop budget.
 * onAnimationLoop and onAnimationStop are empty hooks a subclass can override.
 */
package GameScene;

import app.data.AnimationSpriteCache;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class AnimationObject extends CCNode
{
	private ArrayList sprites;
	private int spriteIndex;
	private String id;
	/**
	 * -1 repeats without end; a positive value is decremented after each pass and playback stops
	 * at 0, e.g. 2 gives one onAnimationLoop call and then onAnimationStop after the second pass.
	 */
	private int loop = -1;
	/**
	 * Seconds waited before the first pass and again before every later pass.
	 */
	private float delay;
	/**
	 * After the constructor this holds the per-frame interval, not the total.
	 */
	private float duration;
	private boolean pause;
	
	public AnimationObject(String animationID)
	{
		this(animationID, -1);
	}
	
	public AnimationObject(String animationID, int mLoop)
	{
		// The image list is looked up by this key, while duration and delay are looked up by the
		// animation ID.
		this(animationID, AnimationSpriteCache.getInstance().getKey(animationID), mLoop);
	}
	
	public AnimationObject(String animationID, String key, int mLoop)
	{
		this.id = animationID;
		this.duration = (float) AnimationSpriteCache.getInstance().getDuration(animationID);
		this.delay = AnimationSpriteCache.getInstance().getDelay(animationID);
		ArrayList spriteNames = AnimationSpriteCache.getInstance().getImageList(key);
		// per-frame time: the total duration is spread over all frames
		this.duration /= spriteNames.size(); 	
		
		this.loop = mLoop;
		this.sprites = new ArrayList();
		Iterator it = spriteNames.iterator();
		while(it.hasNext())
		{
			CCSprite s = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName((String) it.next()));
			// Bottom-centre anchor, so frames of different heights share one baseline at the
			// node's position.
			s.setAnchorPoint(0.5f, 0.0f);
			this.sprites.add(s);
			this.addChild(s);
		}
		
		// Only frame 0 starts visible; showSprite relies on the sprite at spriteIndex being the
		// one shown.
		this.spriteIndex = 0;
		for(int i=0; i<this.sprites.size(); i++)
		{
			if(i == this.spriteIndex)
			{
				((CCSprite)this.sprites.get(i)).setVisible(true);
			}
			else
			{
				((CCSprite)this.sprites.get(i)).setVisible(false);
			}
		}
		
		// Frames do not advance until one delay has passed and updateDelay has handed over to
		// updateFrame.
		this.schedule("updateDelay", this.delay);
	}
	
	/**
	 * Removes the frame sprites with cleanup, then detaches this node from its parent.
	 */
	public void desotry()
	{
		this.removeAllChildren(true);
		this.removeSelf();
	}
	
	public float getDelay() 
	{
		return this.delay;
	}
	
	public float getDuration() 
	{
		return this.duration;
	}
	
	public String getID() {
		
		return this.id;
	}
	
	public CCSprite getSprite(int index)
	{
		return (CCSprite) this.sprites.get(index);
	}
	
	/**
	 * Width and height are maximised separately, so the result may match no single frame; with no
	 * frames it stays zero.
	 */
	public CGSize getSpriteMaxSize()
	{
		CGSize size = CGSize.zero();
		
		CCSprite sprite;
		Iterator it = this.sprites.iterator();
		while(it.hasNext())
		{
			sprite = (CCSprite)it.next();
			size.width = Math.max(size.width, sprite.getContentSize().width);
			size.height = Math.max(size.height, sprite.getContentSize().height);
		}
		
		return size;
	}
	
	public void onAnimationLoop()
	{
		
	}
	
	public void onAnimationStop()
	{
		
	}
	
	/**
	 * Stops both timers and shows frame 0; nothing in this class schedules playback again
	 * afterwards.
	 */
	public void reset()
	{
		this.unschedule("updateDelay");
		this.unschedule("updateFrame");
		this.showSprite(0);
	}
	
	public void setAlpha(int alpha)
	{
		CCSprite s;
		Iterator it = this.sprites.iterator();
		while(it.hasNext())
		{
			s = (CCSprite) it.next();
			s.setOpacity(alpha);
		}
	}
	
	/**
	 * While paused, updateFrame returns early but stays scheduled, so the current frame holds and
	 * stepping resumes from it.
	 */
	public void setPause(boolean pause)
	{
		this.pause = pause;
	}
	
	public void setSpriteAnchor(float x, float y)
	{
		CCSprite sprite;
		Iterator it = this.sprites.iterator();
		while(it.hasNext())
		{
			sprite = (CCSprite) it.next();
			sprite.setAnchorPoint(x, y);
		}
	}
	
	public void setSpriteColor(ccColor3B color)
	{
		CCSprite sprite;
		Iterator it = this.sprites.iterator();
		while(it.hasNext())
		{
			sprite = (CCSprite) it.next();
			sprite.setColor(color);
		}
	}
	
	public void setSpriteFlipX(boolean flipX)
	{
		CCSprite sprite;
		Iterator it = this.sprites.iterator();
		while(it.hasNext())
		{
			sprite = (CCSprite) it.next();
			sprite.setFlipX(flipX);
		}
	}
	
	/**
	 * Clamps the index into 0..size-1 before swapping visibility, e.g. showSprite(9) with 4 frames
	 * shows frame 3.
	 */
	public void showSprite(int index)
	{
		int nextIndex = index;
		if(nextIndex < 0)
		{
			nextIndex = 0;
		}
		
		if(nextIndex > this.sprites.size()-1)
		{
			nextIndex = this.sprites.size()-1;
		}
		
		((CCSprite)this.sprites.get(this.spriteIndex)).setVisible(false);
		this.spriteIndex = nextIndex;
		((CCSprite)this.sprites.get(this.spriteIndex)).setVisible(true);
	}
	
	public void updateDelay(float dt)
	{
		// Unscheduling itself makes the delay a one-shot wait per pass.
		this.unschedule("updateDelay");
		this.schedule("updateFrame", this.duration);
	}
	
	public void updateFrame(float dt)
	{
		if(this.pause)
		{
			return;
		}
				
		// Steps forward while frames remain; on the last frame it wraps to 0 and waits one delay
		// before the next pass.
		if(this.spriteIndex < this.sprites.size()-1)
		{
			this.showSprite(this.spriteIndex+1);
		}
		else
		{
			this.showSprite(0);
			this.unschedule("updateFrame");
			this.schedule("updateDelay", this.delay);
			
			if(this.loop != -1)
			{
				this.loop--;
			}
			
			// With the budget used up, both timers stop and frame 0 stays shown.
			if(this.loop == 0)
			{
				this.unschedule("updateDelay");
				this.unschedule("updateFrame");
				this.onAnimationStop();
			}
			else
			{
				this.onAnimationLoop();
			}
		}
	}
}
