/*
 * Draws a reward cell: a styled background, a gold step-star row, the reward text, an icon and a
 * disabled mask. The icon is fitted into an 80x70 box, unless the cell is enabled and the reward
 * is a recipe. In that case createReicpeIcon takes the first recipe for id with a special value
 * above zero and uses its image and name instead. refresh repeats that lookup, and changeIcon
 * swaps icons so that only the current one stays attached.
 */
package com.dalsalix.pucca.widget;

import Helper.mcRecipeHelper;

import app.data.EarnType;
import app.data.RecipeData;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.util.PRReward;
import com.dalsalix.pucca.util.PRReward$Style;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRDocsReward extends CCNode {

	public static final float FONT = 18;

	private String id;
	private Style style;
	private boolean enabled;

	private PRReward reward;
	private CCSprite icon;
	private CCSprite back;
	private CCSprite mask;
	private PRStepStar star;
	private LabelSprite text;

	public PRDocsReward(String id, Style style, EarnType type, int typeId, int lv, boolean enabled) {

		this.id = id;
		this.style = style;
		this.enabled = enabled;

		back = this.style.image.buildSprite();
		addChild(back);
		reward = new PRReward(type, typeId);

		// Star position and text position come from the Style constant, so the layout changes with
		// the style.
		star = new PRStepStar(PRStepStar.Style.MENU_GOLD, lv, 3, 8);
		star.setPosition(style.starPos);
		addChild(star);
		text = JCCConsts.createLabel(reward.getText(), FONT);
		text.setColor(ccColor3B.ccBLACK);
		text.setPosition(style.textPos);
		// The label is shrunk by JCCConsts.calculateLabelScale against 150 after being created at
		// size 18.
		text.setScale(JCCConsts.calculateLabelScale(text, 150));
		addChild(text);

		// When no recipe matches, this branch leaves the cell with no icon and with the reward's
		// own text.
		if (enabled && reward.getStyle() == PRReward$Style.RECIPE) {
			createReicpeIcon();
		}
		else {
			CGSize iconSize = CGSize.make(80, 70);
			CCSprite iconTemp = reward.getIcon().buildSprite(style.iconPos);
			// Uses the smaller axis factor for a uniform scale, keeping the icon's aspect ratio
			// inside the box.
			CGPoint ss = JCCConsts.calculateScaleAtSize(iconTemp.getContentSize(), iconSize);
			iconTemp.setScale(Math.min(ss.x, ss.y));
			changeIcon(iconTemp);
		}

		mask = style.mask.buildSprite();
		addChild(mask);
		// Added last here, so at equal z-order it draws over the earlier children. An icon swapped
		// in later by changeIcon is added after it.
		mask.setVisible(!enabled);
	}

	private void createReicpeIcon() {
		ArrayList<HashMap> fits = RecipeData.getSortedRecipes(id, true);
		// The loop stops at the first recipe in sorted order whose special value is above zero;
		// later matches are ignored.
		for (HashMap fit : fits) {
			RecipeData.getInstance();
			if (RecipeData.getSpecial(fit) > 0) {
				CCSprite iconTemp = JCCImageData.output(mcRecipeHelper.getCompleteImageKey(fit)).buildSprite(style.iconPos);
				iconTemp.setScale(0.7f);
				changeIcon(iconTemp);
				// Replaces the reward text with that recipe's name, looked up through its loaded
				// id.
				text.setString(RecipeData.getRecipeNameById(RecipeData.getLoadedId(fit)));
				break;
			}
		}
	}

	public void changeIcon(CCSprite icon) {
		// The old icon's children are removed and it is detached before the new one is added.
		if (this.icon != null) {
			this.icon.removeAllChildren(true);
			this.icon.removeSelf();
		}
		this.icon = icon;
		addChild(this.icon);
	}

	public void refresh() {
		// A cell built with a null id is never refreshed.
		if (id == null) return;
		if (enabled && reward.getStyle() == PRReward$Style.RECIPE) {
			createReicpeIcon();
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		mask.setVisible(!enabled);
	}

	/**
	 * Holds the layout for one reward cell: background image, icon position, star position, text
	 * position and disabled-mask image. WRITE is the only constant.
	 */
	public enum Style {
		WRITE(PRImageRes.MENU.MASTERY.MASTERY_SMALLCELL, CGPoint.make(-76, 0), CGPoint.make(60, 18),
				CGPoint.make(60, -22), PRImageRes.MENU.MASTERY.MASTERY_SMALLCELL_DISABLED),;

		JCCImageData image;
		CGPoint iconPos;
		CGPoint starPos;
		CGPoint textPos;
		JCCImageData mask;

		Style(JCCImageData image, CGPoint iconPos, CGPoint starPos, CGPoint textPos, JCCImageData mask) {
			this.image = image;
			this.iconPos = iconPos;
			this.starPos = starPos;
			this.textPos = textPos;
			this.mask = mask;
		}
	}
}
