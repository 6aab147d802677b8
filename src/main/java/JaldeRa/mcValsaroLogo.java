/*
 * Cocos2d layer holding one logo sprite, stretched to the window size and placed with its
 * bottom-left corner at the origin.
 */
package JaldeRa;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCConsts;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

/**
 * logo类
 */
public class mcValsaroLogo extends CCLayer {

	public static final int Z = 1073741923;
	public static final int TAG = 9485839;

	public mcValsaroLogo() {
		CCSprite logo = UIConfig.getLogo().buildSprite();
		// 将sprite的Size设置成指定的Size
		JCCConsts.scaleNodeToSize(logo, JCCConsts.WIN_SIZE);
		logo.setAnchorPoint(0, 0);
		logo.setPosition(0, 0);
		addChild(logo);
	}
}
