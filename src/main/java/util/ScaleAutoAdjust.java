/*
 * Grows or shrinks a sprite in fixed-ratio steps until its bounding box meets the given bounds, or
 * resets its scale.
 */
package util;

import org.cocos2d.nodes.CCSprite;

public class ScaleAutoAdjust {
	
	public static void scaleAdjustBig(CCSprite sprite,float widthMin,float heightMin){
		float currentWidth = sprite.getBoundingBox().size.width;
		float currentHeight = sprite.getBoundingBox().size.height;
		
		// Scales by 1.1 per step until both width and height reach their minimums, e.g. width 50
		// against a minimum of 60 takes two steps, 55 then 60.5.
		while(currentWidth<widthMin || currentHeight<heightMin) {
			sprite.setScale(sprite.getScale()*1.1f);
			currentWidth = sprite.getBoundingBox().size.width;
			currentHeight = sprite.getBoundingBox().size.height;
		}
	}
	
	public static void scaleAdjustSmale(CCSprite sprite,float widthMax,float heightMax) {
		float currentWidth = sprite.getBoundingBox().size.width;
		float currentHeight = sprite.getBoundingBox().size.height;
		// Scales by 0.8 per step until both sides are within their maximums, so the result can end
		// up to 20% below a bound.
		while(currentWidth>widthMax || currentHeight>heightMax) {
			sprite.setScale(sprite.getScale()*0.8f);
			currentWidth = sprite.getBoundingBox().size.width;
			currentHeight = sprite.getBoundingBox().size.height;
		}
	}
	
	public static void scaleXYAdjustToNormal(CCSprite sprite) {
		sprite.setScaleX(1);
		sprite.setScaleY(1);
	}

}
