/*
 * Runs a chef's work cycle: walk to a stove and cook, walk back and pick up the food, carry it to
 * the stove's counter, and walk to a stove and clean. Each job starts through setGoCook,
 * setGoPickup or setGoClean; when the chef is not idle (state 0), the job is queued in
 * arrayListWork and started later from setNextWork through getWorkList. Each walk goes through
 * goNextObject and records a method name in CallofWalkend plus a nextState. update then polls the
 * timers for cooking, cleaning and pickup. It also moves each GO_* state or CARRY to its SET_*
 * state once stepsLeft reaches 0.
 */
package Actor;

import GameScene.GameLayer;

import Helper.mcActorHelper;
import Helper.mcCameraHelper;
import Helper.mcCmDataHelper;
import Helper.mcGameModeHelper;
import Helper.mcItemHelper;
import Helper.mcQuestHelper;
import Helper.mcStoveHelper;
import Helper.mcTimeHelper;

import Object.Counter;
import Object.FoodEvents;
import Object.Stove;

import android.view.MotionEvent;

import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;

import app.data.FoodItem;
import app.data.FoodStackManager;
import app.data.GameConfig;
import app.data.HappyHourManager;
import app.data.ActorCategory;
import app.data.PriceType;
import app.data.RecipeData;
import app.data.SaveManager;
import app.data.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class Chef extends Actor
{
	/**
	 * Work states come in walk, arrive and act triples: GO_* while walking, SET_* once the walk
	 * has ended, then the timed action; 0 means idle.
	 */
	public static final int STATE_GO_COOK = 1;
	public static final int STATE_SET_COOK = 2;
	public static final int STATE_COOK = 3;
	public static final int STATE_GO_PICKUP = 4;
	public static final int STATE_SET_PICKUP = 5;
	public static final int STATE_PICKUP = 6;
	public static final int STATE_CARRY = 7;
	public static final int STATE_SET_CARRY = 8;
	public static final int STATE_GO_CLEAN = 9;
	public static final int STATE_SET_CLEAN = 10;
	public static final int STATE_CLEAN = 11;
	
	// indicate there is no counter you can go to.
	public static final int ERROR_NO_COUNTER = -1;
	// indicate there is no counter path you can go.
	public static final int ERROR_NO_PATH_COUNTER = -2;
	
	/**
	 * Queue of pending jobs; each entry is a two-element ArrayList holding an Integer state and
	 * then a CGPoint target, as built by addWorkList.
	 */
	public ArrayList arrayListWork;		// for checking chef's work

    public Chef(GameLayer layerGame, int chefID, String chefName) {
		super(layerGame, chefID, chefName);
		arrayListWork = new ArrayList();
	}
	
	/**
	 * Each static helper ignores a null list and casts every element to Chef, so the list must
	 * hold only chefs.
	 */
	public static void restartAllActors(ArrayList arrChef, boolean aIsFirstWalk)
	{
		if (null != arrChef)
		{
			for (int i = 0; i < arrChef.size(); ++i)
			{
				Chef pChef = (Chef) arrChef.get(i);
				pChef.restartActor(aIsFirstWalk);
			}
		}
	}
	
	public static void cleanAllAnimations(ArrayList arrChef)
	{
		if (null != arrChef)
		{
			for (int i = 0; i < arrChef.size(); ++i)
			{
				Chef pChef = (Chef) arrChef.get(i);
				pChef.cleanAnimation();
			}			
		}
	}
	
	public static void resumeAllActors(ArrayList arrChef)
	{
		if (null != arrChef)
		{
			for (int i = 0; i < arrChef.size(); ++i)
			{
				Chef pChef = (Chef) arrChef.get(i);
				pChef.resumeObject();
			}			
		}
	}

	@Override
	public void cleanAnimation() {
		this.clearHappy();
		this.showActor(false);
		arrayListWork.clear();
		
		stopAllActions();
		resetFood();
		
		this.setWander();
	}
	
	@Override
	public CGPoint findActorPosition() {
		// Positions of this chef's enabled stoves.
		ArrayList arrTemp = new ArrayList();
		ArrayList arrPosAll = new ArrayList();
		ArrayList arrPossible = new ArrayList();

		// Collect the stoves owned by this chef.
		for (int i = 0; i < gameLayer.objectList.getStoveCount(); i++)
        {
			Stove pStove = gameLayer.objectList.getStove(i);

			if ( pStove == null )
            {
				continue;
			}

            String strOwnerID = HappyHourManager.getInstance().getActorIdAt(ActorCategory.CHEF, pStove.getNoofOwner());
			// A stove belongs to this chef when the CHEF id looked up from the stove's owner
			// number matches actorName, ignoring case.
			if ( actorName.equalsIgnoreCase(strOwnerID) && pStove.isEnabled() )
            {
				arrTemp.add(pStove.getPos());
			}
		}
		
		// CounterList
		for (int nLoop = 0; nLoop < gameLayer.objectList.getCounterCount(); ++nLoop)
        {
			if ( gameLayer.objectList.getCounter(nLoop).isEnabled() )
            {
				arrPosAll.add( mcItemHelper.getItemPos(gameLayer.objectList.getCounterTag(nLoop)) );
			}
		}

		FindPath pFindpath = FindPath.Instance();
		for (int i = 0; i < arrTemp.size(); i++)
		{
			for (int j = 0; j < arrPosAll.size(); j++)
            {
				CGPoint mapstartPos = (CGPoint)arrTemp.get(i);
				CGPoint mapEndPos = (CGPoint)arrPosAll.get(j);
				CGPoint goalXY = pFindpath.checkWayBetween(mapstartPos, mapEndPos);
				
				
				// checkWayBetween signals "no way" with x == -1, so only pairs with a way are
				// kept.
				if (goalXY.x != -1)
					arrPossible.add(goalXY);					
			}
		}
		
		
		CGPoint posGo;
		if ( !arrPossible.isEmpty() )
		{
			Random rnd = new Random();
			rnd.setSeed(mcTimeHelper.getCurrentTime());
				
			// Math.abs keeps the index non-negative. Seeding with the current time makes the
			// choice vary between calls.
			posGo = (CGPoint)arrPossible.get(Math.abs(rnd.nextInt())%arrPossible.size());
		}
		else
		{
			posGo = getRandompos();
		}
		
		mcActorHelper.addActorPosition(actorName, posGo);
		
		return posGo;
	}
	

	@Override
	public float getActorScale()
	{		
		return super.getActorScale();
	}

	@Override
	public int getHappyBonus(int nStage) {
		return mcActorHelper.getHappyByAdvantage(actorName, nStage);
	}
	
	public void getWorkList()
	{
		if (arrayListWork.size() > 0)
		{
			state = 0; // idle
			
			switch(((Integer)((ArrayList)arrayListWork.get(0)).get(0)).intValue())
			{
				case STATE_GO_COOK :
					setGoCook((CGPoint)((ArrayList)arrayListWork.get(0)).get(1));
					break;
				case STATE_GO_PICKUP :
					setGoPickup((CGPoint)((ArrayList)arrayListWork.get(0)).get(1));
					break;
				case STATE_GO_CLEAN :
					setGoClean((CGPoint)((ArrayList)arrayListWork.get(0)).get(1));
					break;				
			}
			
			arrayListWork.remove(0);			
		}
	}
	
	public String getchefName()
	{
		return actorName;
	}
	
	public void goNextObject(CGPoint posNext)
	{

        ArrayList arrWay = null;

        if ( posNext.x == -1.0f || posNext.y == -1.0f )
        {
            PRPopupManager.showSimplePopup(
                    Style.MIDDLE,
                    PRScriptRes.COMMON_POPUP_TITLE3.buildSingle(),
                    PRScriptRes.POPUP_CHEF_NOWAY.buildSingle(),
                    PRScriptRes.BUTTON_ACCEPT.buildSingle(),
                    null,
                    null
            );

            Stove pStove = (Stove) gameLayer.getChildByTag( mcItemHelper.getItemTag(lastPosition) );
            switch ( state )
            {
                case STATE_GO_COOK :
                    pStove.setState(2);
                    break;
                case STATE_GO_PICKUP :
                    pStove.setState(6);
                    break;
                case STATE_CARRY :
                    pStove.setState(6);
                    break;
            }

            setWander();
            return;
        }
        else if ( CGPoint.ccpFuzzyEqual(posNext, position, 0.1f) &&
                    (state == STATE_CARRY || state == STATE_GO_COOK || state == STATE_GO_CLEAN) )
        {
            // 이 경우만 FindPath를 타지 말고 바로 리스트에 추가하여 갈 수 있게 해준다.

            CGPoint lastPos = pendingPosition;
            if ( state == STATE_CARRY )
            {
                lastPos = pendingPosition;
            }
            else if ( state == STATE_GO_COOK )
            {
                lastPos = lastPosition;
            }
            else if ( state == STATE_GO_CLEAN )
            {
                lastPos = lastPosition;
            }

            arrWay = new ArrayList();
            if ( posNext.x == lastPos.x && posNext.y == (lastPos.y + 1.0f) )
                arrWay.add( Byte.valueOf((byte)100) );
            else if ( posNext.x == (lastPos.x - 1) && posNext.y == lastPos.y )
                arrWay.add( Byte.valueOf((byte)101) );
            else if ( posNext.x == lastPos.x && posNext.y == (lastPos.y - 1) )
                arrWay.add( Byte.valueOf((byte)102) );
            else if ( posNext.x == (lastPos.x + 1) && posNext.y == lastPos.y )
                arrWay.add( Byte.valueOf((byte)103) );
        }
        else
        {
            arrWay = FindPath.Instance().findPath(position, posNext, false);
        }

		setWalk(arrWay, arrWay.size(), walking);
	}
	
	@Override
	public void initActor(int nItemID, int speedType, int nActorDirection) {
		super.initActor(nItemID, speedType, nActorDirection);

		_showShadow = true;
		setIsTouchEnabled(true);
	
		this.setWander();
		
		scheduleUpdate();
		
		setSpeed();
	}
	
	public boolean isAbleToGo(CGPoint posPoint)
	{
        if ( null != posPoint )
        {
            CGPoint posAround =setPosAroundObject(posPoint, position);

            if ( posAround.x == -1.0f || posAround.y == -1.0f )
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
	}
	
	@Override
	public void resumeObject() {
		showActor(true);
	}
	
	/**
	 * Entered from update once the pickup animation time has passed. It moves the stove's food
	 * into the chef's hands and heads for the tile next to the stove's counter, which is kept in
	 * pendingPosition for setNextWork.
	 */
	public void setCarry() {
		state = STATE_CARRY;

		Stove pStove = (Stove) gameLayer.getChildByTag( mcItemHelper.getItemTag(lastPosition) );

		pStove.hideFood();

		setFood(pStove.strFoodName, pStove.nFoodNum);

		pendingPosition = pStove.posCounter;
		
		CGPoint posAround =setPosAroundObject(pendingPosition, position);

		CallofWalkend = "setNextWork";
		
		nextState = STATE_SET_CARRY;
		
		goNextObject(posAround);
	}
	
	public void setClean()
	{		
		state = STATE_CLEAN;
		getSprActor(actorName, "work" , checkDirection(position ,lastPosition));
		elapsedMillis = mcTimeHelper.getCurrentTime();
	}
	
	public void setCook()
	{
		state = STATE_COOK;
		getSprActor(actorName, "work" , checkDirection(position ,lastPosition));
		elapsedMillis = mcTimeHelper.getCurrentTime();

		// This effect is stopped in update when the cook time runs out.
		SoundManager.getInstance().playEffect2("cooking");
	}

	public void setGoClean(CGPoint posStove)
	{
        if ( state == 0 )
        {
            state = STATE_GO_CLEAN;

            lastPosition = posStove;

            CGPoint posAround =setPosAroundObject(lastPosition, position);

            CallofWalkend = "setClean";

            nextState = STATE_SET_CLEAN;

            goNextObject(posAround);
        }
        else
        {
            addWorkList(STATE_GO_CLEAN, posStove);
        }
	}
	
	public void setGoCook(CGPoint posStove)
	{
        if ( state == 0 )
        {
            state = STATE_GO_COOK;

            lastPosition = posStove;

            CGPoint posAround =setPosAroundObject(lastPosition, position);

            CallofWalkend = "setCook";

            nextState = STATE_SET_COOK;

            goNextObject(posAround);
        }
        else
        {
            addWorkList(STATE_GO_COOK, posStove);
        }
	}
	
	public void setGoPickup(CGPoint posCounter)
	{
        Stove pStove = (Stove) gameLayer.getChildByTag( mcItemHelper.getItemTag(posCounter) );
        CGPoint posDest = setPosAroundObject(pStove.posCounter, position);

        if (posDest.x == -1.0f || posDest.y == -1.0f)
        {
            pStove.rewaitCounter();

            PRPopupManager.showSimplePopup(
                    Style.MIDDLE,
                    PRScriptRes.COMMON_POPUP_TITLE5.buildSingle(),
                    PRScriptRes.POPUP_STUCK_WAY.buildSingle(),
                    PRScriptRes.BUTTON_ACCEPT.buildSingle(),
                    null,
                    null
            );
        }
        else
        {
            if (state == 0)
            {
                state = STATE_GO_PICKUP;

                lastPosition = posCounter;

                CGPoint posAround = setPosAroundObject(lastPosition, position);

                CallofWalkend = "setPickup";

                nextState = STATE_SET_PICKUP;

                goNextObject(posAround);
            }
            else
            {
                addWorkList(STATE_GO_PICKUP, posCounter);
            }
        }
	}
	
	public void setNextWork( )
	{
		if (this.state == STATE_COOK)
		{
			Stove pStove = ((Stove)gameLayer.getChildByTag(mcItemHelper.getItemTag(lastPosition)));
			pStove.setState(4);
			pStove.stateCookStart();

            showCookReward(pStove, CookRate.FIRST);
		}
		else if (this.state == STATE_SET_CARRY)
		{
			Stove pStove = ((Stove)gameLayer.getChildByTag(mcItemHelper.getItemTag(lastPosition)));
			pStove.setState(0);
			pStove.endCook();
			
			// The number of dishes placed on the counter comes from the recipe and the stove's
			// advantage.
			HashMap pDoc = RecipeData.getInstance().getDoc(foodName);
			int nDishes = mcStoveHelper.getDishesByAdvantage(pStove.strObjectName, pDoc);
			
			Counter pCounter = ((Counter)gameLayer.getChildByTag(mcItemHelper.getItemTag(pendingPosition)));
			pCounter.setFood(foodName);
			pCounter.addFoodAtChef(nDishes);
			pCounter.bReserve = false;
			
			int nTag_changed = mcItemHelper.getItemTag(pendingPosition);
			int nTag_action = mcItemHelper.getItemTag(lastPosition);
			
			FoodItem bread_1 = FoodStackManager.getInstance().getItem(nTag_changed); // 카운터에 있던 빵 정보
			FoodItem bread_2 = FoodStackManager.getInstance().getItem(nTag_action); // 집어온 빵 정보
			
			// Merges the stove's food stack into the counter's. If the counter's item still has
			// time left, the picked-up item is removed and its foodValue is added to the counter's
			// remaining time. Otherwise the picked-up item is set to state 5 and moved under the
			// counter's tag.
			if (null != bread_2) {
				if (null != bread_1) {
					// 카운터의 빵에 남은 시간이 있으면 그 시간을 연장한다.
					int nfoodTimeLeft = bread_1.getRemain();
					if (nfoodTimeLeft > 0) {
						FoodStackManager.getInstance().removeItem(nTag_action);
						bread_1.setRemain(nfoodTimeLeft + foodValue);
					} else {
						bread_2.setState(5);
						FoodStackManager.getInstance().moveItem(nTag_action, nTag_changed);
					}					
				} else {
					bread_2.setState(5);
					FoodStackManager.getInstance().moveItem(nTag_action, nTag_changed);	//카운터로 옮기면서 완료가 됨
				}				
			}

			resetFood();			
			
			// Records the delivery: the stove value grows by the recipe cook time, and advantage,
			// quest and food-event counters each grow by one.
			int nTouchTime = RecipeData.getCookTimeById(pStove.strFoodName);
			mcStoveHelper.changeStoveValue(pStove.strObjectName, nTouchTime);
			
			// Advantage :: general
			mcActorHelper.changeValueByStove(pStove.strObjectName,  1);
			mcQuestHelper.changeValue(pStove.strFoodName, 1);
			FoodEvents.callFoodEvent(0, pStove.strFoodName, 1);

            showCookReward(pStove, CookRate.LAST);
			
			setWander();
		}
		else if (state == STATE_CLEAN)
		{
			Stove pStove = ((Stove)gameLayer.getChildByTag(mcItemHelper.getItemTag(lastPosition)));
			pStove.setState(8);
		}

        if ( arrayListWork.size() == 0 )
        {
            setWander();
        }
        else
        {
            getWorkList();
        }
	}

	public void setPickup()
	{
		SoundManager.getInstance().playEffect2("cooking");
		
		state = STATE_PICKUP;
		getSprActor(actorName, "work", checkDirection(position ,lastPosition));
		
		elapsedMillis = mcTimeHelper.getCurrentTime();
	}

    public void showCookReward(Stove stove, CookRate cookRate)
    {
        HashMap pDoc = RecipeData.getInstance().getDoc(stove.strFoodName);
        if (null != pDoc)
        {
            int nexp = mcActorHelper.getBonusByAdvantage(actorName, pDoc);
            nexp = cookRate.cal(nexp);

            if ( nexp > 0 )
            {
                showBonus(
                    new PRPrice[]
                    {
                        new PRPrice( PriceType.EXP, nexp )
                    }
                );

                mcCmDataHelper.getInstance().changeExp(nexp, false, null);

                SaveManager.getInstance().saveNow();
            }
        }
    }

	public void update(float dt) {
		// Polls the timed actions; once a timer has elapsed, the handler runs and the frame ends
		// early. Otherwise, when the walk has no steps left, each walking state moves to its SET_*
		// state.
		if (state == STATE_COOK || state == STATE_CLEAN)
		{
			if ((mcTimeHelper.getCurrentTime() - elapsedMillis) > mcActorHelper.getCookTimeByAdvantage(actorName))
			{
                SoundManager.getInstance().stopCurrentEffect();

				setNextWork();
				return;
			}
		}
		else if (state == STATE_PICKUP)
		{
			// chefWorkAniDuration is in seconds and is scaled to milliseconds for comparison with
			// elapsedMillis.
			if ((mcTimeHelper.getCurrentTime() - elapsedMillis) > GameConfig.getInstance().chefWorkAniDuration * 1000.0f)
			{
				setCarry();
				return;
			}			
		}

		if (stepsLeft == 0)
		{
            if (state == STATE_GO_COOK)
            {
                state = STATE_SET_COOK;
            }
            else if (state == STATE_GO_PICKUP)
            {
                state = STATE_SET_PICKUP;
            }
            else if (state == STATE_GO_CLEAN)
            {
                state = STATE_SET_CLEAN;
            }
            else if (state == STATE_CARRY)
            {
                state = STATE_SET_CARRY;
            }
		}
	}
	
	public void addWorkList(int nState, CGPoint pos)
	{
		ArrayList myArray = new ArrayList();
		myArray.add(Integer.valueOf(nState));
		myArray.add(pos);		
		arrayListWork.add(myArray);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) 
	{
		if (gameLayer.scene.hasPopup() || gameLayer.scene.hasMenu())
		{
			return true;
		}
		
		// Tracking for Touch, Click
		if (mcCameraHelper.getInstance().isClick() && false == mcGameModeHelper.friendMode() && false == mcGameModeHelper.editMode()) 
		{			
			if (bHappy && !busy)
	    	{
				CGSize pActorSize = getActorContentSize();
	    		CGPoint nalo = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX() , event.getY()));

	    		// The touch is converted to GL and then camera space, then tested as a 1x1
	    		// rectangle against the sprite bounds centred on the sprite's position.
	    		CGRect touchRect = CGRect.make(mcCameraHelper.getInstance().calcPosX(nalo.x),  mcCameraHelper.getInstance().calcPosY(nalo.y), 1, 1);
	    		CGRect touchTarget = CGRect.make(sprActor.getPosition().x - pActorSize.width / 2, sprActor.getPosition().y - pActorSize.height / 2, pActorSize.width, pActorSize.height);

	    		if(CGRect.intersects(touchRect, touchTarget))
		    	{		    		
		    		SoundManager.getInstance().playEffectByName(actorName);
		    		
		    		// While cooking, picking up or cleaning, the reaction faces the worked object;
		    		// otherwise it uses the current direction.
		    		if(!((state == STATE_COOK) || (state == STATE_PICKUP) || (state == STATE_CLEAN))) {
		    			showHappyAction( strDirection[ direction ] );
		    		} else {		    	
		    			showHappyAction( checkDirection(position ,lastPosition) );
		    		}		    		
		    	}
	    	}			
		}
	
        return true;
	}

	/**
	 * Splits one cook's experience between the end of cooking and the end of the carry. With exp
	 * 25, FIRST gives round(2.5 - 0.5) = 2 and LAST gives round(22.5 + 0.5) = 23, so the total is
	 * 25.
	 */
	public enum CookRate
	{
	    /**
	     * 첫 번째 보상 (10점 이상부터)
	     */
	    FIRST
	    {
	        @Override
	        public int cal(int exp)
	        {
	            int earnExp = 0;

	            // Below 10, FIRST gives nothing.
	            if ( exp >= 10 )
	            {
	                float rate = 0.1f;

	                earnExp = Math.round( exp * rate - 0.5f );
	            }

	            return earnExp;
	        }
	    },

	    LAST
	    {
	        @Override
	        public int cal(int exp)
	        {
	            // Below 10, LAST pays the whole amount unchanged.
	            if ( exp >= 10 )
	            {
	                float rate = 0.9f;

	                exp = Math.round( exp * rate + 0.5f );
	            }

	            return exp;
	        }
	    }
	    ;

	    public abstract int cal(int exp);
	}
	
}
