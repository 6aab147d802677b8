/*
 * Singleton that builds cocos2d sprite frames from a cropped-image table and answers queries on
 * animation records keyed by sprite key. The constructor names the Sprite document and calls
 * load(). postLoad reads the _AnimationObjects and cropped tables and reports true only when the
 * cropped table exists. Frame loaders check the shared CCSpriteFrameCache first and build a frame
 * only when it is absent. Image lists come from this store's docs, either by key or by resolving
 * an object name through ObjectData to its key.
 */
package app.data;

import Helper.mcImageHelper;
import Helper.mcImageHelper.eImgFolder;
import app.label.TextureLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import util.Common;
import util.Stringutil;
import util.mcDebug;

public final class AnimationSpriteCache extends DocStore
{
	private static AnimationSpriteCache instance = null;
	/**
	 * Maps an image file name, including the .png extension, to its crop record with frame,
	 * sourceSize and offset strings; null until postLoad runs.
	 */
	private HashMap croppedData = null;
	/**
	 * Maps a sprite key to its animation record holding key, duration-float and delay-int entries.
	 */
	private HashMap animationData = null;
	
	private AnimationSpriteCache()
	{
		super.useSecondary = false;
		super.docFileName = "Sprite";
		
		load();
	}
	
	public static AnimationSpriteCache getInstance()
	{
		if(instance == null)
		{
			instance = new AnimationSpriteCache();
		}
		return instance;
	}
	
	private HashMap getAnimationData(String spriteKey)
	{
		// Returns null for a key absent from the table, so getKey, getDuration and getDelay throw
		// for such keys.
		return (HashMap)this.animationData.get(spriteKey);
	}
	
	/**
	 * Returns the cached frame, or builds one from the crop record stored under the name plus
	 * .png, using a texture from the OUTPUT image folder path. Returns null when the cropped table
	 * is missing or has no record for that image.
	 */
	private CCSpriteFrame loadSpriteFrame(String filename)
	{
		CCSpriteFrame spriteFrame = null;
		if( this.croppedData != null )
		{
			CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
			spriteFrame = cache.getSpriteFrame(filename);
			if( spriteFrame == null )
			{
				final String image_name = filename + ".png";
				HashMap target = getCroppedInfo(image_name);
				if( target == null )
				{
					mcDebug.Warning(null, String.format("Not found cropped image. (%s)", image_name) );
				}
				else
				{
					CCTexture2D texture = TextureLoader.load(mcImageHelper.getFullPath(eImgFolder.OUTPUT, filename));
					CGRect frame = Common.makeRect( (String)target.get("frame") );
					// sourceSize is parsed as a point, and its x and y then serve as the frame's
					// original width and height.
					CGPoint origin = Common.makePoint( (String)target.get("sourceSize") );
					spriteFrame = CCSpriteFrame.frame(texture, frame, Common.makePoint( (String)target.get("offset")), CGSize.make( origin.x, origin.y ) );
					// Registered under the bare name, without .png, so later cache lookups by the
					// same name find it.
					cache.addSpriteFrame(spriteFrame, filename);
				}
			}
		}
		return spriteFrame;
	}
	
	public final String getKey(String spriteKey)
	{
		return (String)getAnimationData(spriteKey).get("key");
	}
	
	public final String getImageName(String spriteKey, int index)
	{
		String res = null;
		ArrayList imgs = this.getImageList(spriteKey);
		// Null for an unknown key or for an index at or beyond the list size.
		if( imgs != null && imgs.size() > index )
		{
			res = (String)imgs.get(index);
		}
		
		return res;
	}
	
	public final void loadFrames(ArrayList imgs)
	{
		if( imgs != null )
		{
			CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
			Iterator i = imgs.iterator();
			while( i.hasNext() )
			{
				String good_key = (String)i.next();
				if( cache.spriteFrameByName(good_key) == null )
				{
					loadSpriteFrame(good_key);
				}
			}
		}
	}
	
	public final double getDuration(String spriteKey)
	{
		return (Double)getAnimationData(spriteKey).get("duration-float");
	}
	
	public final String getImageNameByKey(String key, int index)
	{
		String res = null;
		ArrayList imgs = getImageListByName(key);
		if( imgs != null && imgs.size() > index )
		{
			res = (String)imgs.get(index);
		}
		
		return res;
	}
	
	@Override
	protected final boolean postLoad()
	{
		// animationData may stay null here; only the cropped table decides the result.
		this.animationData = DocFileLoader.loadDocsFile("_AnimationObjects");
		
		// cropped list
		this.croppedData = DocFileLoader.loadDocsFile("cropped");
		boolean result = this.croppedData != null;

		return result;
	}
	
	public final int getDelay(String spriteKey)
	{
		return ((Integer)getAnimationData(spriteKey).get("delay-int")).intValue();
	}
	
	public final ArrayList getImageList(String key)
	{
		ArrayList res = null;
		// Returns null instead of throwing when docs are not loaded or the key is empty.
		if( super.docs != null && Stringutil.IsNullOrEmpty(key) == false )
		{
			HashMap target = getDoc(key);
			if( target != null )
			{
				res = (ArrayList)target.get("Images");
			}
		}
		
		return res;
	}
	
	public final ArrayList getImageListByName(String name)
	{
		ArrayList res = null;
		if( super.docs != null && Stringutil.IsNullOrEmpty(name) == false )
		{
			// The name must exist in ObjectData, otherwise data is null and the key lookup throws.
			HashMap data = ObjectData.getInstance().getDoc(name);
			res = getImageList((String)data.get("key"));
		}
		
		return res;
	}
	
	public final void loadFramesByName(String name)
	{
		ArrayList imgs = getImageListByName(name);
		if( imgs != null )
		{
			CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
			Iterator i = imgs.iterator();
			while( i.hasNext() )
			{
				String good_key = (String)i.next();
				if( cache.spriteFrameByName(good_key) == null )
				{
					loadSpriteFrame(good_key);
				}
			}
		}
	}
	
	public final void loadFrame(String image_name)
	{
		CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		if( cache.spriteFrameByName(image_name) == null )
		{
			loadSpriteFrame(image_name);
		}
	}
	
	public final HashMap getCroppedInfo(String image_name)
	{
		HashMap res = null;
		if( Stringutil.IsNullOrEmpty(image_name) == false )
		{
			res = (HashMap)this.croppedData.get(image_name);
		}

		return res;
	}
	
	public final CCSprite createSprite(String image_name)
	{
		CCSprite res;
		CCSpriteFrame frame = loadSpriteFrame(image_name);
		if( frame == null )
		{
			res = null;
		}
		else
		{
			res = CCSprite.sprite(frame);
			// Anchors at the horizontal centre and bottom edge, so the sprite's position marks the
			// spot where it stands.
			res.setAnchorPoint(0.5f, 0);
		}
		
		return res;
	}
}
