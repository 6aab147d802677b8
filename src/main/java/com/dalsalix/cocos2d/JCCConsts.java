/*
 * Holds shared enums, screen and anchor constants, and static helpers for building labels and
 * sprites, scaling and placing nodes, and testing touch bounds. Label builders either add the bold
 * flag or use the given flags unchanged. Sprites come from mcImageHelper, and scale helpers
 * compute factors that other helpers apply to nodes. Bounds tests build a rect in the node's own
 * space around its anchor, which is how JCCButton tests touches.
 */
package com.dalsalix.cocos2d;

import Helper.mcImageHelper;
import Helper.mcImageHelper.eImgFolder;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.valsaro.restaurantforkakao.Constant;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class JCCConsts {

	public static enum Direction {
		UP, DOWN, LEFT, RIGHT;
	}
	
	public static enum Alignment {
		LEADING, CENTER, TRAILING;
	}

	public static enum Orientation {
		HORIZONTAL, VERTICAL;
	}
	
	public static final boolean DEBUG_TOUCH = false;
	

	/**
	 * Screen size comes from Constant; WIN_CENTER is half of each dimension.
	 */
	public static final CGSize WIN_SIZE = CGSize.make(Constant.SCREEN_SIZE_W, Constant.SCREEN_SIZE_H);
	public static final CGPoint WIN_CENTER = CGPoint.make(WIN_SIZE.width / 2f, WIN_SIZE.height / 2f);
	public static final CGPoint WIN_SCALE = CGPoint.make(1f, 1f);
	
	/**
	 * Unit anchor points: x and y run from 0 (left, bottom) to 1 (right, top).
	 */
	public static final CGPoint LEFT_TOP = CGPoint.make(0f, 1f);
	public static final CGPoint LEFT_CENTER = CGPoint.make(0f, 0.5f);
	public static final CGPoint LEFT_BOTTOM = CGPoint.make(0f, 0f);
	public static final CGPoint RIGHT_TOP = CGPoint.make(1f, 1f);
	public static final CGPoint RIGHT_CENTER = CGPoint.make(1f, 0.5f);
	public static final CGPoint RIGHT_BOTTOM = CGPoint.make(1f, 0f);
	public static final CGPoint CENTER = CGPoint.make(0.5f, 0.5f);
	
	public static final CGPoint CENTER_TOP = CGPoint.make(0.5f, 1f);
	public static final CGPoint CENTER_BOTTOM = CGPoint.make(0.5f, 0f);

	
	/**
	 * Returns a shrink factor only; labels never scale up, e.g. width 300 with max 200 gives
	 * 0.6667.
	 */
	public static final float calculateLabelScale(LabelSprite label, float maxWidth) {
		CGSize ls = label.measureSize();
		
		if(ls.width > maxWidth)
			return maxWidth / ls.width;
		
		return 1f;
	}

	public static final float calculateScaleAtLimit(CGSize size, CGSize min, CGSize max) {
		float ret = 1f;
		// Min is checked first and wins if both apply; the factor uses whichever limit dimension
		// is smaller, e.g. size 50x80 with min 100x120 gives 100 / 50 = 2.
		if(size.width < min.width || size.height < min.height)
			ret = min.width < min.height ? min.width / size.width : min.height / size.height;
		else if(size.width > max.width || size.height > max.height)
			ret = max.width < max.height ? max.width / size.width : max.height / size.height;

		return ret;
	}

	/**
	 * X and y factors are independent, so aspect ratio is not kept; a zero size dimension gives an
	 * infinite or NaN factor.
	 */
	public static final CGPoint calculateScaleAtSize(CGSize size, CGSize to) {
		return CGPoint.make(to.width / size.width, to.height / size.height);
	}
	
	public static final CGPoint[] createGridPosition(CGSize contentSize,
			CGSize cellSize, int columns, int count) {
		
		// Rows wrap every three items; columns is used only to centre the grid horizontally.
		final int GRID_COLUMN = 3;
		float horizontalGap = PRConsts.UI_SCALE * cellSize.width;
		// With UI_SCALE 1, content 600x400, cells 100x100 and 3 columns: gap 100, first x = 50 +
		// 150 = 200.
		float itemXpos = horizontalGap/2 + (contentSize.width - columns * horizontalGap) / 2;
		float verticalGap = PRConsts.UI_SCALE * cellSize.height;
        // Centres a two-row block vertically and gives the top row's centre; with the numbers
        // above, 100 + 200 - 50 = 250.
        float itemYpos = (contentSize.height - verticalGap * 2) / 2 + verticalGap * 2 - verticalGap / 2;

        
		CGPoint[] pos = new CGPoint[count];
		
		// Item i goes to column i % 3 and row i / 3; e.g. i = 4 gives (300, 150).
		for(int i = 0; i < pos.length; i++) {
			pos[i] = CGPoint.make((i % GRID_COLUMN) * horizontalGap + itemXpos,
					itemYpos - (i / GRID_COLUMN) * verticalGap);
		}

		return pos;
	}
	
	/**
	 * These overloads always OR in flagBold, so a caller's flag can add styles but cannot remove
	 * bold.
	 */
	public static final LabelSprite createLabel(JCCScriptData script, float fontSize) {
		return createLabel(script, CGSize.zero(), Paint.Align.CENTER, fontSize);
	}
	
	public static final LabelSprite createLabel(JCCScriptData script, CGSize size,
			Paint.Align align, float fontSize) {
		return LabelSprite.createLabelWithSize(script.buildSingle(),
					size, align, "", fontSize, LabelTexture.flagBold);
	}

	public static final LabelSprite createLabel(String str, float fontSize) {
		return createLabel(str, CGSize.zero(), Paint.Align.CENTER, fontSize);
	}

	public static final LabelSprite createLabel(String text, Paint.Align align,
			float fontSize, int flag) {

		return LabelSprite.createLabel(text, align,
				"", fontSize, LabelTexture.flagBold | flag);

	}
	
	public static final LabelSprite createLabel(String str, CGPoint position,
			CGPoint anchor, ccColor3B color, float fontSize) {
		
		LabelSprite label = createLabel(str, Paint.Align.CENTER, fontSize, LabelTexture.flagBold);
		label.setAnchorPoint(anchor);
		label.setPosition(position);
		label.setColor(color);
		
		return label;
	}
	
	public static final LabelSprite createLabel(String str, CGPoint position,
			CGPoint anchor, ccColor3B color, float fontSize, int flag) {

		LabelSprite label = createLabel(str, Paint.Align.CENTER, fontSize, LabelTexture.flagBold | flag);
		label.setAnchorPoint(anchor);
		label.setPosition(position);
		label.setColor(color);
		
		return label;
	}

	public static final LabelSprite createLabel(String text, CGSize size,
			Paint.Align align, float fontSize) {
		return LabelSprite.createLabelWithSize(text,
				size, align, "", fontSize, LabelTexture.flagBold);
	}

	public static final LabelSprite createLabel(String text, CGSize size,
			Paint.Align align, float fontSize, int flag) {
		return LabelSprite.createLabelWithSize(text,
				size, align, "", fontSize, flag | LabelTexture.flagBold);
	}
	
	/**
	 * Uses flagNone or the caller's flag unchanged, so these labels are not bold unless asked for.
	 */
	public static final LabelSprite createLabelNormal(String str, float fontSize) {
		return LabelSprite.createLabel(str, Paint.Align.CENTER, "", fontSize, LabelTexture.flagNone);
	}

	public static final LabelSprite createLabelNormal(String text, Paint.Align align,
			float fontSize, int flag) {

		return LabelSprite.createLabel(text, align,
				"", fontSize, flag);
	}
	public static final LabelSprite createLabelNormal(String str, CGPoint position,
			CGPoint anchor, ccColor3B color, float fontSize) {
		
		LabelSprite label = createLabelNormal(str, Paint.Align.CENTER, fontSize, LabelTexture.flagNone);
		label.setAnchorPoint(anchor);
		label.setPosition(position);
		label.setColor(color);
		
		return label;
	}
	
	public static final CCSprite createSprite(eImgFolder folder, String name, boolean cache) {
		CCSprite back = mcImageHelper.getSprite(folder, name, cache);
		return back;
	}
	public static final JCCScene getCurrentScene() {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		// Returns null when no scene is running or the running scene is not a JCCScene.
		if(JCCScene.class.isInstance(scene)) {
			return (JCCScene)scene;
		}
		return null;
	}

	public static final CCSprite getOutputSprite(String name, CGPoint position, CGPoint anchor, float scale) {
		CCSprite sprite = getOutputSprite(name);
		sprite.setPosition(position);
		sprite.setAnchorPoint(anchor);
		sprite.setScale(scale);
		return sprite;
	}
	/**
	 * Always loads from the OUTPUT folder with caching on.
	 */
	public static final CCSprite getOutputSprite(String name) {
		return mcImageHelper.getSprite(eImgFolder.OUTPUT, name, true);
	}
	public static final CCSprite getOutputSprite(String name, CGPoint position, float scale) {
		return getOutputSprite(name, position, CENTER, scale);
	}

	/**
	 * E.g. origin (10, 20), size 100x50, unit (0.5, 1) and offset (0, 5) give (60, 75).
	 */
	public static final CGPoint getPositionInRect(CGRect rect,
			CGPoint pointUnit, CGPoint offset) {
		
		return CGPoint.make(rect.origin.x + rect.size.width * pointUnit.x + offset.x
				,
				rect.origin.y + rect.size.height * pointUnit.y + offset.y);
	}

	public static final boolean isInside(CCNode node, CGPoint vec) {
		return isInside(node, vec, CENTER);
	}
	
	public static final boolean isInside(CCNode node, CGPoint vec, CGPoint anchor) {

		CGRect rect = CGRect.make(node.getPosition(), node.getContentSize());
		// The origin is replaced, so the rect sits around the node's own origin by its anchor and
		// node position does not affect the result; e.g. 100x40 with CENTER spans (-50, -20) to
		// (50, 20).
		rect.origin.x = -rect.size.width * anchor.x;
		rect.origin.y = -rect.size.height * anchor.y;

		return rect.contains(vec.x, vec.y);
	}
	
	public static final boolean isInside(CCNode node, CGRect rect) {
		return isInside(node, rect, CENTER);
	}
	
	/**
	 * Same node rect as above, but tested for overlap with another rect rather than containment of
	 * a point.
	 */
	public static final boolean isInside(CCNode node, CGRect rect, CGPoint anchor) {

		CGRect otherRect = CGRect.make(node.getPosition(), node.getContentSize());
		otherRect.origin.x = -otherRect.size.width * anchor.x;
		otherRect.origin.y = -otherRect.size.height * anchor.y;

		return CGRect.intersects(otherRect, rect);
	}
	
	public static final boolean isSpaceSeparator() {
		return true;
	}
	/**
	 * Applies calculateScaleAtLimit as one uniform scale, so aspect ratio is kept.
	 */
	public static final void limitNodeAtSize(CCNode node, CGSize min, CGSize max) {

		float maxScale = calculateScaleAtLimit(node.getContentSize(), min, max);
		
		node.setScale(maxScale);
	}

	public static final void moveNodeToCenter(CCNode layer, CCNode node) {
		CGSize size = layer.getContentSize();
		CGSize nsize = node.getContentSize();
		
		CGPoint pos = CGPoint.make(0, 0);
		// E.g. layer 480x320 and node 100x50 give (190, 135), centred when the node is drawn from
		// its bottom-left corner.
		pos.x = (size.width - nsize.width) / 2f;
		pos.y = (size.height  - nsize.height) / 2f;
		
		node.setPosition(pos);
	}
	
	/**
	 * Stretches each axis separately to reach the target size exactly.
	 */
	public static final void scaleNodeToSize(CCNode node, CGSize to) {
		CGPoint sp = calculateScaleAtSize(node.getContentSize(), to);
		node.setScaleX(sp.x);
		node.setScaleY(sp.y);
	}
	
}
