/*
 * Creates a node whose constructor passes a Runnable to PRActivity.handler, and exposes a constant
 * texture cache key.
 */
package com.dalsalix.cocos2d;

import com.valsaro.restaurantforkakao.PRActivity;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class JCCGoogleMap extends CCNode {

	public static final String TEXTURE_KEY = "google_map_cache";

	
	public JCCGoogleMap(CGSize size) {
		PRActivity.handler(new Runnable() {
			
			@Override
			public void run() {
			}
		});
	}
	
}
