/*
 * Pet actor that can start a timed "fever" for the whole game scene. A fever icon is built on top
 * of the pet's sprite. The once-per-second checkFever shows the icon when the shared fever
 * cooldown and this pet's own fever time have passed. Tapping the icon or the pet's body calls
 * onFever, which plays a sound and a happy animation and opens a fever popup for this pet.
 * startFever saves the pet's next fever time and sets the scene-wide GameScene.FEVER_TIME and
 * FEVER_ID. It then runs a darkening mask and a "fevertime" text animation, and that animation
 * ends in GameScene.instance.startFever.
 */
package Actor;

import GameScene.GameLayer;
import GameScene.GameScene;

import Helper.mcCameraHelper;
import Helper.mcCmDataHelper;
import Helper.mcGameModeHelper;
import Helper.mcImageHelper.eImgFolder;
import Helper.mcQuestHelper;
import Helper.mcTimeHelper;

import android.view.MotionEvent;

import app.data.HappyHourManager;
import app.data.SaveManager;
import app.data.SoundManager;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.popup.PRPetFeverPopup;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

import util.mcDebug;

public class Pet extends Actor{
	@Override
	public void showHappy(float dt) {}	
	private JCCButton feverIcon;
	private CCColorLayer feverMask;
	private CCSprite feverTime;
	/**
	 * Fever interval in milliseconds: the happy-hour entry's interval is scaled by 1000 to match
	 * the millisecond clock used in checkFever. startFever stores it as this pet's fever time.
	 */
	private float feverInterval;
	/**
	 * Fever length in milliseconds; startFever adds it to the current time to set
	 * GameScene.FEVER_TIME.
	 */
	private float happyTime; 
	
	/** return fever period
	 */
	public float getFeverInterval(){ return feverInterval;}
	
	public Pet(GameLayer parentLayer, int row, String ID) {
		super(parentLayer,row, ID);	
		 _showShadow = true;
		 feverInterval = HappyHourManager.getHappyInterval(HappyHourManager.getInstance().getHappyEntry(ID)) * 1000;
		 happyTime = HappyHourManager.getHappyDuration(HappyHourManager.getInstance().getHappyEntry(ID)) * 1000;
		 setIsTouchEnabled(true);
		 // checkFever is polled once per second rather than on every frame.
		 schedule("checkFever",1f);
		 mcDebug.Error("PETPET", "inv " + ID + "  " + feverInterval);
	}
	
	/**
	 * Every element must be a Pet, or the cast throws ClassCastException; a null list is ignored.
	 * The same holds for restartAllActors and resumeAllActors.
	 */
	public static void cleanAllAnimations(ArrayList list){
		if (list!=null)
    	for(Iterator i = list.iterator(); i.hasNext();) { 
    		Pet _actor = (Pet)i.next();
    		_actor.cleanAnimation();
    	}
	}
	
	public static void restartAllActors(ArrayList list, boolean bStartSchedule){
		if (list!=null)
    	for(Iterator i = list.iterator(); i.hasNext();) { 
    		Pet _actor = (Pet)i.next();
    		_actor.restartActor(bStartSchedule);
    	}
	}
	
	@Override
	public  boolean ccTouchesBegan(MotionEvent event) {
		// While a popup or menu is open, touches are consumed and never reach the fever icon. The
		// same guard opens the moved and ended handlers.
		if (gameLayer.scene.hasPopup() || gameLayer.scene.hasMenu()) {
			return true;
		}else {
			if (!gameLayer.scene.isEditMode() && feverIcon != null)
				return feverIcon.onTouchBegan(event);
		}
		return true;
	}
	
	public static void resumeAllActors(ArrayList list){
		if (list!=null)
    	for(Iterator i = list.iterator(); i.hasNext();) { 
    		Pet _actor = (Pet)i.next();
    		_actor.resumeObject();
    	}
	}
	
	@Override
	public boolean ccTouchesMoved (MotionEvent event) {
		if (gameLayer.scene.hasPopup() || gameLayer.scene.hasMenu()) {
			return true;
		}else {
			if (!gameLayer.scene.isEditMode() && feverIcon != null)
				return feverIcon.onTouchMoved(event);
		}	
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (gameLayer.scene.hasPopup() || gameLayer.scene.hasMenu()) {
			return true;
		}else {
			// A release counts only if the camera reports a click, the scene is not in edit mode
			// and the icon exists and is visible. Otherwise it falls through to return true.
			if (mcCameraHelper.getInstance().isClick() && !gameLayer.scene.isEditMode() && feverIcon != null && feverIcon.getVisible()){
				
				// The touch is turned into a 1x1 world rect (GL conversion, then the camera
				// offset) and tested against a box the size of the actor, centred on sprActor.
				// Example: a sprite at (100,200) of size 40x60 gives a box spanning x 80–120 and y
				// 170–230. A hit on the body calls onFever directly; a miss lets the button handle
				// the release.
				CGSize newSize =  getActorContentSize();
				CGPoint p = CCDirector.sharedDirector().convertToGL(
						CGPoint.ccp(event.getX(), event.getY()));
				CGRect r1 = CGRect.make(
						mcCameraHelper.getInstance().calcPosX(p.x),
						mcCameraHelper.getInstance().calcPosY(p.y), 1, 1);
				CGRect r2 = CGRect.make(sprActor.getPosition().x
						- newSize.width / 2, sprActor
						.getPosition().y
						- newSize.height / 2, newSize.width,
						newSize.height);
				if (CGRect.intersects(r1, r2)) {
					onFever(null);
					return true;
				}
		return feverIcon.onTouchEnded(event);
			}
		}
		return true ;
	}
	
	public void checkFever(float dt){
		// show the icon 5 s after the last fever, once this pet's own fever time has come
		if (mcGameModeHelper.localMode()) {
		// Outside local mode the icon is hidden on every tick. In local mode this method only ever
		// shows it; hiding is left to startFever and hideFeverIcon.
		if (mcTimeHelper.getCurrentTime() >= GameScene.FEVER_TIME + 5*1000) {
			if (mcTimeHelper.getCurrentTime() >= mcCmDataHelper.getInstance().getFeverTime(actorName)){
				if (feverIcon != null)
					feverIcon.setVisible(true);
			}
		}
		} else {//remove icon
			if (feverIcon != null)
			feverIcon.setVisible(false);
		}
	}
	
	@Override
    public void cleanAnimation(){
    	showActor(false);
    }
	
	@Override
	public void resumeObject() {
		showActor(true);
	}

	@Override
	protected void runHappySchedule() {
		
	}

	public void hideFeverIcon() {
		if (feverIcon != null)
			feverIcon.setVisible(false);
	}

	@Override
	public void initActor(int row, int x, int y) {
		super.initActor(row, x, y);
		setWander();
	}
	
	@Override
	public void endShowHappyAction(){
		// In edit mode the happy sprite stays, and the end is tried again after moveDuration.
		if (gameLayer.scene.isEditMode()) {
			gameLayer.runAction(CCSequence.actions(
					CCDelayTime.action(moveDuration),
					CCCallFunc.action(this, "endShowHappyAction")));
		} else {
		// The happy sprite is removed before the normal sprite, and any food, are made visible
		// again. The scheduler is then resumed and elapsedMillis is advanced by the animation
		// length in milliseconds.
		gameLayer.removeChild(sprActorHappy, true);		
		busy = false;
		bShow = true;
		Happying = false;
		sprActor.setVisible(bShow);
		if (hasFood && sprFood!=null)
			sprFood.setVisible(bShow);					
		sprActor.resumeSchedulerAndActions();
		resumeSchedulerAndActions();
		elapsedMillis += (long) (moveDuration * 1000);
		this.endShowHappy();				 
		}
	}	
	
	@Override
	public CCSprite getActorSprite(String path, String name, String extension){				
		// The icon is a child of the actor sprite, so rebuilding the sprite would orphan it. The
		// old icon is detached, then recreated on the new sprite at its top centre with z-order
		// and tag 999, keeping its old visibility.
		boolean isVisible = false;
		if (feverIcon != null) {
			isVisible = feverIcon.getVisible();
			feverIcon.removeAllChildren(true);
			feverIcon.removeSelf();
			feverIcon = null;
		}
		CCSprite s =  super.getActorSprite(path, name, extension);
		feverIcon = new JCCButton(eImgFolder.UI_Object_ActorIcons, "actor_fever-hd", true, this , "onFever");
        feverIcon.setPosition(s.getContentSize().width/2 , s.getContentSize().height);
        feverIcon.setVisible(isVisible);
        s.addChild(feverIcon, 999, 999);	     
		return s;
	}

	/**
	 * The sound is chosen by actorName and the happy animation uses the current direction. The
	 * popup, which is given this pet, opens only if an icon exists.
	 */
	public void onFever(Object sender) {
		SoundManager.getInstance().playEffect2(actorName);
		showHappyAction(strDirection[direction]);
		if (feverIcon != null) {
			 PRPetFeverPopup petFeverPopup = new PRPetFeverPopup(this);
			 GameScene.instance.addPopup(petFeverPopup);
		}
	}

	public void startFever(Object sender) {

		// The icon hides at once, and the fever time is saved before the global state changes.
		// With happyTime 30000 and the clock at 1000000, FEVER_TIME becomes 1030000, so no pet's
		// checkFever can show its icon before 1035000.
		mcQuestHelper.changeValue("pet_feeding", 1);
		feverIcon.setVisible(false);		
		mcCmDataHelper.getInstance().setFeverTime(actorName, (long) feverInterval);		
			SaveManager.getInstance().saveAll();
		
		GameScene.FEVER_TIME = mcTimeHelper.getCurrentTime() + (int)happyTime;
		GameScene.FEVER_ID = actorName;		
		// gameLayer.startFever runs immediately. GameScene.instance.startFever runs only after the
		// text animation, in endFeverReady.
		if (gameLayer != null)
			gameLayer.startFever();		
		showFever();
		// sound
		SoundManager.getInstance().setBackgroundMusic("fevertime");
	}
	
	/**
	 * The null check makes repeated calls harmless; this runs as the last step of the mask fade in
	 * endFeverReady.
	 */
	public void endFeverMask(){
			if (feverMask != null) {
			feverMask.removeAllChildren(true);
			feverMask.removeSelf();
			feverMask = null;
		}
	}
	
	/**
	 * Runs 1.5 s after showFever starts: it removes the text, then fades the mask from 128 to 0
	 * over 0.5 s before endFeverMask removes it.
	 */
	public void endFeverReady(){
		if (feverTime != null) {
			feverTime.removeAllChildren(true);
			feverTime.removeSelf();
			feverTime = null;
		}
		if (feverMask != null) {
		   feverMask.runAction(CCSequence.actions(CCFadeTo.action(0.5f, 0) , CCCallFunc.action(this, "endFeverMask")));					
		}
		GameScene.instance.startFever();
	}	
	
	public void showFever() {
		startFeverMask();
		feverTime = JCCConsts.createSprite(eImgFolder.OBJECT_EFFECT, "text_fevertime", false);
		feverTime.setPosition(JCCConsts.WIN_SIZE.width/2, JCCConsts.WIN_SIZE.height/2);
		feverTime.setOpacity(0);
		gameLayer.scene.getBackLayer().addChild(feverTime);
		// The text fades in while rising 32 points from screen centre, holds for 0.5 s, then fades
		// out while sinking back. That is 1.5 s in total before endFeverReady.
		CCSpawn show = CCSpawn.actions(CCFadeTo.action(0.5f, 255), CCMoveTo.action(0.5f, CGPoint.make(JCCConsts.WIN_SIZE.width/2, JCCConsts.WIN_SIZE.height/2 + 32)));
		CCDelayTime delay = CCDelayTime.action(0.5f);
		CCSpawn hide = CCSpawn.actions(CCFadeTo.action(0.5f, 0), CCMoveTo.action(0.5f, CGPoint.make(JCCConsts.WIN_SIZE.width/2, JCCConsts.WIN_SIZE.height/2)));
		CCCallFunc show2End = CCCallFunc.action(this, "endFeverReady");
		feverTime.runAction(CCSequence.actions(show, delay, hide, show2End));
		
	}
		
	public void startFeverMask(){
		// The mask is a black, fully transparent layer the size of the window; over 0.5 s it fades
		// to alpha 128, about half opacity, on the back layer.
		feverMask = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), (int)JCCConsts.WIN_SIZE.width, (int) JCCConsts.WIN_SIZE.height);
		feverMask.runAction(CCFadeTo.action(0.5f, 128));
		gameLayer.scene.getBackLayer().addChild(feverMask);	
	}	
}
