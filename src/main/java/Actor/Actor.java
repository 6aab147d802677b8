package Actor;

import GameScene.GameLayer;
import GameScene.GameScene;

import Helper.mcActorHelper;
import Helper.mcActorSpriteHelper;
import Helper.mcCmDataHelper;
import Helper.mcCollectionHelper;
import Helper.mcCollectionHelper$eCollection;
import Helper.mcFrMapHelper;
import Helper.mcGameModeHelper;
import Helper.mcImageHelper;
import Helper.mcImageHelper.INGAME;
import Helper.mcImageHelper.eImgFolder;
import Helper.mcRecipeHelper;

import Object.MapData;

import com.dalsalix.UIConfig;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.util.PRPrice;
import com.valsaro.restaurantforkakao.Constant;

import app.data.HappyHourManager;
import app.data.PriceType;
import app.data.SaveManager;
import app.data.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import util.Stringutil;
import util.mcDebug;

/*
 * <br/>
 * 배우 액터 정의
 * 
 */

public class Actor extends CCLayer {	
	/*
	 * instances
	 */	
	public static final int TAG_FOOD = 0;
	public static final int TAG_LAYER = 1;
	public static final int TAG_HAPPY = 2;
	public static final int TAG_BONUS = 3;
	public static final int TAG_FACE = 4;
	public static final int TAG_COLLECTION = 5;
	
	/*
	 * GLOBAL DEFINITIONS
	 */
	// direction definitions
	public static final int DIR_UP = 0;
	public static final int DIR_RIGHT = 1;
	public static final int DIR_DOWN = 2;
	public static final int DIR_LEFT = 3;
	public static final int NO_WAY_TO_GO = 4;	
	public static final int BONUS_EXP = 0;
	public static final int BONUS_GOURMET = 1;
	public static final int BONUS_GOLD = 2;	
	public static final float UPDATE_DELAY = 0.1f;	
	public static final int TURN_ROUND = 100;
	/**
	 * Indexed by the DIR_ values, so this order must match them.
	 */
	public static final String[] strDirection = {"up", "right", "down", "left"};	

	// state definitions
	public static final int STATE_INVALID = -1;
	public static final int STATE_WANDER = 0;	

	// static, cached data

	private final static HashMap animCache = new HashMap();

	// child tags of the actor sprite
	private final int TAG_ACTOR_FOOD = 12344;
	private final int TAG_ACTOR_SHADOW = 12345;
	private final int TAG_ACTOR_ANI_SHADOW = 12346;
	
	protected final String ANI_SERVE = "serve";
	protected final String ANI_WALK = "walk";
	
	// movement/animation related data
	int state = STATE_INVALID;			// current state of the actor
	int nextState = STATE_INVALID;		// next state of the actor
	boolean walking = false;			// walking indicates whether actor is walking in game or standing
		
	// -------------
	//  Actor Related Variables

	// normal status members
	public boolean bShow = false;		// 화면에 표시되는지의 상태
	public boolean bHappy = false;		// happy 아이콘을 표시 중인지의 상태
	public boolean Happying = false;    // happy 액션 중인지의 상태
	boolean busy = false;				// happy/collection 액션 중인지의 상태
	public boolean bSpecialGuest = false; // 특별 손인가...
	public boolean bSpecial_Touch = false;
	
	// animation status members
	public CCSprite sprActor;			// 갱스터,의사등등 손님 한명 한명의 스프라이트
	public CCSprite sprActorHappy;		// 손님 한명 한명의 웃는 스프라이트
	public CCSprite sprFood;
	boolean locked = false;
	public String CallofWalkend = null;

	// properties
	String animName;					// animation name of the actor
	CGPoint position;					// actor position
	CGPoint nextPosition;				// actor next position
	CGPoint lastPosition;				// actor last position
	public int nActor; 					// 갱스터, 의사등등을 판별하는 변수
	protected CCSprite collSpr;
	
	CGPoint pendingPosition;			// pending position
	CGPoint startPosition;				// start position
	CGPoint targetPosition;
	long elapsedMillis;

	// path members
	ArrayList path;

	// direction
	int direction;						// actor walking direction
	int nextDirection;					// actor direction
	int pathIndex;						// current index in path
	int stepsLeft;						// steps left in path movement
	boolean hasFood;					// food flag
	String foodName;					// 음식 이름
	int foodValue;
	GameLayer gameLayer;				// 게임레이어
	String actorName;
	
	
	// speed
	float moveDuration;
	float serveSpeed;
	float walkSpeed;
	
	// collection support
	protected String currentCollection = "";
	private long collectionTime = 0;
	
	/*
	 * Constructor
	 */
	public Actor(GameLayer layer, int nActor, String name){
		super();

		// set values
		_sprites = new HashMap();
		this.gameLayer = layer;
		this.nActor = nActor;
		this.bShow = true;
		this.actorName = name; 

		this.cacheSprite(name, "walk");
	}

	/**메모리 정리. 마찬가지로,, 비슷.
	 * Override from CCLayer
	 */
	@Override
	public void finalize(){
	}

	/*
	 * member functions
	 */
	private boolean addActorShadow(CCSprite actor, CCSprite shadow){
		boolean res = false;

		// Does nothing and returns false unless shadows are on. Re-adding the shadow that is
		// already attached is a no-op.
		if(_showShadow && actor != null && shadow != null){
			CCSprite sprShadow = (CCSprite)actor.getChildByTag(this.TAG_ACTOR_SHADOW);

			if(sprShadow == shadow){
				res = true;
			}else{
				// remove old shadow
				if(sprShadow != null)
					actor.removeChild(sprShadow, true);

				actor.addChild(shadow, -1, this.TAG_ACTOR_SHADOW);
				res = true;
			}
		}
		return res;
	}

	private boolean addActorShadow(CCSprite actor, CGSize size, String name, int step){
		boolean res = false;

		if(actor == null)
			return res;

		// 그림자 메뉴 객체 설정위치에 따른 안드로이드 적용
		_actorSize = size;

		// make shadow
		if(_shadow == null)
			makeShadow(step);

		// add shadow
		if(_shadow != null)
			addActorShadow(actor, _shadow);

		// create shadow animation
		CCAnimation animShadow = mcActorSpriteHelper.getActorShadowAnimation(name, step);
		// An actor without an animated shadow still counts as success.
		if(animShadow == null)
			return true;

		CCSprite animShadowSprite = (CCSprite)actor.getChildByTag(this.TAG_ACTOR_ANI_SHADOW);
		if(animShadowSprite != null)
			actor.removeChild(animShadowSprite, true);

		ArrayList frames = animShadow.frames();
		if(frames != null && frames.size() > 0){	    
			CCSprite spr = CCSprite.sprite((CCSpriteFrame)frames.get(0));

			// run action
			CCRepeatForever ani = CCRepeatForever.action (CCAnimate.action(animShadow));

			// set position to right-top
			spr.setPosition(size.width, size.height - size.height * UIConfig.getShandowAnimRatio());
			spr.setAnchorPoint(1.0f, 1.0f);			

			// add to actor
			actor.addChild(spr, -1, this.TAG_ACTOR_ANI_SHADOW);
			spr.runAction(ani);

			res = true;
		}else{
			res = false;
		}

		return res;	    
	}

	// sprite cache support
	private CCSprite getCacheSprite(String id, String dir, int step){
		CCSprite spr = null;

		if(!Stringutil.IsNullOrEmpty(id) && !Stringutil.IsNullOrEmpty(dir)){
			String key = String.format("%s|%s|%d", id, dir, step);
			spr = (CCSprite)_sprites.get(key);
		}

		return spr;			
	}

	private HashMap _sprites = null;

	// sprite action state support
	protected String _currentId = null;
	protected String _currentDir = null;

	// shadow support
	private CCSprite _shadow = null;
	protected boolean _showShadow = false;

	protected CGSize _actorSize = CGSize.zero();

	// make shadow
	private CCSprite makeShadow(int step){
		CCSprite spr = null;

		if(this._showShadow){
			// Only one static shadow exists per actor. The old one is cleaned up before it is
			// replaced.
			if(_shadow != null){
				_shadow.cleanup();
				_shadow = null;
			}

			String key = String.format("ingame_oval_%d", 0);

			_shadow = mcImageHelper.getSprite(eImgFolder.UI_Object_ActorIcons, key, true);

			CGSize size = _shadow.getContentSize();
			_shadow.setPosition(size.width + 40 , UIConfig.getShandowRatio());
			_shadow.setOpacity(100);

			spr = _shadow;
		}

		return spr;	
	}

	/**
	 * 캐시된 액터 정보를 얻는다.
	 * @param name - 패션연예인,사업가 와 같은 손님 이름
	 * @param collection - 애니메이션 이름 (walk 등)
	 */
	public void cacheSprite(String name, String collection) {
		int step = mcActorHelper.getActorStep(name);
	}

	/**
	 * A change in x wins over a change in y. Equal points give "up".
	 */
	public String checkDirection(CGPoint p, CGPoint np){

		int index = 0;

		// check x-axis of path
		if (p.x < np.x) {
			index = Actor.DIR_RIGHT;
		} else if(p.x > np.x) {
			index = Actor.DIR_LEFT;
		} else if(p.y < np.y) {
			index = Actor.DIR_DOWN;
		} else {
			index = Actor.DIR_UP;
		}

		return strDirection[index];
	}
	
	/**
	 * 액터의 방향을 체크한다.
	 */
	public void checkDirection() {

		// take the next direction from the path, or pick a random one

		// check next direction
		if(this.pathIndex < this.path.size() && ((Byte)path.get(pathIndex)).byteValue() != -1) {// get next direction from path
			this.nextDirection = ((Byte)path.get(this.pathIndex)).byteValue();
			this.pathIndex++;
		} else {
			this.randomDirection();
		}

		// set next position
		switch(this.nextDirection) {
		case Actor.DIR_UP:
			// Tile y grows downward: up is y-1, down is y+1.
			nextPosition = CGPoint.ccpAdd(nextPosition, CGPoint.ccp(0.0f, -1.0f));
			break;

		case Actor.DIR_DOWN:
			nextPosition = CGPoint.ccpAdd(nextPosition, CGPoint.ccp(0.0f, 1.0f));
			break;

		case Actor.DIR_RIGHT:
			nextPosition = CGPoint.ccpAdd(nextPosition, CGPoint.ccp(1.0f, 0.0f));
			break;

		case Actor.DIR_LEFT:
			nextPosition = CGPoint.ccpAdd(nextPosition, CGPoint.ccp(-1.0f, 0.0f));
			break;

		case Actor.NO_WAY_TO_GO:
			// The actor is boxed in, so nextPosition stays put. Switching to right keeps
			// strDirection[nextDirection] in range, since index 4 has no entry, and the actor
			// plays a move onto its own tile.
			this.nextDirection = DIR_RIGHT;
			break;

		default:
			break;
		}
	}
	
	public void cleanAnimation(){
	}
	
	/**
	 * Actor의 happy 상태를 정지시킨다.
	 */
	public void clearHappy(){
		
		if(sprActorHappy != null){
			gameLayer.removeChild(sprActorHappy, true);
			this.busy = false;
			this.bShow = true;
			this.Happying = false;
			this.sprActorHappy = null;
		}
		endShowHappy();
	}
	

	public void collectionAction(String str){
		// bSpecial_Touch is set here and cleared nowhere in this class, so one actor gives its
		// collection at most once.
		if(busy  || bSpecial_Touch )
			return;

		busy = true;
		bShow = false;
		Happying = true;
		bSpecial_Touch = true;
		
		sprActor.setVisible(bShow);

		if(sprFood != null){
			sprFood.setVisible(bShow);
		}

		// Both the sprite and this layer are paused, which stops walking and the showHappy
		// schedule while the happy sprite plays.
		sprActor.pauseSchedulerAndActions();
		pauseSchedulerAndActions();
		
		getSprActorHappy(actorName, str);
		
		float delay = moveDuration;
		CCSequence seq = CCSequence.actions(
				CCDelayTime.action(delay),
				CCCallFunc.action(this, "endCollectionAction"));
		
		// Runs on gameLayer because this layer was just paused and would never fire the callback.
		gameLayer.runAction(seq);
		
		//Audio
		SoundManager.getInstance().playEffectByName(actorName);
		
	}
	
	public void endCollection(){
		if(collSpr != null)
			collSpr.setVisible(false);

		bHappy = false;
	}	
	
	/**
	 * collection 이미지를 숨겼다 보였다하고 Bonus를 준다.
	 */
	public void endCollectionAction(){
		if(gameLayer.scene.isEditMode()){
			gameLayer.runAction(CCSequence.actions(
					CCDelayTime.action(moveDuration),
					CCCallFunc.action(this, "endCollectionAction")));
			return;
		}
		
		gameLayer.removeChild(this.sprActorHappy, true);
		this.busy = false;
		this.bShow = true;
		this.Happying = false;

		this.sprActor.setVisible(bShow);
		if(hasFood && sprFood != null){
			this.sprFood.setVisible(bShow);
		}
		this.sprActor.resumeSchedulerAndActions();
		this.resumeSchedulerAndActions();		
		// Adds the pause length, taken from the happy animation's duration, to elapsedMillis.
		this.elapsedMillis += (long)(moveDuration * 1000);

		endCollection();
		
		mcCollectionHelper.getInstance().addSpecialGuestCollectionCount(currentCollection);
		GameScene.instance.showMessage(mcCollectionHelper$eCollection.get(currentCollection).getImage(), PRScriptRes.VIEW_COLLECTION_GET.buildSingle(), 30 * PRConsts.UI_SCALE, 3.0f);


		//Save
		SaveManager.getInstance().trySave(true, false);

	}
	
	public void endShowHappy(){

		bHappy = false;

		if(this.sprActor != null){
			CCLayer layer =(CCLayer) this.sprActor.getChildByTag(this.TAG_LAYER);

			if(layer != null && layer.getChildByTag(this.TAG_HAPPY) != null){

				CCSprite sprHappy = (CCSprite)layer.getChildByTag(this.TAG_HAPPY);
				if(sprHappy != null){
					sprHappy.stopAllActions();
					layer.removeChild(sprHappy, true);
				}				
			}
		}
	}
	
	/**
	 * happy 스프라이트를 gameLayer에서 제거하고,
	 * 골드량 보너스 및 이미지 효과가 나타나게 한다.
	 */
	public void endShowHappyAction(){
		if(gameLayer.scene.isEditMode()){
			gameLayer.runAction(CCSequence.actions(
					CCDelayTime.action(moveDuration),
					CCCallFunc.action(this, "endShowHappyAction")));
			return;
		}

		gameLayer.removeChild(sprActorHappy, true);
		busy = false;
		bShow = true;
		Happying = false;

		sprActor.setVisible(bShow);
		if(hasFood && sprFood != null){
			sprFood.setVisible(bShow);
		}
		sprActor.resumeSchedulerAndActions();
		resumeSchedulerAndActions();		
		elapsedMillis += (long)(moveDuration * 1000);

		endShowHappy();
		
		// give bonus
		int nType = 20;
		PriceType priceType = PriceType.GOLD;
		HashMap step = HappyHourManager.getInstance().getHappyEntry(actorName);
		if(step != null){
			nType = HappyHourManager.getHappyRewardValue(step);

			priceType = HappyHourManager.getHappyRewardType(step);

			switch(priceType){
			case GOLD:
				priceType = PriceType.GOLD;
				break;
			case EXP:
				priceType = PriceType.EXP;
				break;
			default:
				break;
			}
		}

		nType = getHappyBonus(nType);

		showBonus(new  PRPrice[] { new PRPrice(priceType, nType)});

		// The on-screen bonus and the actual balance change use the same type and amount.
		mcCmDataHelper.getInstance().changePrice(priceType, nType, true, null, null);

	}
	
	/**
	 * 랜덤으로 배우 위치를 생성한다.
	 * @return
	 */
	public CGPoint findActorPosition()
	{
		return getRandompos();
	}


	
	/**
	 * 배우의 사진 크기를 얻는다.
	 * @return : 배우 이미지의 크기
	 */
	protected CGSize getActorContentSize() {
		if((_actorSize.width <= 0.0f && _actorSize.height <= 0.0f)){
			if(this.sprActor != null){
				CGSize size = this.sprActor.getContentSize();
			}
		}

		return _actorSize;
	}

	/**
	 * 배우의 위치(x,y)에 해당하는 실제 좌표 중 x값을 리턴한다.
	 * @param x - Actor x좌표
	 * @param y - Actor y좌표 
	 * @return : 배우가 위치하는 실제 좌표 (x,y)의 x좌표값
	 */
	public float getActorPosX(float x, float y) {
		// Isometric projection: each +1 in x moves half a tile right, each +1 in y moves half a
		// tile left. E.g. x=2, y=1 gives MAP_START_X + SIZE_TILE_W.
		return Constant.MAP_START_X() + Constant.SIZE_TILE_W()*x/2 - Constant.SIZE_TILE_W()*y/2 + Constant.SIZE_TILE_W()/2.0f;
	}

	/**
	 * 배우의 위치(x,y)에 해당하는 실제 좌표 중 y값을 리턴한다.
	 * @param x - Actor x좌표
	 * @param y - Actor y좌표 
	 * @return : 배우가 위치하는 실제 좌표 (x,y)의 y좌표값
	 */
	
	public float getActorPosY(float x, float y) {
		// Both axes move the sprite down half a tile each, plus a fixed lift of 1.5 tiles minus
		// 10. E.g. x=2, y=1 gives MAP_START_Y - 10.
		return Constant.MAP_START_Y() - Constant.SIZE_TILE_H()*x/2 - Constant.SIZE_TILE_H()*y/2 + Constant.SIZE_TILE_H()*3.0f/2.0f -10;
	}

	/**
	 * 배우가 위치하는 실제 좌표를 리턴한다.
	 * @param strActor - Actor name : 패션연예인,사업가 등
	 * @return : 배우가 위치하는 좌표
	 */
	public CGPoint getActorPosition(String strActor){
		CGPoint p = CGPoint.zero();// warning => p :Actor의 위치(좌표)
		
		p = mcActorHelper.getActorPosition(strActor);


		// position has a problem. so find valid position
		if(p == null || p.x == 0f || p.y == 0f)
			p = findActorPosition();
		return p;

	}

	/**
	 * 배우의 사이즈를 얻는다.
	 * @return	기본 배우의 사이즈를 리턴한다.
	 */
	public float getActorScale(){
		return 1.0f;
	}

	/**
	 * 배우의 속도를 얻는다.
	 * @return 	배우의 속도를 리턴한다.
	 */
	public float getActorSpeed(){
		// 애니메이션 딜레이 체크
		return getDuration();
	}

	/**
	 *	플레이어 캐릭터의 스프라이트를 구해오는 루틴
	 * @param strActor	Actor name 
	 * @param strClass	걷기,식사,행복 등
	 * @param strDirection	서있는 방향 (up,down,left,right)
	 * @return 선택한 해당 액터의 스프라이트를 리턴한다.
	 */
	public CCSprite getActorSprite(String strActor, String strClass, String strDirection) {
		if (strClass.equals("walk")) {
			walking = true;
		} else {
			walking = false;
		}

		// actor key
		String actorKey = strActor + "_" + strClass;

		CCLayer layer = CCLayer.node();

		// 갱스터나 의사등등의 객체 이동해야하니 그 객체가 움직인 거리에 따라 오더 태그를 다르게 해서 넣는 것이다.
		if(this.sprActor != null) {
			// The existing child layer, which holds the happy icon and bonuses, is detached
			// without cleanup so its children and actions survive. It is then reattached to the
			// new sprite.
			layer = (CCLayer)this.sprActor.getChildByTag(this.TAG_LAYER);
			if(layer != null){
				this.sprActor.removeChild(layer, false);
			}
		}

		// Sprites are reused from _sprites, so the old one must leave the scene before getSprite
		// may return it again.
		gameLayer.RemoveChild(this.sprActor, true);

		// new sprite
		_currentId = actorKey;
		_currentDir = strDirection;
		this.sprActor = this.getSprite(strActor, actorKey, strDirection);
		if(this.sprActor == null)
			return null;

		float nPosX = getActorPosX(position.x, position.y);
		float nPosY = getActorPosY(position.x, position.y);

		this.sprActor.setPosition(nPosX, nPosY);
		this.sprActor.setVisible(bShow);

		// Left and down are shown as mirrored images.
		if (strDirection.equals("left") || strDirection.equals("down")) {
			this.sprActor.setFlipX(true);
		} 

		// add local layer for child sprites of actor sprite
		this.sprActor.addChild(layer, 1, TAG_LAYER);

		// Z-order grows with x+y, so tiles further down the screen draw over earlier ones. E.g.
		// (3,4) gets 107. Off-map positions go to 0.
		if(position.x < 0 || position.y < 0){
			gameLayer.addChild(this.sprActor, 0);
		}else{
			gameLayer.addChild(this.sprActor, (int)(position.x + position.y) + 100);			
		}

		moveDuration = getActorSpeed();
		serveSpeed = getServeSpeed();
		walkSpeed = getWalkSpeed();

		return this.sprActor;
	}

	/**
	 * 플레이어 캐릭터의 에니메이션 딜레이를 구해오는 루틴
	 * @return : 액터 동작의 속도를 구해주는 메소드
	 */
	
	public float getDuration(){
		return mcActorSpriteHelper.getActorDuration(this.actorName, _currentId, _currentDir);
	}

	public int getHappyBonus(int nType){
		int nRet = nType;
		return nRet;    	
	}

	public float getObjectScale(){
		float f = getActorScale();
		// Keeps overlays at their normal size on an enlarged actor. E.g. scale 2 gives 0.5. With
		// the 1.0 returned above it is 1.
		if(f > 1.0f)
			return 1.0f / f;

		return 1.0f;
	}

	public CGPoint getPos(){
		// Returns a copy; getPosCurrent returns the live point, which setPosition replaces.
		return CGPoint.make(position.x, position.y);
	}

	public CGPoint getPosCurrent(){
		return position;
	}
	
	/**
	 * 현재 위치를 "{x,y}" 형태의 문자열로 리턴한다.
	 */
	public String getPosCurrentT(){
		String str="";		
		str = "{"+String.valueOf((int)position.x)+","+String.valueOf((int)position.y)+"}";			
		return str;
	}

	public CGPoint getRandompos(){
		mcFrMapHelper fh = mcFrMapHelper.getInstance();

		CGPoint p = fh.getRandomPosition();	// p : Customer 위치(좌표)
		return p;

	}

	public float getServeSpeed(){
		return getDuration();
	}

	public CCSprite getSprActor(String strActor, String strClass, String strDirection){
		return getActorSprite(strActor, strClass, strDirection);
	}

	public void getSprActorHappy(String strActor, String strDirection){
		walking = false;
		String actorKey = strActor+"_happy";

		// new sprite
		this.sprActorHappy = this.getSprite(strActor, actorKey, strDirection);

		this.sprActorHappy.setPosition(this.sprActor.getPosition().x, this.sprActor.getPosition().y);
		this.sprActorHappy.setScale(getObjectScale());

		gameLayer.addChild(this.sprActorHappy, (int)(position.x + position.y) + 100);
		// The z-order given to addChild is replaced at once by the actor sprite's z-order.
		gameLayer.reorderChild(this.sprActorHappy, this.sprActor.getZOrder());

		if (strDirection.equals("left") || strDirection.equals("down")) {
			this.sprActorHappy.setFlipX(true);
		} 

		// Overwrites moveDuration with the happy animation length. The end callbacks use it as
		// their delay, and it stays until the next getActorSprite resets it.
		moveDuration = mcActorSpriteHelper.getActorDuration(strActor, actorKey, strDirection);
	}
	
	@SuppressWarnings("unchecked")
	public CCSprite getSprite(String strActor, String actorKey, String strDirection){

		// get new animation
		int step = mcActorHelper.getActorStep(strActor);
		CCAnimation anim = mcActorSpriteHelper.getActorAnimation(actorKey, strDirection, step);
		if (anim == null)
			return null;

		CCSprite spr = null;
		CGSize size = CGSize.make(0, 0);

		// check cached sprite
		spr = getCacheSprite(actorKey, strDirection, step);
		if(spr == null){
			// create sprite
			ArrayList frames = anim.frames();
			if(frames == null || frames.size() <= 0)
				return null;

			// Frame 1, the second frame (or the only one), is the resting frame. Its size becomes the sprite's
			// content size.
			spr = CCSprite.sprite((CCSpriteFrame)frames.get(Math.min(1, frames.size() - 1)));
			size = spr.getContentSize();

			// sprite cache
			boolean isLeft = false;
			isLeft = strDirection.equals("left") || strDirection.equals("down");

			Iterator itr = frames.iterator();
			while(itr.hasNext()){
				CCSpriteFrame frame = (CCSpriteFrame) itr.next();
				spr.setDisplayFrame(frame);
				spr.setFlipX(isLeft);
				size = spr.getContentSize();
			}

			// 기본 프레임으로 되돌린다
			spr.setDisplayFrame((CCSpriteFrame)frames.get(Math.min(1, frames.size() - 1)));
			size = spr.getContentSize();

			{
				// Must stay in the same format as the key in getCacheSprite, e.g.
				// "<actorKey>|left|2".
				String key = String.format("%s|%s|%d", actorKey, strDirection, step);			
				_sprites.put(key, spr);		
			}
		}else{
			// stop all actions for reuse
			spr.stopAllActions();

			// recalc sprite size
			size = spr.getContentSize();

			ArrayList frames = anim.frames();
			if(frames == null || frames.size() <= 0)
				return null;

			CCSpriteFrame frame = (CCSpriteFrame)frames.get(Math.min(1, frames.size() - 1));
			CCSprite sprTemp = CCSprite.sprite(frame);
			size = sprTemp.getContentSize();
		}

		// set default position
		spr.setPosition(0, 0);

		// remove prev food sprite
		CCSprite sprFood = (CCSprite)spr.getChildByTag(TAG_ACTOR_FOOD);
		if(sprFood != null)
			spr.removeChild(sprFood, true);	    

		// play new animation
		CCAction ani = CCRepeatForever.action(CCAnimate.action(anim));
		spr.runAction(ani);	    

		// Also records size in _actorSize, which getActorContentSize returns for placing icons and
		// bonuses.
		addActorShadow(spr, size, strActor, step);

		spr.setContentSize(size);
		spr.setScale(getActorScale());

		return spr;
	}
	
	public String getStrActorName(){
		return actorName;    	
	}

	public float getWalkSpeed(){
		return getDuration();
	}

	/**
     *	배우를 리셋시키는 초기화 루틴
     * @param nDirection : 매장 입구 혹은 적절한 방향
     * @param col : 액터의 위치 좌표(x)
     * @param row : 액터의 위치 좌표(y)
     */
    public void initActor(int nDirection, int col, int row){
    	if(Stringutil.IsNullOrEmpty(actorName))
			return;

		// A negative column or row means the actor's stored position is used, or a random one.
		if(col < 0 || row < 0){
			CGPoint point = getActorPosition(actorName);

			col = (int)point.x;
			row = (int)point.y;
		}

		setPosition(col, row, nDirection);

		// Special Guest
		if(this.bSpecialGuest){
			// The collection schedule starts before a collection is picked. An empty pick only
			// skips the rest of this method.
			runCollectionSchedule();
			
			currentCollection = mcCollectionHelper.getInstance().getSpecialGuestCollectionByRandomly();
			if(Stringutil.IsNullOrEmpty(currentCollection))
				return;
		}else{
			runHappySchedule();
		}
    }

	/**
	 * 다음 자리로 갱신되는 변수를 초기화한다.
	 */
	public void initNextPosition() {
		nextPosition = CGPoint.ccp(position.x, position.y);
		nextDirection = direction;
	}
	
	/**
	 * 이전 방향, 배우가 있는 위치에 따라 그 다음 배우의 방향을 랜덤으로 결정한다.
	 */
	public void randomDirection() {
		int x = (int)position.x;
		int y = (int)position.y;
		
		int width = mcFrMapHelper.getInstance().getWidth();
		int height = mcFrMapHelper.getInstance().getHeight();		

		// Wanders only when at least one neighbouring tile has category -1 and is not on the
		// checked edge; otherwise NO_WAY_TO_GO.
		if( (MapData.getObjectCategory(x, y - 1) == -1 && y != 1) ||
				(MapData.getObjectCategory(x, y + 1) == -1 && y != height) ||
				(MapData.getObjectCategory(x + 1, y) == -1 && x != width) ||
				(MapData.getObjectCategory(x - 1, y) == -1 && x != 1)) {
			int[] dir = { 0, 0, 0, 0 };
			int nRet = 1;

			if (y > 1 && MapData.getObjectCategory(x, y - 1) == -1) { // up
				// Weights are 40 to keep going, 20 to turn aside, 10 to reverse. E.g. facing up
				// with only up and left open: {40,0,0,20}, so up wins 40/60 of the time.
				if (this.direction == DIR_UP)
					// 같은 방향에 가장 큰 가중치를 준다
					dir[0] = 40 ; 
				else if (this.direction == DIR_DOWN) // 역방향
					dir[0] = 10;
				else
					dir[0] = 20;
			}

			if (x < mcFrMapHelper.getInstance().getWidth() && MapData.getObjectCategory(x + 1, y) == -1) { // right
				if (this.direction == DIR_RIGHT)
					dir[1] = 40;
				else if (this.direction == DIR_LEFT) // 역방향
					dir[1] = 10;
				else
					dir[1] = 20;
			}

			if (y < mcFrMapHelper.getInstance().getHeight() && MapData.getObjectCategory(x, y + 1) == -1) { // down
				if (this.direction == DIR_DOWN)
					dir[2] = 40;
				else if (this.direction == DIR_UP) // 역방향
					dir[2] = 10;
				else
					dir[2] = 20;
			}

			if (x > 1 && MapData.getObjectCategory(x - 1, y) == -1) { // left
				if (this.direction == DIR_LEFT)
					dir[3] = 40;
				else if (this.direction == DIR_RIGHT) // 역방향
					dir[3] = 10;
				else
					dir[3] = 20;
			}

			// random it.
			Random random = new Random();
			// If every weight is 0, nRet stays 1, which matches no earlier bucket, so left is
			// chosen.
			if (dir[0] + dir[1] + dir[2] + dir[3] > 0)
				nRet = random.nextInt(dir[0] + dir[1] + dir[2] + dir[3]);
			else
				nRet = 1;

			if (nRet < dir[0])
				this.nextDirection = DIR_UP;
			else if (nRet < (dir[0] + dir[1]))
				this.nextDirection = DIR_RIGHT;
			else if (nRet < (dir[0] + dir[1] + dir[2]))
				this.nextDirection = DIR_DOWN;
			else
				this.nextDirection = DIR_LEFT;
		} else {
			this.nextDirection = Actor.NO_WAY_TO_GO;
		}
	}

	/**
	 * food 변수를 초기화한다.
	 */
	public void resetFood(){
		hasFood = false;

		if(sprFood != null)
			this.sprActor.removeChild(sprFood, true);

		sprFood = null;

	}
	
	/**
	 * 배우를 재시작할 때 필요한 초기화 루틴
	 * @param bCreate : 현재 생성 모드
	 */
	public void restartActor(boolean bCreate){

		try{
			CGPoint point;
			if(bCreate)
				point = findActorPosition();
			else
				point = getPosCurrent();

			// x of -1 means no tile was found; the actor is hidden but still placed.
			if(point.x == -1){
				this.setVisible(false);
				this.sprActor.setVisible(false);
			}else{
				this.setVisible(true);
				this.sprActor.setVisible(true);    		
			}

			setPosition((int)point.x, (int)point.y, 0);	

			this.stopAllActions();		

			float nPosX = getActorPosX(point.x, point.y);
			float nPosY = getActorPosY(point.x, point.y);

			this.sprActor.setPosition(nPosX, nPosY);
			setNextPosition();
		}
		catch(Exception e){
			mcDebug.Error("restartActor", this.actorName);
		}
	}
	
	/**
	 * 배우를 리셋하지 않고 다시 재가동 시키기 위해 해당 배우에 설정되어 있는 일정을 재가동하기 위한 루틴
	 */
	public void resumeObject(){
	}
	protected void runCollectionSchedule(){
		// Unscheduling first keeps a repeated init from registering the selector twice.
		this.unschedule("showCollections");
		this.schedule("showCollections");
	}
	protected void runHappySchedule(){
		unschedule("showHappy");

		HashMap dic = HappyHourManager.getInstance().getHappyEntry(this.actorName);
		if(dic != null){
			float duration = HappyHourManager.getHappyDuration(dic);
			float interval = HappyHourManager.getHappyInterval(dic);
			// The icon repeats every interval + duration seconds, e.g. 10 + 5 gives every 15 s. No
			// entry, or a sum of 0 or less, means no icon at all.
			if(interval + duration > 0)
				schedule("showHappy", interval + duration);
		}
	}
	
	/**
	 * food 변수를 설정해준다.
	 * @param food
	 * @param cookCount
	 */
	public void setFood(String food, int cookCount){
		hasFood = true;
		foodName = food;
		foodValue = cookCount;
	}
	/**
	 * 다음 포지션을 설정해주고 애니메이션을 적용한다.
	 */
	
	@SuppressWarnings("unchecked")
	public void setNextPosition(){
		// stepsLeft counts steps still to take. -1 means wander forever and never ends. 0 means
		// the walk is over.
		if(stepsLeft > 0){// walking or serving	
			stepsLeft --;
		}else if(stepsLeft != -1){// stepsLeft == -1 : infinite loop
			if(CallofWalkend != null){
				// The selector is looked up by name on this object, so renaming a callback method
				// breaks the walk silently. The same holds for "setNextPosition", "endShowHappy"
				// and the other names passed to CCCallFunc.
				CCCallFunc cf = CCCallFunc.action(this, CallofWalkend);

				// Cleared before it runs, so the end callback fires once per setWalk even though
				// setNextPosition is called again later.
				CallofWalkend = null;

				if(nextState != STATE_INVALID){
					this.state = nextState;
					nextState = STATE_INVALID;
				}

				this.runAction(cf);
			}

			return;
		}

		initNextPosition();
		checkDirection();

		// may steps left reach to final destination, check if this position keeps going
		// get animation
		if(nextDirection > 99){
			// Path entries of 100 (TURN_ROUND) or more turn the actor to the direction (value -
			// 100) without moving; e.g. 102 turns it down. checkDirection leaves nextPosition
			// unchanged for such values because they hit its default case.
			nextDirection -= 100;

			// change direction animation
			CCSprite spr = getSprActor(actorName, animName, strDirection[nextDirection]);
			if(spr != null){
				// Called right away on the new sprite, so the turn uses no time and the next path
				// entry is read at once.
				CCCallFunc cf = CCCallFunc.action(this, "setNextPosition");
				spr.runAction(cf);    			
			}
		}else{		
			// execute movement animation
			float nMoveDuration = 0.0f;

			// 애니메이션 딜레이 체크
			nMoveDuration = moveDuration;

			CCSprite spr = getSprActor(actorName, animName, strDirection[nextDirection]);
			if(spr != null){
				if(this.animName.equalsIgnoreCase(this.ANI_WALK))
					nMoveDuration = this.walkSpeed;
				else if(this.animName.equalsIgnoreCase(this.ANI_SERVE))
					nMoveDuration = this.serveSpeed;

				// Same projection as getActorPosX/getActorPosY, written out inline; the two must
				// change together or the actor ends each step off its tile.
				CCMoveTo moveTo = CCMoveTo.action(nMoveDuration, CGPoint.ccp(Constant.MAP_START_X() + nextPosition.x * Constant.SIZE_TILE_W()/2 - nextPosition.y*Constant.SIZE_TILE_W()/2 + Constant.SIZE_TILE_W()/2, Constant.MAP_START_Y() - nextPosition.x*Constant.SIZE_TILE_H()/2 - nextPosition.y*Constant.SIZE_TILE_H()/2 + 3*Constant.SIZE_TILE_H()/2 -10));
				CCCallFunc cf = CCCallFunc.action(this, "setNextPosition");
				CCSequence seq  = CCSequence.actions(moveTo, cf);
				spr.runAction(seq);
			}
		}

		if(this.sprActor != null){

			// The logical position jumps to the target tile as the move starts, not when it ends,
			// so getPosCurrent is ahead of the sprite during the move.
			setPosition((int)nextPosition.x, (int)nextPosition.y, nextDirection);

			// add food
			if(this.sprFood != null){
				this.sprActor.removeChild(sprFood, true);
				this.sprFood = null;
			}

			if(hasFood){
				// Textures are loaded before the frame lookup so that the frame cache has the food
				// frame.
				gameLayer.loadTexturesFromFoodName(foodName);

				// create sprite with food key
				String foodKey = mcRecipeHelper.getCompleteImageKey(foodName);
				CCSpriteFrame foodFrame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(foodKey);
				
				sprFood = CCSprite.sprite(foodFrame);
				// adjust position of tray
				sprFood.setAnchorPoint(0.5f, 0.0f);

				// 위쪽/왼쪽을 향할 때는 트레이를 액터 뒤쪽에 붙인다
				if(direction != DIR_UP && direction != DIR_LEFT) { 
					sprFood.setPosition(Constant.SIZE_TILE_W()/2, UIConfig.getFoorRatioBack() * getActorScale());
					this.sprActor.addChild(sprFood, 10, this.TAG_ACTOR_FOOD);
				} else {
					sprFood.setPosition(Constant.SIZE_TILE_W()/2, UIConfig.getFoodRatioFore() * getActorScale());
					this.sprActor.addChild(sprFood, -10, this.TAG_ACTOR_FOOD);
				}
			}
		}
	}

	public CGPoint setPosAroundObject(CGPoint pCurObject, CGPoint pCurActor)
	{
		int posX = (int)(pCurObject.x);
		int posY = (int)(pCurObject.y);

		CGPoint p = CGPoint.ccp(-1.0f, -1.0f);	// p : 가구 주변 (down, left, up, right)순서로 기록
		// The 8 neighbours run clockwise from (x, y-1). The even indices 0, 2, 4, 6 are the
		// orthogonal ones: up, right, down, left.
		int[] aroundDirectionX = {posX + 0, posX + 1, posX + 1, posX + 1, posX + 0, posX - 1, posX - 1, posX - 1 };
		int[] aroundDirectionY = {posY - 1, posY - 1, posY + 0, posY + 1, posY + 1, posY + 1, posY + 0, posY - 1 };

		// 액터가 이미 가구의 상하좌우에 있으면 그 위치를 리턴한다
		for(int i=6; i>=0; i-=2)
			if(aroundDirectionX[i] == pCurActor.x && aroundDirectionY[i] == pCurActor.y)
			{
				p = CGPoint.ccp(aroundDirectionX[i], aroundDirectionY[i]);

				return p;
			}

		FindPath fp = FindPath.Instance();
		
		// 길찾기 동안 의자 블록을 잠시 해제한다
		fp.setStateUnblockChair((int)pCurObject.x, (int)pCurObject.y);
		ArrayList path = fp.findPath(pCurActor, pCurObject, false);
		fp.setStateblockChair((int)pCurObject.x, (int)pCurObject.y);
		

		// An empty path leaves p at (-1,-1), meaning no tile next to the object was found.
		if(path.size() > 0){
			// The last step enters the object's tile, so the answer is the tile one step back.
			// E.g. a last step of DIR_UP (y-1) came from object + (0,1).
			switch(((Byte)path.get(path.size() - 1)).byteValue()) {
			case Actor.DIR_UP:
				p = CGPoint.ccpAdd(pCurObject, CGPoint.ccp(0.0f, 1.0f));
				break;

			case Actor.DIR_DOWN:
				p = CGPoint.ccpAdd(pCurObject, CGPoint.ccp(0.0f, -1.0f));
				break;

			case Actor.DIR_RIGHT:
				p = CGPoint.ccpAdd(pCurObject, CGPoint.ccp(-1.0f, 0.0f));
				break;

			case Actor.DIR_LEFT:
				p = CGPoint.ccpAdd(pCurObject, CGPoint.ccp(1.0f, 0.0f));
				break;

			default:
				break;
			}
		}
		return p;
	}
	
	/**
	 * 배우의 첫 포지션을 만들어준다.
	 * @param nCol - Actor x좌표
	 * @param nRow - Actor y좌표 
	 * @param nDirection : 매장 입구 혹은 적절한 방향
	 */
	
	public void setPosition(int nCol, int nRow, int nDirection) {
		position = CGPoint.ccp(nCol, nRow);
		this.direction = nDirection;
	}

	public void setSpeed(){
	}

	/**
	 * path를 넣어주고 swap한다.
	 * @param path
	 * @param stepsLeft
	 * @param bFirst
	 */
	public void setWalk(ArrayList path, int stepsLeft, boolean bFirst){// bFirst - 바로 액션을 안하도록 한다.
		// if there are food, serve
		if (this.hasFood) {
			this.animName = ANI_SERVE;
		} else {
			this.animName = ANI_WALK;
		}

		this.path = path;
		this.pathIndex = 0;
		this.stepsLeft = stepsLeft;		

		// With bFirst, the path is only stored, and the caller must start the first step with
		// setNextPosition.
		if(!bFirst)
			this.setNextPosition();		
	}
	
	/**	path를 넣어주고 swap한다. 	
	 * @param path				배우가 이동하는 패스
	 * @param stepsLeft			배우가 남은 스텝
	 * @param bFirst			true면 바로 이동하지 않는다
	 * @param strSelectorName	이동이 끝나면 호출할 메소드 이름
	 */
	public void setWalk(ArrayList path, int stepsLeft, boolean bFirst, String strSelectorName) {
		// While busy, the whole request is dropped, end callback included.
		if(this.busy)
			return;

		this.CallofWalkend = strSelectorName;

		// if there are food, serve

		if(this.hasFood){
			this.animName = ANI_SERVE;
		}else{
			this.animName = ANI_WALK;
		}

		this.path = path;
		this.pathIndex = 0;
		this.stepsLeft = stepsLeft;		

		if(!bFirst)
			this.setNextPosition();
	}

	/**
	 * 모든 상태를 초기화하고 새로 설정한다.
	 */
	public void setWander() {
		state = STATE_WANDER;

		// clear path
		ArrayList path = new ArrayList();
		// A single -1 entry makes every step random. Together with stepsLeft -1 the walk never
		// ends.
		path.add(Byte.valueOf((byte)-1));

		// If the walk animation is already active, no new step starts here; otherwise the first
		// step begins at once.
		setWalk(path, -1, walking);
	}
	
	/**
	 *  해당 변수의 값에 따라 배우의 활성화 유무를 정한다.
	 * @param bVisible : 가시성
	 */
	public void showActor(boolean bVisible){
		this.sprActor.setVisible(bVisible);
		this.bShow = bVisible;
	}

	/**
	 * 각 조건에 해당하는 보너스 이미지를 PRBonusSprite로 보여준다.
	 * @param type - 보너스 타입
	 * @param rewards - 보너스 아이템 정보 배열
	 */
	public void showBonus(int type, PRPrice... rewards){
		CCLayer lay = (CCLayer)sprActor.getChildByTag(TAG_LAYER);
		if(lay != null){
			CGSize size = getActorContentSize();
			PRBonusSprite spr = new PRBonusSprite(type, CGPoint.make(size.width / 2, size.height * UIConfig.getActorHappy(this)), rewards);
			lay.addChild(spr, 3, TAG_BONUS);
		}
	}

	public void showBonus(PRPrice... rewards){
		this.showBonus(1, rewards);
	}
	
	/**
	 * 스케줄러에 의해 호출되는 루틴
	 * @param time
	 */
	public void showCollections(float time){
	}

	/**
	 * 스케줄러에 의해 호출되는 루틴
	 * @param time
	 */
	public void showHappy(float time){
		// No icons in friend or edit mode.
		if(mcGameModeHelper.friendMode() || mcGameModeHelper.editMode())
			return;		

		bHappy = true;

		// Assumes the child layer added by getActorSprite exists.
		CCLayer layer = ((CCLayer)this.sprActor.getChildByTag(TAG_LAYER));

		CGSize size = getActorContentSize();

		CCSprite sprHappy = null;
		if(this.bSpecialGuest){
			sprHappy = mcImageHelper.getSprite(INGAME.ACTOR_SPECIAL, true);			
			sprHappy.setPosition(size.width / 2, size.height * UIConfig.getActorHappy(this));
		}else{
			sprHappy = mcImageHelper.getSprite(INGAME.ACTOR_IDEA, true);	
			sprHappy.setPosition(size.width / 2, size.height * UIConfig.getActorHappy(this));
		}
		sprHappy.setTag(TAG_HAPPY);		
		sprHappy.setScale(getObjectScale() * 1);

		layer.addChild(sprHappy);

		// The special-guest icon blinks until endShowHappy removes it. Nothing here removes it on
		// a timer.
		if(this.bSpecialGuest){
			sprHappy.setOpacity(0);	
			sprHappy.runAction(
					CCRepeatForever.action(
							CCSequence.actions(
									CCFadeIn.action(0.3f),
									CCDelayTime.action(0.2f),
									CCFadeOut.action(0.3f))));
		}else{
			sprHappy.setOpacity(0);	
			sprHappy.runAction(
					CCRepeatForever.action(
							CCSequence.actions(
									CCSpawn.actions(CCFadeIn.action(0.3f), CCMoveBy.action(0.3f, CGPoint.ccp(0, +10))),									
									CCDelayTime.action(0.2f),
									CCSpawn.actions(CCFadeOut.action(0.3f), CCMoveBy.action(0.03f, CGPoint.ccp(0, -10))))));

			// 배우가 웃을 시간을 얻어옴
			float delayTime = 5.0f;
			HashMap step = HappyHourManager.getInstance().getHappyEntry(this.actorName);
			if(step != null){
				delayTime = HappyHourManager.getHappyDuration(step);
				// A missing or non-positive duration falls back to 5 seconds.
				if(delayTime <= 0)
					delayTime = 5.0f;
			}

			// 활동 애니메이션 끝나면 종료
			sprHappy.runAction(CCSequence.actions(
					CCDelayTime.action(delayTime),
					CCCallFunc.action(this, "endShowHappy")));
		}
	}
	
	/**
	 * happy 애니메이션을 출력하고, 끝나면 endShowHappyAction을 호출한다.
	 * @param str 방향값
	 */
	public void showHappyAction(String str){
		if(busy)
			return;

		busy = true;
		bShow = false;
		Happying = true;
		sprActor.setVisible(bShow);

		if(sprFood != null){
			this.sprFood.setVisible(bShow);
		}

		sprActor.pauseSchedulerAndActions();
		pauseSchedulerAndActions();

		getSprActorHappy(actorName, str);

		float delay = moveDuration;
		CCSequence seq = CCSequence.actions(
				CCDelayTime.action(delay),
				CCCallFunc.action(this, "endShowHappyAction"));

		gameLayer.runAction(seq);
	}

	/**
	 * 액터 위에 ANGRY 아이콘을 보여준다.
	 * @param x - 아이콘 x 위치
	 * @param y - 아이콘 y 위치
	 */
	public void showIcons(float x, float y){
		CCLayer layer = ((CCLayer)this.sprActor.getChildByTag(TAG_LAYER));
		if(layer != null){
			PRBonusSprite spr = new PRBonusSprite(CGPoint.make(x, y), PRBonusSprite.Type.ANGRY);
			layer.addChild(spr, 3, TAG_BONUS);
		}
	}

}
