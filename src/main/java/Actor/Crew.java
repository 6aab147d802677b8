/*
 * Runs staff actors that fetch ready food from counters, carry it to waiting tables and clean
 * tables, as a small state machine stored in the state field. getWorkList reads the shared
 * crewWork queues on the game layer and picks a reachable serve job, reserving a counter, or else
 * a clean job, then starts a walk with setWalk. Each walk is given the name of the method to run
 * next (setPickupFood, setServeTable or setCleanTable), and those methods lead back into
 * getWorkList. update runs every frame: it drops a pickup whose counter has lost its food, pulls
 * idle crew into queued work, and moves GO states to their next stage once stepsLeft reaches zero.
 */
package Actor;

import GameScene.GameLayer;

import Helper.mcActorHelper;
import Helper.mcCmDataHelper;
import Helper.mcFrMapHelper;
import Helper.mcFrMapHelper.eType;
import Helper.mcItemHelper;
import Helper.mcTimeHelper;

import Object.Counter;
import Object.Table;

import com.dalsalix.pucca.util.PRPrice;

import app.data.GridPosition;
import app.data.ObjectData;
import app.data.PriceType;
import app.data.SaveManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.types.CGPoint;

public class Crew extends Actor {

	/**
	 * Job states; 0 is used as idle. Each GO state covers the walk, and update promotes it to the
	 * following SET or SERVE state when stepsLeft hits 0.
	 */
	public static final int	STATE_GO_COUNTER= 1;
	public static final int	STATE_SET_COUNTER= 2;
	public static final int	STATE_GO_SERVE_TABLE= 3;
	public static final int	STATE_SERVE_TABLE= 4;
	public static final int	STATE_GO_CLEAN_TABLE= 5;
	public static final int	STATE_SET_CLEAN= 6;
	public static final int 	STATE_CLEAN_TABLE= 7;

	
	/**
	 * Scratch holder reused for every map entry parsed in findActorPosition.
	 */
	private GridPosition _mapTempObject = new GridPosition();
	/**
	 * Holds columns of category-0 map objects, paired by index with _yArray, and refilled on each
	 * findActorPosition call.
	 */
	private ArrayList _xArray = new ArrayList();
	private ArrayList _yArray = new ArrayList();

	public Crew(GameLayer layer, int cacheInn, String name) {
		super(layer, cacheInn, name);
	}
	
	/**
	 * Null lists are ignored; every element is cast to Crew, so the list must hold only crew.
	 */
	public static void cleanAllAnimations(ArrayList list) {
		if(list != null) {
			for(Crew item : (ArrayList<Crew>)list) {
				item.cleanAnimation();
			}
		}
	}

	public static void restartAllActors(ArrayList list, boolean gameStart) {
		if(list != null) {
			for(Crew crew : (ArrayList<Crew>)list) {
				crew.restartActor(gameStart);
			}
		}
	}
	
	public static void resumeAllActors(ArrayList list) {
		if(list != null) {
			for(Crew crew : (ArrayList<Crew>)list) {
				crew.resumeObject();
			}
		}
	}
	
	@Override
	public void cleanAnimation() {
		showActor(false);
		stopAllActions();
		resetFood();
		setWander();
	}
	
	@Override
	public CGPoint findActorPosition() {
		ArrayList posChairs = new ArrayList();
		ArrayList posList = new ArrayList();
		
		for(int i = 0 ; i < gameLayer.objectList.getCounterCount(); i++) {
			if(gameLayer.objectList.getCounter(i).isEnabled()) {
				posChairs.add(mcItemHelper.getItemPos(gameLayer.objectList.getCounterTag(i)));
			}
		}

		FindPath fp = FindPath.Instance();
		HashMap objHashMap = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
		if (objHashMap != null) {
			_xArray.clear();
			_yArray.clear();

			// The object scan runs only when i is 0, because the table list does not depend on the
			// counter; with no enabled counters nothing is scanned and the random fallback is
			// used.
			for (int i = 0; i < posChairs.size(); i++) {
				if (i == 0) {
					Set<String> keys = objHashMap.keySet();
					for (String key : keys) {
						String itemValue = (String) objHashMap.get(key);
						if (_mapTempObject.parsePosition(key, itemValue)) {
							if (ObjectData.getCategoryGroupOf(_mapTempObject.getRemainder()) == 0) {
								_xArray.add(_mapTempObject.getColumn());
								_yArray.add(_mapTempObject.getRow());
							}
						}
					}
				}

				for (int t = 0; t < _xArray.size(); t++) {		
					int x = (Integer) _xArray.get(t);
					int y = (Integer) _yArray.get(t);
					// Table nodes are tagged 2000 + column*100 + row, so a table at column 3, row
					// 5 is tag 2305.
					Table tb= (Table)gameLayer.getChildByTag(2000 + (x*100) + y);

					if(tb != null && tb.bChair && tb.isEnabled()) {
						CGPoint resultCGPoint = fp.checkWayBetween(CGPoint.ccp(x,y), (CGPoint)posChairs.get(i));
						// An x of -1 means no way was found from the table, so the chair position
						// is tried instead.
						if(resultCGPoint.x != -1) {
							posList.add(resultCGPoint);
						}
						else {
							resultCGPoint = fp.checkWayBetween(tb.posChair, (CGPoint)posChairs.get(i));
							if(resultCGPoint.x != -1) {
								posList.add(resultCGPoint);
							}
						}
					}
				}			
			}
		}

		CGPoint resultPos = CGPoint.ccp(1,1);
		if(!posList.isEmpty()) {
			Random rand = new Random();
			rand.setSeed(mcTimeHelper.getCurrentTime());
			// The random generator is seeded with the current time; with 3 candidates the index is
			// abs(nextInt) % 3, which falls in 0..2.
			resultPos = (CGPoint)posList.get(Math.abs(rand.nextInt())%posList.size());
		}
		else {
			resultPos = getRandompos();
		}

		mcActorHelper.addActorPosition(actorName, resultPos);

		return resultPos;
	}
	
	@Override
	public float getActorScale() {
		return super.getActorScale();
	}
	
	@Override
	public float getServeSpeed() {
		return mcActorHelper.getStaffWalkTimeByAdvantage(actorName, getDuration());
	}

	/**
	 * Called when the crew is idle and after each finished job; it pays the cleaning tip first,
	 * then looks for a serve job and, only if none is taken, for a clean job.
	 */
	public void getWorkList() {

		if(state == STATE_CLEAN_TABLE) {
			Table tb = (Table) gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
			tb.showFood(-1);
			
			// 보너스 팁 부여
			int tip = mcActorHelper.getStaffTipByAdvantage(actorName);
			
			if(tip > 0) {
				// Gold is the default when the reward type is neither EXP nor GOLD.
				PriceType enPriceType = PriceType.GOLD;
				
				switch(mcActorHelper.getActorRewardType(actorName)) {
					case EXP:
						enPriceType = PriceType.EXP;
						break;
					case GOLD:
						enPriceType = PriceType.GOLD;
						break;
					default:
						break;
				}
				
				showBonus(new PRPrice[] { new PRPrice(enPriceType, tip) });
				mcCmDataHelper.getInstance().changePrice(enPriceType, tip, true, null, null);
				// The reward is saved right away rather than at a later checkpoint.
				SaveManager.getInstance().saveNow();
			}
		}

		boolean foundFood = false;
		
	 	FindPath fp = FindPath.Instance();
		fp.ignoreEndTile(true);

		// 카운터로 가는 길을 찾음
		if(gameLayer.crewWork.getServeSize() > 0) {
			// searchCounter returns the zero point when no counter has food, and that value is
			// treated as "no counter".
			pendingPosition = searchCounter();
			
			// 가져갈 음식이 있는 카운터가 없으면 대기
			if(CGPoint.equalToPoint(pendingPosition, CGPoint.zero())) {
				setWander();
			}
			else {
				// Serve jobs are checked in queue order, and the first table that is reachable
				// (directly or through its chair) with a reachable counter is taken. Taking it
				// removes the job, reserves the counter and stops the customer's actions before
				// the walk starts.
				for(int i = 0 ; i < gameLayer.crewWork.getServeSize(); i++) {
					startPosition = gameLayer.crewWork.getServe(i);
					
					Table tb = (Table) gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
					// 시작노드 or 그와 인접한 노드쪽으로 길이 있으면
					if((fp.findPathIgnorend(position, startPosition, false).size() > 0) || (fp.findPathIgnorend(position, tb.posChair, false).size() > 0)) {
						// 카운터까지 갈 수 있으면
						if(fp.findPathIgnorend(position, pendingPosition, false).size() > 0) {
							foundFood = true;
							state = STATE_GO_COUNTER;
							// Serve 배열에서 제거
							gameLayer.crewWork.removeServe(startPosition);
	
							// 카운터 예약
							Counter counter = (Counter)gameLayer.getChildByTag(mcItemHelper.getItemTag(pendingPosition));
							counter.reserveCounter();
							
							// 손님의 전체 Action 중지
							tb.customer.stopAllActions();
							
							setGoCounter();
							break;
						}
					}
				}
			}
		}

		// Cleaning is only considered when no serve job was taken in this call.
		if(gameLayer.crewWork.getCleanSize() > 0 && foundFood == false) {
			for(int i = 0 ; i < gameLayer.crewWork.getCleanSize(); i++) {
				startPosition = gameLayer.crewWork.getClean(i);
				Table tb = (Table) gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));

				// 시작노드 or 그와 인접한 노드쪽으로 길이 있으면
				if((fp.findPathIgnorend(position, startPosition, true).size() > 0) || (fp.findPathIgnorend(position, tb.posChair, true).size() > 0)) {
					foundFood = true;
					state = STATE_GO_CLEAN_TABLE;
					// Clean 배열에서 제거
					gameLayer.crewWork.removeClean(startPosition);
					setGoCleanTable();
					break;
				}
			}
		}

		// 일하러 갈수 있는 곳이 없으면 다시 쉬러 감
		if((!foundFood) && (state != 0)) {
			// Only a crew that was busy is reset here; an idle crew keeps its current wandering.
			state = 0;
			setWander();
		}
	}

	@Override
	public void initActor(int cacheInx, int currGold, int night) {
		super.initActor(cacheInx, currGold, night);
		
		_showShadow = true;
		setWander();
		super.setSpeed();
		scheduleUpdate();
	}
	
	@Override
	public void resumeObject() {
		showActor(true);
	}
	
	/**
	 * Picks at random among the counters whose food is available, and returns the zero point when
	 * there are none.
	 */
	public CGPoint searchCounter() {
		if(gameLayer.objectList.hasCounterFood()) {
			ArrayList posIndex = new ArrayList();
			for(int i = 0 ; i < gameLayer.objectList.getCounterCount(); i++) {
				if(gameLayer.objectList.getCounter(i).isAvailableFood(true)) {
					posIndex.add(gameLayer.objectList.getCounterTag(i));
				}
			}

			CGPoint resultPos = CGPoint.zero();
			if(posIndex.size() > 0) {
				Random rand = new Random();
				resultPos = mcItemHelper.getItemPos((Integer)posIndex.get(rand.nextInt(posIndex.size())));
			}

			return resultPos;
		}
		
		return CGPoint.zero();
	}
	

	
	/**
	 * Plays the work animation facing the table, waits the staff's cleaning time, then calls
	 * getWorkList, which sees STATE_CLEAN_TABLE and pays the tip.
	 */
	public void setCleanTable() {
		state = STATE_CLEAN_TABLE;

		getSprActor(actorName, "work", checkDirection(position, startPosition));
		this.runAction(CCSequence.actions(
				CCDelayTime.action(mcActorHelper.getCleanTimeByAdvantage(actorName)), 
				CCCallFunc.action(this, "getWorkList")
		));
	}
	
	public void setGoCleanTable() {
		state = STATE_GO_CLEAN_TABLE;
		
		ArrayList wayList = new ArrayList();
		
		
		// Tries a free tile beside the table first, then beside its chair; lastPos tracks which of
		// the two the crew should face.
		CGPoint destPos = setPosAroundObject(startPosition, position);
		CGPoint lastPos = startPosition;
		
		if(destPos.x == -1) {
			Table tb = (Table) gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
			destPos = setPosAroundObject(tb.posChair, position);
			lastPos = tb.posChair;
		}
		else {
			if(destPos.x == -1) {
				return;
			}
		}


		// When the crew already stands on the target tile, a single turn code replaces the path;
		// for example, standing at lastPos.y + 1 gives 100. If the crew is beside none of the four
		// sides, wayList stays empty.
		if(CGPoint.ccpFuzzyEqual(destPos, position, 0.1f)) {
			// 목적지에 도달시 방향전환만 할경우
			if(destPos.x == lastPos.x && destPos.y == lastPos.y + 1) {
				wayList.add((byte)100);
			}
			else if(destPos.x == lastPos.x - 1 && destPos.y == lastPos.y) {
				wayList.add((byte)101);
			}
			else if(destPos.x == lastPos.x && destPos.y == lastPos.y - 1) {
				wayList.add((byte)102);
			}
			else if(destPos.x == lastPos.x + 1 && destPos.y == lastPos.y) {
				wayList.add((byte)103);
			}
		}
		else {
			wayList = FindPath.Instance().findPath(position, destPos, false);
		}
		
		// The walk ends by calling setCleanTable by name.
		nextState = STATE_SET_CLEAN;
		setWalk(wayList, wayList.size(), walking, "setCleanTable");
	}
	
	public void setGoCounter() {
		CGPoint destPos =  setPosAroundObject(pendingPosition, position);

		// When no free tile surrounds the counter, the method returns and the state is left as it
		// was.
		if(destPos.x == -1 && destPos.y == -1) {
			return;
		}
		
		state = STATE_GO_COUNTER;

		ArrayList wayList = new ArrayList();

		if(CGPoint.ccpFuzzyEqual(destPos, position, 0.1f)) {
			// 목적지에 도달시 방향전환만 할경우
			if(destPos.x == pendingPosition.x && destPos.y == pendingPosition.y + 1) {
				wayList.add((byte)100);
			}
			else if(destPos.x == pendingPosition.x - 1 && destPos.y == pendingPosition.y) {
				wayList.add((byte)101);
			}
			else if(destPos.x == pendingPosition.x && destPos.y == pendingPosition.y - 1) {
				wayList.add((byte)102);
			}
			else if(destPos.x == pendingPosition.x + 1 && destPos.y == pendingPosition.y) {
				wayList.add((byte)103);
			}
		}
		else {
			wayList = FindPath.Instance().findPath(position, destPos, false);
		}
		
		nextState = STATE_SET_COUNTER;
		// The walk ends by calling setPickupFood by name.
		setWalk(wayList, wayList.size(), walking, "setPickupFood");
	}
	
	public void setGoServeTable() {
		
		state = STATE_GO_SERVE_TABLE;
		
		ArrayList wayList = new ArrayList();
		
		
		CGPoint destPos = setPosAroundObject(startPosition, position);
		CGPoint lastPos = startPosition;
		
		if(destPos.x == -1) {
			Table tb = (Table) gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
			destPos = setPosAroundObject(tb.posChair, position);
			lastPos = tb.posChair;
		}
		else {
			if(destPos.x == -1) {
				return;
			}
		}


		if(CGPoint.ccpFuzzyEqual(destPos, position, 0.1f)) {
			// 목적지에 도달시 방향전환만 할경우
			if(destPos.x == lastPos.x && destPos.y == lastPos.y + 1) {
				wayList.add((byte)100);
			}
			else if(destPos.x == lastPos.x - 1 && destPos.y == lastPos.y) {
				wayList.add((byte)101);
			}
			else if(destPos.x == lastPos.x && destPos.y == lastPos.y - 1) {
				wayList.add((byte)102);
			}
			else if(destPos.x == lastPos.x + 1 && destPos.y == lastPos.y) {
				wayList.add((byte)103);
			}
		}
		else {
			wayList = FindPath.Instance().findPath(position, destPos, false);
		}
		
		nextState = STATE_SERVE_TABLE;
		// The walk ends by calling setServeTable by name.
		setWalk(wayList, wayList.size(), false, "setServeTable");
	}
	
	/**
	 * If the counter ran out while the crew was walking, the customer is put back to waiting and
	 * the crew wanders. Otherwise one portion is taken, the counter is reset when its count
	 * reaches 0, and the crew heads for the table.
	 */
	public void setPickupFood() {
		Counter counter = (Counter) gameLayer.getChildByTag(mcItemHelper.getItemTag(pendingPosition));
		
		if(!counter.isFood()) {
			Table tb = (Table) gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
			tb.customer.setWaitFood();
			setWander();
		}
		else {
			setFood(counter.getFoodID(), 1);
			counter.pickupFood();
			
			if(counter.getFoodNum() == 0) {
				counter.initFood();
			}
			
			setGoServeTable();
		}
	}
	
	/**
	 * Hands the carried food to the table, looks for the next job, then updates the staff value by
	 * 1.
	 */
	public void setServeTable() {
		resetFood();
		Table tb = (Table) gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
		tb.setFood(foodName);
		getWorkList();
		mcActorHelper.changeStaffValue(actorName, 1);
	}
	
	
	public void update(float delta) {
		// 카운터의 음식이 없어졌으면 손님을 다시 대기시킴
		
		if((state == STATE_GO_COUNTER) || (state == STATE_SET_COUNTER)) {
			Counter counter = (Counter) gameLayer.getChildByTag(mcItemHelper.getItemTag(pendingPosition));
			if(counter.isFood() == false) {
				Table tb = (Table) gameLayer.getChildByTag(mcItemHelper.getItemTag(startPosition));
				tb.customer.setWaitFood();
				setWander();
			}
		}

		// An idle crew asks for work on every frame while either queue is non-empty.
		if((state == 0) && ((gameLayer.crewWork.getCleanSize() > 0) ||(gameLayer.crewWork.getServeSize() > 0))) {
			getWorkList();
		}
		else if(stepsLeft == 0) {
			if(state == STATE_GO_COUNTER) {
				state = STATE_SET_COUNTER;
			}
			else if(state == STATE_GO_CLEAN_TABLE) {
				state = STATE_SET_CLEAN;
			}
			else if(state == STATE_GO_SERVE_TABLE) {
				state = STATE_SERVE_TABLE;
			}
		}

	}
}
