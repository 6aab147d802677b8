/*
 * Registers the sprite frames a plist describes into the shared cocos2d frame cache. It uses a
 * copy under the game's SD-card path when that file exists, and otherwise passes the plain name.
 */
package app.label;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Set;

import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.opengl.CCTexture2D;

import util.DataLoader;
import util.ccPlistParser;

/**
 * SpriteFrame辅助类
 * 
 */
public final class FrameCacheLoader {

	public static Set loadSpriteFrames(String plistFile, CCTexture2D texture) {
		
		Set ret = null;
		
		// Any failure, parsing and IO included, is printed and leaves the result null.
		try {
			File plistFile2 = new File( DataLoader.GetSDCardGamePath() + plistFile );			
			if(plistFile2.exists()){
				FileInputStream in = new FileInputStream(plistFile2);
				HashMap	dict;
				try {
					dict = ccPlistParser.parse(in);
				} finally {
					in.close();
				}
				ret = CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(dict, texture);
			}else{
				ret = CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames(plistFile, texture);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
