/*
 * Drives one restaurant customer through a timed state machine. The customer walks in through the
 * door, looks around, picks a free chair, sits, waits for food, eats in two halves, pays and then
 * walks back out to be removed. Each step is a setX method that sets state and chains the next one
 * through cocos2d delayed actions or setWalk callbacks. update() adjusts the draw order near the
 * door, polls the table for served food and removes the customer once disposed. Seating state is
 * shared with Chair.bCustomer, Table.setCustomer and the crew's serve and clean queues. Special
 * guests carry a collection icon and lock a slot in ActorCatalog.lockFlags, and local-mode
 * customers can carry a friend face overlay.
 */
package Actor;

import GameScene.GameLayer;
import GameScene.GameScene;

import Helper.mcCameraHelper;
import Helper.mcCmDataHelper;
import Helper.mcCollectionHelper;
import Helper.mcCollectionHelper$eCollection;
import Helper.mcFrMapHelper;
import Helper.mcGameModeHelper;
import Helper.mcImageHelper;
import Helper.mcItemHelper;
import Helper.mcQuestHelper;

import Object.Chair;
import Object.Door;
import Object.Table;

import android.view.MotionEvent;

import com.dalsalix.UIConfig;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.util.PRPrice;

import app.platform.FriendType;
import app.platform.ServiceLocator;

import app.data.ActorCatalog;
import app.data.GameConfig;
import app.data.GridPosition;
import app.data.ObjectData;
import app.data.PriceType;
import app.data.RecipeData;
import app.data.SaveManager;
import app.data.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Customer extends Actor {
	/**
	 * Despite the name, update() uses this as a horizontal pixel margin to the left of
	 * gameLayer.doorCenterX for directions 0 and 2, not as a z value.
	 */
	public static final int DOOR_Z_ORDER	= 55;
	
	/**
	 * Number of pixels by which the sprite is lowered while its action is "sit" or "eat".
	 */
	public static final float EAT_STEP		= 8.0f;
	
	public static final int GOURMET_EAT		= 1;
	
	/**
	 * States are only compared for equality. The usual path runs 0 to 10 in order, but searchSeat
	 * jumps from LOOK_AROUND straight to GO_OUT when there is no seat.
	 */
	public static final int STATE_ENTER		= 0;
	public static final int STATE_LOOK_AROUND= 1;
	public static final int STATE_GO_SEAT	= 2;
	public static final int STATE_SIT_DOWN	= 3;
	public static final int STATE_WAIT_FOOD	= 4;
	public static final int STATE_EAT_FOOD	= 5;
	public static final int STATE_EAT_HALF	= 6;
	public static final int STATE_EAT_EMPTY	= 7;
	public static final int STATE_GO_DOOR	= 8;
	public static final int STATE_GO_OUT	= 9;
	public static final int STATE_DISPOSE	= 10;

	/**
	 * Set by checkStartPos to a cell two steps outside the grid edge; it is also the target
	 * position when no seat is found.
	 */
	CGPoint startPos;
	/**
	 * 1 when entering along the x axis (start x == 0), 2 along the y axis; setGoOut walks in
	 * direction (enterDirection + 2) % 4, which is 3 or 0.
	 */
	int enterDirection;
	CGPoint endPos;
	/**
	 * Cells walked between outside the grid and the door cell; checkStartPos lowers it by one when
	 * an item stands in front of the door.
	 */
	int walkSteps		= 3;
	String seatDirection= null;
	int		specialGuestIndex	= -1;
	boolean isFlagged			= false;
	boolean isHidden			= false;
	
	private boolean friendGuest;
	/**
	 * Set when the customer leaves without a seat or without being served; the next setWalk or
	 * setGoOut clears it and shows the angry icon once.
	 */
	private boolean needANGRY;
	/**
	 * Null unless changeToFriend attached an overlay; getActorSprite moves it onto each rebuilt
	 * sprite.
	 */
	private Customer$FriendInfo friendInfo;
	
	/**
	 * Each element must be a Customer; its normal sprite, its happy sprite and the node itself are
	 * removed from parent with cleanup.
	 */
	public static void cleanAllAnimations(ArrayList vCTs, CCNode parent) {
		if(vCTs != null && parent != null) {
			Customer vCT;
			for(Object e : vCTs) {
				vCT = (Customer)e;
				parent.removeChild(vCT.sprActor, true);
				parent.removeChild(vCT.sprActorHappy, true);
				parent.removeChild(vCT,	true);
			}
		}
	}
	
	public Customer(GameLayer game_layer, int index, String strActor) {
		this(game_layer, index, strActor, false);
	}
	
	/**
	 * A special guest holds its slot in ActorCatalog.lockFlags until setDispose releases it, so
	 * index must be a valid slot.
	 */
	public Customer(GameLayer game_layer, int index, String strActor, boolean bSPGuest) {
		super(game_layer, index, strActor);
		
		if(bSPGuest)
		{
			bSpecialGuest		= true;
			specialGuestIndex	= index;
			
			ActorCatalog.lockFlags[specialGuestIndex] = true;
		}
	}
	
	/**
	 * Places the icon at the horizontal centre of the actor, four fifths of the way up plus a UI
	 * offset. showIcons suppresses it while a friend face is shown.
	 */
	public void angry() {
		CGSize size = getActorContentSize();
		showIcons(size.width / 2, size.height * 4.0f / 5.0f + UIConfig.getGuestAngryY());
	}

	public void calFriendGurst() {
	}
	
	/**
	 * Hides the friend face for one second; callShowFriend unschedules itself, so it runs only
	 * once.
	 */
	public void callHideFriend()
	{
		if (friendInfo != null)
		{
			friendInfo.setVisible(false);
			schedule("callShowFriend", 1.0f);
		}
	}
	
	/**
	 * The show call is scheduled even when there is no collection icon, and callShowSP unschedules
	 * itself after running once.
	 */
	public void callHideSP() {
		if(collSpr != null) {
			collSpr.setVisible(false);
		}
		schedule("callShowSP", 1.0f);
	}
	
	public void callShowFriend(float dt) {
		if(friendInfo != null) {
			friendInfo.setVisible(true);
		}
		unschedule("callShowFriend");
	}
	
	public void callShowSP(float dt) {
		if(collSpr != null) 
		{
			// Once the collection has been taken (bSpecial_Touch), the icon stays hidden.
			if (!bSpecial_Touch)
			{
				collSpr.setVisible(true);	
			}
		}
		unschedule("callShowSP");
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Taps count only when no popup or menu is open and the camera reports a click rather than
		// a drag.
		if (!gameLayer.scene.hasPopup() && !gameLayer.scene.hasMenu() && mcCameraHelper.getInstance().isClick())
		{
			if(bSpecialGuest && collSpr != null && collSpr.getVisible()) {
				CGSize size		= getActorContentSize();
				CGPoint glPoint	= CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
				// The tap becomes a 1x1 rectangle in camera world coordinates. It is tested
				// against the actor's content size centred on sprActor's position.
				CGRect rt1		= CGRect.make(mcCameraHelper.getInstance().calcPosX(glPoint.x), mcCameraHelper.getInstance().calcPosY(glPoint.y), 1, 1);
				CGRect rt2		= CGRect.make(sprActor.getPosition().x - size.width / 2, sprActor.getPosition().y - size.height / 2, size.width, size.height);
				
				if(CGRect.intersects(rt1, rt2)) {
					collectionAction(strDirection[direction]);
				}
			}
			
			// This check is independent of the special-guest check above, so one tap can trigger
			// both the collection and the friend reward. The method always returns true.
			if (friendInfo != null && friendInfo.getVisible())
			{
				CGSize size = getActorContentSize();
				CGPoint glPoint	= CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
				CGRect rt1		= CGRect.make(mcCameraHelper.getInstance().calcPosX(glPoint.x), mcCameraHelper.getInstance().calcPosY(glPoint.y), 1, 1);

				CGRect rt2		= CGRect.make(sprActor.getPosition().x - size.width / 2, sprActor.getPosition().y - size.height / 2, size.width, size.height);
				if (CGRect.intersects(rt1, rt2))
				{
					friendInfo.action();
				}
			}
		}
		
		return true;
	}

	public void changeToFriend() {
		// Only applies in local mode and only once per customer. An overlay is built only when a
		// play friend exists, because FriendInfo picks from that list.
		if (!mcGameModeHelper.localMode() || friendInfo != null)
		{
			return;
		}
		
		ArrayList friendList = ServiceLocator.getPlatform().getFriendList(FriendType.PLAY_FRIEND);
		
		if (friendList.size() > 0)
		{
			friendInfo = new Customer$FriendInfo(this);
			friendInfo.setPosition(sprActor.getContentSize().width / 2, sprActor.getContentSize().height / 2 + UIConfig.getFriendFaceY());
			// Tag 4 at z 4 matches the tag and z used when getActorSprite re-attaches the overlay.
			sprActor.addChild(friendInfo, 4, 4);
		}
	}
	
	/**
	 * posNew must lie on the x == 0 or y == 0 edge, and x == 0 is checked first. For example,
	 * (0,5) with walkSteps 3 gives startPos (-2,5), endPos (1,5) and enterDirection 1. With an
	 * item in front of the door, walkSteps is 2 and endPos becomes (0,5).
	 */
	public void checkStartPos(CGPoint posNew) {
		if(gameLayer.isItemFrontDoor)
			walkSteps--;
		
		if(posNew.x == 0) {
			startPos	= CGPoint.ccp(-2, posNew.y);
			endPos		= CGPoint.ccp(walkSteps-2, posNew.y);
			enterDirection	= 1;
		}
		else if(posNew.y == 0) {
			startPos	= CGPoint.ccp(posNew.x, -2);
			endPos		= CGPoint.ccp(posNew.x, walkSteps-2);
			enterDirection	= 2;
		}

		setPosition((int)startPos.x, (int)startPos.y, enterDirection);
	}

	@Override
	public void cleanAnimation() {
	}

	@Override
	public void collectionAction(String strDir) {
		// Both flags are set below, so the collection runs at most once per customer.
		if (busy || bSpecial_Touch)
		{
			return;
		}

		busy			= true;
		bShow			= false;
		Happying		= true;
		bSpecial_Touch	= true;
		
		// A seated customer gets the reward at once and stays visible. Otherwise the actor is
		// hidden and paused, and the happy sprite plays instead.
		if (state == Customer.STATE_SIT_DOWN || state == Customer.STATE_WAIT_FOOD || state == Customer.STATE_EAT_HALF
				|| state == Customer.STATE_EAT_EMPTY || state == Customer.STATE_EAT_FOOD)
		{
			busy = false;
			bShow = true;
			Happying = false;
			
			endCollection();
			mcCollectionHelper.getInstance().addSpecialGuestCollectionCount(currentCollection);
			
			// Directly get the reward, no show HAPPY
			GameScene.instance.showMessage(mcCollectionHelper$eCollection.get(currentCollection).getImage(), PRScriptRes.VIEW_COLLECTION_GET.buildSingle(), 30 * PRConsts.UI_SCALE, 3);

			SaveManager.getInstance().trySave(true, false);
		}
		else
		{
			sprActor.setVisible(bShow);
			if(sprFood != null) {
				sprFood.setVisible(bShow);
			}

			sprActor.pauseSchedulerAndActions();
			pauseSchedulerAndActions();
			getSprActorHappy(this.actorName, strDir);

	        CCSequence runSeq = CCSequence.actions(
						CCDelayTime.action(moveDuration),
						CCCallFunc.action(this, "endCollectionAction")
	        		);
	        // This node's actions are paused above, so the delayed endCollectionAction sequence
	        // runs on gameLayer instead.
	        gameLayer.runAction(runSeq);
		}

        SoundManager.getInstance().playEffectByName(actorName);
	}

	@Override
	public CCSprite getActorSprite(String strActor, String strAct, String strDir) {
	    walking = strAct.equals("walk") ? true : false;

	    String strID = strActor + "_" + strAct;

	    CCLayer layer = CCLayer.node();

    	if(sprActor != null) {
    		layer = (CCLayer)sprActor.getChildByTag(1);
    		if(layer != null) {
    			sprActor.removeChild(layer, false);

    	    	// The collection icon is created only the first time a layer is carried over, and
    	    	// it is tagged 5 inside that layer.
    	    	if(bSpecialGuest && collSpr == null) {
    	    		CGSize size		= getActorContentSize();
					collSpr			= CCSprite.sprite(mcImageHelper.INGAME.COLLECTION);
					collSpr.setPosition(size.width / 2, size.height * 1.0f);


    				collSpr.setTag(5);
    				collSpr.setScale(getObjectScale() * 1.0f);
    				layer.addChild(collSpr);
    	    	}
    		}
    	}

    	if (friendInfo != null)
    	{
    		sprActor.removeChild(friendInfo, false);
    	}

    	gameLayer.RemoveChild(sprActor, true);

    	_currentId			= strID;
    	_currentDir			= strDir;

    	sprActor = getSprite(strActor, strID, strDir);
		if (sprActor == null) {
    		return null;
    	}

		float x 			= getActorPosX(position.x, position.y);
		float y 			= getActorPosY(position.x, position.y);

		// Seated customers are drawn slightly lower.
		if((strAct.equals("sit") == true) || (strAct.equals("eat") == true)) {
			y -= EAT_STEP;
		}

		sprActor.setPosition(x, y);
		sprActor.setVisible(bShow);

		// Cells off the grid are drawn at z 0. On the grid, z is x + y + 100, so cell (3,4) gets
		// 107 and cells further down-right draw on top.
		if(position.x < 0 || position.y < 0) {
			gameLayer.addChild(sprActor, 0);
		} else {
			gameLayer.addChild(sprActor, (int)(position.x + position.y) + 100);
		}
		sprActor.addChild(layer, 1, 1);

		if (friendInfo != null)
		{
			int offset = 0;
			
			if (strAct.equals("sit") == true || strAct.equals("eat")  == true)
			{
				// Raises the friend face by 20 pixels while seated, on top of the sprite being
				// lowered by EAT_STEP.
				offset += 20;
			}
			
			friendInfo.setPosition(sprActor.getContentSize().width / 2,
					sprActor.getContentSize().height / 2 + offset + UIConfig.getFriendFaceY());
			sprActor.addChild(friendInfo, 4, 4);
		}

        if (strDir.equals("left") == true || strDir.equals("down") == true) {
            sprActor.setFlipX(true);
        }

        moveDuration = getActorSpeed();

        serveSpeed = getServeSpeed();
        walkSpeed = getWalkSpeed();

        return sprActor;
	}

	@Override
	public void initActor(int index, int posX, int posY) {
		// checkStartPos must run before setEnter, because setEnter reads walkSteps and
		// enterDirection.
		super.initActor(index, posX, posY);

		setIsTouchEnabled(true);
		checkStartPos(CGPoint.ccp(posX, posY));

		setEnter();

		scheduleUpdate();
	}

	/**
	 * Called from FriendInfo.action after the reward is paid. Clearing the field lets
	 * changeToFriend attach a new overlay later.
	 */
	public void onFriendFaceClick()
	{
		if (friendInfo != null)
		{
			sprActor.removeChild(friendInfo, true);
			friendInfo = null;
		}
	}
	
    public void searchSeat() {
    	ArrayList vecPos = new ArrayList();
    	HashMap mapAttath = mcFrMapHelper.getInstance().getObjects(mcFrMapHelper.eType.OBJECT);

    	GridPosition gp = new GridPosition();
    	if(mapAttath != null) {
        	Set set = mapAttath.keySet();        	
        	Iterator i = set.iterator();
        	while(i.hasNext()) {
        		String strPos = (String)i.next();
        		if(gp.parsePosition(strPos, (String)mapAttath.get(strPos)) == true) {
        			int category = ObjectData.getCategoryGroupOf(gp.getRemainder());

        			// Category group 1 entries are read as chairs. A chair is a candidate only if
        			// it has an enabled table, is not occupied, its table shows no food
        			// (nState_Food == -1), and it either has a path to endPos or sits one cell
        			// past endPos on either axis.
        			if(category == 1) {
        				int x = gp.getColumn();
        				int y = gp.getRow();        				        				        				
        				
        				// Chairs are tagged by their grid position.
        				Chair chair = (Chair)gameLayer.getChildByTag((x * 100) + 2000 + y);
						if(chair.bTable == true && chair.isEnabled() == true) {
							Table table = (Table)gameLayer.getChildByTag(mcItemHelper.getItemTag(chair.posTable));
							
							if(chair.bCustomer == false && table.nState_Food == -1) {
								ArrayList vecTemp	= FindPath.Instance().findPath(CGPoint.ccp(x,y), endPos, true);
								if(vecTemp.size() > 0 || x == endPos.x+1 || y == endPos.y+1) {
									vecPos.add(CGPoint.ccp(x,y));
								}
							}
						}
					}
				}        	        				
			}    		
    	}
    	
    	// With no free seat, the customer turns back from the look-around spot and leaves angry.
    	if(vecPos.size() == 0) {
    		targetPosition = startPos;
    		needANGRY = true;
    		setGoOut();
    	}
    	else {
    		Random rand = new Random();
    		int i = rand.nextInt(vecPos.size());
    		targetPosition = (CGPoint)vecPos.get(i);

    		// The chosen chair is marked occupied and the customer is linked to its table at once,
    		// so later customers skip it in their search.
    		Chair chair = (Chair)gameLayer.getChildByTag(mcItemHelper.getItemTag(targetPosition));
    		chair.bCustomer = true;
    		seatDirection = chair.strDirection;
            startPosition = chair.posTable;

            Table table = (Table)gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
            table.setCustomer(this);

            setGoSeat();
    	}
    }

	/**
	 * Releases the special-guest slot. The STATE_DISPOSE value makes the next update() remove the
	 * customer from the layer.
	 */
	public void setDispose() {
		state = STATE_DISPOSE;

		if(bSpecialGuest) {
			ActorCatalog.lockFlags[specialGuestIndex] = false;

			if(bHappy) {
				endShowHappy();
			}
		}
	}
	
	public void setEatEmpty() {
		stopAllActions();
		state			= STATE_EAT_EMPTY;
		_showShadow				= false;

		// Food state 2 is shown on the table, and a clean job is queued for the crew at the table
		// position.
		Table table = (Table)gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
		table.showFood(2);
		gameLayer.crewWork.addClean(startPosition);

		HashMap data = RecipeData.getInstance().getDoc(table.strFoodName);
		if (data != null)
		{
			int bns = 1;
			
			int earningGolds = RecipeData.getEarningGold(data);
			int earningSellStar = GameConfig.getInstance().afterEatStar;
			
			if (bSpecialGuest == true)
			{
				// Special guests multiply their pay by a quest step looked up in
				// specialCustomerRewardAlt. The step is capped at 3, and a step of 0 or less gives
				// 1. For example, step 5 becomes 3, which reads entry 2; with that entry at 2, a
				// recipe worth 40 gold pays 80.
				bns = mcQuestHelper.getStep(table.strFoodName);
				ArrayList vecStep = GameConfig.getInstance().specialCustomerRewardAlt;
				
				if (bns > 3)
					bns = 3;
				
				if (bns > 0)
				{
					bns = (Integer) vecStep.get(bns - 1);
				}
				else
				{
					bns = 1;
				}
				
			}
			else
			{
					bns = 1;
			}
			
			earningGolds *= bns;
			earningSellStar *= bns;
			
			mcCmDataHelper.getInstance().changeSellStar(earningSellStar, false, null, false);
			mcCmDataHelper.getInstance().changeGold(earningGolds, false, null, null);
			
			PRPrice prs[] = { new PRPrice(PriceType.STAR, earningSellStar), new PRPrice(PriceType.GOLD, earningGolds) };
			showBonus(bns, prs);
			
			// The friend face and the collection icon are hidden for one second while the bonus is
			// shown.
			callHideFriend();
			callHideSP();
		}

		// The customer heads for the door even when the recipe data is missing, in which case
		// nothing is paid.
		setGoDoor();
	}


	public void setEatFood() {
		// stopAllActions also cancels the 25-second wait timeout set in setWaitFood (tag 12321),
		// so a served customer does not walk out.
		stopAllActions();
		_showShadow				= false;
		state			= STATE_EAT_FOOD;

		getSprActor(this.actorName, "eat", seatDirection);

		// Eating lasts 2.5 seconds per half, so 5 seconds from serving to payment.
		CCSequence a = CCSequence.actions(
				CCDelayTime.action(2.5f),
				CCCallFunc.action(this, "setEatHalf"));
		runAction(a);
	}

	public void setEatHalf() {
		stopAllActions();
		state			= STATE_EAT_HALF;
		_showShadow				= false;

		Table table = (Table)gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
		table.showFood(1);

		getSprActor(this.actorName, "eat", seatDirection);

		CCSequence a = CCSequence.actions(
				CCDelayTime.action(2.5f),
				CCCallFunc.action(this, "setEatEmpty"));
		runAction(a);
	}

	public void setEnter() {
		state = STATE_ENTER;
		_showShadow = true;
        ArrayList<Byte> vecMoveDir = new ArrayList<Byte>();
        for(int i=0; i<walkSteps; i++)
        	vecMoveDir.add((byte)enterDirection);

        Door door = (Door)gameLayer.getChildByTag(mcItemHelper.getItemTag(gameLayer.posDoor));
		// Both branches walk the same way. With an item in front of the door, the door stays open
		// three times as long.
		if(gameLayer.isItemFrontDoor) {
        	setWalk(vecMoveDir, walkSteps, false, "setLookAround");
			if(door != null) {
				door.openDoor(getDuration() * walkSteps * 3);
			}
		} else {
       		setWalk(vecMoveDir, walkSteps, false, "setLookAround");
			if(door != null) {
				door.openDoor(getDuration() * walkSteps);
			}
		}
	}

	public void setGoDoor() {
		_showShadow = true;

		// Removes the child tagged 123 from the overlay layer, if the layer exists.
		if (sprActor.getChildByTag(1) != null)
			sprActor.getChildByTag(1).removeChildByTag(123, true);

		
		// Frees the chair and unlinks the table before walking, so other customers can take the
		// seat at once.
		Chair chair = (Chair)gameLayer.getChildByTag(mcItemHelper.getItemTag(targetPosition));
		chair.bCustomer = false;
		chair.removeBackSprite();

		Table table = (Table)gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
		table.setCustomer(null);

		// This check must come before state is overwritten: leaving while still waiting means the
		// 25-second timeout fired, so the serve job is withdrawn and the customer becomes angry.
		if(state == Customer.STATE_WAIT_FOOD) {
			gameLayer.crewWork.removeServe(startPosition);
			needANGRY = true;
		}

		state = STATE_GO_DOOR;
		
        ArrayList vecDoor	  = FindPath.Instance().findPath(targetPosition, endPos, true);
        setWalk(vecDoor, vecDoor.size(), walking, "setGoOut");
	}

	public void setGoOut() {
		state = STATE_GO_OUT;
		_showShadow = true;

        Door door = (Door)gameLayer.getChildByTag(mcItemHelper.getItemTag(gameLayer.posDoor));
        door.openDoor(getDuration() * walkSteps);

        ArrayList vecMoveDir = new ArrayList();
        // For example, enterDirection 1 gives exit direction 3 and enterDirection 2 gives 0,
        // reversing the entry walk for the same number of cells.
        for(int i=0; i<walkSteps; i++)
        	vecMoveDir.add((byte)((enterDirection + 2) % 4));
        setWalk(vecMoveDir, walkSteps, false);

        // Disposal is timed to the same duration as the exit walk, not triggered by a walk
        // callback.
        CCSequence seq = CCSequence.actions(
        						CCDelayTime.action(getDuration() * walkSteps),
        						CCCallFunc.action(this, "setDispose"));
        this.runAction(seq);
		
		if (needANGRY)
		{
			needANGRY = false;
			angry();
		}
	}

	public void setGoSeat() {
		state	= STATE_GO_SEAT;
		_showShadow		= true;

		FindPath fp = FindPath.Instance();
		// The target chair cell is unblocked only for this search so the path can end on it, then
		// blocked again for other customers.
		fp.setStateUnblockChair((int)targetPosition.x, (int)targetPosition.y);
        ArrayList vecPath = fp.findPath((int)position.x, (int)position.y, targetPosition, true);
        fp.setStateblockChair((int)targetPosition.x, (int)targetPosition.y);

        setWalk(vecPath, vecPath.size(), walking, "setSitDown");
	}

	public void setLookAround() {
		state = STATE_LOOK_AROUND;
		// Pauses for one step's duration facing the entry direction before searching for a seat.
		_showShadow	= true;
        getSprActor(actorName, "lookaround", strDirection[enterDirection]);
        CCSequence a = CCSequence.actions(
        					CCDelayTime.action(getDuration() * 1.0f),
        					CCCallFunc.action(this, "searchSeat"));
        this.runAction(a);
	}

	public void setSitDown() {
		state			= STATE_SIT_DOWN;
		_showShadow				= false;
		getSprActor(this.actorName, "sit", seatDirection);

		Chair chair = (Chair)gameLayer.getChildByTag(mcItemHelper.getItemTag(targetPosition));
		if(chair != null) {
			// The chair back is drawn one z above the customer and flipped the same way, so it
			// overlaps the seated sprite.
			chair.addBackSprite(this.sprActor.getZOrder() + 1, this.sprActor.getFlipX());
		}

		this.runAction(CCCallFunc.action(this, "setWaitFood"));
	}

	public void setWaitFood() {
		state			= STATE_WAIT_FOOD;
		_showShadow				= false;

		gameLayer.crewWork.addServe(startPosition);
		// If no food arrives within 25 seconds, setGoDoor runs and the customer leaves angry. Tag
		// 12321 marks this timeout action.
		CCSequence a = CCSequence.actions(CCDelayTime.action(25.0f), CCCallFunc.action(this, "setGoDoor"));
		a.setTag(12321);
		this.runAction(a);
	}
	
	
	@Override
	public void setWalk(ArrayList arrMoveDir, int nSteps, boolean bWalk, String strCallFunc) {
		super.setWalk(arrMoveDir, nSteps, bWalk, strCallFunc);
		
		// Shows the angry icon as the walk starts, then clears the flag so it appears only once.
		if (needANGRY)
		{
			needANGRY = false;
			angry();
		}
	}

	@Override
	public void showIcons(float x, float y) {
		// While a friend face is shown, all icons are suppressed. Otherwise the collection icon is
		// also hidden for one second.
		if (friendInfo == null)
		{
			super.showIcons(x, y);
			callHideSP();
		}
	}

	public void update(float dt) {
		// Keep the sprite's draw order right while it passes through the door.
		if(state == STATE_ENTER || (state == STATE_LOOK_AROUND && gameLayer.isItemFrontDoor)) {
			if(direction == 0 || direction == 2) {
				if(sprActor.getPosition().x > gameLayer.doorCenterX - Customer.DOOR_Z_ORDER) {
					// Near the door, z drops to x + y - 2, clamped at 0, so the door draws over
					// the sprite. For example, cell (1,0) gives -1, which becomes 0.
					gameLayer.reorderChild(sprActor, ((int)(position.x + position.y - 2) < 0 ? 0 : (int)(position.x + position.y - 2)));
				} else {
					gameLayer.reorderChild(sprActor, (int)(position.x + position.y));
				}
			} else {
				if(sprActor.getPosition().x > gameLayer.doorCenterX) {
					gameLayer.reorderChild(sprActor, (int)(position.x + position.y));
				} else {
					gameLayer.reorderChild(sprActor, ((int)(position.x + position.y - 2) < 0 ? 0 : (int)(position.x + position.y) - 2));
				}
			}
		}
		else if(state == STATE_GO_OUT) {
			if(direction == 0 || direction == 2) {
				if(sprActor.getPosition().x < gameLayer.doorCenterX - Customer.DOOR_Z_ORDER) {
					gameLayer.reorderChild(sprActor, (int)(position.x + position.y + 1));
				} else {
					gameLayer.reorderChild(sprActor, ((int)(position.x + position.y - 2) < 0 ? 0 : (int)(position.x + position.y) - 2));
				}
			} else {
				if(sprActor.getPosition().x < gameLayer.doorCenterX) {
					gameLayer.reorderChild(sprActor, ((int)(position.x + position.y - 2) < 0 ? 0 : (int)(position.x + position.y) - 2));
				} else {
					gameLayer.reorderChild(sprActor, (int)(position.x + position.y) + 1);
				}
			}
		}
		else if(state == STATE_WAIT_FOOD) {
			Table table = (Table)gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
			// Food state 0 on the linked table means it has been served, so eating starts on the
			// next frame.
			if(table.nState_Food == 0) {
				setEatFood();
			}
		}
		else if(state == STATE_DISPOSE) {
			// Removes the customer from the layer; the early return keeps anything after it from
			// touching the removed customer.
			gameLayer.removeCustomer(this);
			return;
		}
	}

}
