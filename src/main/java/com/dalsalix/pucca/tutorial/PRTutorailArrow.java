/*
 * Builds a tutorial pointer node: a sprite made from the chosen Style's image, anchored on the
 * edge that Style names, which loops forever by fading out while sliding a short offset and then
 * playing that move backwards. The nested Style enum bundles the image, offset and anchor for each
 * direction.
 */
package com.dalsalix.pucca.tutorial;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class PRTutorailArrow extends CCNode implements PRImageRes {

    private CCSprite arrow;
    
    public PRTutorailArrow(Style style) {
        // The sprite sits at the node's origin, so the Style anchor decides which edge of the
        // image touches the point where the node is placed.
        arrow = style.image.buildSprite(CGPoint.zero(), style.anchor, 1);
        addChild(arrow);
        CCSpawn spawn = CCSpawn.actions(CCFadeOut.action(0.5f), CCMoveBy.action(0.5f, style.move));
        // Pairing the spawn with its reverse returns the sprite to its start each cycle, so the
        // loop does not drift; for UP it moves (0,-10) while fading over 0.5 s, then (0,+10) while
        // fading back in.
        arrow.runAction(CCRepeatForever.action(CCSequence.actions(spawn, spawn.reverse())));
    }

    /**
     * Each direction moves 10 points along one axis; NONE has no image and no movement.
     */
    public static enum Style {
        
        UP(TUTORAIL.ARRAY_UP, CGPoint.make(0, -10), JCCConsts.CENTER_TOP),
        
        DOWN(TUTORAIL.ARRAY_DOWN, CGPoint.make(0, 10), JCCConsts.CENTER_BOTTOM),
        
        LEFT(TUTORAIL.ARRAY_LEFT, CGPoint.make(-10, 0), JCCConsts.LEFT_CENTER),
        
        RIGHT(TUTORAIL.ARRAY_RIGHT, CGPoint.make(10, 0), JCCConsts.RIGHT_CENTER),
        
        NONE(null, CGPoint.zero(), CGPoint.zero()),
        
        ;
        
        JCCImageData image;
        
        CGPoint move;
        
        CGPoint anchor;
        
        private Style(JCCImageData image, CGPoint move, CGPoint anchor) {
            this.image = image;
            this.move = move;
            this.anchor = anchor;
        }
    }
}
