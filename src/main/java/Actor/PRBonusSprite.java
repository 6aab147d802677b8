/*
 * Shows a short-lived floating popup at a point: either one icon for a Type, or one row per price
 * with its icon and a "+value" number, stacked upward. Every sprite and label fades out over
 * DURATION while the node rises 50 units, and the sequence then calls end() by name, which removes
 * the node.
 */
package Actor;

import Helper.mcImageHelper;
import Helper.mcImageHelper.INGAME;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRNumberLabel;
import com.dalsalix.pucca.widget.PRNumberLabel.Style;

import app.data.PriceType;
import app.data.SoundManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRBonusSprite extends CCNode {
	public static enum Type {
		GOLD(PriceType.GOLD, INGAME.CUSTOMER_COIN),
		EXP(PriceType.EXP, INGAME.CHEF_EXP),
		STAR(PriceType.STAR, INGAME.CUSTOMER_STAR),
		ANGRY(PriceType.STAR, INGAME.CUSTOMER_ANGRY),

		NONE(PriceType.NONE, " ");

		String file;

		Type(PriceType priceType, String file) {
			this.file = file;
		}

		/**
		 * Only GOLD, STAR and EXP map to themselves; any other price type gives NONE, so ANGRY is
		 * reached only through the Type constructor.
		 */
		public static final Type get(PriceType type) {
			switch (type) {
			case GOLD:
				return GOLD;
			case STAR:
				return STAR;
			case EXP:
				return EXP;
			}
			return NONE;
		}

	}

	public static final float GAP = 4f;
	public static final float DURATION = 1f;

	public PRBonusSprite(CGPoint point, PRPrice... prices) {
		// A resolve count of 1 adds no multiplier label.
		this(1, point, prices);
	}

	public PRBonusSprite(CGPoint point, Type type) {
		setPosition(point);

		content = CCNode.node();
		addChild(content);

		CGSize size = CGSize.zero();

		CCSprite sprite = mcImageHelper.getSprite(type.file, true);
		sprite.setAnchorPoint(JCCConsts.CENTER);
		sprite.setPosition(0, 0);
		content.addChild(sprite);

		// The image is centred on the node's position and the content keeps a zero size.
		sprite.runAction(CCFadeOut.action(DURATION));

		content.setContentSize(size);
		content.setPosition(0, 0);

		// CCCallFunc looks end up by its name, so end must stay public and keep that name.
		runAction(CCSequence.actions(CCMoveBy.action(DURATION, CGPoint.ccp(0, 50)), CCCallFunc.action(this, "end")));
	}

	public PRBonusSprite(int resolveCount, CGPoint point, PRPrice... prices) {
		setPosition(point);

		content = CCNode.node();
		addChild(content);

		CGSize size = CGSize.zero();

		float y = 0;
		boolean withGold = false;

		// Rows grow upward from y = 0, each as tall as the taller of its icon and the 40-high
		// digits.
		for (PRPrice price : prices) {
			Type type = Type.get(price.getType());
			if (type == Type.GOLD) {
				withGold = true;
			}

			CCSprite sprite = mcImageHelper.getSprite(type.file, true);
			sprite.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
			sprite.setPosition(0, y);
			content.addChild(sprite);

			// The number starts GAP past the icon; an icon 30 wide with value 120 gives x = 34 and
			// text "+120", so the row width is 34 + 4 * 35 = 174.
			float x = 0 + sprite.getContentSize().width + GAP;
			float h = Math.max(0, sprite.getContentSize().height);

			final String txt = "+" + price.getValue();
			CCLabelAtlas valueLabel = CCLabelAtlas.label(
					txt,
					INGAME.NUMBERS,
					35, 40, '+');
			valueLabel.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
			valueLabel.setPosition(x, y);
			content.addChild(valueLabel);

			float w = x + txt.length() * 35;
			h = Math.max(h, 40);

			size.width = Math.max(size.width, w);
			size.height += h;

			sprite.runAction(CCFadeOut.action(DURATION));
			valueLabel.runAction(CCFadeOut.action(DURATION));
			y += h;
		}
		// After the loop y is the total height, so the multiplier label sits centred above all the
		// rows.
		if (resolveCount > 1) {
			PRNumberLabel _numberLabel = new PRNumberLabel(Style.GUEST_RATIO, "*" + resolveCount, JCCConsts.CENTER_BOTTOM);
			_numberLabel.setPosition(size.width / 2, y);
			_numberLabel.runAction(CCFadeOut.action(DURATION));
			content.addChild(_numberLabel);
		}

		content.setContentSize(size);
		// Shifts the content left by half its width to centre the rows on the node's position.
		content.setPosition(-size.width / 2, 0);

		if (withGold) {
			// Plays once even when several prices are gold.
			SoundManager.getInstance().playEffect2("gold");
		}

		runAction(CCSequence.actions(CCMoveBy.action(DURATION * 1, CGPoint.ccp(0, 50)), CCCallFunc.action(this, "end")));
	}

	public void end() {
		setVisible(false);
		// Removes the children with cleanup before detaching the node itself.
		removeAllChildren(true);
		removeSelf();
	}

	private CCNode content;
}
