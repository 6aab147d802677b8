/*
 * Implements a touchable button node: a press scales the content down, and a release scales it
 * back and then fires the click. Touch callbacks drive setPressed, which on each change calls
 * onPressed or onReleased. A release inside the bounds first sets actived, and onActive consumes
 * that flag to play a sound, notify the listener and run the selector. With animations off,
 * onReleased calls onActive directly. Sprites sit under back, which sits under content together
 * with the icon and label, so the press scale applies to all of them.
 */
package com.dalsalix.cocos2d;

import Helper.mcImageHelper.eImgFolder;

import android.view.MotionEvent;

import app.data.SoundManager;
import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.cocos2d.util.JCCSelector;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class JCCButton extends CCNode implements JCCTouchable {
	public interface ClickListener {
	     public void onButtonClick(JCCButton button);
	}
	/**
	 * Receives onButtonClick from onClick, before the selector runs.
	 */
	public ClickListener listener;
	
	private CCNode back;
	/**
	 * The press and release scale animations run on this node.
	 */
	private CCNode content = CCNode.node();

	private CCSprite enabledSprite;
	private CCSprite unselectSprite;
	private CCSprite icon;
	private LabelSprite text;
	private int fontStyle = LabelTexture.flagBold;
	
	private boolean enabled = true;
	private boolean pressed = false;
	/**
	 * Set only when a touch ends inside the bounds while pressed; onActive clears it, so each such
	 * release fires one click.
	 */
	private boolean actived = false;
	/**
	 * Checked by isTouchable together with visibility and enabled, so false ignores all touches
	 * without greying the button.
	 */
	private boolean clickEnabled = true;
	/**
	 * When false, setEnabled changes only the flag and leaves colours and opacity alone.
	 */
	private boolean enabledColor = true;
	/**
	 * When false there is no scale animation, and onReleased calls onActive at once.
	 */
	private boolean animationEnabled = true;
	
	private boolean select = false;
	
	/**
	 * Touch start in node space, recorded only when checkTouchMove is on; onTouchMoved compares
	 * against it.
	 */
	private CGPoint checkTouchPoint;
	
	/**
	 * When true, a drag of more than 8 units on either axis from the touch start cancels the
	 * press, so scrolling over a button does not click it.
	 */
	private boolean checkTouchMove;
	
	private JCCSelector selector;
	
	public JCCButton(eImgFolder folder, String name, boolean aa) {
		this(folder, name, aa, null);
	}
	
	public JCCButton(eImgFolder folder, String name, boolean aa, JCCSelector selector) {
		this(JCCConsts.createSprite(folder, name, aa), selector);
	}
	
	public JCCButton(eImgFolder folder, String name, boolean aa, CCNode target, String action) {
		this(JCCConsts.createSprite(folder, name, aa), target, action);
	}
	
	public JCCButton(JCCImageData image, JCCSelector selector) {
		this(image.buildSprite(), selector);
	}
	
	public JCCButton(JCCImageData image, Object target, String action) {
		this(image.buildSprite(), target, action);
	}
	
	public JCCButton(CCSprite enabledSprite) {
		this(enabledSprite, (JCCSelector)null);
	}
	
	public JCCButton(CCSprite enabledSprite, Object context, Object target, String action) {
		this(enabledSprite, new JCCSelector(context, target, action));
	}
	
	public JCCButton(CCSprite enabledSprite, Object target, String action) {
		this(enabledSprite, new JCCSelector(null, target, action));
	}
	
	/**
	 * Every other constructor ends here; the button's content size is copied from the enabled
	 * sprite, and that sprite is centred on the node origin.
	 */
	public JCCButton(CCSprite enabledSprite, JCCSelector selector) {
		this.addChild(content);
		back = CCNode.node();
		content.addChild(back);
		
		this.enabledSprite = enabledSprite;
		this.setContentSize(this.enabledSprite.getContentSize());
		this.enabledSprite.setAnchorPoint(JCCConsts.CENTER);
		back.addChild(this.enabledSprite);
		this.setSelector(selector);
	}
	
	public void actionMoveTo(float time, CGPoint endPoint) {
		this.runAction(CCMoveTo.action(time, endPoint));
	}
	
	public void disableClick() {
		clickEnabled = false;
	}

	public void enableClick() {
		clickEnabled = true;
	}
	
	public CCNode getBack() {
		return back;
	}
	
	public CCNode getContent() {
		return content;
	}
	
	public boolean getEnabled() {
		return enabled;
	}
	
	public CCSprite getIcon() {
		return icon;
	}
	
	public LabelSprite getLable() {
		return this.text;
	}

	public JCCSelector getSelector() {
		return selector;
	}
	
	public LabelSprite getText() {
		return this.text;
	}
	
	public boolean isInside(MotionEvent event) {
		return isInside(this.convertTouchToNodeSpace(event));
	}
	
	public boolean isInside(CGPoint vec) {

		// Tests a 4x4 rect from (x - 2, y) against the node-space bounds centred by
		// JCCConsts.isInside, so a touch just outside the edge can still count.
		return JCCConsts.isInside(this, CGRect.make(vec.x - 2f, vec.y, 4f, 4f));
	}
	
	public boolean isSelect() {
		return select;
	}
	
	/**
	 * The event is not inspected; the result depends only on visibility, enabled and clickEnabled.
	 */
	public boolean isTouchable(MotionEvent event) {
		return visible_ && enabled && clickEnabled;
	}
	
	public void onActive() {
		// Clearing the flag before the callbacks means a second call, or a release that never set
		// it, does nothing.
		if(actived) {
			actived = false;
			
			playSound();
			
			this.onClick();
			
			if(selector != null)
				selector.action();
		}
	}
	
	protected void onClick() {
		if(listener != null){
			listener.onButtonClick(this);
	     }
	}
	
	public void onPressed() {
		if(animationEnabled)
			runPressAction();
	}
	
	/**
	 * runReleaseAction reaches onActive through CCCallFunc after its scale action finishes.
	 */
	public void onReleased() {
		if(animationEnabled)
			runReleaseAction();
		else
			onActive();
	}
	
	
	
	@Override
	public boolean onTouchBegan(MotionEvent event) {
		// Only single-pointer touches start a press, and not while one is already active.
		if(isTouchable(event) && event.getPointerCount() <= 1 &&
				!pressed && this.isInside(event)) {
			
			if(checkTouchMove)
				checkTouchPoint = this.convertTouchToNodeSpace(event);
			
			setPressed(true);
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onTouchCancelled(MotionEvent event) {
		if(isTouchable(event) && event.getPointerCount() <= 1 && pressed) {
			setPressed(false);
		}
		// Always returns false, so a cancel is never claimed even when it ends the press.
		return false;
	}

	@Override
	public boolean onTouchEnded(MotionEvent event) {
		if(isTouchable(event) && event.getPointerCount() <= 1 && pressed) {
			
			// A release outside the bounds still ends the press and plays the release animation,
			// but no click fires.
			if(isInside(event))
				actived = true;
			
			setPressed(false);
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchMoved(MotionEvent event) {
		
		if(isTouchable(event) && event.getPointerCount() <= 1 && pressed) {
			CGPoint pos = this.convertTouchToNodeSpace(event);
			
			// Once the drift limit is passed, the press ends and false is returned; pressed is now
			// false, so later moves and the touch end are ignored for this gesture.
			if(checkTouchMove && checkTouchPoint != null && 
					(Math.abs(checkTouchPoint.x - pos.x) > 8f || 
					Math.abs(checkTouchPoint.y - pos.y) > 8f)) {
				
				setPressed(false);
			} else 	{
				
				// Sliding out releases without setting actived, so onActive does nothing; sliding
				// back in presses again.
				if(!this.isInside(event)) {
					setPressed(false);
				} else {
					setPressed(true);
				}
				
				return true;
			}
		}
		
		return false;
	}

	public void playSound() {
		SoundManager.getInstance().playEffect2("menu");
	}
	
	/**
	 * Resets state and scale instantly without running actions or firing a click.
	 */
	public void reset() {
		actived = false;
		pressed  = false;
		content.setScale(1f);
	}
	
	/**
	 * Scale is reset to 1 first so the 0.05 s shrink to 0.9 always starts from full size.
	 */
	public void runPressAction() {
		content.setScale(1.f);
        content.runAction(CCSequence.actions(
				CCScaleTo.action(0.05f, 0.9f)
				));
		
	}
	/**
	 * CCCallFunc looks up onActive by its name, so renaming that method or making it non-public
	 * stops clicks when animations are on.
	 */
	public void runReleaseAction() {
		content.setScale(0.9f); 
		content.runAction(CCSequence.actions(
				CCScaleTo.action(0.05f, 1f)
				,  CCCallFunc.action(this, "onActive")
				));
	}
	
	/**
	 * Scales the label down only; e.g. a label 200 wide with maxWidth 150 gets scale 0.75, while a
	 * narrower one stays at 1.
	 */
	public void scaleTextToSize(float maxWidth) {
		if(this.getText() != null)
			this.getText().setScale(
					JCCConsts.calculateLabelScale(this.getText(), maxWidth));		
	}
	
	public void setAnimationsEnable(boolean enable) {
		animationEnabled = enable;
	}
	public void setCheckTouchMove(boolean check) {
		this.checkTouchMove = check;
	}
	public void setClickEnabled(boolean enable) {
		clickEnabled = enable;
	}
	public void setClickListener(ClickListener listenerS){
		this.listener = listenerS;
	}
	public void setEnabled(boolean enabled) {
		// XOR is true only when the state flips, so repeating the same value does not recolour.
		boolean changed = this.enabled ^ enabled;
		this.enabled = enabled;
		
		// Disabled uses gray tints and label opacity 120 out of 255; enabling restores white and
		// 255.
		if(enabledColor && changed) {
			if(enabled) {
				enabledSprite.setColor(ccColor3B.ccWHITE);
				
				if(unselectSprite != null)
					unselectSprite.setColor(ccColor3B.ccWHITE);
				
				if(text != null)
					text.setOpacity(255);
				
				if(icon != null)
					icon.setColor(ccColor3B.ccWHITE);
			} else {
				enabledSprite.setColor(ccColor3B.ccGRAY);
				
				if(unselectSprite != null)
					unselectSprite.setColor(ccColor3B.ccGRAY);

				if(text != null)
					text.setOpacity(120);
			
				if(icon != null)
					icon.setColor(ccColor3B.ccGRAY);
			}
		}
	}
	public void setEnabledColor(boolean color) {
		this.enabledColor = color;
	}
	public void setEnabledSprite(CCSprite sprite) {
		if(enabledSprite != null) 
			back.removeChild(enabledSprite, true);
		
		enabledSprite = sprite;
		back.addChild(enabledSprite);
		// The new sprite starts hidden; setSelect decides its visibility when an unselect sprite
		// exists.
		enabledSprite.setVisible(false);
	}

	public void setFontStyle(int style) {
		fontStyle = style;
	}
	/**
	 * Removes any current icon from content before adding the new one on top.
	 */
	public void setIcon(CCSprite iconS) {
		if(this.icon != null) {
			content.removeChild(icon, true);
		}
		
		if(iconS != null) {
			content.addChild(icon = iconS);
		}
	}

	public void setIcon(CCSprite iconS, int z) {
		if(this.icon != null) {
			content.removeChild(icon, true);
		}
		
		if(iconS != null) {
			content.addChild(icon = iconS, z);
		}
	}
	public void setLabel(LabelSprite textSprite) {
		if(this.text != null) {
			content.removeChild(text, true);
		}	
		if(textSprite != null){
			content.addChild(this.text = textSprite);
		}
	}
	/**
	 * The gap is added to the label's existing position after it is attached.
	 */
	public void setLabel(LabelSprite textSprite, CGPoint gap) {
		setLabel(textSprite);
		if(this.text != null){
			this.text.setPosition(this.text.getPosition().x + gap.x, this.text.getPosition().y + gap.y);
		}
	}
	
	public void setPressed(boolean pressed) {
		// Callbacks fire only on a change, so setPressed(true) during moves inside the bounds does
		// not restart the press animation.
		boolean changed = this.pressed ^ pressed;
		this.pressed = pressed;
		
		if(changed) {
			if(pressed)
				onPressed();
			else
				onReleased();
		}
	}
	
	public void setScript(JCCScriptData script, CGPoint position, float fontSize) {
		this.setScript(script, ccColor3B.ccWHITE, fontSize, position);
	}
	
	public void setScript(JCCScriptData script, ccColor3B color, float fontSize,CGPoint position) {
		this.setText(script.buildSingle(), color, fontSize, position);
	}
	/**
	 * Without an unselect sprite only the flag is stored; with one, exactly one of the two sprites
	 * is shown.
	 */
	public void setSelect(boolean select) {
		this.select = select;
		
		if(unselectSprite != null) {
			if(select) {
				this.enabledSprite.setVisible(true);
				this.unselectSprite.setVisible(false);
			} else {
				this.enabledSprite.setVisible(false);
				this.unselectSprite.setVisible(true);
			}
		}
	}
	public void setSelector(JCCSelector selector) {
		this.selector = selector;
	}
	public void setText(String text, float fontSize) {
		this.setText(text, ccColor3B.ccWHITE, fontSize);
	}
	public void setText(String text, ccColor3B color, float fontSize) {
		this.setText(text, color, fontSize, CGPoint.make(0, 0));
	}
	
	/**
	 * The gap is used as the label's position in content space, with a centred anchor; any
	 * previous label is removed first.
	 */
	public void setText(String text, ccColor3B color, float fontSize, CGPoint gap) {
		if(this.text != null) {
			content.removeChild(this.text, true);
		}
		if(text != null) {
			// flagNone selects the plain label; any other style goes through createLabel, which
			// also adds bold.
			if(fontStyle != LabelTexture.flagNone) {
				content.addChild(this.text = JCCConsts.createLabel(text, 
						gap, JCCConsts.CENTER, color, fontSize, fontStyle));
			} else {
				content.addChild(this.text = JCCConsts.createLabelNormal(text, 
						gap, JCCConsts.CENTER, color, fontSize));
			}
		}
	}
	
	public void setTextColor(ccColor3B color) {
		if(text != null)
			text.setColor(color);
	}
	
	/**
	 * Like setEnabledSprite, the new sprite starts hidden until setSelect shows one of the pair.
	 */
	public void setUnselectSprite(CCSprite sprite) {
		if(unselectSprite != null) 
			back.removeChild(unselectSprite, true);
		
		unselectSprite = sprite;
		back.addChild(unselectSprite);
		this.unselectSprite.setVisible(false);
	}
}
