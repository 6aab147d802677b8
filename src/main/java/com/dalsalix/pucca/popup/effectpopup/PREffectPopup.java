/*
 * Shows a celebration popup whose contents depend on which constructor is used: a level-up number,
 * a mastery image with stars, a hired crew member, a recycling reward or an invite reward. Each
 * constructor picks a popup style, then adds its sprites and labels to the show layer. onShow adds
 * the shared effects for every variant: a rotating light (effectBG), a two-frame flashing sprite
 * (effect), and an endless up-and-down bob of the show layer. Closing runs in a fixed chain:
 * onEmptyClicked or CloseAction calls onHide, which pops effectBG and then calls BackgroundHide,
 * which shrinks the show layer, fades the background and content, and finally calls onClosed. The
 * popup registers as a share listener on enter and unregisters on exit, and the share callbacks
 * enable or disable the matching button in shardButton.
 */
package com.dalsalix.pucca.popup.effectpopup;

import GameScene.AnimationObject;

import Helper.mcActorHelper;
import Helper.mcActorSpriteHelper;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcImageHelper;
import Helper.mcRecycleHelper;
import Helper.mcRecycleHelper$Ticket;

import android.graphics.Paint;
import android.view.MotionEvent;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCActions;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.popup.PRBasePopup;

import app.platform.ServiceLocator;
import app.platform.ShareListener;

import app.data.ObjectData;
import app.data.SpriteCache;
import app.data.SoundManager;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;

public class PREffectPopup extends PRBasePopup implements JCCButton.ClickListener, ShareListener{
    public static final float DELAY = 5f;

    /**
     * Variant codes passed to createShardButton by the level-up, master-up and crew builders.
     */
    public static final int LEVEL = 0;
    public static final int MASTER = 1;
    public static final int CREW = 2;

    public static final int LEVELUP = 10;
    public static final int MASTERUP = 11;

    /**
     * Two-frame flashing sprite created in onShow and added to the popup node itself, at the
     * window centre, not to the show layer.
     */
    private CCSprite effect = null;
    /**
     * Rotating light created in onShow; RotateEffectBG, onHide and BackgroundHide all use it, so
     * it must exist before any of them runs.
     */
    private CCSprite effectBG = null;
    /**
     * Level number from the level-up constructor, also passed to the level-up script text.
     */
    int level = 0;

    private final float FONT_SIZE = 18f * PRConsts.UI_SCALE;

    /**
     * Raw list of JCCButton; the touch test and the share callbacks cast and iterate it.
     */
    private ArrayList shardButton = new ArrayList();
    private int shard;
    private boolean shareing;

    /**
     * Star spacing in unscaled units; MasterUpPopup multiplies it in place by the background
     * scale.
     */
    private float STAR_WIDTH = 62f;


    /**
     * A touch on any share button does not count as empty space, so pressing a button does not
     * trigger onEmptyClicked and close the popup; all other touches go to the base check.
     */
    @Override
    protected boolean isEnptyInside(MotionEvent event){

        if (shardButton != null){
            for (JCCButton button : (ArrayList<JCCButton>)shardButton){
                if (button.isInside(event)) return false;
            }
        }
        return super.isEnptyInside(event);
    }

    @Override
    public void onButtonClick(JCCButton button) {
        ServiceLocator.getAuthPlatform();
        button.getUserData();
    }

    /**
     * Matches by reference (==) on userData and stops at the first match, so only one button is
     * disabled; disabling both state and clicks stops a second share from starting while one is
     * running.
     */
    public void onShareStart( Object userData ) {
        for( JCCButton button : ( ArrayList<JCCButton> )shardButton ) {
            if( button.getUserData() == userData ) {
                button.setEnabled( false );
                button.setClickEnabled( false );
                break;
            }
        }
    }

    /**
     * The button disabled in onShareStart stays disabled after a successful share.
     */
    public void onShareSuccess( Object userData ) {

    }

    /**
     * Re-enables the button disabled in onShareStart, so the user can try again after a failure.
     */
    public void onShareFailed( Object userData ) {
        for( JCCButton button : ( ArrayList<JCCButton> )shardButton ) {
            if( button.getUserData() == userData ) {
                button.setEnabled( true );
                button.setClickEnabled( true );
                break;
            }
        }
    }

    /**
     * The int is the level number itself, not a type code; LevelUpPopup turns it into digit
     * sprites.
     */
    public PREffectPopup( int type ) {
        super( JCCPopupConfig.Style.LEVELUP, null, false );
        LevelUpPopup( type );
    }

    /**
     * The star count sets how many star sprites are drawn and fills the mastery script
     * placeholder.
     */
    public PREffectPopup( String objectId, int star ) {
        super( JCCPopupConfig.Style.MASTERUP, null, false );
        MasterUpPopup( objectId, star );
    }

    /**
     * The name is used as an actor id for the walk animation lookup.
     */
    public PREffectPopup( String name ) {
        super( JCCPopupConfig.Style.CREW, null, false );
        CrewPopup( name );
    }

    /**
     * Recycling reward: the switch lays out an icon and an "X" quantity label for the item,
     * ticket, gem or gold types. Any other type adds only the optional bottom text.
     */
    public PREffectPopup( eGameUpdate type, String objectId, Integer quantity, String text ) {
        super( JCCPopupConfig.Style.RECYCLING, null, false );

        switch( type ) {
            case EVENT_RECYCLING_REWARD_ITEM: {
                // 해당 아이템 그림을 가져와서
                CCNode objectSprite;
                float spriteWidth;
                float spriteFixWidth = 50f;
                float spriteFixHeight = 50f;

                // Animated objects are built as AnimationObject and sized by their largest frame;
                // other objects use a single output sprite looked up from the object's document.
                if( ObjectData.isAnimated( objectId ) == true ) {
                    AnimationObject action = new AnimationObject( objectId );

                    objectSprite = action;

                    // The smaller of the two axis scales is used, so the object keeps its aspect
                    // ratio inside the 50x50 box; spriteWidth is the displayed width after
                    // UI_SCALE.
                    CGPoint scale = JCCConsts.calculateScaleAtSize( action.getSpriteMaxSize(), CGSize.make( spriteFixWidth, spriteFixHeight ) );
                    action.setSpriteAnchor( 0.5f, 0.5f );

                    action.setScale( Math.min( scale.x, scale.y ) * PRConsts.UI_SCALE );
                    spriteWidth = action.getSpriteMaxSize().width * Math.min( scale.x, scale.y ) * PRConsts.UI_SCALE;
                }
                else {
                    CCSprite sprite = JCCConsts.getOutputSprite( ObjectData.lookupName( ObjectData.getInstance().getDoc( objectId ) ) );
                    objectSprite = sprite;

                    CGPoint scale = JCCConsts.calculateScaleAtSize( sprite.getContentSize(), CGSize.make( spriteFixWidth, spriteFixHeight ) );
                    sprite.setScale( Math.min( scale.x, scale.y ) * PRConsts.UI_SCALE );
                    spriteWidth = sprite.getContentSize().width * Math.min( scale.x, scale.y ) * PRConsts.UI_SCALE;
                }

                // 개수 보여주고
                final String prefix = "X";
                // Labels are anchored at LEFT_CENTER, so the x set later marks their left edge.
                LabelSprite quantityLabel = LabelSprite.createLabel( "" + prefix + quantity, Paint.Align.CENTER, "", 25f * PRConsts.UI_SCALE, LabelTexture.flagStroke );
                quantityLabel.setAnchorPoint( JCCConsts.LEFT_CENTER );
                float quantityWidth = quantityLabel.getContentSize().width;

                // 장식 별을 하나 붙이고 장식레벨 표시
                CCSprite deco = PRImageRes.MENU.COMMON.ICON_DECO_SMALL.buildSprite();
                deco.setScale( PRConsts.UI_SCALE );
                float decoWidth = deco.getContentSize().width * PRConsts.UI_SCALE;

                LabelSprite decoStar = LabelSprite.createLabel( "" + ObjectData.readDecoStar( ObjectData.getInstance().getDoc( objectId ) ), Paint.Align.CENTER, "", 25f * PRConsts.UI_SCALE, LabelTexture.flagStroke );
                decoStar.setAnchorPoint( JCCConsts.LEFT_CENTER );
                float decoStarWidth = decoStar.getContentSize().width;

                // 모든 것의 X축 위치를 정하자.
                float fixWidth = spriteWidth >= decoWidth ? spriteWidth : decoWidth;
                float imageWidth = quantityWidth >= decoStarWidth ? quantityWidth : decoStarWidth;

                final float imageFix = 10f;

                float totalWidth = fixWidth + imageWidth;
                float spriteTotalX = -( totalWidth / 2 - ( fixWidth / 2 ) );
                float iconTotalX = fixWidth - ( totalWidth / 2 );

                // 젤 처음 위치는 조금 위로, 장식은 아래에.
                objectSprite.setPosition( spriteTotalX, 1f * imageFix * PRConsts.UI_SCALE );
                quantityLabel.setPosition( iconTotalX, 1f * imageFix * PRConsts.UI_SCALE );

                deco.setPosition( spriteTotalX, -4f * imageFix * PRConsts.UI_SCALE );
                decoStar.setPosition( iconTotalX, -4f * imageFix * PRConsts.UI_SCALE );

                getShowLayer().addChild( objectSprite, 3 );
                getShowLayer().addChild( quantityLabel, 3 );

                getShowLayer().addChild( deco, 3 );
                getShowLayer().addChild( decoStar, 3 );
            } break;

            // The ticket icon comes from the recycle helper's ticket entry for objectId and is
            // shown at UI_SCALE.
            case EVENT_RECYCLING_REWARD_TICKET: {
                // 해당 아이템 그림을 가져와서
                CCSprite sprite = mcRecycleHelper$Ticket.get( objectId ).sourceIcon().buildSprite();
                sprite.setScale( PRConsts.UI_SCALE );
                getShowLayer().addChild( sprite, 3 );

                // 개수 보여주고
                final String prefix = "X";
                LabelSprite quantityLabel = LabelSprite.createLabel( "" + prefix + quantity, Paint.Align.CENTER, "", 25f * PRConsts.UI_SCALE, LabelTexture.flagStroke );
                getShowLayer().addChild( quantityLabel, 3 );

                // 모든 것의 X축 위치를 정하자.
                float fixWidth = sprite.getContentSize().width * PRConsts.UI_SCALE;
                float imageWidth = quantityLabel.getContentSize().width;

                float totalWidth = fixWidth + imageWidth;
                float spriteTotalX = -( totalWidth / 2 - ( fixWidth / 2 ) );
                // The label x is its centre, placed half its width in from the right end. For
                // example, fixWidth 40 and a label 60 wide give totalWidth 100, sprite x -(50-20)
                // = -30 and label x 50-30 = 20.
                float iconTotalX = ( totalWidth / 2 ) - ( quantityLabel.getContentSize().width / 2 );

                // 젤 처음 위치는 조금 위로.
                final float imageFix = 10f;

                sprite.setPosition( spriteTotalX, imageFix * PRConsts.UI_SCALE );
                quantityLabel.setPosition( iconTotalX, imageFix * PRConsts.UI_SCALE );
            } break;

            case EVENT_RECYCLING_REWARD_GEM:
            case EVENT_RECYCLING_REWARD_GOLD: {
                // 해당 아이템 그림을 가져와서
                CCSprite sprite;
                // Gold and gem share one layout and differ only in the icon image.
                if( type == eGameUpdate.EVENT_RECYCLING_REWARD_GOLD ) {
                    sprite = PRImageRes.POPUP.INVITEEVENT.UP_GOLD_SMALL.buildSprite();
                }
                else {
                    sprite = PRImageRes.POPUP.INVITEEVENT.UP_GEM_SMALL.buildSprite();
                }
                // The icon is scaled by the background's current scale, while the width
                // calculation below uses UI_SCALE.
                sprite.setScale( getBackground().getScale() );
                getShowLayer().addChild( sprite, 3 );

                // 개수 보여주고
                final String prefix = "X";
                LabelSprite quantityLabel = LabelSprite.createLabel( "" + prefix + quantity, Paint.Align.CENTER, "", 25f * PRConsts.UI_SCALE, LabelTexture.flagStroke );
                getShowLayer().addChild( quantityLabel, 3 );

                // 모든 것의 X축 위치를 정하자.
                float fixWidth = sprite.getContentSize().width * PRConsts.UI_SCALE;
                float imageWidth = quantityLabel.getContentSize().width;

                float totalWidth = fixWidth + imageWidth;
                float spriteTotalX = -( totalWidth / 2 - ( sprite.getContentSize().width * PRConsts.UI_SCALE / 2 ) );
                float iconTotalX = ( totalWidth / 2 ) - ( quantityLabel.getContentSize().width / 2 );

                // 젤 처음 위치는 조금 위로.
                final float imageFix = 10f;

                sprite.setPosition( spriteTotalX, imageFix * PRConsts.UI_SCALE );
                quantityLabel.setPosition( iconTotalX, imageFix * PRConsts.UI_SCALE );
            } break;

            default:
                break;
        }

        // 하단 텍스트
        if( Stringutil.IsNullOrEmpty( text ) == false ) {
            LabelSprite descriptionLabel = LabelSprite.createLabel( text, Paint.Align.CENTER, "", FONT_SIZE, 0 );

            descriptionLabel.setAnchorPoint( JCCConsts.CENTER_TOP );
            descriptionLabel.setPosition( 0f, -30f * PRConsts.UI_SCALE );
            descriptionLabel.setColor( ccColor3B.ccBLACK );

            getShowLayer().addChild( descriptionLabel, 3 );
        }
    }

    /**
     * Invite reward: here text becomes the "X" label beside the icon, and quantity, when not null,
     * fills the invite reward script for the description below.
     */
    public PREffectPopup( eGameUpdate type, Integer quantity, String text ) {
        super( JCCPopupConfig.Style.INVITE, null, false );

        switch( type ) {
            case EVENT_INVITE_REWARD_GEM:
            case EVENT_INVITE_REWARD_GOLD: {
                // 해당 아이템 그림을 가져와서
                CCSprite sprite;
                if( type == eGameUpdate.EVENT_INVITE_REWARD_GOLD ) {
                    sprite = PRImageRes.POPUP.INVITEEVENT.UP_GOLD_SMALL.buildSprite();
                }
                else {
                    sprite = PRImageRes.POPUP.INVITEEVENT.UP_GEM_SMALL.buildSprite();
                }
                sprite.setScale( PRConsts.UI_SCALE );
                getShowLayer().addChild( sprite, 3 );

                // 개수 보여주고
                final String prefix = "X";
                LabelSprite quantityLabel = LabelSprite.createLabel( "" + prefix + text, Paint.Align.CENTER, "", 25f * PRConsts.UI_SCALE, LabelTexture.flagStroke );
                getShowLayer().addChild( quantityLabel, 3 );

                // 모든 것의 X축 위치를 정하자.
                float fixWidth = sprite.getContentSize().width * PRConsts.UI_SCALE;
                float imageWidth = quantityLabel.getContentSize().width;

                float totalWidth = fixWidth + imageWidth;
                float spriteTotalX = -( totalWidth / 2 - ( sprite.getContentSize().width * PRConsts.UI_SCALE / 2 ) );
                float iconTotalX = ( totalWidth / 2 ) - ( quantityLabel.getContentSize().width / 2 );

                // 젤 처음 위치는 조금 위로.
                final float imageFix = 10f;

                sprite.setPosition( spriteTotalX, imageFix * PRConsts.UI_SCALE );
                quantityLabel.setPosition( iconTotalX, imageFix * PRConsts.UI_SCALE );

                // With a null quantity the popup shows only the icon and the "X" text label.
                if( quantity != null ) {
                    // 하단 텍스트
                    String description = VIEW_INVITE_EVENT_REWARD_TEXT.buildSingle( String.valueOf( quantity ) );
                    LabelSprite descriptionLabel = LabelSprite.createLabel( description, Paint.Align.CENTER, "", FONT_SIZE, 0 );

                    descriptionLabel.setAnchorPoint( JCCConsts.CENTER_TOP );
                    descriptionLabel.setPosition( 0f, -30f * PRConsts.UI_SCALE );
                    descriptionLabel.setColor( ccColor3B.ccBLACK );

                    getShowLayer().addChild( descriptionLabel, 3 );
                }
            } break;

            default:
                break;
        }
    }

    /**
     * Objects that have a document in ObjectData get a static image fitted inside 164x100 (smaller
     * scale, aspect kept). Others are treated as actors and get the right-facing walk animation,
     * scaled by the larger axis scale for a 100x60 box, so the image may exceed it. Both branches
     * add the mastery text, the stars and the share button.
     */
    private void MasterUpPopup( String objectId, int star ) {
        CCSprite imageSprite;
        boolean hasObjectData = checkObjectMastery( objectId );

        if( hasObjectData == true ) {
            // 최대크기 설정하고.
            CGSize spriteBoxSize = CGSize.make( 164f * getBackground().getScale(), getBackground().getScale() * 100f );

            // 오브젝트 이미지 가져오고
            imageSprite = JCCConsts.getOutputSprite( mcImageHelper.getObjectImageKey( objectId ) );

            // 크기 알려주고,
            CGPoint scale = JCCConsts.calculateScaleAtSize( imageSprite.getContentSize(), spriteBoxSize );
            imageSprite.setScale( Math.min( scale.x, scale.y ) );

            // 위치 설정하고,
            imageSprite.setPosition( 0f, ( imageSprite.getContentSize().height * imageSprite.getScale() / 2 ) + 30f * PRConsts.UI_SCALE );

            // 텍스트 먼저 설정하고
            SetText( POPUP_MASTERUP_SCRIPT, star, imageSprite.getPosition().y - ( imageSprite.getContentSize().height * imageSprite.getScaleY() / 2 ) - ( 100f - 45f ) * PRConsts.UI_SCALE );
        }
        else {
            // 최대크기 설정하고.
            CGSize spriteBoxSize = CGSize.make( getBackground().getScale() * 100f, getBackground().getScale() * 60f );

            // 오브젝트 이미지 가져오고
            imageSprite = getAnimationSprite( objectId, objectId + "_walk", "right" );

            // 크기 알려주고,
            CGPoint scale = JCCConsts.calculateScaleAtSize( imageSprite.getContentSize(), spriteBoxSize );
            imageSprite.setScale( Math.max( scale.x, scale.y ) );

            // 위치 설정하고,
            imageSprite.setPosition( 0f, ( imageSprite.getContentSize().height * imageSprite.getScale() / 2 ) + 25f * PRConsts.UI_SCALE );

            // 텍스트 먼저 설정하고
            SetText( POPUP_MASTERUP_SCRIPT, star, imageSprite.getPosition().y - ( imageSprite.getContentSize().height * imageSprite.getScaleY() / 2 ) - ( 75f - 30f ) * PRConsts.UI_SCALE );
        }

        // The anchor becomes CENTER_TOP only after y and the text position are set, so the earlier
        // y is where the image's top edge ends up.
        imageSprite.setAnchorPoint( JCCConsts.CENTER_TOP );
        getShowLayer().addChild( imageSprite, 2 );

        // 별 갯수 표시
        STAR_WIDTH *= getBackground().getScale();
        float starFixHeight = 60f * getBackground().getScale();

        for( int i = 0; i < star; ++i ) {
            CCSprite starSprite = PRImageRes.POPUP.LEVELUPMASTERUP.UP_STAR.buildSprite( CGPoint.make( -STAR_WIDTH + i * STAR_WIDTH, -( starFixHeight * 2f ) ) );
            starSprite.setScale( getBackground().getScale() );
            getShowLayer().addChild( starSprite, 2 );
        }


        createShardButton( MASTER );
    }

    /**
     * True when ObjectData holds a document for the id; that choice selects the static-image
     * branch in MasterUpPopup.
     */
    private static boolean checkObjectMastery( String objectId ) {
        ObjectData objectData = ObjectData.getInstance();

        return objectData.getDoc( objectId ) != null;
    }

    /**
     * Splits the level into decimal digits, least significant first, with the array length taken
     * from the decimal string. For example 125 gives [5,2,1] and 0 gives [0].
     */
    private static int[] GetLevelDivide( int level ) {
        String levelConvert = Integer.toString( level );
        int[] levelDivide = new int[ levelConvert.length() ];

        int dividenum = level;
        for( int i = 0; i < levelDivide.length; i++ ) {
            int temp = dividenum % 10;
            levelDivide[ i ] = temp;

            dividenum /= 10;
        }

        return levelDivide;
    }

    /**
     * Builds the same light, flash animation, background shift and bob as onShow, without the
     * sound. Running both would create second sprites and replace the effect fields.
     */
    private void SetEffect() {
        effectBG = PRImageRes.POPUP.LEVELUPMASTERUP.UP_LIGHT.buildSprite( CGPoint.zero(), JCCConsts.CENTER, 1f );
        effectBG.setScale( PRConsts.UI_SCALE );

        getShowLayer().addChild( effectBG );

        effect = PRImageRes.POPUP.LEVELUPMASTERUP.UP_EFFECT_1.buildSprite();
        effect.setScale( PRConsts.UI_SCALE );
        effect.setAnchorPoint( JCCConsts.CENTER );
        effect.setPosition( JCCConsts.WIN_CENTER );
        addChild( effect, 2 );

        CCSprite effectSpriteSecond = PRImageRes.POPUP.LEVELUPMASTERUP.UP_EFFECT_2.buildSprite();

        ArrayList frame = new ArrayList();
        frame.add( CCSpriteFrame.frame( effect.getTexture(), effect.getTextureRect(), CGPoint.zero() ) );
        frame.add( CCSpriteFrame.frame( effectSpriteSecond.getTexture(), effectSpriteSecond.getTextureRect(), CGPoint.zero() ) );

        CCAnimation animation = CCAnimation.animation( "EFFECT", 0.2f, frame );
        CCAnimate animate = CCAnimate.action( animation );
        CCRepeatForever repeat = CCRepeatForever.action( animate );

        CGPoint bgPos = getBackground().getPosition();
        getBackground().setPosition( bgPos.x, bgPos.y + 30f * PRConsts.UI_SCALE );

        effect.runAction( repeat );

        RotateEffectBG();
        MoveActionTop();

        setEmptyTouchable( true );
    }

    /**
     * Starts the close chain through onHide.
     */
    public void CloseAction() {
        onHide();
    }

    /**
     * Takes the float delay used by scheduled callbacks. After closing, it unschedules itself by
     * name, so a scheduled check fires only once.
     */
    public void CloseCheck( float timeOfDelay ) {
        CloseAction();

        unschedule( "CloseCheck" );
    }

    /**
     * With a null or empty id, nothing is added beyond the base popup. Otherwise it shows the walk
     * animation sized like the actor branch of MasterUpPopup, the hired text and the crew share
     * button.
     */
    private void CrewPopup( String objectId ) {
        if( Stringutil.IsNullOrEmpty( objectId ) == false ) {
            CGSize spriteBoxSize = CGSize.make( 100f * getBackground().getScale(), 60f * getBackground().getScale() );

            // 오브젝트 이미지 가져오고
            CCSprite imageSprite = getAnimationSprite( objectId, objectId + "_walk", "right" );

            // 크기 알려주고,
            CGPoint scale = JCCConsts.calculateScaleAtSize( imageSprite.getContentSize(), spriteBoxSize );
            imageSprite.setScale( Math.max( scale.x, scale.y ) );

            // 위치 설정하고,
            imageSprite.setPosition( 0f, ( imageSprite.getContentSize().height * imageSprite.getScale() / 2 ) + 25f * PRConsts.UI_SCALE );

            // 텍스트 먼저 설정하고
            JCCScriptData script = POPUP_HIRED_SCRIPT;

            // The text top sits 45 UI_SCALE units below the image's scaled lower half-height,
            // measured from the image centre before the anchor change.
            float scriptPosY = imageSprite.getPosition().y - ( imageSprite.getContentSize().height * imageSprite.getScaleY() / 2 ) - ( 75f - 30f ) * PRConsts.UI_SCALE;

            LabelSprite label = JCCConsts.createLabel( script != null ? script.buildSingle() : "NULL_SCRIPT", CGPoint.make( 0f, scriptPosY ), JCCConsts.CENTER_TOP, ccColor3B.ccBLACK, FONT_SIZE );
            // The label is scaled against a width of 180 UI_SCALE units.
            label.setScale( JCCConsts.calculateLabelScale( label, 180f * PRConsts.UI_SCALE ) );

            getShowLayer().addChild( label, 2 );
            imageSprite.setAnchorPoint( JCCConsts.CENTER_TOP );
            getShowLayer().addChild( imageSprite, 2 );

            createShardButton( CREW );
        }
    }

    /**
     * Draws the level as one cached sprite per digit, then the level-up text below the digits,
     * then the share button.
     */
    private void LevelUpPopup( int type) {
        level = type;

        // 레벨을 쪼개서
        String levelConvert = Integer.toString( level );
        int[] levelDivide = new int[ levelConvert.length() ];

        int dividenum = level;
        for( int i = 0; i < levelDivide.length; i++ ) {
            int temp = dividenum % 10;
            levelDivide[ i ] = temp;

            dividenum /= 10;
        }

        float fixX = 0f;
        float numScale = 1f;

        // 레벨에 따른 위치 조정과 크기 조정이 필요하고.
        switch( levelDivide.length ) {
            case 1:
                numScale = PRConsts.UI_SCALE;
                fixX = -3f;
                break;

            case 2:
                numScale = PRConsts.UI_SCALE;
                fixX = 0f;
                break;

            case 3:
                numScale = PRConsts.UI_SCALE;
                fixX = -10f;
                break;

            default:
                break;
        }

        // Half the digit count sets how far left the first digit starts: 1 digit gives 0, 2 give
        // 1, 3 give 1.5.
        float size = levelDivide.length == 1 ? 0f : ( float )levelDivide.length / 2;
        float exSpriteHeight = 0;

        // Walks from the most significant digit (last index) while count rises from 0, so the
        // digits read left to right. Each digit steps right by its scaled width minus 5 so
        // neighbours overlap slightly. For "12" with width 40 and scale 1: size is 1, "1" is at
        // -20 and "2" at -20+35 = 15.
        for( int i = levelDivide.length - 1, count = 0; i >= 0; --i, ++count ) {
            CCSprite numText = SpriteCache.createSprite( Integer.toString( levelDivide[ i ] ) );

            numText.setScale( numScale );
            numText.setPosition( -( ( numText.getContentSize().width * numText.getScale() ) / 2 ) * size + ( numText.getContentSize().width - 5f ) * count * numText.getScale() + fixX, numText.getContentSize().height * numText.getScale() - 10f * PRConsts.UI_SCALE );
            numText.setAnchorPoint( JCCConsts.CENTER_TOP );

            // Ends holding the bottom edge of the last digit. For example, height 50 and scales of
            // 1 give y 40 and bottom -10, so the text goes at -30.
            exSpriteHeight = numText.getPosition().y - numText.getContentSize().height * numText.getScale();

            getShowLayer().addChild( numText, 2 );
        }

        float scriptPosY = exSpriteHeight - 20f * PRConsts.UI_SCALE;

        SetText( POPUP_LEVELUP_SCRIPT, level, scriptPosY );

        createShardButton( LEVEL );
    }

    /**
     * Runs with MoveActionTop as a ping-pong: each moves the show layer 30 UI_SCALE units over
     * 1.25 s and then calls the other by name, so the bob never stops. Both methods must stay
     * public with these names for CCCallFunc.
     */
    public void MoveActionBottom() {
        CCMoveBy move = CCMoveBy.action( 1.25f, CGPoint.make( 0f, 30f * PRConsts.UI_SCALE ) );
        CCCallFunc func1 = CCCallFunc.action( this, "MoveActionTop" );
        CCSequence sequence = CCSequence.actions( move, func1 );

        getShowLayer().runAction( sequence );
    }

    /**
     * Moves down first; onShow starts the bob here.
     */
    public void MoveActionTop() {
        CCMoveBy move = CCMoveBy.action( 1.25f, CGPoint.make( 0f, -30f * PRConsts.UI_SCALE ) );
        CCCallFunc func1 = CCCallFunc.action( this, "MoveActionBottom" );
        CCSequence sequence = CCSequence.actions( move, func1 );

        getShowLayer().runAction( sequence );
    }

    //타입에 따른 텍스트 설정
    private void SetText( JCCScriptData script, float posY ) {

        LabelSprite label = JCCConsts.createLabel( script != null ? script.buildSingle() : "NULL_SCRIPT", CGPoint.make( 0f, posY ), JCCConsts.CENTER_TOP, ccColor3B.ccBLACK, FONT_SIZE );
        label.setScale( JCCConsts.calculateLabelScale( label, 180f * PRConsts.UI_SCALE ) );

        getShowLayer().addChild( label, 2 );
    }

    /**
     * Fills the script's single placeholder with the number; the level-up popup passes the level
     * and the mastery popup passes the star count.
     */
    private void SetText( JCCScriptData script, int level, float posY ) {
        LabelSprite label = JCCConsts.createLabel( script != null ? script.buildSingle( String.valueOf( level ) ) : "NULL_SCRIPT", CGPoint.make( 0f, posY ), JCCConsts.CENTER_TOP, ccColor3B.ccBLACK, FONT_SIZE );
        label.setScale( JCCConsts.calculateLabelScale( label, 180f * PRConsts.UI_SCALE ) );

        getShowLayer().addChild( label, 2 );
    }

    /**
     * One full turn every 5 seconds, then it calls itself again by name, so the light spins until
     * closed.
     */
    public void RotateEffectBG() {
        CCRotateBy rotate = CCRotateBy.action( 5f, 360f );
        CCCallFunc func1 = CCCallFunc.action( this, "RotateEffectBG" );
        CCSequence sequence = CCSequence.actions( rotate, func1 );

        effectBG.runAction( sequence );
    }

    /**
     * Hides the light at once, then pops the show layer from 1.1 down to 0.75 over 0.1 s and calls
     * onClosed. At the same time the background and content are forced fully opaque and faded to 0
     * over 0.1 s.
     */
    public void BackgroundHide() {
        effectBG.setOpacity( 0 );

        CCScaleTo scale1 = CCScaleTo.action( 0.05f, 1.1f );
        CCScaleTo scale2 = CCScaleTo.action( 0.05f, 0.75f );
        CCSequence scale = CCSequence.actions( scale1, scale2 );

        CCFadeTo fade = CCFadeTo.action( 0.1f, 0 );

        CCCallFunc func = CCCallFunc.action( this, "onClosed" );

        // Resets the scale so the pop always starts from full size, whatever scale the layer had.
        getShowLayer().setScale( 1f );

        getShowLayer().runAction( CCSequence.actions( scale, func ) );

        JCCActions.setOpacityAll( getBackground(), 255 );
        JCCActions.setOpacityAll( getContentLayer(), 255 );

        JCCActions.CCActionAll( getBackground(), fade );
        JCCActions.CCActionAll( getContentLayer(), fade );
    }

    /**
     * Touch is turned off first, so taps during the close animation are ignored. The light pops
     * and then hands over to BackgroundHide.
     */
    @Override
    public void onHide() {
        setIsTouchEnabled( false );

        CCScaleTo scale1 = CCScaleTo.action( 0.05f, 1.1f );
        CCScaleTo scale2 = CCScaleTo.action( 0.05f, 0.75f );
        CCSequence scale = CCSequence.actions( scale1, scale2 );

        CCCallFunc func = CCCallFunc.action( this, "BackgroundHide" );

        effectBG.runAction( CCSequence.actions( scale, func ) );
    }

    /**
     * Called with LEVEL, MASTER or CREW at the end of each layout builder; its body only calls
     * ServiceLocator.getAuthPlatform().
     */
    public void createShardButton( int type ) {
        ServiceLocator.getAuthPlatform();
    }

    /**
     * onShow has already set the background to 1.5x; this settles it at 0.9x and then 1x of
     * UI_SCALE over 0.2 s, then calls onOpend by name.
     */
    @Override
    protected CCFiniteTimeAction onCreateOpenAction() {
        return CCSequence.actions(
                CCScaleTo.action( 0.1f, 0.9f * PRConsts.UI_SCALE )
                , CCScaleTo.action( 0.1f, 1f * PRConsts.UI_SCALE )
                , CCCallFunc.action( this, "onOpend" )
        );
    }

    /**
     * Any tap outside the buttons closes the popup.
     */
    @Override
    protected void onEmptyClicked() {
        CloseAction();
    }

    /**
     * Registration here and removal in onExit are paired, so share callbacks arrive only while the
     * popup is in the scene.
     */
    @Override
    public void onEnter() {
        super.onEnter();

        ServiceLocator.getAuthPlatform().addShareListener( this );
    }

    @Override
    public void onExit() {
        super.onExit();

        ServiceLocator.getAuthPlatform().removeShareListener( this );
    }

    /**
     * Shared by every variant. It hides the content layer, disables touch, starts the open
     * animation, builds the light and flash effects, raises the background 30 UI_SCALE units,
     * starts the spin and bob, enables empty-area taps and plays the "levelup" sound.
     */
    @Override
    protected void onShow() {
        setVisible( true );
        setIsTouchEnabled( false );
        getContentLayer().setVisible( false );

        getBackground().setScale( 1.5f * PRConsts.UI_SCALE );

        getBackground().runAction( onCreateOpenAction() );

        effectBG = PRImageRes.POPUP.LEVELUPMASTERUP.UP_LIGHT.buildSprite( CGPoint.zero(), JCCConsts.CENTER, 1f );
        effectBG.setScale( PRConsts.UI_SCALE );

        getShowLayer().addChild( effectBG );

        effect = PRImageRes.POPUP.LEVELUPMASTERUP.UP_EFFECT_1.buildSprite();
        effect.setScale( PRConsts.UI_SCALE );
        effect.setAnchorPoint( JCCConsts.CENTER );
        effect.setPosition( JCCConsts.WIN_CENTER );
        addChild( effect, 2 );

        CCSprite effectSpriteSecond = PRImageRes.POPUP.LEVELUPMASTERUP.UP_EFFECT_2.buildSprite();

        ArrayList frame = new ArrayList();
        // The animation is built from the texture rects of the two effect sprites, alternating
        // every 0.2 s forever.
        frame.add( CCSpriteFrame.frame( effect.getTexture(), effect.getTextureRect(), CGPoint.zero() ) );
        frame.add( CCSpriteFrame.frame( effectSpriteSecond.getTexture(), effectSpriteSecond.getTextureRect(), CGPoint.zero() ) );

        CCAnimation animation = CCAnimation.animation( "EFFECT", 0.2f, frame );
        CCAnimate animate = CCAnimate.action( animation );
        CCRepeatForever repeat = CCRepeatForever.action( animate );

        CGPoint bgPos = getBackground().getPosition();
        getBackground().setPosition( bgPos.x, bgPos.y + 30f * PRConsts.UI_SCALE );

        effect.runAction( repeat );

        RotateEffectBG();
        MoveActionTop();

        setEmptyTouchable( true );

        SoundManager.getInstance().playEffect2( "levelup" );
    }

    /**
     * Looks up the actor's step and the animation for the given image name and direction, and
     * returns a sprite on the first frame that loops the animation forever. Returns null when
     * there is no animation or it has no frames. The 300,300 position is replaced by the callers.
     */
    public CCSprite getAnimationSprite( String actorID, String imageName, String dir ) {
        int step = mcActorHelper.getActorStep( actorID );
        CCAnimation animation = mcActorSpriteHelper.getActorAnimation( imageName, dir, step );
        CCSprite result = null;

        if( animation != null ) {
            ArrayList framesList = animation.frames();

            if( framesList != null && framesList.size() > 0 ) {
                result = CCSprite.sprite( ( CCSpriteFrame )( framesList.get( 0 ) ) );
                result.setPosition( 300f, 300f );
                result.runAction( CCRepeatForever.action( CCAnimate.action( animation ) ) );
            }
        }

        return result;
    }

}
