/*
 * Base layer that tracks a showing flag and passes touches by hand to its JCCTouchable children.
 * onEnter calls show, and the default onShow makes the layer visible and touch-enabled. hide calls
 * onHide, which destroys the layer by default. Each touch handler returns the modal flag when the
 * layer is not touchable. Otherwise it offers the event to children from last-added to first and
 * stops at the first that returns true. If no child claims it, it falls back to modal, and end
 * events first try onEmptyTouchEnded. registerWithTouchDispatcher is empty, so events reach the
 * layer only through these JCCTouchable calls from a parent.
 */
package com.dalsalix.cocos2d;

import android.view.MotionEvent;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

import util.mcDebug;

public class JCCLayer extends CCLayer implements JCCTouchable
{
	private boolean showing = false;
	private boolean modal = false;

	public JCCLayer() {
		this.onInit();
	}

	/**
	 * Walks children from last to first, so the list is in topmost-first order; a null child list
	 * gives an empty list.
	 */
	public ArrayList copyChildren(Class type) {
		ArrayList list = new ArrayList();

		if(children_ != null)
			for(int i = children_.size()-1; i>=0; i--){
				CCNode node = (CCNode) children_.get(i);
				if(type.isInstance(node))
					list.add(node);
			}

		return list;
	}

	public final JCCButton createButton(JCCImageData image, String id, CGPoint position){
		return createButton(image, id, position, PRConsts.UI_SCALE);
	}
	public final JCCButton createButton(JCCImageData image, String id, CGPoint position, float scale){
		// The button is built and placed but not added as a child; the caller must add it.
		final JCCButton button = new JCCButton(image, this, id);
		button.setScale(scale);
		button.setPosition(position);

		return button;
	}

	public final CCSprite createSprite(JCCImageData image, CGPoint position){
		return createSprite(image, position, JCCConsts.CENTER);
	}
	public final CCSprite createSprite(JCCImageData image, CGPoint position, float scale){
		return createSprite(image, position, JCCConsts.CENTER, scale);
	}
	public final CCSprite createSprite(JCCImageData image, CGPoint position, CGPoint anchor){
		return createSprite(image, position, anchor, PRConsts.UI_SCALE);
	}
	public final CCSprite createSprite(JCCImageData image, CGPoint position, CGPoint anchor, float scale){
		// Like createButton, the sprite is returned without being added to this layer.
		final CCSprite sprite = image.buildSprite();
		sprite.setScale(scale);
		sprite.setAnchorPoint(anchor);
		sprite.setPosition(position);
		return sprite;
	}

	public void destory(){
		// Clearing showing first makes isTouchable false, so no touch is routed here while
		// children are removed with cleanup and the layer detaches itself.
		showing = false;
		unscheduleAllSelectors();
		stopAllActions();
		setVisible(false);
		setIsTouchEnabled(false);
		removeAllChildren(true);
		removeSelf();
	}
	public void disableTouch() { setIsTouchEnabled(false); }
	public void disableVisible() { setVisible(false); }
	public void enableTouch() { setIsTouchEnabled(true); }
	public void enableVisible() { setVisible(true); }
	public int getChildrenCount() {
		return children_ == null ? 0 : children_.size();
	}
	public void hide(){
		if(showing){
			showing = false;
			onHide();
		}
	}
	public boolean isModal() { return modal; }
	public boolean isShowing() { return showing; }
	public boolean isTouchable() {
		// All three must hold; a shown but invisible layer still rejects touches.
		return showing && isTouchEnabled_ && visible_;
	}
	/**
	 * Hook for subclasses, consulted only by onTouchEnded when no child claimed the event.
	 */
	public boolean onEmptyTouchEnded(MotionEvent event) {
		return false;
	}
	public void onEnter(){
		super.onEnter();

		// show runs on every onEnter, but the showing flag makes repeat calls do nothing.
		show();

		if(getChildren() != null) {
			mcDebug.Error("XXXonEenter", getClass().getSimpleName() + "  " + Runtime.getRuntime().freeMemory());
		}
	}
	public void onExit(){
		super.onExit();
	}
	protected void onHide(){
		destory();
	}
	protected void onInit(){
	}
	protected void onRefresh(Object data){
	}
	protected void onShow(){
		setVisible(true);
		setIsTouchEnabled(true);
	}
	@Override
	public boolean onTouchBegan(MotionEvent event) {
		boolean result = false;

		// A modal layer that is hidden or disabled still returns true, which swallows the touch
		// for layers below it.
		if(!isTouchable())
			return isModal();

		if(children_ != null) {
			// A snapshot array lets a child's handler add or remove children without disturbing
			// this loop.
			Object[] array = children_.toArray();

			for(int i = array.length-1; i>=0; i--){
				if(JCCTouchable.class.isInstance(array[i])){
					if(((JCCTouchable)(array[i])).onTouchBegan(event)){
						result = true;
						break;
					}
				}
			}

			if(!result)
				result = isModal();
		}
		else
			result = isModal();

		return result;
	}

	@Override
	public boolean onTouchCancelled(MotionEvent event) {
		boolean result = false;

		if(!isTouchable())
			return isModal();

		if(children_ != null) {
			Object[] array = children_.toArray();

			for(int i = array.length-1; i>=0; i--){
				if(JCCTouchable.class.isInstance(array[i])){
					if(((JCCTouchable)(array[i])).onTouchCancelled(event)){
						result = true;
						break;
					}
				}
			}

			if(!result)
				result = isModal();
		}
		else
			result = isModal();

		return result;
	}

	@Override
	public boolean onTouchEnded(MotionEvent event) {
		boolean result = false;

		if(!isTouchable())
			return isModal();

		if(children_ != null) {
			Object[] array = children_.toArray();

			for(int i = array.length-1; i>=0; i--){
				if(JCCTouchable.class.isInstance(array[i])){
					if(((JCCTouchable)(array[i])).onTouchEnded(event)){
						result = true;
						break;
					}
				}
			}

			if(!result)
				result = onEmptyTouchEnded(event) || isModal();
		}
		else
			result = isModal();

		return result;
	}

	@Override
	public boolean onTouchMoved(MotionEvent event) {
		boolean result = false;

		if(!isTouchable())
			return isModal();

		if(children_ != null) {
			Object[] array = children_.toArray();

			for(int i = array.length-1; i>=0; i--){
				if(JCCTouchable.class.isInstance(array[i])){
					if(((JCCTouchable)(array[i])).onTouchMoved(event)){
						result = true;
						break;
					}
				}
			}

			if(!result)
				result = isModal();
		}
		else
			result = isModal();

		return result;
	}

	public void refresh(Object data){
		onRefresh(data);
	}
	/**
	 * Only direct children that are JCCLayer are refreshed; deeper layers are reached only through
	 * their own onRefresh.
	 */
	public void refreshChildren(Object data){
		if(children_ != null) {
			for(int i=children_.size()-1; i>=0; i--){
				CCNode child = (CCNode) children_.get(i);
				if(JCCLayer.class.isInstance(child))
					((JCCLayer)child).refresh(data);
			}
		}
	}
	/**
	 * Empty so the layer is never registered with the framework's touch dispatcher.
	 */
	public void registerWithTouchDispatcher(){}
	public void setModal(boolean modal){
		this.modal = modal;
	}
	public void show(){
		if(!showing){
			showing = true;
			onShow();
		}
	}
}
