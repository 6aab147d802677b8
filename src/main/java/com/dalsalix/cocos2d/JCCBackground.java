/*
 * Draws one sprite as a horizontal row of tiles across the node's content width, shifted by the
 * attacher's position so the row moves as that position changes. With no attacher, or attaching
 * disabled, the sprite is drawn once where it already sits; otherwise the same sprite is
 * repositioned and drawn once per tile.
 */
package com.dalsalix.cocos2d;

import javax.microedition.khronos.opengles.GL10;

import com.dalsalix.cocos2d.JCCConsts.Orientation;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class JCCBackground extends CCNode {

	private CCSprite sprite;
	
	public interface Attacher {
		public boolean isAttachEnabled();
		public CGPoint getBackgroundAttachPosition();
	}
	
	private Attacher attacher;

	private Orientation orientation = Orientation.HORIZONTAL;

	public JCCBackground(CCSprite sprite, Attacher attacher) {
		this.sprite = sprite;
		this.attacher = attacher;
	}

	public Orientation getOrientation() {
		return orientation;
	}
	
	public void setAttacher(Attacher attacher) {
		this.attacher = attacher;
	}

	@Override
	public void visit(GL10 gl) {
		if(attacher == null || !attacher.isAttachEnabled()) {
			sprite.visit(gl);
			return;
		}
		
		CGPoint anchor = sprite.getAnchorPoint();
		CGSize spriteSize = sprite.getContentSize();
		float scale = sprite.getScale();
		float sWidth = spriteSize.width * scale;
		float sHeight = spriteSize.height * scale;
		// Anchor offsets in scaled units turn each tile's left edge x into the anchored position
		// that setPosition expects.
		float anX = anchor.x * sWidth;
		float anY = anchor.y * sHeight;
		CGSize contentSize = getContentSize();
		float startX = attacher.getBackgroundAttachPosition().x;
		float startY = 0f;
		
		// wrap the start so the tiles cover the left edge
		startX = (startX * scale) % sWidth;
		
		// Java's % keeps the dividend's sign, so only a positive remainder needs stepping back a
		// tile; e.g. sWidth 100 and start 30 give -70, tiles at -70, 30, 130 and so on.
		if(startX > 0)
			startX -= sWidth;
		
		
		// The sprite keeps the last tile's position after the loop.
		for(float x = startX; x < contentSize.width; x += sWidth) {
			sprite.setPosition(x + anX, startY + anY);
			sprite.visit(gl);
		}
	}

	
}
