package util;

import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;

/**
 The class is a resource manager for basic game item.
 In order to change ur sprite quicker, mind using this classfirst.
 **/
public class ResourceManager {
	/**
	 * A single shared instance is created when the class loads.
	 */
	static private  ResourceManager resource = new  ResourceManager();
	private  HashMap map ;

	private  ResourceManager(){
		map = new  HashMap();
	}

	public static  ResourceManager getInstance(){
		return resource;
	}
	
	/**
	 * Clear leaves the map null, so addSprite and getSprite must not be called afterwards.
	 */
	public void  Clear(){
		map.clear();
		map = null ;
	}

	public  void addSprite(String spriteName){
		if(map.get(spriteName) == null){
			CCSprite sprite = CCSprite.sprite(spriteName);
			if(sprite != null){
				map.put(spriteName,sprite);
			}
		}
	}

	public  CCSprite getSprite(String spriteName){
		CCSprite sprite = (CCSprite)map.get(spriteName);
		if(sprite == null){
			this.addSprite(spriteName);
			sprite = (CCSprite)map.get(spriteName);
			if(sprite == null){
				return null;
			}
		}
		// The cached sprite is detached and stripped of children, so each caller gets one
		// unattached node to place.
		sprite.removeAllChildren(true);
		sprite.removeFromParentAndCleanup(true);
		return sprite;
	}
}
