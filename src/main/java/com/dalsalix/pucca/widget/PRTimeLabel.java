/*
 * Turns a millisecond duration into localized unit text and draws it one character at a time from
 * cached glyph textures, with optional plain labels before and after. The texts sit in a content
 * child whose position setAnchorPosition derives from the node's content size, which setTime
 * rebuilds. Glyph textures are cached by character, and the cache is emptied when the node leaves
 * the scene.
 */
package com.dalsalix.pucca.widget;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRScriptRes;

import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRTimeLabel extends CCNode {

	/**
	 * @param t 밀리세크
	 */
	
	public static final String buildTimeScript(long t,int def) {
		// Walks units from days to seconds; each unit with a nonzero quotient counts toward def
		// even when its remainder is zero and left out of the text, so 3,600,000 ms with def 2
		// prints only the hour, as minutes count but print nothing.
		StringBuilder ret = new StringBuilder();
		if (t > TIME_SECOND) {
			int count = 0;
			for (int i = 0; i < WHEN.length; i++) {
				long now = t / WHEN[i];
				if (now > 0) {
					long btw = now % LIMIT[i];
					if (btw != 0) {
						ret.append(SCRIPT[i].buildSingle(String.valueOf(btw)));						
						ret.append(" ");
					}
					count++;
				}
				if (count >= def) {
					break;
				}
			}
		} else {
			// Durations up to and including one second all print zero seconds.
			ret.append(PRScriptRes.COMMON_SECOND.buildSingle("0"));
		}
		return ret.toString().trim();
	}

	public static final long	TIME_SECOND	= 1000;
	public static final long	TIME_MINUTE	= TIME_SECOND * 60;
	public static final long	TIME_HOUR		= TIME_MINUTE * 60;
	public static final long	TIME_DAY		= TIME_HOUR * 24;
	
	/**
	 * Remainder bounds per unit, matched by index with WHEN and SCRIPT, so hours wrap at 24 and
	 * minutes and seconds at 60.
	 */
	public static final long[] LIMIT = new long[]{999,24,60,60};
	public static final long[] WHEN = new long[] { TIME_DAY, TIME_HOUR, TIME_MINUTE, TIME_SECOND };
	
	public static final JCCScriptData[] SCRIPT = new JCCScriptData[] { PRScriptRes.COMMON_DAY, PRScriptRes.COMMON_HOUR,
			PRScriptRes.COMMON_MINUTE, PRScriptRes.COMMON_SECOND };

	private CCNode content;
	private Paint paint;
	private CGPoint anchor = CGPoint.zero();
	private ccColor3B color;
	private float size;
	private int def;
	private String left;
	private String right;
	private String date;
	/**
	 * Maps a one-character string to its texture at this label's size; since size is set only in
	 * the constructor every entry shares it.
	 */
	private HashMap caches = new HashMap();

	public PRTimeLabel(long time, ccColor3B color, float size) {
		this(time, color, size, 2);
	}

	public PRTimeLabel(long time, ccColor3B color, float size, int def) {
		this(time, color, size, def, null,null);
	}

	public PRTimeLabel(long time, ccColor3B color, float size, int def, String left,String right) {
		this.color = color;
		this.size = size;
		this.def = def;
		this.left = left;
		this.right = right;
		// A throwaway space texture supplies a Paint that matches the label font, used below to
		// measure character widths.
		CCTexture2D tex = getTexture(" ");
		paint = ((LabelTexture) tex).createTextPaint();
		content = CCNode.node();
		addChild(content);
		setTime(time);
	}

	public PRTimeLabel(long time, ccColor3B color, float size, String left, String right) {
		this(time,color,size,2,left,right);
	}

	private CCTexture2D getTexture(String t) {
		CCTexture2D item = (CCTexture2D) caches.get(t);
		if (item == null) {
			LabelSprite label = JCCConsts.createLabel(t, size);
			item = label.getLabelTexture();
			caches.put(t, item);
		}
		return item;
	}

	protected String buildScript(long time, int def) {
		return buildTimeScript(time, def);
	}

	@Override
	public void onExit() {
		super.onExit();
		// Cached glyph textures are dropped here, so a later setTime builds them again.
		caches.clear();
	}

	public void setAnchorPosition(CGPoint point) {
		super.setAnchorPoint(point);
		anchor = point;
		CGSize size = getContentSize();
		// Offsets the content by the anchor share of the size, so anchor (0.5, 0) with width 120
		// moves it to x -60; it uses the current size, so call it after setTime.
		content.setPosition(-anchor.x * size.width, -anchor.y * size.height);
	}

	/**
	 * New side labels appear only at the next setTime that rebuilds the text.
	 */
	public void setLeft(String left) {
		this.left = left;
	}
	
	public void setRight(String right) {
		this.right = right;
	}

	public void setTime(long time) {
		String next = buildScript(time, def);
		boolean changed = date != next ? true :false;
		date = next;
		if (changed) {
			String d = date;
			int len = d.length();
			// The whole row is rebuilt from scratch on each change rather than updated in place.
			content.removeAllChildren(true);

			float[] widths = new float[date.length()];
			paint.getTextWidths(date, widths);

			CGSize contentSize = CGSize.zero();
			if(left != null){
				LabelSprite label = JCCConsts.createLabel(left,size);
				label.setColor(color);
				label.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
				label.setPosition(0, 0);
				content.addChild(label);
				contentSize.width += label.getContentSize().width;
			}
			
			// Sprites are anchored at their bottom center, so x advances by half of each
			// neighbour's width; widths 10 and 20 put centers at 5 and 20 and end the row at 30.
			contentSize.width += widths[0] / 2;

			for (int i = 0; i < len; i++) {
				LabelTexture tex = (LabelTexture) getTexture(d.substring(i, i + 1));
				rectTime: {
					CCSprite spr = CCSprite.sprite((CCTexture2D) tex,
							CGRect.make(0, 0, tex.getLabelSize().width, tex.getLabelSize().height));
					spr.setPosition(contentSize.width, 0);
					spr.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
					spr.setColor(color);
					content.addChild(spr);

					if (i < date.length() - 1) {
						contentSize.width += (widths[i] + widths[i + 1]) / 2;
					} else {
						contentSize.width += widths[i] / 2;
					}

					// The height follows the tallest glyph; the side labels do not raise it.
					contentSize.height = Math.max(contentSize.height, spr.getContentSize().height);
				}
			}
			
			if(right != null){
				LabelSprite label = JCCConsts.createLabel(right,size);
				label.setColor(color);
				label.setAnchorPoint(JCCConsts.LEFT_BOTTOM);
				label.setPosition(contentSize.width, 0);
				content.addChild(label);
				contentSize.width += label.getContentSize().width;
			}
			
			
			this.setContentSize(contentSize);
		}
	}
}
