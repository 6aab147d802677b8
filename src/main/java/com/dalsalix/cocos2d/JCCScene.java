/*
 * Base scene that builds a fixed stack of child layers once and shows queued popups and messages
 * one at a time. The add and show methods append to a first-in, first-out list and start a named
 * schedule only when that list was empty. Each update callback takes the head item once the
 * display slot is free and stops its schedule when the queue drains. Scene replacement and the
 * pending-reward step also run later from scheduled callbacks.
 */
package com.dalsalix.cocos2d;

import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCImageData;

import app.data.InviteEventDocs;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.transitions.CCFadeTransition;

abstract public class JCCScene extends CCScene{
	
	/**
	 * These tags also serve as z orders, so the top layer draws over the message layer, the
	 * message layer over the touch layer, and the touch layer over the back layer.
	 */
	private static final int BACK_TAG=0x40000000-2;
	private static final int TOUCH_TAG=0x40000000-1;
	private static final int MESSAGE_TAG=0x40000000;
	private static final int TOP_TAG=0x40000001;
	
	private JCCTouchLayer touchLayer=new JCCTouchLayer();
	private CCNode backLayer=CCNode.node();
	private JCCLayer hudLayer=new JCCLayer();
	private JCCLayer menuLayer=new JCCLayer();
	private JCCLayer popupLayer=new JCCLayer();
	private CCNode messageLayer=CCNode.node();
	private CCNode topLayer=CCNode.node();
	/**
	 * Holds both JCCPopup and JCCPopupConfig entries, read from index 0.
	 */
	private ArrayList delayPopups=new ArrayList();
	private ArrayList delayMessages=new ArrayList();
	/**
	 * While this is true, updateDelayMessage stays scheduled but shows nothing.
	 */
	private boolean messagePaused;
	
	private CCScene nextScene;
	private boolean checkPopup=true;
	
	public void addDelayCommand(){
		// Polls every 3 seconds until no popup is open.
		schedule("updateDelayCommand", 3.0f);
	}
	
	public void addDelayPopup(JCCPopup popup){
		// The empty check has to come before the add, so the schedule starts only for the first
		// queued item.
		if(!hasDelayPopup()){
			schedule("updateDelayPopup");
		}
		delayPopups.add(popup);
	}
	
	public void addDelayPopup(JCCPopupConfig config){
		if(!hasDelayPopup()){
			schedule("updateDelayPopup");
		}
		delayPopups.add(config);
	}
	
	public void addMenu(JCCLayer menu){
		menuLayer.addChild(menu);
	}
	
	public void addPopup(JCCLayer popup){
		popupLayer.addChild(popup);
	}
	
	public void changeNextScene(CCScene nextScene){
		this.nextScene=nextScene;
		// Replacement happens in the scheduled callback rather than here.
		schedule("onChangeNextScene");
	}
	
	public void destoryAllMenu(){
		if(hasMenu()){
			for(JCCLayer menu:(ArrayList<JCCLayer>)menuLayer.copyChildren(JCCLayer.class)){
				menu.destory();
			}
		}
	}
	
	public void destoryAllPopup(){
		if(hasPopup()){
			for(JCCLayer popup:(ArrayList<JCCLayer>)popupLayer.copyChildren(JCCLayer.class)){
				popup.destory();
			}
		}
	}
	
	public CCNode getBackLayer(){
		return backLayer;
	}
	
	public JCCLayer getHudLayer() {
		return hudLayer;
	}
	
	public ArrayList getMenuChildren(){
		return menuLayer==null?null:menuLayer.copyChildren(JCCLayer.class);
	}
	
	public JCCLayer getMenuLayer(){
		return menuLayer;
	}
	
	public ArrayList getPopupChildren(){
		return popupLayer==null?null:popupLayer.copyChildren(JCCLayer.class);
	}
	
	public JCCLayer getPopupLayer(){
		return popupLayer;
	}
	
	public CCNode getTopLayer(){
		return topLayer;
	}
	
	public JCCTouchLayer getTouchLayer() {
		return touchLayer;
	}
	
	public boolean hasDelayPopup(){
		return !delayPopups.isEmpty();
	}
	
	public boolean hasHud(){
		return hudLayer.getChildrenCount()>0;
	}
	
	public boolean hasMenu(){
		return menuLayer.getChildrenCount()>0;
	}
	
	public boolean hasPopup(){
		return popupLayer.getChildrenCount()>0;
	}
	
	public void hideAllMessage(){
		// Clears both the current banner and the pending queue; the message callback then finds
		// the queue empty and unschedules itself.
		messageLayer.removeAllChildren(true);
		delayMessages.clear();
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		// onEnter can run more than once; a parent on backLayer shows the tree is already built.
		if(backLayer.getParent()!=null){
			return;
		}
		addChild(backLayer, BACK_TAG, BACK_TAG);
		addChild(touchLayer, TOUCH_TAG, TOUCH_TAG);
		addChild(messageLayer, MESSAGE_TAG, MESSAGE_TAG);
		addChild(topLayer, TOP_TAG, TOP_TAG);
		// With equal z order, later children draw on top: popups over menus, menus over the HUD.
		touchLayer.addChild(hudLayer);
		touchLayer.addChild(menuLayer);
		touchLayer.addChild(popupLayer);
	}
	
	public void onChangeNextScene(float dt){
		if(nextScene!=null){
			// Uses a one-second fade; nextScene is cleared and the callback unscheduled so the
			// replacement happens only once.
			CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(1.0f, nextScene));
			nextScene=null;
			unschedule("onChangeNextScene");
		}
	}
	
	public void onLayerEnterd(JCCLayer layer){
	}
	
	public void onLayerExited(JCCLayer layer){
	}
	
	public void pauseMessage(){
		messagePaused=true;
	}
	
	public void resumeMessage(){
		messagePaused=false;
	}
	
	public void setCheckPopup(boolean checkPopup) {
		this.checkPopup = checkPopup;
	}
	
	public void showMessage(JCCImageData icon,String message,float size,float delay){
		if(delayMessages.isEmpty()){
			schedule("updateDelayMessage");
		}
		delayMessages.add(new JCCScene$MessageData(icon, message, size, delay));
	}
	
	public void showMessage(String message,float size,float delay){
		if(delayMessages.isEmpty()){
			schedule("updateDelayMessage");
		}
		delayMessages.add(new JCCScene$MessageData(message, size, delay));
	}
	
	// The update methods below are scheduled by name and must stay public.
	public final void updateDelayCommand(float dt){
		// Waits until no popup is open, grants pending rewards only when the sync flag is false,
		// then stops polling.
		if(!hasPopup()){
			if (!InviteEventDocs.syncCompleteFlag()) {
				InviteEventDocs.grantPendingRewards();
			}
			unschedule("updateDelayCommand");
		}
	}
	
	public final void updateDelayMessage(float dt){
		if(!messagePaused){
			if(delayMessages.isEmpty()){
				unschedule("updateDelayMessage");
			}else if(messageLayer.getChildren()==null || messageLayer.getChildren().size()<=0){
				JCCScene$MessageData data=(JCCScene$MessageData)delayMessages.get(0);
				delayMessages.remove(0);
				messageLayer.addChild(new JCCScene$Message(data));
			}
		}
	}
	
	public final void updateDelayPopup(float dt){
		// When checkPopup is false or a popup is already open, the queue is kept as it is and
		// checked again on the next tick.
		if(checkPopup && !hasPopup()){
			if(hasDelayPopup()){
				Object delayPopup=delayPopups.get(0);
				delayPopups.remove(0);
				JCCPopup popup=null;
				// Configs are built only when they reach the front; an entry of any other type is
				// dropped.
				if(JCCPopupConfig.class.isInstance(delayPopup)){
					popup=((JCCPopupConfig)delayPopup).build();
				}else if(JCCPopup.class.isInstance(delayPopup)){
					popup=(JCCPopup)delayPopup;
				}
				if(popup!=null){
					addPopup(popup);
				}
			}
			// The first check runs every frame, but later ones run every 0.5 seconds; with three
			// queued popups, the first appears as soon as the slot is free and each later one
			// waits for a 0.5-second tick.
			unschedule("updateDelayPopup");
			if(hasDelayPopup()){
				schedule("updateDelayPopup", 0.5f);
			}
		}
	}
}
