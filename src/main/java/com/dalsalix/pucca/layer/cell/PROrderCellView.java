/*
 * Builds one takeout order cell as a layer. Its button shows an order box, the recipe picture
 * scaled into it and a "*count" label. The constructor reads the packed state, the recipe id and
 * the count from the takeout data. For packed entries it hides the picture and label and disables
 * the button. Clicks go to the owning TackoutPane's onCellClick. pack() runs the helper's single
 * or social pack step for this cell's index and, on success, gives the cell the same packed look
 * plus a short bounce. createNode() builds a separate, non-interactive copy of the open box with
 * picture and label.
 */
package com.dalsalix.pucca.layer.cell;

import Helper.mcImageHelper;
import Helper.mcRecipeHelper;
import Helper.mcTakeOutHelper;

import app.data.AnimationSpriteCache;
import app.data.RecipeData;
import app.data.TakeOutData;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.order.TackoutPane;
import com.dalsalix.pucca.widget.PRNumberLabel;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PROrderCellView extends JCCLayer {
	/**
	 * Cell footprint of 128 by 140 base units multiplied by the UI scale.
	 */
	public static final CGSize CELL_SIZE = CGSize.make(128 * PRConsts.UI_SCALE, 140 * PRConsts.UI_SCALE);

	private TackoutPane layer;

	/**
	 * Takeout entry map, read for the packed flag and recipe id here and read again on each
	 * isPacked() call.
	 */
	private HashMap data;

	/**
	 * Key used to fetch this entry's document from TakeOutData for the count.
	 */
	private String id;

	private boolean friend;

	private int number;

	private String recipeID;

	/**
	 * Slot index passed to the helper's single or social pack call in pack().
	 */
	private int index;

	private JCCButton content;

	private CCSprite recipe;
	
	private PRNumberLabel numLabel;
	
	public PROrderCellView(TackoutPane layer, String id, HashMap data, boolean friend, int index) {
		this.layer = layer;
		this.id = id;
		this.friend = friend;
		this.index = index;
		this.data = data;

		boolean packed = mcTakeOutHelper.packed(data);

		// The open box is the button's main sprite and the closed box its unselect sprite; packed
		// cells are set unselected below.
		content = PRImageRes.MENU.ORDER.ORDER_BOX_OPEN.buildButton(this, "onClick");
		this.addChild(content);
		content.setUnselectSprite(PRImageRes.MENU.ORDER.ORDER_BOX_CLOSE.buildSprite());
		content.setScale(PRConsts.UI_SCALE);

		recipeID = mcTakeOutHelper.recipeId(data);
		
		// If building the picture throws, recipe stays null and the cell is shown without it,
		// which is why later code checks recipe for null.
		try {
			CCNode content = this.content.getContent();
			recipe = this.getRecipeImage().buildSprite(CGPoint.make(0, -32));
			content.addChild(recipe);

			// Taking the smaller of the two per-axis factors fits the picture inside 96 by 96
			// while keeping its proportions; for example, factors 0.5 and 0.75 give 0.5 on both
			// axes.
			CGPoint scale = JCCConsts.calculateScaleAtSize(recipe.getContentSize(), CGSize.make(96, 96));
			recipe.setScale(Math.min(scale.x, scale.y));
			recipe.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
		} catch (Exception e) {
		}

		HashMap recipeData = TakeOutData.getInstance().getDoc(id);
		// Friend cells show the social count and other cells the single count, both read from the
		// same document.
		if (friend) {
			number = TakeOutData.getSocialCount(recipeData);
		} else {
			number = TakeOutData.getSingleCount(recipeData);
		}

		numLabel = new PRNumberLabel(PRNumberLabel.Style.MENU_SOURCE, "*" + number, JCCConsts.CENTER);
		numLabel.setPosition(CGPoint.make(0, -56));
		this.content.getContent().addChild(numLabel);
		
		// Packed entries get the same look that pack() applies on success, without the bounce.
		if (packed) {
			if (recipe != null) recipe.setVisible(false);
			numLabel.setVisible(false);
			this.content.setClickEnabled(false);
			this.content.setSelect(false);
		}
	}

	/**
	 * Builds a standalone copy from fresh sprites so it can be placed elsewhere without moving
	 * this cell's children. The picture is added only if the constructor managed to build one.
	 */
	public CCNode createNode() {
		CCNode node = CCNode.node();
		node.addChild(PRImageRes.MENU.ORDER.ORDER_BOX_OPEN.buildSprite(CGPoint.zero()));
		if (this.recipe != null) {
			CCSprite recipe = this.getRecipeImage().buildSprite(CGPoint.make(0, -32));
			// Sizes from the existing sprite, which was built from the same image data.
			CGPoint scale = JCCConsts.calculateScaleAtSize(this.recipe.getContentSize(), CGSize.make(96, 96));
			recipe.setScale(Math.min(scale.x, scale.y));
			recipe.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
			node.addChild(recipe);
		}

		{
			PRNumberLabel label = new PRNumberLabel(PRNumberLabel.Style.MENU_SOURCE, "*" + number, JCCConsts.CENTER);
			label.setPosition(CGPoint.make(0, -56));
			node.addChild(label);
		}
		
		// Scales the whole node once, whereas the cell scales its button at construction.
		node.setScale(PRConsts.UI_SCALE);
		
		return node;
	}

	/**
	 * @return the id
	 */
	public String getID() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return mcRecipeHelper.getInstance().getName(recipeID);
	}

	/**
	 * @return the number
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * @return the recipe
	 */
	public CCSprite getRecipe() {
		return recipe;
	}

	/**
	 * @return the recipe id
	 */
	public String getRecipeID() {
		return recipeID;
	}

	/**
	 * Friend cells take the image name at index 3 of the recipe's cached animation image list, and
	 * other cells use the recipe's complete-image key. Both load from the output image folder.
	 */
	public JCCImageData getRecipeImage() {
		JCCImageData img;
		if (friend) {
			String key = RecipeData.getKey2(RecipeData.getInstance().getDoc(recipeID));

			ArrayList list = AnimationSpriteCache.getInstance().getImageList(key);

			img = new JCCImageData(mcImageHelper.eImgFolder.OUTPUT, (String) list.get(3), true);
		} else {
			img = new JCCImageData(mcImageHelper.eImgFolder.OUTPUT, mcRecipeHelper.getCompleteImageKey(recipeID), true);
		}

		return img;
	}

	/**
	 * @return the friend
	 */
	public boolean isFriend() {
		return friend;
	}

	/**
	 * Asks the helper on each call instead of reusing the value computed in the constructor.
	 */
	public boolean isPacked() {
		return mcTakeOutHelper.packed(data);
	}

	public void onClick(Object sender) {
		layer.onCellClick(this);
	}

	protected void onInstall() {
	}

	protected void onShowAction() {
	}

	/**
	 * Returns the helper's result; when it is false nothing in the cell changes.
	 */
	public boolean pack() {
		boolean result = false;

		if (friend == false) {
			result = mcTakeOutHelper.getInstance().onFlashSingleRecipe(index);
		} else {
			result = mcTakeOutHelper.getInstance().onFlashSocialRecipe(index);
		}

		if (result) {
			if (recipe != null) recipe.setVisible(false);
			numLabel.setVisible(false);
			content.setClickEnabled(false);
			content.setSelect(false);

			// Targets are multiples of UI_SCALE because the button's resting scale is UI_SCALE.
			// The 0.1 s grow to 1.25 times and the 0.1 s return therefore end at the original
			// size.
			CCScaleTo scaleUp = CCScaleTo.action(.1f, 1.25f * PRConsts.UI_SCALE);
			CCScaleTo scaleDown = CCScaleTo.action(.1f, 1.0f * PRConsts.UI_SCALE);

			content.runAction(CCSequence.actions(scaleUp, scaleDown));
		}

		return result;
	}
}
