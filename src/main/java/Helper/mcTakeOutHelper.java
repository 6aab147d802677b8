/*
 * Runs a timed take-out cycle that alternates between an order phase (type 2) and a cool-down
 * phase (type 1), kept in the take-out map held by mcCmDataHelper. startTakeOut builds fresh
 * single and social recipe orders for the take-out id of the player's level and stores them with a
 * type and start time. changeTakeOut passes mcCmDataHelper only a new type and time, leaving the
 * orders as they are. updateTakeOut adds the cool or order duration to the stored start time,
 * compares the sum with the clock and picks one of these two calls. Each order carries a "Packed"
 * flag, which the flash methods set and isCompleted and hasBonus read.
 */
package Helper;

import app.data.RecipeData;
import app.data.SaveManager;
import app.data.TakeOutData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import util.Stringutil;
import util.mcDebug;
import util.mcValueOperator;

public class mcTakeOutHelper
{
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static mcTakeOutHelper _instance = null;

	/**
	 * Key in the take-out map whose Boolean value records whether the tutorial has ended;
	 * startTutorail writes false and endTutorail writes true.
	 */
	public static final String END = "EndTutorial";
	
	private mcTakeOutHelper()
	{
		
	}
	
	public void finalize()
	{
		
	}
	
	/**
	 * For each inner list in orginList, picks one random entry as a recipe id and appends the
	 * order built from it to result, so one pass adds at most one order per inner list. With
	 * isDupCheck, ids already in result (matched by "ID", ignoring case) are skipped, and ids for
	 * which makeRecipeOrder returns null are dropped, so a pass can add fewer orders than there
	 * are lists.
	 */
	private void addRandomRecipe( ArrayList orginList, ArrayList result, Random random, boolean isDupCheck )
	{
		for( Object obj : orginList )
		{
			ArrayList recipeList = (ArrayList)obj;
			
			// Inner lists must be non-empty, because nextInt throws for a bound of zero;
			// makeSingleRecipes only adds non-empty lists.
			int randIndex = random.nextInt(recipeList.size());
			if(  randIndex < 0 || randIndex >= recipeList.size() )
				randIndex = 0;
				
			String target = (String)recipeList.get(randIndex);
			if( isDupCheck == true )
			{
				if( isOverlappedRecipe(result, target) == true )
				{
					continue;
				}
			}
			
			HashMap recipe = mcCmDataHelper.makeRecipeOrder(false, target);
			if (recipe != null)
			{
				result.add(recipe);
			}
		}
	}
	
	public static final void endTutorail()
	{
		mcCmDataHelper.getInstance().getTakeOut().put(END, true);
	}
	
	/**
	 * Returns false when the level has no take-out id or mcCmDataHelper rejects the change; on
	 * success it raises a TAKEOUT_CHANGE event with the new type and current time, then saves.
	 */
	public boolean changeTakeOut( int changeType )
	{
		boolean result = false;
		int level = mcCmDataHelper.level();
		// The id comes from the player's current level, so a level with no configured take-out
		// makes every change fail.
		String takeOutId = TakeOutData.getInstance().getTextForLevel(level);
		if (Stringutil.IsNullOrEmpty(takeOutId))
		{
			return result;
		}
		
		long takeOutTime = mcTimeHelper.getCurrentTime();
		if( mcCmDataHelper.getInstance().changeTakeOutType(changeType, takeOutTime) == true )
		{	
			mcGameUpdateEvent.getInstance().UpdateData(mcGameUpdateEvent.eGameUpdate.TAKEOUT_CHANGE, takeOutId, changeType, takeOutTime);	
			
			SaveManager.getInstance().saveNow();
			SaveManager.getInstance().trySave(true, true);

			result = true;
		}
		
		return result;
	}
	
	/**
	 * Length of the cool-down phase; updateTakeOut adds it directly to millisecond start times.
	 */
	public static final long getCoolTime()
	{		
		return mcValueOperator.coolTime();
	}
	
	public static mcTakeOutHelper getInstance()
	{
		if( _instance == null)
		{
			_instance = new mcTakeOutHelper();
		}
		return _instance;
	}
	
	/**
	 * The order phase length is looked up from the config of the id stored in the current take-out
	 * map, not the level's id.
	 */
	public static final long getOrderTime()
	{
		HashMap takeOutData = mcTakeOutHelper.getInstance().getTakeOutData();
		String takeOutId = mcTakeOutHelper.id(takeOutData);
		TakeOutData orderTimeData = TakeOutData.getInstance();
		
		return mcValueOperator.orderTime(orderTimeData.getDoc(takeOutId));
	}
	
	/**
	 * Builds the single orders for a take-out id. It gathers, per stove in the config, the recipe
	 * ids that stove offers, skipping stoves with none, then fills singleMaxSize slots in one of
	 * four ways. Returns null when the config, slots, stoves or resulting orders are missing.
	 */
	private ArrayList makeSingleRecipes( String takeOutId )
	{
		TakeOutData takeoutData = TakeOutData.getInstance();
		HashMap data = takeoutData.getDoc(takeOutId);
		if (data == null)
		{
			return null;
		}
		
		int singleMaxSize = TakeOutData.getSingleSlot(data);
		if( singleMaxSize <= 0 )
		{
			return null;
		}
		
		ArrayList recipeIds = TakeOutData.getStoveList(data);
		if (recipeIds == null || recipeIds.size() <= 0)
		{
			return null;
		}
		
		ArrayList unLockedList = new ArrayList(); 
		
		int recipeCount = 0;
		for( Object obj : recipeIds )
		{
			String stoveId = (String)obj;										
			// isEventLock stays true only when mcStoveHelper reports the stove's special recipes
			// as locked, and RecipeData receives it to filter the list.
			boolean isEventLock = true;
			if( mcStoveHelper.isSpecialRecipeLock(stoveId) == false )
			{
				isEventLock = false;
			}
			
			ArrayList stoveList = RecipeData.getInstance().getStoveRecipeIds(stoveId, isEventLock);
			if (stoveList == null || stoveList.size() <= 0 )
			{
				continue;
			}
			
			unLockedList.add(stoveList);
			recipeCount += stoveList.size();
		}
		
		ArrayList ordered = new ArrayList();
		// More slots than recipes: every recipe is ordered once, so the result can hold fewer than
		// singleMaxSize orders.
		if( singleMaxSize > recipeCount )
		{
			// 모든 레시피가 포함됩니다.
			for( Object obj : unLockedList )
			{
				for( Object r : (ArrayList)obj )
				{
					HashMap single = mcCmDataHelper.makeRecipeOrder(false, (String)r);
					if (single != null)
					{
						ordered.add(single);
					}
				}
			}
		}
		else
		{
			// Seeded with the current time, so the draw varies with the clock.
			Random rand = new Random(mcTimeHelper.getCurrentTime());
			
			// Exactly one slot per stove: one random recipe from each stove.
			if( singleMaxSize == unLockedList.size() )
			{
				// 랜덤으로 꺼냅니다. 
				addRandomRecipe( unLockedList, ordered, rand,false );
			}
			else if( singleMaxSize < unLockedList.size() )
			{
				// 랜덤하게 레시피를 중복되지 않도록 추출 합니다. 
				ArrayList randList = new ArrayList();									
				// Fewer slots than stoves: stoves are drawn at random until singleMaxSize distinct
				// ones are held, with distinctness judged by the first recipe id of each stove's
				// list, ignoring case. One recipe is then picked from each. Example: 5 stoves and
				// 2 slots give 2 distinct stoves and 2 orders.
				do
				{
					int randIndex = rand.nextInt(unLockedList.size());
					if(  randIndex < 0 || randIndex >= unLockedList.size() )
						randIndex = 0;
					
					ArrayList stoveList = (ArrayList)unLockedList.get(randIndex);
					if( randList.size() > 0 )
					{
						String newStoveId = (String)stoveList.get(0);
						boolean isDup = false;
						for( Object obj : randList )
						{
							ArrayList outStoveList = (ArrayList)obj;
							String s = (String)outStoveList.get(0);
							if( newStoveId.equalsIgnoreCase(s) == true )
							{
								isDup = true;
								break;
							}
						}
						
						if( isDup == false )
						{
							randList.add( (ArrayList)stoveList.clone() );
						}
					}
					else
					{
						randList.add( (ArrayList)stoveList.clone() );
					}
					
					if( randList.size() >= singleMaxSize )
						break;
				}while( true ); 
				
				ArrayList recipeList = randList; 

				addRandomRecipe( recipeList, ordered, rand, false );
			}
			else if( singleMaxSize > unLockedList.size() )
			{
				// More slots than stoves but not more than recipes: repeated passes each add at
				// most one new recipe per stove until the count reaches singleMaxSize. Any excess
				// from the last pass is then removed from the tail. Example: 2 stoves with 4 and 5
				// recipes and 3 slots; pass one gives 2 orders, pass two can bring it to 4, and
				// one is dropped to leave 3.
				do
				{
					// 이미 주문된 레시피는 건너뛰며 반복해서 랜덤하게 추출합니다. 
					addRandomRecipe(unLockedList, ordered, rand, true );
					if( ordered.size() == singleMaxSize )
					{
						break;
					}
					
					if( ordered.size() > singleMaxSize )
					{
						int deltaSize = ordered.size() - singleMaxSize;
						for( int i = 0; i < deltaSize; ++i )
						{
							ordered.remove( ordered.size()-(i+1) );
						}
						
						break;
					}
				}
				while( true );
			}
		}
		
		if( ordered.size() <= 0 )
		{
			return null;
		}
		
		// 각 주문은 두 개씩 연속으로 들어갑니다.
		ArrayList result = new ArrayList();
		// Both copies are separate shallow clones, so their "Packed" flags change independently; 3
		// orders give 6 entries.
		for( Object obj : ordered )
		{
			HashMap map = (HashMap)obj;
			HashMap newObj = (HashMap)map.clone();
			result.add(newObj);
			result.add((HashMap)map.clone());
		}
		
		return result;
	}
	
	/**
	 * Builds the social orders from the config's gift recipe list. With more slots than recipes
	 * all of them are ordered; otherwise random picks are drawn until socialMaxSize distinct ids
	 * are held. Returns null when the config, slots or recipes are missing. Unlike single orders,
	 * social orders are not doubled.
	 */
	private ArrayList makeSocialRecipes( String takeOutId )
	{	
		TakeOutData takeoutData = TakeOutData.getInstance();
		HashMap data = takeoutData.getDoc(takeOutId);
		if (data == null)
		{
			return null;
		}
		int socialMaxSize = TakeOutData.getSocialSlot(data);
		if( socialMaxSize <= 0 )
		{
			return null;
		}
		
		ArrayList recipeIds = TakeOutData.getGiftRecipes(data);
		if (recipeIds == null || recipeIds.size() <= 0)
		{
			return null;
		}
		
		ArrayList socialList = new ArrayList();
		// With socialMaxSize equal to the recipe count the random branch runs, so 3 slots and 3
		// ids still yield all 3, in random order.
		if( socialMaxSize > recipeIds.size() )
		{
			// 모든 레시피가 포함됩니다.
			for( Object obj : recipeIds )
			{
				HashMap social = mcCmDataHelper.makeRecipeOrder(false, (String)obj);
				if (social != null)
				{
					socialList.add((HashMap)social);
				}
			}
		}
		else
		{
			Random rand = new Random(mcTimeHelper.getCurrentTime());
			do
			{
				int randIndex = rand.nextInt(recipeIds.size());
				if(  randIndex < 0 || randIndex >= recipeIds.size() )
				{
					randIndex = 0;
				}
				
				String target = (String)recipeIds.get(randIndex);
				// continue goes to the while(true) test, so a repeated id just triggers another
				// draw.
				if( isOverlappedRecipe(socialList, target) == true )
				{
					continue;
				}
				
				HashMap social = mcCmDataHelper.makeRecipeOrder(false, target );
				if (social != null)
				{
					socialList.add(social);
					if (socialList.size() >= socialMaxSize)
					{
						break;
					}
				}
			} while(true);
		}
		
		
		return socialList;
	}
	
	public static String id(HashMap takeOutData)
	{
		return mcTakeOutHelper.getInstance().getId(takeOutData);
	}
	
	/**
	 * True only when a take-out map exists and every single order is packed; an empty single list
	 * counts as complete. "Single" must be present, since size is called on it.
	 */
	public static final boolean isCompleted()
	{
		HashMap takeOut = mcTakeOutHelper.takeOutData();
		if (takeOut != null)
		{
			ArrayList singles = mcTakeOutHelper.getInstance().getSingle(takeOut);
			for (int i = 0; i < singles.size(); i++)
			{
				HashMap single = (HashMap)singles.get(i);
				if (!mcTakeOutHelper.packed(single)) return false;
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * A missing END key reads as the tutorial not having ended; any stored value must be a Boolean
	 * for the cast.
	 */
	public static final boolean isEndTutorail()
	{
		HashMap takeOutData = mcCmDataHelper.getInstance().getTakeOut();
		Object end = takeOutData.get(END);
		Boolean boolObj = (Boolean)end;
		if( boolObj == null )
			return false;
		
		return boolObj.booleanValue();
	}
	
	/**
	 * Matches on each map's "ID", ignoring case; null or empty lists, an empty target and entries
	 * without an id never match.
	 */
	private boolean isOverlappedRecipe( ArrayList recipeList, String targetId )
	{
		if( recipeList == null )
		{
			return false;
		}
	
		if( recipeList.size() <= 0 )
		{
			return false;
		}
		
		if( Stringutil.IsNullOrEmpty(targetId) ==  true )
		{
			return false;
		}
		
		for( Object obj : recipeList )
		{
			HashMap map = (HashMap)obj;
			String id = (String)map.get("ID");
			if( Stringutil.IsNullOrEmpty(id) )
				continue;
			
			if( targetId.equalsIgnoreCase(id) == true )
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * A missing map or type 1 counts as cool time; any other type does not.
	 */
	public boolean isCoolTime()
	{
		HashMap takeOutData = mcTakeOutHelper.getInstance().getTakeOutData();
		if( takeOutData == null )
		{
			// 데이터가 없으면 쿨타임으로 봅니다. 
			return true;
		}
		
		int curType = mcTakeOutHelper.getInstance().getType(takeOutData);
		if( curType == 1 )
		{ 
			// Cool Time == 1
			return true;
		}
		
		return false;
	}
	
	/**
	 * Available once the player's level reaches the configured cap, inclusive.
	 */
	public boolean isPossibleTakeOut()
	{
		int level = mcCmDataHelper.level();
		return level >= TakeOutData.getInstance().getLevelCap();
	}
	
	/**
	 * Same rule as isCompleted, applied to social orders: true only when every social order is
	 * packed, or the list is empty.
	 */
	public static final boolean hasBonus()
	{
		boolean result = false;
		HashMap takeOut = takeOutData();
		if (takeOut != null)
		{
			ArrayList socials = getInstance().getSocial(takeOut);
			for (int i = 0; i < socials.size(); i++)
			{
				HashMap social = (HashMap)socials.get(i);
				if (!mcTakeOutHelper.packed(social)) return result;
			}
		}
		else
		{
			return result;
		}
		
		return true;
	}
	
	public static boolean packed(HashMap data)
	{
		return mcTakeOutHelper.getInstance().getPacked(data);
	}
	
	public static String recipeId(HashMap data)
	{
		return mcTakeOutHelper.getInstance().getRecipeId(data);
	}
	
	public static ArrayList single(HashMap takeOutData)
	{
		return mcTakeOutHelper.getInstance().getSingle(takeOutData);
	}
	
	public static ArrayList social(HashMap takeOutData)
	{
		return mcTakeOutHelper.getInstance().getSocial(takeOutData);
	}
	
	public static HashMap takeOutData()
	{
		return mcTakeOutHelper.getInstance().getTakeOutData();
	}
	
	/**
	 * Restarts as cool time at the current time, which rebuilds both order lists and raises
	 * TAKEOUT_CHANGE.
	 */
	public boolean onCancelOrder()
	{
		// 주문 타입일때만 가능합니다.
		HashMap takeOutData = mcTakeOutHelper.getInstance().getTakeOutData();
		if( takeOutData == null )
		{
			return false;
		}
		
		int curType = mcTakeOutHelper.getInstance().getType(takeOutData);
		if( curType != 2 )
		{ 
			// Order Time == 2
			return false;
		}
		
		return startTakeOut(1,false);
	}
	
	/**
	 * Only during cool time: jumps straight to the order phase starting now, keeping the existing
	 * orders.
	 */
	public boolean onFlashCoolTime()
	{
		HashMap takeOutData = mcTakeOutHelper.getInstance().getTakeOutData();
		if( takeOutData == null )
		{
			return false;
		}
		
		int curType = mcTakeOutHelper.getInstance().getType(takeOutData);
		if( curType != 1 )
		{ 
			// Cool Time == 1
			return false;
		}
		
		return changeTakeOut(2);
	}
	
	/**
	 * Marks one single order as packed and saves; indexes at or past the end return false. Because
	 * orders are doubled, each copy is marked separately.
	 */
	public boolean onFlashSingleRecipe( int index )
	{
		HashMap takeOutData = mcTakeOutHelper.getInstance().getTakeOutData();
		if( takeOutData == null )
		{
			return false;
		}
		
		ArrayList singleGifts = mcTakeOutHelper.getInstance().getSingle(takeOutData);
		if( index >= singleGifts.size() )
		{
			return false;
		}
		
		HashMap single = (HashMap)singleGifts.get(index);
		if( single == null )
		{
			return false;
		}
		
		single.put("Packed", true);		
		SaveManager.getInstance().trySave(true, true);
		
		return true;
	}
	
	/**
	 * Same as onFlashSingleRecipe, applied to the social orders.
	 */
	public boolean onFlashSocialRecipe( int index )
	{
		HashMap takeOutData = mcTakeOutHelper.getInstance().getTakeOutData();
		if( takeOutData == null )
		{
			return false;
		}
		
		ArrayList socialGifts = mcTakeOutHelper.getInstance().getSocial(takeOutData);
		if( index >= socialGifts.size() )
		{
			return false;
		}
		
		HashMap social = (HashMap)socialGifts.get(index);
		if( social == null )
		{
			return false;
		}
		
		social.put("Packed", true);		
		SaveManager.getInstance().trySave(true, true);
		
		return true;
	}
	
	/**
	 * The first visit starts an order phase with a TAKEOUT_START event; later visits run a forced
	 * phase check, which advances only a phase whose time has run out.
	 */
	public void onTakeOutMenu()
	{
		if( mcCmDataHelper.getInstance().isFirstTakeOut() == true )
		{
			startTakeOut(2, true);
		}
		else
		{
			updateTakeOut(true, false);
		}
	}
	
	public static long startTime(HashMap takeOutData)
	{
		return mcTakeOutHelper.getInstance().getStartTime(takeOutData);
	}
	
	/**
	 * Passes the current time as the start.
	 */
	public boolean startTakeOut( int takeOutType, boolean isOrder )
	{
		return startTakeOut(takeOutType, isOrder, mcTimeHelper.getCurrentTime());
	}
	
	public static final void startTutorail()
	{
		mcCmDataHelper.getInstance().getTakeOut().put( END, false );
	}
	
	/**
	 * Rebuilds both order lists for the level's take-out id and stores them with the given type
	 * and start time; a time of zero or less means now. isOrder picks a TAKEOUT_START event
	 * instead of TAKEOUT_CHANGE. Null order lists are passed on unchanged.
	 */
	public boolean startTakeOut( int takeOutType, boolean isOrder, long _takeOutTime )
	{
		boolean result = false;
		int level = mcCmDataHelper.level();
		String takeOutId = TakeOutData.getInstance().getTextForLevel(level);
		if (Stringutil.IsNullOrEmpty(takeOutId) )
		{
			return result;
		}
		
		long takeOutTime =_takeOutTime;
		if( takeOutTime <= 0 ) 
		{
			takeOutTime = mcTimeHelper.getCurrentTime();
		}
		
		ArrayList singleOrder = makeSingleRecipes( takeOutId);
		ArrayList socialOrder = makeSocialRecipes( takeOutId );
		if( mcCmDataHelper.getInstance().makTakeOutOrder( takeOutId, takeOutType, takeOutTime, singleOrder, socialOrder ) == true )
		{	
			mcGameUpdateEvent.eGameUpdate updateType = mcGameUpdateEvent.eGameUpdate.TAKEOUT_CHANGE; 
			if( isOrder == true )
			{
				updateType = mcGameUpdateEvent.eGameUpdate.TAKEOUT_START;
			}
			
			mcGameUpdateEvent.getInstance().UpdateData(updateType,takeOutId, takeOutType, takeOutTime);	
			
			SaveManager.getInstance().trySave(true, true);

			result = true;
		}
		
		return result;
	}
	
	public static int type(HashMap takeOutData)
	{
		return mcTakeOutHelper.getInstance().getType(takeOutData);
	}
	
	/**
	 * Advances the phase once its time has run out, and only in local mode, after save data has
	 * loaded and after the first take-out. In force mode, finished cool time switches to orders,
	 * and finished orders restart as cool time starting now.
	 */
	public void updateTakeOut( boolean isForce, boolean _isBack)
	{
		if( mcGameModeHelper.localMode() == false )
			return;

		if( SaveManager.getInstance().isLoaded() == false )
			return;
		
		if( mcCmDataHelper.getInstance().isFirstTakeOut() == true ) 
			return;
		
		HashMap takeOutData = mcTakeOutHelper.getInstance().getTakeOutData();
		if( takeOutData == null )
			return;
		
		String takeOutId = mcTakeOutHelper.id(takeOutData);
		if( Stringutil.IsNullOrEmpty(takeOutId) )
			return; 
		
		long startTime = mcTakeOutHelper.startTime(takeOutData);
		long currentTime = mcTimeHelper.getCurrentTime();
		int curType = mcTakeOutHelper.type(takeOutData);
		
		long coolTime = 0;
		long orderTime = 0;
		
		int newType = 1;
		boolean isLock = false;
		long newStartTime = 0;
		
		if( isForce == true )
		{
			if (curType == 1)
			{
				coolTime = getCoolTime();
				newType = 2;
			}
			else if (curType == 2 )
			{
				// In force mode the order duration is held in coolTime, so one comparison below
				// serves both phases.
				coolTime = getOrderTime();
				newType = 1;
				isLock = true;
			}
			else
			{
				return;
			}
			
			// The durations are already in milliseconds, as in the timed path.
			long compareTime = startTime + coolTime;
			if( compareTime > currentTime )
			{
				return;
			}
		}
		else
		{		
			coolTime = getCoolTime();
			orderTime = getOrderTime();
			
			if( curType == 1 )
			{ 
				// Cool Time == 1
				if( startTime + coolTime > currentTime )
					return;
	
				newType = 2;
			}
			else if( curType == 2 )
			{
				if( startTime + orderTime > currentTime )
				{
					// 아직 시간이 더 남았습니다. 
					return;
				}
				
				// If still inside the cool window after orders ended, it restarts as cool time
				// dated to when orders ended, so the remaining cooldown is kept; past that window
				// it restarts straight into a new order phase starting now. Example: start 0,
				// order 600000, cool 300000 and now 700000 give cool time starting at 600000.
				if( startTime + orderTime <= currentTime &&
					startTime + orderTime + coolTime > currentTime) 
				{
					// 주문 시간이 끝나고 쿨타임 중입니다.
					newType = 1;
					// The expression reduces to startTime + orderTime; with _isBack the start
					// stays 0, which startTakeOut turns into now.
					if( _isBack == false )
						newStartTime = currentTime - ( currentTime - (startTime + orderTime));
				}
				else
				{
					// 재주문 시간을 지나 쳤습니다.
					newType = 2;
				}
				
				// A finished order phase always ends in a restart, so new orders are built
				// whichever type follows.
				isLock = true;
			}
			else
			{
				return;
			}
		}
		
		// isLock restarts with rebuilt orders; otherwise only the type is switched.
		if( isLock == true )
		{
			String msg = "RE START : ";
			if( newType == 1 )
			{
				msg = msg + "TAKEOUT_COOL_TIME:;";
			}
			else if(  newType == 2 )
			{
				msg = msg + "TAKEOUT_ORDER_TIME:;";
			}
			
			mcDebug.Warning("TAKES", msg);
			startTakeOut(newType,false, newStartTime);
		}
		else
		{
			String msg = "CHANGE : ";
			if( newType == 1 )
			{
				msg = msg + "TAKEOUT_COOL_TIME:;";
			}
			else if(  newType == 2 )
			{
				msg = msg + "TAKEOUT_ORDER_TIME:;";
			}
			mcDebug.Warning("TAKES", msg);
			changeTakeOut(newType);
		}
	}
	
	public String getId(HashMap takeOutData)
	{
		return (String)takeOutData.get("ID");
	}
	
	public boolean getPacked(HashMap data)
	{
		// The cast unboxes, so "Packed" must be present as a Boolean.
		return (boolean)data.get("Packed");
	}
	
	public String getRecipeId(HashMap data)
	{
		return (String)data.get("ID");
	}
	
	public ArrayList getSingle(HashMap takeOutData)
	{
		return (ArrayList)takeOutData.get("Single");
	}
	
	public ArrayList getSocial(HashMap takeOutData)
	{
		return (ArrayList)takeOutData.get("Social");
	}
	
	public long getStartTime(HashMap takeOutData)
	{
		// A missing start time reads as now, so no time counts as elapsed.
		if( takeOutData.containsKey("StartTime") == false )
			return mcTimeHelper.getCurrentTime();
		
		return ((Number)takeOutData.get("StartTime")).longValue();
	}
	
	public HashMap getTakeOutData()
	{
		return mcCmDataHelper.getInstance().getTakeOut();
	}
	
	public int getType(HashMap takeOutData)
	{
		// A missing type defaults to 1, cool time.
		if( takeOutData.containsKey("Type") == false )
			return 1;
		
		return ((Integer)takeOutData.get("Type")).intValue();
	}
	
	public void finish()
	{
		
	}
}
