package com.dalsalix.pucca.widget;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Star level badge: ICON_STAR1 to ICON_STAR12 for levels 1 to 12. Levels above 12 show the last
 * badge; level 0 or less shows none. The content size is the badge's, and the anchor starts at
 * the centre, as for a sprite.
 */
public class PRStarBadge extends CCNode {

	public static final JCCImageData[] BADGE = {
		PRImageRes.HUD.ICON_STAR1, PRImageRes.HUD.ICON_STAR2, PRImageRes.HUD.ICON_STAR3,
		PRImageRes.HUD.ICON_STAR4, PRImageRes.HUD.ICON_STAR5, PRImageRes.HUD.ICON_STAR6,
		PRImageRes.HUD.ICON_STAR7, PRImageRes.HUD.ICON_STAR8, PRImageRes.HUD.ICON_STAR9,
		PRImageRes.HUD.ICON_STAR10, PRImageRes.HUD.ICON_STAR11, PRImageRes.HUD.ICON_STAR12
	};
	public static final float TIME = 0.15f;

	private CCSprite badge;
	private int level = -1;

	public PRStarBadge(int level) {
		setAnchorPoint(JCCConsts.CENTER);
		setLevel(level);
	}

	/**
	 * The badge sprite is rebuilt only when the level changes.
	 */
	public void setLevel(int level) {
		if (this.level == level)
			return;
		this.level = level;

		if (badge != null) {
			removeChild(badge, true);
			badge = null;
		}
		if (level > 0) {
			badge = BADGE[Math.min(level, BADGE.length) - 1].buildSprite();
			setContentSize(badge.getContentSize());
			badge.setPosition(CGPoint.make(badge.getContentSize().width / 2, badge.getContentSize().height / 2));
			addChild(badge);
		}
	}

	/**
	 * A short bounce of the badge.
	 */
	public void showEffect() {
		if (badge != null) {
			badge.stopAllActions();
			badge.setScale(1f);
			badge.runAction(CCSequence.actions(CCScaleTo.action(TIME, 1.3f), CCScaleTo.action(TIME, 1f)));
		}
	}
}
