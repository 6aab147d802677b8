/*
 * Builds cocos2d animations for actors from the per-actor entries in ActorCatalog's animation data
 * and the image lists in AnimationSpriteCache, and memoizes each one in a single lazily created
 * instance. The static methods only forward to that instance. getAnimation picks an image key by
 * animation name and direction, loads the matching sprite frames and caches the result.
 * calcDuration reuses it to turn the frame delay into a total play time. Shadow animations take
 * the same path, but their key comes from mcActorHelper, their length is fixed and they use a
 * shorter cache key.
 */
package Helper;

import app.data.ActorCatalog;
import app.data.AnimationSpriteCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

import util.Stringutil;

public class mcActorSpriteHelper
{
	private static mcActorSpriteHelper _instance = null;
	
	/**
	 * Keys are "id|anim|dir" for actor animations and "id|dir" for shadow animations, and the map
	 * holds CCAnimation values; nothing in this class removes entries.
	 */
	private HashMap _animations = null;
	
	private mcActorSpriteHelper()
	{
		_animations = new HashMap();
	}
	
	public static CCAnimation getActorAnimation(String actorId, String step, int dir)
	{
		return getInstance().getAnimation(actorId, step, dir);
	}
	
	/**
	 * Resolves the numeric step from the actor through mcActorHelper.getActorStep; actorID is used
	 * as the character id and dirID as the animation name.
	 */
	public static CCAnimation getActorAnimation(String actor, String actorID, String dirID)
	{
		return getInstance().getAnimation(actor, actorID, dirID);
	}
	
	public static float getActorDuration(String actorId, String animId, int dir)
	{
		return getInstance().calcDuration(actorId, animId, dir);
	}
	
	public static float getActorDuration(String actor, String actorID, String dirID)
	{
		return getInstance().calcDuration(actor, actorID, dirID);
	}
	
	public static CCAnimation getActorShadowAnimation(String actorId, int dir)
	{
		return getInstance().getShadowAnimation(actorId, dir);
	}
	
	/**
	 * Reads shadow entries only, and returns null for a null or empty id without touching the map.
	 */
	private CCAnimation getCacheAnimation(String char_id, int dir)
	{
		if (Stringutil.IsNullOrEmpty(char_id))
			return null;
		
		final String key = String.format("%s|%d", char_id, dir);
		return (CCAnimation)_animations.get(key);
	}
	
	private CCAnimation getCacheAnimation(String char_id, String char_anim, int dir)
	{
		if (Stringutil.IsNullOrEmpty(char_id) || Stringutil.IsNullOrEmpty(char_anim))
			return null;
		
		final String key = String.format("%s|%s|%d", char_id, char_anim, dir);
		return (CCAnimation)_animations.get(key);
	}
	
	public static mcActorSpriteHelper getInstance()
	{
		if (_instance == null)
			_instance = new mcActorSpriteHelper();
		
		return _instance;
	}
	
	/**
	 * Total time is per-frame delay times the number of frames actually added, so with
	 * duration-float 0.6 and three images the delay is 0.2; three resolved frames give 0.6 and two
	 * give 0.4. If no animation can be built, 1.0 is returned; if it has no frames, the bare delay
	 * is returned.
	 */
	public float calcDuration(String slot, String dirID, int anim)
	{
		float duration = 1.0f;
		
		CCAnimation animData = getCacheAnimation(slot, dirID, anim);
		if (animData == null)
		{
			animData = getAnimation(slot, dirID, anim);
			if (animData == null)
				return duration;
		}
		
		duration = animData.delay();
		ArrayList frames = animData.frames();
		
		if (frames != null && frames.size() > 0)
			duration *= (float)frames.size();
		
		return duration;
	}
	
	public float calcDuration(String actor, String actorID, String dirID)
	{
		return calcDuration(actorID, dirID, mcActorHelper.getActorStep(actor));
	}
	
	/**
	 * Looks in the cache first, then chooses the image key: "up" or "left" (any case) use upkey;
	 * otherwise direction 0 uses rightkey and any other direction uses rightstep<dir>key when that
	 * entry exists.
	 */
	public CCAnimation getAnimation(String char_id, String char_anim, int dir)
	{
		CCAnimation animData = getCacheAnimation(char_id, char_anim, dir);
		if (animData != null)
			return animData;
		
		HashMap jsonData = ActorCatalog.getAnimationData();
		if (jsonData == null)
			return null;
		
		HashMap anims = (HashMap)jsonData.get(char_id);
		if (anims == null)
			return null;
		
		String key = null;
		if (char_anim.equalsIgnoreCase("up") || char_anim.equalsIgnoreCase("left"))
			key = (String)anims.get("upkey");
		else
		{
			if (dir == 0)
				key = (String)anims.get("rightkey");
			else
			{
				// fall back to the plain right key when no step-specific key exists
				key = String.format("rightstep%dkey", dir);
				if (anims.containsKey(key) == false)
					key = (String)anims.get("rightkey");
				else
					key = (String)anims.get(key);
			}
		}
		
		if (Stringutil.IsNullOrEmpty(key))
			return null;
		
		// The entry must hold duration-float as a Double, since it is cast and unboxed without a
		// check.
		double duration = ((Double)anims.get("duration-float")).doubleValue();
		ArrayList images = AnimationSpriteCache.getInstance().getImageList(key);
		if (images == null || images.size() <= 0)
			return null;
		
		// The delay spreads the total over the image list size, not over the frames found, so
		// missing frames shorten the total play time.
		float delay = (float)(duration / (double)images.size());
		animData = CCAnimation.animation(key, delay);
		for (Iterator it = images.iterator(); it.hasNext();)
		{
			String str = (String)it.next();
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(str);
			// Images with no registered sprite frame are skipped, and the shorter animation is
			// still cached.
			if (frame != null)
				animData.addFrame(frame);
		}
		
		// Rebuilt in the same format that getCacheAnimation reads, so later calls with these
		// arguments return this object.
		key = String.format("%s|%s|%d", new Object[] { char_id, char_anim, dir });
		_animations.put(key, animData);
		
		return animData;
	}
	
	public CCAnimation getAnimation(String actor, String actorID, String dirID)
	{
		return getAnimation(actorID, dirID, mcActorHelper.getActorStep(actor));
	}
	
	/**
	 * Only positive directions have a shadow; zero or negative returns null before the cache is
	 * checked.
	 */
	public CCAnimation getShadowAnimation(String char_id, int dir)
	{
		CCAnimation animData = null;
		
		if (dir <= 0)
			return null;
		
		animData = getCacheAnimation(char_id, dir);
		if (animData != null)
			return animData;
		
		// Returns null while ActorCatalog has no animation data loaded.
		HashMap jsonData = ActorCatalog.getAnimationData();
		if (jsonData == null)
			return null;
		
		String key = mcActorHelper.getStepUpImageKey(char_id, dir);
		if (Stringutil.IsNullOrEmpty(key))
			return null;
		
		// Shadows always last half a second in total, split evenly over the image list.
		final float kDuration = 0.5f;
		ArrayList images = AnimationSpriteCache.getInstance().getImageList(key);
		if (images == null || images.size() <= 0)
			return null;
		
		float delay = (float)(kDuration / (double)images.size());
		animData = CCAnimation.animation(key, delay);
		for (Iterator it = images.iterator(); it.hasNext();)
		{
			String str = (String)it.next();
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(str);
			if (frame != null)
				animData.addFrame(frame);
		}
		
		key = String.format("%s|%d", new Object[] { char_id, dir });
		_animations.put(key, animData);
		
		return animData;
	}
}
