/*
 * Full-screen modal recycling screen with a tiled backdrop, a horizontally scrolling list of
 * recycle boxes and a column of bins with per-item dish counts. It also shows ticket counts along
 * the bottom, gold and gem readouts, a title and a close button. refreshCell fills the scroll with
 * one cell per data map once the player's level reaches the open level; otherwise it covers the
 * area with a dark mask and an unlock message. While on stage, the layer refreshes gold and gem on
 * game updates and removes its guide arrow on tutorial changes. Cells close the layer by calling
 * destory when a box is bought.
 */
package com.dalsalix.pucca.layer;

import static com.dalsalix.cocos2d.JCCConsts.CENTER;
import static com.dalsalix.cocos2d.JCCConsts.CENTER_BOTTOM;
import static com.dalsalix.cocos2d.JCCConsts.CENTER_TOP;
import static com.dalsalix.cocos2d.JCCConsts.LEFT_BOTTOM;
import static com.dalsalix.cocos2d.JCCConsts.LEFT_CENTER;
import static com.dalsalix.cocos2d.JCCConsts.WIN_CENTER;
import static com.dalsalix.cocos2d.JCCConsts.WIN_SIZE;
import static com.dalsalix.cocos2d.JCCConsts.calculateLabelScale;
import static com.dalsalix.cocos2d.JCCConsts.createLabel;
import static com.dalsalix.pucca.PRConsts.UI_SCALE;
import static com.dalsalix.pucca.PRImageRes.MENU.RECYCLING.ICON_CLOSE;
import static com.dalsalix.pucca.PRImageRes.MENU.RECYCLING.RECYCLEING_BACKGROUND_1;
import static com.dalsalix.pucca.PRImageRes.MENU.RECYCLING.RECYCLEING_BACKGROUND_2;
import static com.dalsalix.pucca.PRImageRes.MENU.RECYCLING.RECYCLEING_BACKGROUND_3;
import static com.dalsalix.pucca.PRImageRes.MENU.RECYCLING.RECYCLEING_BIN_BG;
import static com.dalsalix.pucca.PRImageRes.MENU.RECYCLING.TICKET_BACKGROUND;
import static app.label.LabelTexture.flagBold;
import static app.label.LabelTexture.flagStroke;
import static org.cocos2d.types.ccColor3B.ccBLACK;
import static org.cocos2d.types.ccColor4B.ccc4;

import GameScene.GameScene;

import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcRecycleHelper;
import Helper.mcRecycleHelper$Item;
import Helper.mcRecycleHelper$Ticket;

import android.graphics.Paint;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCScroll;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.tutorial.PRTutorailArrow;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.widget.PRHudSource;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PRRecycleLayer extends JCCLayer implements mcGameUpdateEvent.iGameUpdate, PRImageRes, PRScriptRes,
        PRTutorailUtil.Callback {

    /**
     * Each box cell occupies this size in the scroll; refreshCell spaces cells by its width.
     */
    public static final CGSize CELL_SIZE = CGSize.make(290f*UI_SCALE, 460f*UI_SCALE);
    /**
     * Vertical step between stacked bins.
     */
    public static final CGSize BIN_SIZE = CGSize.make(210f*UI_SCALE, 110f*UI_SCALE);
    public static final CGPoint GOLD_POSITION = CGPoint.make(WIN_CENTER.x-110f*UI_SCALE, WIN_SIZE.height-36f*UI_SCALE);
    public static final CGPoint GEM_POSITION = CGPoint.make(WIN_CENTER.x+350f*UI_SCALE, WIN_SIZE.height-36f*UI_SCALE);

    private JCCScroll scroll;
    private CCColorLayer mask;
    private LabelSprite comm;
    private PRHudSource gold, gem;
    private LabelSprite title, binTitle;
    private PRRecycleLayer$Bin[] bins;
    private HashMap ticketLabels = new HashMap();
    
    private PRTutorailArrow toturailArrow;
    
    /**
     * Defaults to no tutorial arrow.
     */
    public PRRecycleLayer () {
        this( false );
    }
    
    public PRRecycleLayer( boolean showTutorial ) {
        setModal( true );

        final float alignVertical = 76f*UI_SCALE;
        /***********************************************************************
         * background
         ***********************************************************************/
        final CCSprite bg = RECYCLEING_BACKGROUND_2.buildSprite();
        // Tiles the backdrop texture across the screen width at UI scale; the source sprite is
        // used only for its texture and size and is never added.
        float width = bg.getContentSize().width*UI_SCALE;
        float count = WIN_SIZE.width/width;
        // count stays a float, and a partial tile raises it by one: a 1280-wide screen with
        // 500-wide tiles gives 3.56 and the loop runs for i = 0 to 3, while an exact fit such as
        // 1000/500 runs twice.
        if ( WIN_SIZE.width%width!=0 )
            count++;
        CGPoint topLeft = CGPoint.make(0f, alignVertical);
        for ( int i=0; i<count; i++ ) {
            CCSprite sprite = CCSprite.sprite(bg.getTexture());
            sprite.setScale(UI_SCALE);
            sprite.setAnchorPoint(LEFT_BOTTOM);
            sprite.setPosition(topLeft);
            addChild(sprite);
            // Advances by the scaled tile width so tiles sit edge to edge.
            topLeft.x += sprite.getContentSize().width*UI_SCALE;
        }
        
        /***********************************************************************
         * recycle area
         ***********************************************************************/
        final CGSize scrollSize = CGSize.make(WIN_SIZE.width - 284f*UI_SCALE, 492f*UI_SCALE);
        // The box list fills the screen to the right of the 284-unit bin column and starts 10
        // units above the bottom band.
        final CGPoint scrollPOS = CGPoint.make(284f*UI_SCALE, alignVertical+10f*UI_SCALE);
        scroll = new JCCScroll(scrollSize, JCCConsts.Orientation.HORIZONTAL);
        scroll.setPosition( scrollPOS );
        addChild(scroll);

        // The mask extends 10 units beyond the scroll area on each side; refreshCell shows it and
        // the unlock message below only while recycling is locked.
        mask = CCColorLayer.node(ccc4(0, 0, 0, 120), scrollSize.width+20f*UI_SCALE, scrollSize.height+20f*UI_SCALE);
        mask.setPosition(scrollPOS.x-10f*UI_SCALE, scrollPOS.y-10f*UI_SCALE);
        addChild(mask);

        comm = createLabel(VIEW_RECYCLE_UNLOCK.buildSingle(String.valueOf(mcRecycleHelper.getRecycleOpenLevel())), CGSize.make(scrollSize.width,
                scrollSize.height), Paint.Align.CENTER, 32f*UI_SCALE, flagBold|flagStroke);
        final float middleY = scrollPOS.y+scrollSize.height/2;
        comm.setPosition(scrollPOS.x+scrollSize.width/2, middleY);
        comm.setAnchorPoint( CENTER );
        addChild(comm);

        /***********************************************************************
         * bg image
         ***********************************************************************/
        final CCSprite background1 =
         RECYCLEING_BACKGROUND_1.buildSprite( CGPoint.make(WIN_CENTER.x, WIN_SIZE.height-76f*UI_SCALE), UI_SCALE);
        // Anchored at its bottom edge 76 units below the top, so it extends upward from there.
        background1.setAnchorPoint(CENTER_BOTTOM);
        addChild( background1 );
        
        final CCSprite background3 =
                RECYCLEING_BACKGROUND_3.buildSprite(CGPoint.make(WIN_CENTER.x, 80f*UI_SCALE), UI_SCALE);
        // Anchored at its top edge, so it hangs down from y = 80.
        background3.setAnchorPoint(CENTER_TOP);
        addChild( background3 );

        /***********************************************************************
         * ticket
         ***********************************************************************/
        float x, y;
        x = WIN_CENTER.x-346f*UI_SCALE;
        y = 36f*UI_SCALE;

        final CCSprite ticketBg = TICKET_BACKGROUND.buildSprite(CGPoint.make(WIN_CENTER.x, 36f * UI_SCALE), UI_SCALE);
        addChild( ticketBg );

        // One icon and dish-count label per ticket type, 194 units apart and starting 346 units
        // left of centre; each label is kept in ticketLabels under its ticket id.
        mcRecycleHelper$Ticket[] tickets = mcRecycleHelper$Ticket.values();
        for ( int i=0; i<tickets.length; i++ ) {
            addChild(tickets[i].sourceIcon().buildSprite(CGPoint.make(x, y), UI_SCALE));
            final LabelSprite l = createLabel(String.valueOf(mcRecycleHelper.getDishes(tickets[i].id())), 28f*UI_SCALE);
            l.setPosition(CGPoint.make(x+32f*UI_SCALE, y));
            l.setColor(ccBLACK);
            l.setAnchorPoint(LEFT_CENTER);
            addChild( l );
            ticketLabels.put(tickets[i].id(), l);
            x += 194f*UI_SCALE;
        }
    
        /***********************************************************************
         * bin
         ***********************************************************************/
        final CGPoint binTopLeft = CGPoint.make(0f, 70f*UI_SCALE);
        final CCSprite bin = RECYCLEING_BIN_BG.buildSprite(binTopLeft, UI_SCALE);
        bin.setAnchorPoint(LEFT_BOTTOM);
        addChild(bin);
        
        binTitle = createLabel( VIEW_RECYCLE_ITEM_LIST.buildSingle(), Paint.Align.CENTER, 20f*UI_SCALE, flagBold|flagStroke );
        binTitle.setPosition(binTopLeft.x+134f*UI_SCALE, binTopLeft.y+(bin.getContentSize().height-36f)*UI_SCALE );
        binTitle.setScale(calculateLabelScale( binTitle, 160f*UI_SCALE));
        addChild( binTitle );
        
        // Bins are built from last to first, so the final item sits lowest, 44 units plus half a
        // bin above the bin background. Each earlier item sits one BIN_SIZE height higher, so with
        // three items item 2 is at the bottom and item 0 at the top.
        float binStartY = binTopLeft.y+44f*UI_SCALE+BIN_SIZE.height/2;
        mcRecycleHelper$Item cells[] = mcRecycleHelper$Item.values();
        bins = new PRRecycleLayer$Bin[cells.length];
        for ( int i=cells.length-1; i>=0; i-- ) {
            bins[i] = new PRRecycleLayer$Bin(cells[i]);
            bins[i].setPosition(138f*UI_SCALE, binStartY);
            bins[i].setScale(UI_SCALE);
            binStartY+=BIN_SIZE.height;
            addChild(bins[i]);
        }
        
        /***********************************************************************
         * buttons
         ***********************************************************************/
        final JCCButton closeButton = ICON_CLOSE.buildButton(this, "onCloseClick");
        closeButton.setPosition( WIN_SIZE.width-41f*UI_SCALE, WIN_SIZE.height-41f*UI_SCALE );
        closeButton.setScale(UI_SCALE);
        addChild(closeButton);
        
        /***********************************************************************
         * hud
         ***********************************************************************/
        x = 310f*UI_SCALE;
        y = WIN_SIZE.height-36f*UI_SCALE;
        // The HUD widgets are scaled after they are built, so their raw content width is
        // multiplied by UI_SCALE; gold is shifted right by half its scaled width from x = 310.
        gold = new PRHudSource(PRHudSource.Style.RECYCLE_GOLD, mcCmDataHelper.gold(), CGPoint.make(x, y));
        gold.setPosition(x+gold.getContentSize().width/2*UI_SCALE, y);
        gold.setScale(UI_SCALE);
        addChild(gold);

        x = WIN_SIZE.width-70f*UI_SCALE;
        y = WIN_SIZE.height-36f*UI_SCALE;
        gem = new PRHudSource(PRHudSource.Style.RECYCLE_GEM, mcCmDataHelper.gem(), CGPoint.make(x, y));
        // Gem is shifted left by half its scaled width from a point 70 units in from the right
        // edge.
        gem.setPosition(x-gem.getContentSize().width/2*UI_SCALE, y);
        gem.setScale(UI_SCALE);
        addChild(gem);
        
        /***********************************************************************
         * title
         ***********************************************************************/
        float space = WIN_SIZE.width-(400f+gold.getContentSize().width+gem.getContentSize().width)*UI_SCALE;
        // space is the screen width left after a 400-unit allowance and both HUD widths; the title
        // is centred in that gap after the gold widget and scaled down to fit it.
        x = 310f*UI_SCALE+gold.getContentSize().width*UI_SCALE+space/2+10f*UI_SCALE;
        y = WIN_SIZE.height-36f*UI_SCALE;
        title = createLabel( VIEW_RECYCLE_TITLE.buildSingle(), Paint.Align.CENTER, 26f*UI_SCALE, flagBold|flagStroke );
        title.setPosition(x, y);
        title.setScale(calculateLabelScale(title, space));
        addChild(title);
        
        /***********************************************************************
         * initialize
         ***********************************************************************/
        refreshCell();
        // refreshCell has just run, after scroll, mask and comm exist, since it uses all three.
        // The arrow is placed over the first cell's horizontal centre, half of CELL_SIZE's
        // 290-unit width.
        if ( showTutorial && toturailArrow==null ) {
            toturailArrow = new PRTutorailArrow( PRTutorailArrow.Style.DOWN );
            x = scroll.getPosition().x+145f*UI_SCALE;
            y = scroll.getPosition().y+100f*UI_SCALE;
            toturailArrow.setPosition( x, y);
            addChild( toturailArrow );
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Each registration here is undone in onExit, so the layer stops receiving updates and
        // tutorial callbacks once off stage.
        mcGameUpdateEvent.getInstance().AttachToSubject(this);
        GameScene.instance.onLayerEnterd( this );
        PRTutorailUtil.addCallback( this );
    }

    @Override
    public void onExit() {
        super.onExit();
        mcGameUpdateEvent.getInstance().DetachToSubject(this);
        GameScene.instance.onLayerExited( this );
        PRTutorailUtil.removeCallback( this );
    }
    
    @Override
    public void UpdateData(mcGameUpdateEvent.eGameUpdate pEvent, Object newValue,
            Object changedValue, Object pData) {
        // Only gold and gem changes matter here; values are reread from mcCmDataHelper rather than
        // taken from newValue.
        switch ( pEvent ) {
        case CHG_GOLD:
            gold.setValue(mcCmDataHelper.gold());
            break;
        case CHG_GEM:
            gem.setValue(mcCmDataHelper.gem());
            break;
        default:
            break;
        }
    }

    @Override
    public boolean isTouchable() {
        // Touches are refused while any popup is open, such as the gem confirmation raised by a
        // cell.
        return GameScene.instance.hasPopup() ? false : super.isTouchable();
    }
    
    public void onCloseClick( Object button ) {
        destory();
    }

    public void refreshCell() {
        // Recycling opens at the configured level: with an open level of 10, level 9 shows the
        // locked mask and level 10 shows the boxes.
        boolean unlocked = mcCmDataHelper.level()>=mcRecycleHelper.getRecycleOpenLevel();
        ArrayList datas = mcRecycleHelper.getCellDatas();
        int size= datas.size();
        // The scroll is cleared first, so calling this again rebuilds the list instead of adding
        // duplicates.
        scroll.resetAutoscroll();
        scroll.clearView();
        if ( unlocked ) {
            // Content width is one cell width per entry, so three boxes give 870 units at scale 1.
            scroll.setViewSize(CGSize.make(size*CELL_SIZE.width, CELL_SIZE.height));
            float x = 0;
            for ( int i=0; i<size; i++ ) {
                PRRecycleLayer$Cell c = new PRRecycleLayer$Cell(this, (HashMap)datas.get(i));
                c.setPosition(x, 0);
                scroll.addViewtContent(c);
                x += CELL_SIZE.width;
            }
        }
        // Either the box list or the locked mask and message is visible, never both.
        mask.setVisible( !unlocked );
        comm.setVisible( !unlocked );
        scroll.setVisible( unlocked );
    }
    
    @Override
    public void onTutorailChanged(String oldKey, String newKey) {
        // Any tutorial step change other than leaving popup26 removes the arrow and clears the
        // field, so later changes do nothing.
        if ( !oldKey.equals( "popup26" ) ) {
            if ( toturailArrow!=null ) {
                toturailArrow.removeAllChildren(true);
                toturailArrow.removeSelf();
                toturailArrow = null;
            }
        }
    }

}
