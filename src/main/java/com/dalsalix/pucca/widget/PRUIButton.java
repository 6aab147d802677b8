/*
 * A cocos2d button whose white text label is placed, sized and scaled either from a Style preset
 * or from explicit values, with a hidden alert icon added to its content. Both constructors build
 * the same icon and fit the label the same way. setAlertVisible shows or hides the icon, and it
 * starts the pulse only when the icon becomes visible and setAlertAnimation has turned the flag on
 * beforehand.
 */
package com.dalsalix.pucca.widget;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PRUIButton extends JCCButton
{
	/**
	 * Scale applied to every button built here, taken from PRConsts.UI_SCALE.
	 */
	public final static float	SCALE	= PRConsts.UI_SCALE;

	/**
	 * Per-size label presets: y becomes the label's vertical offset, fontSize the label font size,
	 * and space the value given to calculateLabelScale.
	 */
	public enum Style
	{
		LARGE ( -36, 18, 100),
		MID   ( -39, 18,  70),
		SMALL ( -34, 16,  70),
		NONE  (   0,  0,   0);
		
		float y;
		float fontSize;
		float space;
		
		Style( float y, float fontSize, float space )
		{
			this.y = y;
			this.fontSize = fontSize;
			this.space = space;
		}
	}
	
	/**
	 * Read only when the icon turns visible, so changing it while the icon is shown has no effect
	 * until the next hide and show.
	 */
	private boolean		alertAnimation = false;
	private CCSprite	alterIcon;
	
	public PRUIButton( JCCImageData image, JCCScriptData script, CGPoint pos, float fontSize, Object success, String selector, float labelSpace )
	{
		super( image, success, selector );

		setScript( script, ccColor3B.ccWHITE, fontSize, pos );
		setScale( SCALE );
	
		alterIcon = PRImageRes.HUD.ICON_ALERT.buildSprite( CGPoint.make( 32, 24 ) );
		alterIcon.setVisible( false );
		
		getContent().addChild( alterIcon );
		
		// Shrinks or keeps the label scale according to labelSpace; the Style constructor passes
		// style.space here.
		getText().setScale( JCCConsts.calculateLabelScale( getText(), labelSpace ) );
	}

	public PRUIButton( Style style, JCCImageData image, JCCScriptData script, Object success, String selector )
	{
		super( image, success, selector );

		setScript( script, ccColor3B.ccWHITE, style.fontSize, CGPoint.make( 0, style.y ) );
		setScale( SCALE );
		
		alterIcon = PRImageRes.HUD.ICON_ALERT.buildSprite( CGPoint.make( 32, 24 ) );
		alterIcon.setVisible( false );
		
		getContent().addChild( alterIcon );
		
		getText().setScale( JCCConsts.calculateLabelScale( getText(), style.space ) );
	}
	
	private void onAlertAnimation()
	{
		if( alertAnimation )
		{
			// Pulses the icon from its current scale to 1.5x in 0.3s, then back to 1.0x in 0.3s,
			// looping every 0.6s until stopAllActions.
			CCRepeatForever action = CCRepeatForever.action( CCSequence.actions( CCScaleTo.action( .3f, 1.5f ), CCScaleTo.action( .3f, 1.0f ) ) );
			alterIcon.runAction( action );
		}
	}
	
	public void setAlertAnimation( boolean value )
	{
		this.alertAnimation = value;
	}

	public void setAlertVisible( boolean value )
	{
		// Acts only on a change, so calling it again with the same value does not restart the
		// pulse.
		if( alterIcon.getVisible() != value )
		{
			alterIcon.setVisible( value );
			// Resetting scale and stopping actions keeps an icon hidden mid-pulse (say at 1.3x)
			// from reappearing enlarged or running two loops.
			alterIcon.setScale( 1.0f );
			alterIcon.stopAllActions();
			
			if( value )
				onAlertAnimation();
		}
	}
}
