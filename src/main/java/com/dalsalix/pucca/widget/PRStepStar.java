/*
 * Shows a centered row of star icons, filling the first current slots with the foreground texture
 * and the rest with the background texture. Both textures are taken once from sprites built in the
 * constructor, and setCurrent only swaps textures on the existing sprites.
 */
package com.dalsalix.pucca.widget;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRStepStar extends CCNode {

	public static enum Style {
		MENU_GOLD(PRImageRes.MENU.COMMON.ICON_STAR_BG, PRImageRes.MENU.COMMON.ICON_STAR);//star icon
		;
		JCCImageData back, fore;

		Style(JCCImageData back, JCCImageData fore) {
			this.back = back;
			this.fore = fore;
		}
	}

	public static final float DEFAULT_GAP = 10;
	public static final int DEFAULT_MAX = 3;
	private Style style;
	private CCTexture2D backTex, foreTex;
	private int current;
	private CCSprite[] star;

	private int max;

	public PRStepStar(int current) {
		this(Style.MENU_GOLD, current);
	}

	public PRStepStar(int current, float gap) {
		this(Style.MENU_GOLD, current, DEFAULT_MAX, gap);
	}

	public PRStepStar(Style style, int current) {
		this(style, current, DEFAULT_MAX);
	}
	
	public PRStepStar(Style style, int current,int max){
		this(style,current,max,DEFAULT_GAP);
	}

	/**
	 * The other constructors default to the gold style, DEFAULT_MAX stars and DEFAULT_GAP spacing.
	 */
	public PRStepStar(Style style, int current, int max, float gap) {
		this.style = style;
		this.max = max;
		star = new CCSprite[this.max];
		CCSprite back = style.back.buildSprite();
		this.backTex = back.getTexture();
		this.foreTex = style.fore.buildSprite().getTexture();
		CGSize size = back.getContentSize();
		// Puts the row's center on the node origin; for star width 40, max 3 and gap 10 it gives
		// -50, so stars sit at -50, 0 and 50.
		float xStart = (-max * size.width) / 2 + size.width / 2 - (max * gap - gap) / 2;
		for (int i = 0; i < max; i++) {
			float x = xStart + (i * (size.width + gap));
			star[i] = CCSprite.sprite(backTex);
			star[i].setPosition(CGPoint.make(x, 0));
			this.addChild(star[i]);
		}
		setCurrent(current);

		// The width counts one gap per star, trailing gap included, so three 40-wide stars with
		// gap 10 report 150.
		this.setContentSize(CGSize.make((size.width + gap) * max, size.height));
	}

	public Style getStyle() {
		return style;
	}

	public void setColor(ccColor3B color) {
		for (int i = 0; i < max; i++) {
			star[i].setColor(color);
		}
	}

	public void setCurrent(int current) {
		// Out-of-range counts are clamped, so 5 with max 3 fills every star and -1 fills none.
		current = Math.min(Math.max(0, current), max);
		this.current = current;

		for (int i = 0; i < max; i++) {
			CCTexture2D texture = i < this.current ? foreTex : backTex;
			star[i].setTexture(texture);
		}
	}

}
