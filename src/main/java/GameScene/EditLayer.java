/*
 * Runs the map editing mode: touch callbacks feed an integer state machine (edit states 1 to 3,
 * add states 11 to 15) that picks up a placed object or a new catalogue item, drags it over an
 * isometric grid, checks the target cell and then commits or reverts it. Objects are found by
 * scene tags built as 2000 + x*100 + y for cell objects and 100000 + x*100 + y for floor and
 * wall-layer items. Each commit updates the scene node, MapData and mcFrMapHelper together and
 * then saves. Add mode also checks inventory, price, level and count limits, and either uses up an
 * inventory copy or charges gold or gems. Entering and leaving the mode run one scheduled tick
 * later, and leaving also simulates the game over the time spent editing.
 */
package GameScene;

import Actor.FindPath;

import GameScene.edit.EditAddLayer;
import GameScene.edit.EditButtonLayer;

import Helper.mcCameraHelper;
import Helper.mcCmDataHelper;
import Helper.mcCounterHelper;
import Helper.mcFrDataHelper;
import Helper.mcFrMapHelper;
import Helper.mcFrMapHelper.eType;
import Helper.mcGameModeHelper;
import Helper.mcItemHelper;
import Helper.mcPurchaseHelper;
import Helper.mcStoveHelper;
import Helper.mcTimeHelper;

import Object.Basic;
import Object.Chair;
import Object.Counter;
import Object.Door;
import Object.MapData;
import Object.Stove;
import Object.Table;

import android.view.MotionEvent;

import app.data.Currency;
import app.data.FoodStackManager;
import app.data.ObjectData;
import app.data.PriceType;
import app.data.SaveManager;
import app.data.SoundManager;

import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.JCCPopup.CancelCallback;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.config.PRSimulationPopupConfig;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;
import com.valsaro.restaurantforkakao.Constant;

import java.util.HashMap;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.mcDebug;

import widgets.LoadingViewWidget;

public class EditLayer extends CCLayer implements PRImageRes {
	/**
	 * Edit states for objects already on the map; editState is -1 while the mode is inactive, and
	 * every state below STATE_ADD_DEFAULT counts as edit-side in the touch handlers.
	 */
	public static final int STATE_EDIT_DEFAULT = 1;

	public static final int STATE_EDIT_SELECT_ITEM = 2;

	public static final int STATE_EDIT_ITEM_MOVE = 3;
	
	/**
	 * Add states start at 11 so that one editState >= STATE_ADD_DEFAULT test can route a touch to
	 * the add-mode handlers.
	 */
	public static final int STATE_ADD_DEFAULT = 11;
	
	public static final int STATE_ADD_SELECT_BG = 12;

	public static final int STATE_ADD_MOVE = 13;

	public static final int STATE_ADD_SELECT_ITEM = 14;
	
	public static final int STATE_ADD_GO_EDIT = 15;

	public static final int MENU_W = 75, MENU_GAP = 50;
	
	public static final int POS_GAP = 5;

	/**
	 * -1 until startEditMode runs, and set back to -1 by setEditEnd and onEndEditMode.
	 */
	int editState = -1;
	boolean editFlag = false;
	/**
	 * Read only by resetMove, which returns to STATE_EDIT_DEFAULT instead of
	 * STATE_EDIT_SELECT_ITEM when this is set, and clears it.
	 */
	boolean wasSelected = false;
	/**
	 * Cell the edited object came from; resetSelectedObject puts it back here, and clickOk uses it
	 * as the source key when moving MapData and map-helper entries.
	 */
	int origX; // 이전의 위치
	int origY;
	/**
	 * Candidate cell, updated by checkPos while dragging; clickOk commits the object here when
	 * placementValid is true.
	 */
	int gridX; // 현재 이동중인 위치
	int gridY;
	/**
	 * Direction captured in editItem; resetSelectedObject restores it on cancel, and clickOk
	 * passes it to changeObject as the old direction.
	 */
	String originalDirection = null;
	/**
	 * Set by setEditCheck; cleared once a touch moves past the 5-point threshold or ends, and a
	 * new check starts in cTouchesBegan only while it is false.
	 */
	boolean editCheckPending = false;
	
	float downX, downY;
	int editCheckCount = 0;
	private Basic mCurrentObject;
	private String addItemID; // 선택된 아이템
	private EditButtonLayer buttonLayer;
	private EditAddLayer addLayer;
	/**
	 * Set in onStartEdit; onEndEditMode simulates the game from this time up to the current time.
	 */
	private long _editStartTime = 0;
	/**
	 * aaa and clickOk read this to decide between committing and cancelling the current selection.
	 */
	boolean placementValid = false; // 선택된 아이템이 배치가 가능한지에 대한 변수
	/**
	 * Also set by count limits, level limits and animated items with no inventory; while true,
	 * touchBeganAdd will not start a new drag. Only checkHaveNoMoney clears it.
	 */
	boolean cannotAfford = false; // 선택한 아이템이 돈이 있는 체크 변수
	
	float touchStartX = 0f;
	float touchStartY = 0f;
	
	/** 인벤토리 아이템 수 */
	int inventoryCount = 0;
	
	boolean pendingRefresh = false;
	
	int moveCount = 0;
	int pendingCount = 0;
	
	private GameScene scene;
	
	/**
	 * Greys out chairs and tables that have no match when the layer is built, so MapData entries
	 * of category 0 and 1 must already exist as children of the game layer.
	 */
	public EditLayer(GameScene scene) {
		this.scene = scene;
		setMatchTableColor(true);
		setIsTouchEnabled(false);
	}

	/**
	 * Left empty so cocos2d does not send touches here; they arrive only when the owner calls
	 * cTouchesBegan, cTouchesMoved and cTouchesEnded.
	 */
	@Override
	protected void registerWithTouchDispatcher() {
	}

	// 에디트 중...사용자 터치에 사용함..
	public boolean cTouchesBegan(MotionEvent event) {
		// The button layer gets the touch first, and a touch it consumes never reaches the map
		// logic.
		if (buttonLayer != null && buttonLayer.onTouchBegan(event)) {
			return true;
		}
		
		if (event.getPointerCount() > 1) {
			return false;
		}

		CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(0), event.getY(0)));

		// A touch on the add area while an item id is set first commits any pending placement,
		// then starts a fresh drag of a new copy from STATE_ADD_DEFAULT.
		if (addItemID != null && checkAddArea(event)) {
			// add 영역의 터치는 그대로 유지하기 위해
			clickOk(null);

			showAddTouchAction();
			hideObjectCommand();
			editState = STATE_ADD_DEFAULT;
			return touchBeganAdd(event);
		} else {
			// The start point is kept so that cTouchesEnded can tell a tap (under 10 points) from
			// a drag, and cTouchesMoved can ignore jitter under 5 points.
			touchStartX = touchLocation.x;
			touchStartY = touchLocation.y;

			if ((editState == -1 || editState == STATE_EDIT_DEFAULT || editState == STATE_EDIT_SELECT_ITEM) && !editCheckPending) {
				setEditCheck(true, touchLocation.x, touchLocation.y);
			}
			
			// STATE_EDIT_SELECT_ITEM starts a move only when the touch lands on the edit tile;
			// during STATE_EDIT_ITEM_MOVE the answer is just whether the tile was hit.
			switch (editState) {
			case STATE_EDIT_SELECT_ITEM:
				return touchBeganEdit(event);
		
			case STATE_EDIT_ITEM_MOVE:
				return scene.getGameLayer().getEditTile().checkArea(event);
			}

			if (editState >= STATE_ADD_DEFAULT) {
				return touchBeganAdd(event);
			}
		}

		return false;
	}

	/**
	 * A camera pan reported by mcCameraHelper suppresses all tap handling, so dragging the view
	 * never selects or drops an object.
	 */
	public boolean cTouchesEnded(MotionEvent event) {
		if (mcCameraHelper.getInstance().isTouchMoved()) {
			return false;
		}

		if (buttonLayer != null && buttonLayer.onTouchEnded(event)) {
			return true;
		}
		
		if (event.getPointerCount() > 1) {
			return false;
		}

		switch (editState) {
		case STATE_EDIT_DEFAULT:
		case STATE_EDIT_SELECT_ITEM:
		case STATE_ADD_DEFAULT:
		case STATE_ADD_SELECT_ITEM: {
			CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(0), event.getY(0)));
			// Tap test on both axes: start (100, 200) and end (106, 195) give differences 6 and 5,
			// both under 10, so aaa runs at the end point.
			if (Math.abs(touchStartX - touchLocation.x) < 10f && Math.abs(touchStartY - touchLocation.y) < 10f) {
				aaa(touchLocation.x, touchLocation.y);
			}
			break;
		}
		}
		
		// The pending edit check is cleared here only after the tap has been handled, so aaa sees
		// the touch first.
		if (editCheckPending) {
			setEditCheck(false, -1f, -1f);
		}

		// Add states go to touchEndAdd; a move or selection in edit mode goes to touchEndEdit,
		// which drops the object at gridX and gridY.
		if (editState >= STATE_ADD_DEFAULT) {
			return touchEndAdd(event);
		} else {
			if (editState == STATE_EDIT_ITEM_MOVE || editState == STATE_EDIT_SELECT_ITEM) {
				return touchEndEdit();
			} else {
				switch (editState) {
				case STATE_EDIT_ITEM_MOVE:

				case STATE_ADD_MOVE:
				case STATE_ADD_SELECT_BG:
					return true;
				}
			}
		}

		return false;
	}

	public boolean cTouchesMoved(MotionEvent ev) {
		// Same camera-pan guard as cTouchesEnded, so panning the map never drags an object.
		if (mcCameraHelper.getInstance().isTouchMoved()) {
			return false;
		}

		if (buttonLayer != null && buttonLayer.onTouchMoved(ev)) {
			return true;
		}
		
		if (ev.getPointerCount() > 1) {
			return false;
		}

		CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(ev.getX(0), ev.getY(0)));
		CGPoint touchMapLocation = scene.getGameLayer().convertToNodeSpace(touchLocation);

		// Outside an active drag, movement under 5 points on both axes is ignored, so a shaky tap
		// still counts as a tap in cTouchesEnded.
		if (editState != STATE_EDIT_ITEM_MOVE && editState != STATE_ADD_MOVE && (Math.abs(touchStartX - touchLocation.x) < 5f) && (Math.abs(touchStartY - touchLocation.y) < 5f)) {
			return false;
		}
		
		if (editCheckPending) {
			setEditCheck(false, -1f, -1f);
		}

		// Only STATE_ADD_SELECT_BG and STATE_ADD_MOVE drag in add mode, and only
		// STATE_EDIT_ITEM_MOVE drags in edit mode; every other state reports the move as not
		// handled.
		if (editState >= STATE_ADD_DEFAULT) {
			if (editState == STATE_ADD_SELECT_BG || editState == STATE_ADD_MOVE) {
				return touchMoveAdd(ev);
			}
		} else {
			if (editState == STATE_EDIT_ITEM_MOVE) {
				return touchMoveEdit(touchLocation, touchMapLocation);
			}
		}

		return false;
	}

	
	/**
	 * Tap handler: first settles any current selection (commit if the cell is valid, otherwise
	 * revert), then hit-tests the tap with checkBlock, which returns a tag or -1, and picks up the
	 * object found there.
	 */
	public void aaa(float screenX, float screenY) {
		if (placementValid) clickOk(null);
		else clickCancel(null);
		
		int zNumber = scene.getGameLayer().checkBlock(screenX, screenY);
		if(zNumber != -1) {
			editItem(zNumber);
			
			SoundManager.getInstance().playEffect2("lift");
			showObjectCommand();
		} else {
			hideObjectCommand();
		}
		
		setEditCheck(false, -1f, -1f);
	}

	/**
	 * Picks up the object whose tag is zOrder. Depending on its category it unlinks its table or
	 * chair partner, hides stove or counter contents, or switches a door to edit mode, then
	 * records where it came from and raises it above the map with a green guide tile.
	 */
	public void editItem(int zOrder) {
		SetDefaultTableColor();
		showEdit(true);
		SetEarnDec(true);

		if (MapData.getObjectCategory(zOrder) == 1) {
			Chair chair = (Chair) scene.getGameLayer().getChildByTag(zOrder);
			if (chair != null) {
				chair.initMatchTable();
			}
		} else if (MapData.getObjectCategory(zOrder) == 0) {
			Table table = (Table) scene.getGameLayer().getChildByTag(zOrder);
			if (table != null) {
				table.initMatchChair();
			}
		} else if (MapData.getObjectCategory(zOrder) == 2) {
			Stove stove = (Stove) scene.getGameLayer().getChildByTag(zOrder);
			if (stove != null) {
				stove.hideAll();
			}
		} else if (MapData.getObjectCategory(zOrder) == 3) {
			Counter counter = (Counter) scene.getGameLayer().getChildByTag(zOrder);
			if (counter != null) {
				counter.hideFood();
			}
		}

		if (MapData.getObjectCategory(zOrder) == 5) {
			Door door = (Door) scene.getGameLayer().getChildByTag(zOrder);
			if (door != null) {
				door.createNormalWall();
				door.StartEditDoor();
			}
		}

		// 태그에서 타일 좌표를 구한다
		int x = (zOrder - 2000) / 100;
		int y = (zOrder - 2000) % 100;
		setCurrentObject(getObjectBasic(x, y));

		if (mCurrentObject.nCategory == 5) {
			((Door) mCurrentObject).createNormalWall();
		}

		UpdateInventory(true);

		// The object starts on its own cell, which is a valid drop, so committing without moving
		// is allowed.
		placementValid = true;
		origX = x;
		origY = y;
		originalDirection = mCurrentObject.getDirection();
		gridX = x;
		gridY = y;

		SetObjectToTop(mCurrentObject);
		ShowGuid(x, y, true);

		// The next touch on the edit tile moves this object; touchEndEdit later turns the state
		// into STATE_EDIT_SELECT_ITEM through resetMove.
		editState = STATE_EDIT_ITEM_MOVE;
	}

	// 지점 검사를 한다.
	public boolean checkPos(int x, int y, CGRect mapPt, CGRect mPoint) {
		boolean touched;
		CGRect rec;
		
		// Row 0 and column 0 are the wall line, so their hit rect is twice as tall and shifted a
		// further half tile height to the right compared with inner cells.
		if(x == 0 || y == 0) {
			rec = CGRect.make(Constant.MAP_START_X() + Constant.SIZE_TILE_H() + Constant.SIZE_TILE_W()*x/2 -Constant.SIZE_TILE_W()*y/2,
					Constant.MAP_START_Y() - Constant.SIZE_TILE_W()/2 - Constant.SIZE_TILE_H()*x/2 - Constant.SIZE_TILE_H()*y/2 + Constant.SIZE_TILE_H(),
					Constant.SIZE_TILE_H(), Constant.SIZE_TILE_H()*2);            
		} else {
			rec = CGRect.make(Constant.MAP_START_X() + Constant.SIZE_TILE_H()/2+Constant.SIZE_TILE_W()*x/2 -Constant.SIZE_TILE_W()*y/2,
					Constant.MAP_START_Y() - Constant.SIZE_TILE_W()/2 - Constant.SIZE_TILE_H()*x/2 - Constant.SIZE_TILE_H()*y/2 + Constant.SIZE_TILE_H(),
					Constant.SIZE_TILE_H(), Constant.SIZE_TILE_H());
		}

		touched = CGRect.intersects(rec, mapPt);

		if (touched) {
			// On the top wall line the hit cell is shifted one step in x, so a hit on (3, 0) is
			// handled as (4, 0).
			if (y == 0) x += 1; // 맨 윗좌표만 x+1
			// Returning early keeps the placementValid and guide colour from when this cell was
			// first entered.
			if (gridX == x && gridY == y) {
				// 이미 좌표가 체크되어 있다면 돌아간다
				return true;
			}

			gridX = x;
			gridY = y;

			// 위치를 변경 했을 시
			// 에디트 셀에 따라 다른 배치가 가능
			boolean bBg = false; // 바닥에 깔리는 아이템은 셀에 영향이 있으나 계속
			boolean bWall = false; // 벽에 설치되는 아이템은 셀에 영향이 있으나 계속 설치 가능.
			int category = (mCurrentObject != null) ? mCurrentObject.nCategory : -1;
			// Category 6 is treated as a floor item that can always go on an inner cell, and
			// category 4 as a wall item that can always go on the wall line.
			if(category == 6) {
				bBg = true;
			}else if(category == 4) {
				bWall = true;
			}

			// Wall-line cells: x == 0 with y in 1..height, or y == 0 with x in 1..width. Only
			// category 4 and wall-mounted categories can be valid here; a wall-mounted item also
			// needs the cell to be empty, hold the item itself, or hold a door when the item is a
			// door.
			if ((x == 0 && y > 0 && y <= mcFrMapHelper.getInstance().getHeight()) || (y == 0 && x > 0 && x <= mcFrMapHelper.getInstance().getWidth())) {
				// 밖의 누락되는 선일 경우
				placementValid = false;
			
				
				if(bWall) {
					placementValid = true;
				}else{
					// 벽위에 경우 다른 셀이 있으면 에러...
					if(ObjectData.isWallMounted(category)) {
						Basic temp = getObjectBasic(x, y);
						if(temp == null) {
							placementValid = true;
						}else if(getObjectBasic(x, y) == mCurrentObject) {
							placementValid = true;
						}else{
							// 도어의 경우만 위치가 같아도 cell oper 예외처리
							if(mCurrentObject.nCategory == 5 && temp.nCategory == 5) {
								placementValid = true;
							}
						}
					}
				}

			} else {
				// Inner cells: anything outside 1..width by 1..height is invalid, and wall-mounted
				// items cannot stand inside. Floor items are always valid; any other item needs an
				// empty cell, except that in edit mode its own starting cell also counts.
				if (x <= 0 || y <= 0 || x > mcFrMapHelper.getInstance().getWidth() || y > mcFrMapHelper.getInstance().getHeight()) {
					// 밖의 영역을 벗어났다고 체크 한다
					placementValid = false;
				} else {
					if(ObjectData.isWallMounted(category)) {
						placementValid = false;
					}else{
						// 벽위에 존재하는 아이템이 아니라면....cell을 사용해야 된다
						if(bBg) {
							// 바닥에 까는 아이템이면 무조건적으로 붙일 수 있다.
							placementValid = true;
						}else{
							placementValid = (getObjectBasic(x, y) == null);
							// 현재 아이템이면 허용해야 한다
							if (editState < STATE_ADD_DEFAULT) {
								if ((x == origX) && (y == origY)) {
									placementValid = true;
								}
							}
						}
					}
				}
			}

			ShowGuid(gridX, gridY, placementValid);

			// Categories 4 and 9 also tint the object itself green or red, and clickOk and
			// clickCancel set it back to white.
			switch (category) {
			case 4:
			case 9:
				if (placementValid) {
					mCurrentObject.setColor(ccColor3B.ccGREEN);
				} else {
					mCurrentObject.setColor(ccColor3B.ccRED);
				}
				break;
			}

			downX = mapPt.origin.x;
			downY = mapPt.origin.y;

		}
		return touched;
	}

	// 오브젝트 한개를 움직인다
	public void moveSelectItem(CGPoint touchLoc) {
		CGRect mPoint = CGRect.make(scene.getGameLayer().convertToNodeSpace(touchLoc), CGSize.make(1.0f, 1.0f));
		CGRect mapPoint = CGRect.zero();

		boolean checked;

		/*
		 * Now loop out from the center until we find a good spot. Look at the
		 * top square first, then the bottom, and finally left the and right if
		 * needed.
		 */

		for (int i = 0; i < 20; ++i) {
			// For i = 1 the rows cover x from gridX-1 to gridX+1 at y = gridY-1 and gridY+1, and
			// the column loop below adds (gridX-1, gridY) and (gridX+1, gridY). For i = 0 only
			// (gridX, gridY) is tested, twice, and the column loop does not run.
			for (int j = 0; j < i * 2 + 1; ++j) {
				// top
				checked = checkPos(gridX - i + j, gridY - i, mPoint, mapPoint);
				if (checked) { return; }

				// Bottom
				checked = checkPos(gridX - i + j, gridY + i, mPoint, mapPoint);
				if (checked) { return; }
			}

			for (int j = 0; j < i * 2 - 1; ++j) {
				// Left
				checked = checkPos(gridX - i, gridY - i + 1 + j, mPoint, mapPoint);
				if (checked) { return; }

				// Right
				checked = checkPos(gridX + i, gridY - i + 1 + j, mPoint, mapPoint);
				if (checked) { return; }
			}
		}

	}

	/**
	 * Returns true for an empty cell. For an occupied cell it returns true only in door cases: in
	 * add mode when both the occupant and the current object are doors, and in edit mode when the
	 * occupant is a door.
	 */
	public boolean objectBlocked(int x, int y) {
		Basic temp = getObjectBasic(x, y);
		if (temp != null) {
			if (editState >= STATE_ADD_DEFAULT) {
				int category = mCurrentObject.nCategory;
				if (temp.nCategory == 5 && category == 5) {
					return true;
				}
			} else if (temp.nCategory == 5) {
				return true;
			}
			return false;
		}
		return true;
	}

	public boolean checkCurrent(Basic object) {
		return object == mCurrentObject;
	}

	public void onHomeClick(Object sender) {
		endEditMode();
	}

	public void onOKClick(Object sender) {
		clickOk(sender);
	}

	public void onCancelClick(Object sender) {
		clickCancel(sender);
	}

	public void onRotatClick(Object sender) {
		clickRotate(sender);
	}

	// 지정한 크기의 그리드에 따라 좌표를 계산한다.
	public float getGuidX(int x, int y) {
		return Constant.MAP_START_X() + Constant.SIZE_TILE_W() * x / 2 - Constant.SIZE_TILE_W() * y / 2;
	}

	public float getGuidY(int x, int y) {
		return Constant.MAP_START_Y() - Constant.SIZE_TILE_H() * x / 2 - Constant.SIZE_TILE_H() * y / 2;
	}

	// 편집 위치에 그리드를 표시한다.
	private void ShowGuid(int x, int y, boolean bTrue) {
		scene.getGameLayer().getEditTile().setVisible(true);
		scene.getGameLayer().getEditTile().setPosition(getGuidX(x, y), getGuidY(x, y));
		scene.getGameLayer().getEditTile().setEditValid(bTrue);
	}

	// 유닛의 인덱스 포인터를 구한다
	public Basic getObjectBasic(int x, int y) {
		Basic temp = (Basic) scene.getGameLayer().getChildByTag(2000 + (x * 100) + y);
		return temp;
	}

	// 유닛의 인덱스 포인터를 구한다
	public Basic getBGObject(int x, int y) {
		Basic temp = (Basic) scene.getGameLayer().getChildByTag(100000 + (x * 100) + y);
		return temp;
	}

	/**
	 * Commits the current selection. It acts only in STATE_EDIT_SELECT_ITEM or
	 * STATE_ADD_SELECT_ITEM and falls back to clickCancel when the cell is invalid. The add branch
	 * places a new item and pays for it; the edit branch moves an existing object from origX/origY
	 * to gridX/gridY. Every call, even one that does nothing, ends by recolouring tables,
	 * reinitialising objects and saving.
	 */
	public void clickOk(Object sender) {
		if (editState == STATE_EDIT_SELECT_ITEM || editState == STATE_ADD_SELECT_ITEM) {
			if(placementValid == false) {
				clickCancel(null);
			}else{
				HideGuid();
	
				// Given the outer test, this branch runs only in STATE_ADD_SELECT_ITEM.
				if (editState != STATE_EDIT_SELECT_ITEM && editState != STATE_EDIT_ITEM_MOVE) {
					editState = STATE_ADD_DEFAULT;
	
					int inventoryNum = 1;
					int category = ObjectData.getCategoryGroupOf(addItemID);
					
					// Placing a door first removes every existing door and returns it to
					// inventory, so the map keeps at most one door.
					if(category == 5) {
						ClearOldDoor();
					}
	
					// Any cell object already in the target cell is removed from the map, MapData
					// and the scene and refunded to inventory. For layer items, replacing a copy
					// of the same item id is neither refunded nor paid for again (inventoryNum
					// becomes 0).
					if(category != 4 && category != 6) {
						Basic temp = getObjectBasic(gridX, gridY);
						if(temp != null) {
							mcFrMapHelper.getInstance().removeObject(eType.OBJECT, gridX, gridY);
							MapData.removeObject(2000, gridX, gridY);
							scene.getGameLayer().RemoveChild(temp, true);
							addInventoryByID(temp.strObjectName);
						}
					}else{
						Basic temp = getBGObject(gridX, gridY);
						if(temp != null) {
							if(addItemID.equalsIgnoreCase(temp.strObjectName)){
								inventoryNum = 0;								
							}
							mcFrMapHelper.getInstance().removeObject(eType.FLOOR, gridX, gridY);
							MapData.removeObject(100000, gridX, gridY);
							scene.getGameLayer().RemoveChild(temp, true);
							if(inventoryNum != 0) {
								addInventoryByID(temp.strObjectName);
							}
						}
					}
	
					switch (category) {
					case 4:
					case 9:
						mCurrentObject.setColor(ccColor3B.ccWHITE);
						break;
					}
					// Z order puts floor items at 0, wall items at x+y, and cell objects at
					// x+100+y, so cell objects draw above wall items on the same cell.
					if(category == 4) {
						mCurrentObject.setTag(100000 + (gridX * 100) + gridY);
						scene.getGameLayer().reorderChild(mCurrentObject, gridX + gridY);
					}else if(category == 6) {
						mCurrentObject.setTag(100000 + (gridX * 100) + gridY);
						scene.getGameLayer().reorderChild(mCurrentObject, 0);
					}else{
						mCurrentObject.setTag(2000 + gridX * 100 + gridY);
						scene.getGameLayer().reorderChild(mCurrentObject, gridX + 100 + gridY);
					}

					mCurrentObject.setBasic(gridX, gridY, mCurrentObject.getDirection(), 255);
					mCurrentObject.setColor(ccColor3B.ccWHITE);
						
					mCurrentObject.setAlpha(255);
					if(category != 4 && category != 6) {
						mcFrMapHelper.getInstance().addObject(eType.OBJECT, gridX, gridY, mCurrentObject.getDirection(), addItemID);
						MapData.addObject(2000, gridX, gridY, category, addItemID);
					}else{
						mcFrMapHelper.getInstance().addObject(eType.FLOOR, gridX, gridY, mCurrentObject.getDirection(), addItemID);
						MapData.addObject(100000, gridX, gridY, category, addItemID);
					}

					// 인벤토리 갱신
					UpdateInventory(false);
	
					// A stored copy is used up before any charge: with 3 in inventory the entry is
					// removed and written back as 2, and with 1 it is removed and not written
					// back. With none, buyObject charges the price.
					if (inventoryNum != 0) {
						if (inventoryCount > 0) {
							inventoryCount--;
							mcFrDataHelper.getInstance().removeInventoryObject(addItemID);
							
							if (inventoryCount > 0) {
								mcFrDataHelper.getInstance().addInventoryObject(addItemID, inventoryCount);
							}
							
							setInventory();
							checkQuestItem();
							checkHaveNoMoney();
						} else {						
							buyObject(category);
						}
					
						if (isAddMode()) {
							UpdateInventory(false);
						}
					}
	
					// A new door updates the game layer's door position. A wall item placed on the
					// door cell makes the door build its mask wall.
					if(category == 5) {
						scene.getGameLayer().posDoor.x = gridX;
						scene.getGameLayer().posDoor.y = gridY;
	
						scene.getGameLayer().setPosDoor();
	
						showAddBlock();
					}else if(category == 4) {
						if(scene.getGameLayer().posDoor != null) {
							if (scene.getGameLayer().posDoor.x == gridX
									&& scene.getGameLayer().posDoor.y == gridY) {
								Door temp = (Door) scene.getGameLayer().getChildByTag(mcItemHelper.getItemTag(scene.getGameLayer().posDoor));
								if (temp != null) {
									temp.createMaskWall();
								}
							}
						}
					}
					checkStoveAndConuterNum(category);
				} else {
					editState = STATE_EDIT_DEFAULT;
	
					// The dragged object keeps its original tag until this commit, so it is still
					// found at origX/origY. It is then retagged and its MapData, map-helper and
					// food-stack entries are moved to the new cell.
					Basic temp = getObjectBasic(origX, origY);
					if (temp != null) {
						switch (temp.nCategory) {
						case 4:
						case 9:
							temp.setColor(ccColor3B.ccWHITE);
							break;
						}
	
						if(temp.nCategory == 5) {
							Door door = (Door) temp;
							door.EndEditDoor();
						}
	
						temp.setTag(2000 + gridX * 100 + gridY);
						scene.getGameLayer().reorderChild(temp, gridX + 100 + gridY);
	
						int type = MapData.getObjectCategory(origX, origY);
						
						MapData.setObjectPos(2000, origX, origY, gridX, gridY);
						mcFrMapHelper.getInstance().changeObject(eType.OBJECT, origX, origY, originalDirection, gridX, gridY, temp.getDirection(), temp.getName());
						FoodStackManager.getInstance().moveItemAt(origX, origY, gridX, gridY);
	
						temp.setBasic(gridX, gridY, temp.getDirection(), 255);
						if(type == 5) {
							scene.getGameLayer().posDoor.x = gridX;
							scene.getGameLayer().posDoor.y = gridY;
							scene.getGameLayer().setPosDoor();
						}
	
						if (mCurrentObject != null) {
							mCurrentObject.setAlpha(255);						
						}
	
						if (Table.class.isInstance(temp)) {
							Table table = (Table) temp;
							table.setMatchChair();
						} else if (Chair.class.isInstance(temp)) {
							Chair chair = (Chair) temp;
							chair.setMatchTable();
						}
					}
				}

				// Flags an item placed just inside the door, e.g. door at (0, 4) and item at (1,
				// 4), or door at (6, 0) and item at (6, 1).
				scene.getGameLayer().isItemFrontDoor = false;
				if ((gridX == 1 && scene.getGameLayer().posDoor.x == 0 && gridY == scene.getGameLayer().posDoor.y)
						|| (gridY == 1 && scene.getGameLayer().posDoor.y == 0 && gridX == scene.getGameLayer().posDoor.x)) {
					scene.getGameLayer().isItemFrontDoor = true;
				}
						
				scene.getGameLayer().MatchTableAndChairAll();
				SoundManager.getInstance().playEffect2("drop");
			} 
		}

		setInventoryFull(false);
		setMatchTableColor(true);
		scene.getGameLayer().initializationofObject();
		
		SaveManager.getInstance().saveNow();
	}

	// 객체 회전 알고리즘
	public void clickRotate(Object sender) {
		if (editState == STATE_EDIT_SELECT_ITEM || editState == STATE_ADD_SELECT_ITEM) {
			if (ObjectData.isWallMounted(mCurrentObject.nCategory)) {
				// 벽에 부탁되는 데코는 회전을 삭제한다.
				
			} else {
				Basic temp = mCurrentObject;
				temp.setXY(gridX, gridY);
				temp.setDirectionSimple(temp.getNextDirection()); // 문일때는 다른 방향 처리
				temp.updateSprite();
			}
		}
	}
	

	/**
	 * Edit-side selections are put back at their starting cell; an add-side preview is removed
	 * from the scene, and nothing is charged or taken from inventory.
	 */
	public void clickCancel(Object sender) {
		if (editState == STATE_EDIT_SELECT_ITEM || editState == STATE_EDIT_ITEM_MOVE) {
			resetSelectedObject();
			SoundManager.getInstance().playEffect2("miss");
		} else if (editState == STATE_ADD_SELECT_ITEM || editState == STATE_ADD_MOVE) {
			SoundManager.getInstance().playEffect2("miss");
			
			editState = STATE_ADD_DEFAULT;
			mCurrentObject.setColor(ccColor3B.ccWHITE);
			mCurrentObject.setAlpha(255);
			HideGuid();
			scene.getGameLayer().RemoveChild(mCurrentObject, true);
		}
		
		setInventoryFull(false);
	}

	private void HideGuid() {
		scene.getGameLayer().getEditTile().setVisible(false);
	}

	public void show() {
	}

	/**
	 * unscheduleAllSelectors also drops onStartEdit or onEndEditMode if they have not yet run.
	 */
	public void hide() {
		hideObjectCommand();

		unscheduleAllSelectors();
	}

	public boolean isMove() {
		return editState == STATE_EDIT_ITEM_MOVE || editState == STATE_ADD_MOVE || editState == STATE_ADD_SELECT_BG;
	}

	/**
	 * Recomputes cannotAfford for addItemID from scratch and shows or hides the add-area block to
	 * match. Only with no stored copy can it block: animated items cannot be bought, and other
	 * items block when price exceeds the balance, e.g. 500 gold against a price of 800 gives -300.
	 * Currencies other than GOLD and GEM do not block.
	 */
	private void checkHaveNoMoney() {
		if (addItemID != null) {
			cannotAfford = false;
			
			int inventoryCount = mcFrDataHelper.getInstance().getInventoryObjectCount(addItemID);
			HashMap<String, Object> map = ObjectData.getInstance().getDoc(addItemID);
			
			PriceType currency = ObjectData.getCurrencyType(map);
			int price = ObjectData.readPrice(map);
			
			if (currency == PriceType.GOLD) {
				if (inventoryCount <= 0) {
					if(ObjectData.isAnimated(addItemID)){
						cannotAfford = true;
					}else{
						if (mcCmDataHelper.gold() - price < 0) {
							cannotAfford = true;
						}
					}
				}
			} else if (currency == PriceType.GEM) { // Gem
				if (inventoryCount <= 0) {
					if(ObjectData.isAnimated(addItemID)){
						cannotAfford = true;
					}else{
						if (mcCmDataHelper.gem() - price < 0) {
							cannotAfford = true;
						}
					}
				}
			}

			if (cannotAfford) {
				showAddBlock();
			} else {
				hideAddBlock();
			}
		}
	}

	/**
	 * Builds a new button layer on each call; the flag is true when an item id was given, i.e. in
	 * add mode.
	 */
	public final void showButtonLayer(boolean enabled) {
		buttonLayer = new EditButtonLayer(this, enabled);
		addChild(buttonLayer);
	}
	
	public final void hideButtonLayer() {
		if (buttonLayer != null) {
			buttonLayer.destory();
			buttonLayer = null;
		}
	}

	public EditButtonLayer getButtonLayer() {
		return buttonLayer;
	}

	/**
	 * The object command buttons appear only in edit states. The rotate button shows only for
	 * free-standing categories, and button positions are refreshed last.
	 */
	public void showObjectCommand() {
		if (editState < STATE_ADD_DEFAULT && buttonLayer != null) {
			buttonLayer.showObjectCommand();
		}

		if (mCurrentObject != null && buttonLayer != null) {
			if (ObjectData.isFreeStanding(mCurrentObject.nCategory)) {
				buttonLayer.showRotatButton();
			} else {
				buttonLayer.hideRotatButton();
			}
		}

		scene.getGameLayer().updateButtonPosition();
	}

	public void hideObjectCommand() {
		if(buttonLayer != null) {
			buttonLayer.hideObjectCommand();		
			buttonLayer.hideRotatButton();
		}

		if (mCurrentObject != null) {
			mCurrentObject.stopActions();
		}
	}

	public void enabledCommand() {
		if(buttonLayer != null) {
			buttonLayer.enableCommand();
		}
	}

	public void disableCommand() {
		if(buttonLayer != null) {
			buttonLayer.disableCommand();
		}
	}

	/**
	 * 에디트 시작
	 */
	public void startEditMode(String itemID) {
		editState = STATE_EDIT_DEFAULT;
		addItemID = itemID;
		schedule("onStartEdit");
	}

	/**
	 * Runs once and then unschedules itself; with an item id it opens the add layer and enters
	 * STATE_ADD_DEFAULT, otherwise it stays in STATE_EDIT_DEFAULT with a disabled button layer.
	 */
	public void onStartEdit(float dt) {
		setEditCheck(false, -1f, -1f);
		showEdit(true);

		if (addItemID != null) {
			editState = STATE_ADD_DEFAULT;
			showAddLayer(addItemID);
			
			UpdateInventory(false);
		}

		showButtonLayer((addItemID == null) ? false : true);
		
		SetEarnDec(true);
		show();
		
		_editStartTime = mcTimeHelper.getCurrentTime();

		unschedule("onStartEdit");
	}

	// 에디트 끝났다고 알려줌
	public void endEditMode() {
		schedule("onEndEditMode");
	}

	/**
	 * Exits edit mode without tearing down the button or add layers and without clearing
	 * addItemID, unlike onEndEditMode.
	 */
	public void setEditEnd() {
		editState = -1;

		resetCounterStoveDoor();
		showFoodOfStoveAndCounterAfterEdit();

		HideGuid();
		showEdit(false);

		GameScene.instance.ChangeGameMode(mcGameModeHelper.GameMode.eGameMode);

		SetEarnDec(false);
	}

	/**
	 * Items whose isInventoryable returns false get a warning popup instead, and both closing
	 * paths of that popup bring the object commands back.
	 */
	public void onInventoryClick(Object sender) {
		if (mCurrentObject != null) {
			// category 사용자 설치 코디 type 은 인벤토리 금지
			if (mCurrentObject.isInventoryable()) {
				hideObjectCommand();
				onInventoryObject(null);
				
				SoundManager.getInstance().playEffect2("inventory");
			} else {
				hideObjectCommand();
				PRPopupManager.showSimplePopup(JCCPopupConfig.Style.MIDDLE, PRScriptRes.COMMON_POPUP_TITLE5.buildSingle(), PRScriptRes.VIEW_INVENTORY_WARN.buildSingle(), PRScriptRes.BUTTON_ACCEPT.buildSingle(), this, "onInventoryCancel")
						.setCancelCallback(new CancelCallback() {
							@Override
							public void onPopupCanceled(JCCPopup popup) {
								showObjectCommand();
							}
						});
			}
		}
	}
	
	public void onInventoryCancel(Object sender) {
		showObjectCommand();
	}

	// 선택한 아이템 인벤토리
	public void onInventoryObject(Object sender) {
		clickOk(null);
		
		mCurrentObject.onInventory();
		addInventoryByID(mCurrentObject.getName());
		removeObject(mCurrentObject.X, mCurrentObject.Y);
		
		checkHaveNoMoney();
		
		if (addItemID != null) {
			checkStoveAndConuterNum(ObjectData.getInstance().getCategoryGroupById(addItemID));
		}
		
		SaveManager.getInstance().saveNow();
	}

	// 판매 처리
	public void onSellClick(Object sender) {
		String id = mCurrentObject.getName();
		if (id != null) {
			HashMap<String, Object> map = ObjectData.getInstance().getDoc(id);
			PriceType currency = ObjectData.getDefaultCurrency();
			int price = ObjectData.computePrice(map);

			hideObjectCommand();
			PRPopupManager.showSellPopup(JCCPopupConfig.Style.MIDDLE, new PRPrice(currency, price), this, "onSellObject").setCancelCallback(new CancelCallback() {
				@Override
				public void onPopupCanceled(JCCPopup popup) {
					showObjectCommand();
				}
			});
		}
	}

	// 판매
	public void onSellObject(Object sender) {
		clickOk(null);
		
		mCurrentObject.onSell();
		sellObjectID(mCurrentObject.getName());
		removeObject(mCurrentObject.X, mCurrentObject.Y);
		
		checkHaveNoMoney();
		
		if (addItemID != null) {
			checkStoveAndConuterNum(ObjectData.getInstance().getCategoryGroupById(addItemID));
		}
		
		SaveManager.getInstance().saveNow();
		
		SoundManager.getInstance().playEffect2("sale");
	}

	// 객체 제거 처리
	public void removeObject(int x, int y) {
		MapData.removeObject(2000, x, y);

		Basic obj = getObjectBasic(x, y);
		mcFrMapHelper.getInstance().removeObject(eType.OBJECT, x, y);
		FoodStackManager.getInstance().removeItemAt(x, y);
		
		scene.getGameLayer().RemoveChild(2, x, y, true);
		
		HideGuid();
		resetCounterStoveDoor();

		if (obj.nCategory == 0) {
			Table temp = (Table) obj;
			temp.initMatchChair();
		} else if (obj.nCategory == 1) {
			Chair temp = (Chair) obj;
			temp.initMatchTable();
		} else if(obj.nCategory == 5) {
			Door temp = (Door) obj;
			temp.createNormalWall();
		}
	}

	// 객체 판매 처리
	public void sellObject(int x, int y) {
		String itemID = MapData.getObjectID(2000, x, y);

		if (itemID != null) {
			sellObjectID(itemID);
		}
	}

	// 판매 아이템에 대한 코스트 추가
	public void sellObjectID(String itemID) {
		HashMap<String, Object> map = ObjectData.getInstance().getDoc(itemID);
		PriceType currency = ObjectData.getDefaultCurrency();
		int price = ObjectData.computePrice(map);

		int category = ObjectData.getCategoryGroupOf(itemID);
		String type = ObjectData.getInstance().getCategoryName(category) + mcPurchaseHelper.SUFFIX_SELL;
		mcCmDataHelper.getInstance().changePrice(currency, price, false, mcPurchaseHelper.eCategory.getType(type).get(), itemID);
	}

	// 새로운 객체를 추가했다
	public void buyObject(int category) {
		mcFrMapHelper.getInstance().addBoughtObject(category, 1);

		HashMap<String, Object> map = ObjectData.getInstance().getDoc(addItemID);
		PriceType currency = ObjectData.getCurrencyType(map);
		int price = ObjectData.readPrice(map);
		int deco = ObjectData.getInstance().readDecoStar(map);
		String category_name = ObjectData.getInstance().getCategoryName(category);
		String type = category_name + mcPurchaseHelper.SUFFIX_BUY;

		// 장식 별 추가
		mcCmDataHelper.getInstance().changeDecoStar(deco, true, null, false);

		// Price
		if (currency == PriceType.GOLD) {
			mcCmDataHelper.getInstance().changeGold(-price, true, mcPurchaseHelper.eCategory.getType(type).get(), addItemID);

			if (mcCmDataHelper.gold() - price < 0) {
				cannotAfford = true;
			}
		} else {
			mcCmDataHelper.getInstance().changeGem(-price, true, mcPurchaseHelper.eCategory.getType(type).get(), addItemID);

			if (mcCmDataHelper.gem() - price < 0) {
				cannotAfford = true;
			}
		}

		if (cannotAfford) {
			showAddBlock();
		}
	}

	/**
	 * Registers one bought object for the category as well as comparing the balance with the
	 * price; non-GOLD prices are checked against gems.
	 */
	public void checkMoney(int category) {
		boolean noMoney = true;

		mcFrMapHelper.getInstance().addBoughtObject(category, 1);

		HashMap<String, Object> map = ObjectData.getInstance().getDoc(addItemID);
		PriceType currency = ObjectData.getCurrencyType(map);
		int price = ObjectData.readPrice(map);

		if (currency == PriceType.GOLD) {
			if (mcCmDataHelper.gold() - price >= 0) {
				noMoney = false;
			}
		} else if (mcCmDataHelper.gem() - price >= 0) {
			noMoney = false;
		}

		if (noMoney) {
			showAddBlock();
		}
	}

	/**
	 * Applies only when no stored copy exists: an item whose "newitem" value is "2" and whose
	 * "levellimits-int" exceeds the player's level is blocked.
	 */
	public void checkQuestItem() {
		if (inventoryCount <= 0) {
			HashMap<String, Object> map = ObjectData.getInstance().getDoc(addItemID);
			// 레벨 제한이 있는 신규 아이템은 구매할 수 없다
			if (map.get("newitem") != null && ((String) map.get("newitem")).equals("2")
					&& ((Integer) map.get("levellimits-int")).intValue() > mcCmDataHelper.getInstance().getLevel()) {
				cannotAfford = true;
				showAddBlock();
			}
		}
	}

	/**
	 * Removes every category 5 entry from MapData, refunding each to inventory; i is stepped back
	 * after each removal so the entry that moves into the freed index is not skipped.
	 */
	private void ClearOldDoor() {
		for (int i = 0; i < MapData.MapObject.size(); i++) {
			int type = MapData.getCategory(i);
			if (type == 5) {
				int zOrder = MapData.getTag(i);
				int locationX = (int) mcItemHelper.getItemPos(zOrder).x;
				int locationY = (int) mcItemHelper.getItemPos(zOrder).y;

				// 기존 아이템 제거 및 inventory 삽입
				addInventory(locationX, locationY);

				MapData.MapObject.remove(i);
				mcFrMapHelper.getInstance().removeObject(eType.OBJECT, locationX, locationY);

				Door basic = (Door) getObjectBasic(locationX, locationY);
				if (basic != null) {
					basic.createNormalWall();
				}

				scene.getGameLayer().RemoveChild(2, locationX, locationY, true);
				i--;
			}
		}
		
		scene.getGameLayer().removeDoorSprite();
	}
	
	/**
	 * Wall-mounted objects take the direction autoRotation picks for the current grid cell; other
	 * objects are left as they are.
	 */
	public void setWallDecoFlip(int state) {
		Basic o = mCurrentObject;

		if (ObjectData.isWallMounted(o.nCategory)) {
			if (o != null) {
				String direction = o.autoRotation(gridX, gridY);
				o.setDirectionSimple(direction);
				o.updateSprite();
			}
		}
	}

	/**
	 * Cycles up, right, down, left and back to up; "original" returns the saved direction, and any
	 * other string, "left" included, gives "up". A null argument throws NullPointerException.
	 */
	public String setNextDirection(String direction) {
		if (direction.equals("original")) {
			return originalDirection;
		} else if (direction.equals("up")) {
			return "right";
		} else if (direction.equals("right")) {
			return "down";
		} else if (direction.equals("down")) {
			return "left";
		}
		return "up";
	}
	
	/**
	 * Called when a drag ends: an edit move becomes a selection, a drag still over the add area
	 * returns to STATE_ADD_DEFAULT, and an add move becomes a selection that clickOk can commit.
	 * The checks run in sequence, but no target state is matched by a later check, so only one
	 * change happens.
	 */
	public void resetMove() {
		if (editState == STATE_EDIT_ITEM_MOVE) {
			if (wasSelected) {
				wasSelected = false;
				editState = STATE_EDIT_DEFAULT;
			} else {
				editState = STATE_EDIT_SELECT_ITEM;
			}
		}

		if (editState == STATE_ADD_SELECT_BG) {
			editState = STATE_ADD_DEFAULT;
		}

		if (editState == STATE_ADD_MOVE) {
			editState = STATE_ADD_SELECT_ITEM;
		}
	}

	public void addInventory(int x, int y) {
		int zOrder = 2000;
		
		String id = MapData.getObjectID(zOrder, x, y);
		addInventoryByID(id);
	}

	/**
	 * Adds one copy of the id to inventory and refreshes the cached count for that id.
	 */
	public void addInventoryByID(String id) {
		mcDebug.Error("addInventoryByID", id);

		mcFrDataHelper.getInstance().addInventoryObject(id, 1);
		UpdateInventory(id);
	}

	/**
	 * Stoves (category 2) and counters (category 3) are limited by count: the object lists are
	 * rebuilt from MapData first, then the helper decides whether another can be bought.
	 */
	public void checkStoveAndConuterNum(int category) {
		boolean noMore = false;

		switch (category) {
		case 2:
			resetCounterStoveDoor();
			if (!mcStoveHelper.canBuyByCount(addItemID)) {
				noMore = true;
			}
			break;

		case 3:
			resetCounterStoveDoor();
			if (!mcCounterHelper.canBuyByCount()) {
				noMore = true;
			}
			break;
		}

		if (noMore) {
			cannotAfford = true;
			showAddBlock();
		}
	}

	/**
	 * Returns true and blocks the add area when no further stove of this id may be bought.
	 */
	public boolean checkStove() {
		resetCounterStove();
		
		if (!mcStoveHelper.canBuyByCount(addItemID)) {
			cannotAfford = true;
			showAddBlock();

			return true;
		} else {
			return false;
		}
	}

	public boolean checkConuter() {
		resetCounterStove();
		
		if (!mcCounterHelper.canBuyByCount()) {
			cannotAfford = true;
			showAddBlock();

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts a move only when the touch lands on the edit tile; the table or chair partner is
	 * unlinked while it moves.
	 */
	private boolean touchBeganEdit(MotionEvent event) {
		if (scene.getGameLayer().getEditTile().checkArea(event)) {
			editState = STATE_EDIT_ITEM_MOVE;

			InitTableAndChair(mCurrentObject);
			SetObjectToTop(mCurrentObject);

			return true;
		}
		
		return false;
	}
		
	// 이전 객체를 이동 한다...
	private boolean touchMoveEdit(CGPoint touchLoc, CGPoint mapLoc) {
		Basic curOper = mCurrentObject;

		curOper.setSprPosition(mapLoc);
		curOper.checkMove(gridX, gridY);

		moveSelectItem(touchLoc);
		setWallDecoFlip(EditLayer.STATE_EDIT_DEFAULT);
		buttonLayer.hideRotatButton();

		return true;
	}

	/**
	 * Drops the object at the snapped cell at alpha 150 as a selected-but-uncommitted preview,
	 * sets its z from the cell, and shows rotate only for free-standing items.
	 */
	public boolean touchEndEdit() {
		if (editState == STATE_EDIT_ITEM_MOVE || editState == STATE_EDIT_SELECT_ITEM) {
			mCurrentObject.setBasic(gridX, gridY, mCurrentObject.getDirection(), 150);

			SetObjectToGameZ(mCurrentObject, gridX, gridY, ObjectData.isWallMounted(mCurrentObject.nCategory));

			if (mCurrentObject != null) {
				if (ObjectData.isFreeStanding(mCurrentObject.nCategory)) {
					buttonLayer.showRotatButton();
					scene.getGameLayer().updateButtonPosition();
				} else {
					buttonLayer.hideRotatButton();
				}
			}

			resetMove();

			return true;
		}

		return false;
	}

	////////
	// 타일 색상 표시
	////////
	public void SetDefaultTableColor() {
		int type;

		for (int i = 0; i < MapData.MapObject.size(); i++) {
			type = MapData.getCategory(i);

			if (type == 1) {
				Chair chair;
				int zOrder = MapData.getTag(i);
				if (scene.getGameLayer().getChildByTag(zOrder) != null) {
				    chair = (Chair) scene.getGameLayer().getChildByTag(zOrder);
				} else {
				    chair = null;
				}
				
				CCSprite head = (CCSprite) chair.getChildByTag(0);
				CCSprite backHead = (CCSprite) chair.getChildByTag(1);
				if (head != null) {
					head.setColor(ccColor3B.ccc3(255, 255, 255));
				}
				if (backHead != null) {
					backHead.setColor(ccColor3B.ccc3(255, 255, 255));
				}
			} else if (type == 0) {
				Table table;
				int zOrder = MapData.getTag(i);
				if (scene.getGameLayer().getChildByTag(zOrder) != null) {
				    table = (Table) scene.getGameLayer().getChildByTag(zOrder);
				} else {
				    table = null;
				}
				
				CCSprite head = null;
				if (table != null) {
				    head = (CCSprite) table.getChildByTag(0);
				}
				if (head != null) {
					head.setColor(ccColor3B.ccc3(255, 255, 255));
				}
			}
		}
	}

	/**
	 * With color true, chairs whose bTable is false and tables whose bChair is false are tinted
	 * grey (128, 128, 128); all others, and all of them when color is false, return to white.
	 */
	public void setMatchTableColor(boolean color) {
		int type;
		for (int i = 0; i < MapData.MapObject.size(); i++) {
			type = MapData.getCategory(i);

			if (type == 1) {
				Chair chair;
				int zOrder = MapData.getTag(i);
				
				if (scene.getGameLayer().getChildByTag(zOrder) != null) {
				    chair = (Chair) scene.getGameLayer().getChildByTag(zOrder);
				} else {
				    chair = null;
				}
				
				CCSprite head = (CCSprite) chair.getChildByTag(0);
				CCSprite backHead = (CCSprite) chair.getChildByTag(1);
				
				if (color == true && !chair.bTable) {
					head.setColor(ccColor3B.ccc3(128, 128, 128));
					if (backHead != null) {
						backHead.setColor(ccColor3B.ccc3(128, 128, 128));
					}					
				} else {
					head.setColor(ccColor3B.ccc3(255, 255, 255));
					
					if (backHead != null) {
						backHead.setColor(ccColor3B.ccc3(255, 255, 255));
					}
				}
			} else if (type == 0) {
				Table table;
				int zOrder = MapData.getTag(i);
				
				if (scene.getGameLayer().getChildByTag(zOrder) != null) {
				    table = (Table) scene.getGameLayer().getChildByTag(zOrder);
				} else {
					table = null;
				}
				
				CCSprite head = null;
				if (table != null) {
				    head = (CCSprite) table.getChildByTag(0);
				}
				
				if (table != null && head != null) {
					if (color == true && !table.bChair) {
						head.setColor(ccColor3B.ccc3(128, 128, 128));
					} else {
						head.setColor(ccColor3B.ccc3(255, 255, 255));
					}
				}
			}
		}
	}

	/**
	 * An animated item with no stored copies cannot be bought, so the add area is blocked.
	 */
	public void setInventory() {
		setAddInventoryNum(inventoryCount);

		if (addItemID != null && ObjectData.isAnimated(addItemID) && inventoryCount <= 0) {
			cannotAfford = true;
			showAddBlock();
		}
	}

	private void UpdateInventory(String type) {
		inventoryCount = mcFrDataHelper.getInstance().getInventoryObjectCount(type);
		
		setInventory();
	}

	/**
	 * With fullCheck the count is compared with 99 and the result is passed to setInventoryFull;
	 * without it the display and the animated-item block are refreshed.
	 */
	private void UpdateInventory(boolean fullCheck) {
		inventoryCount = mcFrDataHelper.getInstance().getInventoryObjectCount(addItemID);

		if (fullCheck) {
			if (inventoryCount >= 99) {
				setInventoryFull(true);
			} else {
				setInventoryFull(false);
			}
		} else {
			setInventory();
		}
	}

	public void setInventoryFull(boolean bflag) {
	}
	
	public boolean isAddMode() {
		return addItemID != null;
	}
	
	/**
	 * When an item id is set, num is ignored and the count is read fresh from inventory.
	 */
	public final void setAddInventoryNum(int num) {
		if (addLayer != null) {
			if (addItemID != null) {
				int inventoryCount = mcFrDataHelper.getInstance().getInventoryObjectCount(addItemID);
				num = inventoryCount;
			}
			
			addLayer.setInventoryNum(num);
		}
	}
	
	public final void showAddBlock() {
		if (addLayer != null) {
			addLayer.showBlock();
		}
	}
	
	public final void hideAddBlock() {
		if (addLayer != null) {
			addLayer.hideBlock();
		}
	}
	
	public final void showAddTouchAction() {
		if (addLayer != null) {
			addLayer.showTouchAction();
		}
	}
	
	public final void hideAddLayer() {
		if (addLayer != null) {
			addLayer.destory();
			addLayer = null;
		}
	}
	
	/**
	 * Builds a green guide sprite at opacity 50 out of 255, anchored at its bottom-left corner on
	 * the cell's projected position.
	 */
	public CCSprite setEditTileSpr(int x, int y) {
		CCSprite spr = CCSprite.sprite("edit/edittile.png");
		spr.setAnchorPoint(0.0f, 0.0f);
		spr.setPosition(getGuidX(x, y), getGuidY(x, y));
		spr.setColor(ccColor3B.ccGREEN);
		spr.setOpacity(50);
		return spr;
	}

	public void resetTablenChair(int category, int gridX, int gridY) {
		if (category == 0) {
			Table table = (Table) scene.getGameLayer().getChildByTag(2000 + (gridX * 100) + gridY);
			
			if (table != null) {
				table.setMatchChair();
			}
		} else if (category == 1) {
			Chair chair = (Chair) scene.getGameLayer().getChildByTag(2000 + (gridX * 100) + gridY);
			
			if (chair != null) {
				chair.setMatchTable();
			}
		}
	}

	/**
	 * Reports true when either the current or the original cell lies outside 0..width by
	 * 0..height, both ends included.
	 */
	public boolean checkOutside() {
		if (gridX < 0 || gridY < 0 || gridX > mcFrMapHelper.getInstance().getWidth() || gridY > mcFrMapHelper.getInstance().getHeight() || 
				origX < 0 || origY < 0 || origX > mcFrMapHelper.getInstance().getWidth() || origY > mcFrMapHelper.getInstance().getHeight()) {
			return true;
		} else {
			return false;
		}
	}
	
	public final boolean checkAddArea(MotionEvent event) {
		if (addLayer == null) {
			return false;
		}
		
		return addLayer.checkArea(event);
	}

	/**
	 * Begins an add-mode touch. On the add area, a pending item in STATE_ADD_SELECT_ITEM is
	 * committed first, and stopping for money or stove and counter limits leaves
	 * STATE_ADD_DEFAULT. Otherwise a preview copy is made with tag 99 at cell (99, 99), facing
	 * "right", and placed under the finger. Off the add area, a touch on the edit tile moves the
	 * pending item, and anything else starts an edit check.
	 */
	public boolean touchBeganAdd(MotionEvent event) {
		if (editState != STATE_ADD_DEFAULT && editState != STATE_ADD_SELECT_ITEM) {
			return false;
		}

		if (!cannotAfford && checkAddArea(event)) {
			showAddTouchAction();

			if (editState == STATE_ADD_SELECT_ITEM) {
				clickOk(null);

				if (cannotAfford) {
					editState = STATE_ADD_DEFAULT;
					return true;
				}

				int category = ObjectData.getCategoryGroupOf(addItemID);

				if (category == 2 && checkStove()) {
					editState = STATE_ADD_DEFAULT;
					return true;
				}

				if (category == 3 && checkConuter()) {
					editState = STATE_ADD_DEFAULT;
					return true;
				}
			}
			
			editState = STATE_ADD_SELECT_BG;
			placementValid = false;

			// Tag 99 is below the 2000 base, so the preview cannot collide with a placed object's
			// tag.
			Basic addObject = setAddItem(99, 99, addItemID, "right", 99);
			setCurrentObject(addObject, false);
			mCurrentObject.setSprPosition(scene.getGameLayer().convertTouchToNodeSpace(event));

			SetObjectToTop(mCurrentObject);

			return true;
		} else if (editState == STATE_ADD_SELECT_ITEM) {
			if (scene.getGameLayer().getEditTile().checkArea(event)) {
				// 타일위를 이동한다
				editState = STATE_ADD_MOVE;
				SetObjectToTop(mCurrentObject);
				return true;
			} else {
				// 새로운 액션에 대한 체크
				setEditCheck(true, event);
			}
		} else {
			// 새로운 액션에 대한 체크
			setEditCheck(true, event);
		}

		return false;
	}
	
	// 이전 객체를 이동 한다...
	private boolean touchMoveAdd(MotionEvent event) {
		if (editState == STATE_ADD_SELECT_BG || editState == STATE_ADD_MOVE) {
			CGPoint touchLoc = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(0), event.getY(0))); 
			CGPoint dragPoint = scene.getGameLayer().convertToNodeSpace(touchLoc);

			Basic o = mCurrentObject;
			o.setSprPosition(dragPoint);
			o.checkMove(gridX, gridY);

			if (editState == STATE_ADD_SELECT_BG) {
				if (!checkAddArea(event)) {
					// 선택 시 영역을 벗어 났다
					editState = STATE_ADD_MOVE;
					gridX = 0;
					gridY = 0;
					showAddOutsideAction();
				}
			} else if (editState == STATE_ADD_MOVE) {
				moveSelectItem(touchLoc);
				setWallDecoFlip(EditLayer.STATE_ADD_DEFAULT);
				if (checkAddArea(event)) {
					showAddTouchAction();
				} else {
					showAddOutsideAction();
				}
			}

			buttonLayer.hideRotatButton();

			return true;
		}

		return false;
	}
	
	public boolean touchEndAdd(MotionEvent event) {
		// Releasing before the preview ever left the add area discards it and returns to
		// STATE_ADD_DEFAULT.
		if (editState == STATE_ADD_SELECT_BG) {
			// 기본 위치이면 아무것도 못한다
			
			HideGuid();
			showAddOutsideAction();
			scene.getGameLayer().RemoveChild(mCurrentObject, true);
			
			resetMove();
			
			return true;
		} else if (editState == STATE_ADD_MOVE) {
			// Dropping back onto the add area cancels the item. Otherwise the preview is rebuilt
			// at gridX/gridY, still with tag 99, tinted by validity and given a z from its cell.
			if (checkAddArea(event)) {
				// add 영역의 터치는 그대로 유지하기 위해
				showAddOutsideAction();
				
				clickCancel(null);
				return true;
			} else {
				// 기존 오브젝트 삭제
				scene.getGameLayer().RemoveChild(mCurrentObject, true);
				setCurrentObject(setAddItem(gridX, gridY, addItemID, mCurrentObject.getDirection(), 99));
		        switch (mCurrentObject.nCategory) {
		        case 4:
		        case 9:
		                if(placementValid){
		                        mCurrentObject.setColor(ccColor3B.ccGREEN);
		                }else {
		                	mCurrentObject.setColor(ccColor3B.ccRED);
		                }
		                break;
		        }
				SetObjectToGameZ(mCurrentObject, gridX, gridY, ObjectData.isWallMounted(mCurrentObject.nCategory));

				// A door dragged over an existing door is raised two z levels so it draws in front
				// of it.
				if (ObjectData.getCategoryGroupOf(addItemID) == 5) {
					Basic obj = getObjectBasic(gridX, gridY);

					if (obj != null) {
						if (obj.nCategory == 5) {
							scene.getGameLayer().reorderChild(mCurrentObject, mCurrentObject.getZOrder() + 2);
						}
					}
				}
				
				checkHaveNoMoney();

				resetMove();

				return true;
			}
		}

		return false;
	}
	
	public final void showAddOutsideAction() {
		if (addLayer != null) {
			addLayer.showOutsideAction();
		}
	}
	
	/**
	 * createObject gives the new node the zOrder argument as its tag, which is how the object is
	 * looked up again here.
	 */
	public Basic setAddItem(int x, int y, String id, String direction, int zOrder) {	
		int category = ObjectData.getCategoryGroupOf(id);
		scene.getGameLayer().createObject(category, x, y, id, direction, zOrder);
		Basic obj = ((Basic) scene.getGameLayer().getChildByTag(zOrder));

		return obj;
	}

	public void setEditCheck(boolean enabled, float x, float y) {
		editCheckPending = enabled;
		editCheckCount = 0;

		downX = x;
		downY = y;
	}
	
	/**
	 * Uses the primary pointer position, converted to GL coordinates.
	 */
	public void setEditCheck(boolean enabled, MotionEvent event) {
		CGPoint touchLocation = CCDirector.sharedDirector().convertToGL(
				CGPoint.make(event.getX(), event.getY()));

		setEditCheck(enabled, touchLocation.x, touchLocation.y);
	}

	// 이후 위치 처리
	public void resetSelectedObject() {
		editState = STATE_EDIT_DEFAULT;
		HideGuid();
		
		Basic temp = getObjectBasic(origX, origY);

		if (temp  != null) {
			scene.getGameLayer().reorderChild(temp, origX + 100 + origY);
			
			temp.setBasic(origX, origY, originalDirection, 255);			
			ResetTableAndChair(temp);
			
			temp.setAlpha(255);
			temp.setColor(ccColor3B.ccWHITE);			
		}

		if (MapData.getObjectCategory(origX, origY) == 5) {
			scene.getGameLayer().posDoor.x = origX;
			scene.getGameLayer().posDoor.y = origY;
			scene.getGameLayer().setPosDoor();
		}
	}

	public void print() {
		for (Object sprite : scene.getGameLayer().getChildren()) {
		}
	}

	public Basic getCurrentObject() {
		return mCurrentObject;
	}
	
	public CGPoint getGameLayerPosition() {
		return scene.getGameLayer().getPosition();
	}

	public void setCurrentObject(Basic object) {
		setCurrentObject(object, true);
	}
	
	/**
	 * A null argument is ignored and the current object stays. The previous object's actions stop
	 * and it returns to full alpha, while the new one is marked at alpha 128.
	 */
	public void setCurrentObject(Basic object, boolean showMenu) {
		if (object == null) {
			return;
		}		
		
		Basic previousObject = mCurrentObject;
		if (previousObject != null) {
			previousObject.stopActions();
			previousObject.setAlpha(255);
		}

		mCurrentObject = object;
		if (mCurrentObject != null) {
			mCurrentObject.setAlpha(128);
		}
		
		if (showMenu) {
			if (mCurrentObject != null) {
				showObjectCommand();
			}
		}
	}

	public void showFoodOfStoveAndCounterAfterEdit() {
		scene.getGameLayer().objectList.showCounterFood();
		scene.getGameLayer().objectList.showStoveFood();
	}

	// 객체들이 갖고 있는 위치 상태를 변경한다
	private void SetObjectToGameZ(Basic o, int x, int y, boolean bUp) {
		if (bUp) {
			if (x < 0 || y < 0) {
				scene.getGameLayer().reorderChild(scene.getGameLayer().getEditTile(), 0);
				scene.getGameLayer().reorderChild(o, 0);
	  		} else {
				scene.getGameLayer().reorderChild(o, x+y+10);
			}
		} else {
 			if (x <= 0 || y <= 0) {
				scene.getGameLayer().reorderChild(scene.getGameLayer().getEditTile(), 0);
                scene.getGameLayer().reorderChild(o, 0);
			} else {
				scene.getGameLayer().reorderChild(o, x + 100 + y);
			}
		}
	}

	// 객체들이 갖고 있는 위치 상태를 변경한다
	private void SetObjectToTop(Basic o) {
		if (o != null) {
			scene.getGameLayer().reorderChild(o, 500000);
			scene.getGameLayer().reorderChild(scene.getGameLayer().getEditTile(), 500001);
		}
	}

	private void SetEarnDec(boolean start) {
		scene.getGameLayer().SetEarnDec(start);
	}

	public void showEdit(boolean start) {
		if (start) {
			// Stops all object actions for editing; false resumes them.
			scene.getGameLayer().cleanAllObjects(); //모든 액션움직임 정지
		} else {
			scene.getGameLayer().resumeAllObjects();
		}
	}

	public final void showAddLayer(String id) {
		addLayer = new EditAddLayer(id);
		addChild(addLayer, -1000, -1000);
		
		checkHaveNoMoney();
	}
	
	// 테이블 초기 셋팅을 위함
	private void InitTableAndChair(Basic o) {
		if (o != null) {
			if (o.nCategory == 0) {
				((Table) o).initMatchChair();
			} else if (o.nCategory == 1) {
				((Chair) o).initMatchTable();
			}
		}
	}
	public void ResetTableAndChair(Basic o) {
		if (o != null) {
			if (o.nCategory == 0) {
				((Table) o).setMatchChair();
			} else if (o.nCategory == 1) {
				((Chair) o).setMatchTable();
			}
		}
	}

	/**
	 * Leaves edit mode: it reverts any pending selection, clears the path cache because objects
	 * may have moved, relinks tables and chairs, rebuilds stove and counter lists and tears down
	 * both child layers. It then simulates the game from _editStartTime to now and queues a
	 * non-closeable popup with the gold and sell stars that result, if any.
	 */
	public void onEndEditMode(float dt) {
        LoadingViewWidget.getInstance().show(this, "startBreakToGame");

		clickCancel(null);
		
		editState = -1;
		FindPath.Instance().clearCache();

		resetTablenChair(-1, origX, origY);
		setMatchTableColor(true);
		scene.getGameLayer().initializationofObjectandActorState(true);
		
		setCurrentObject(null);		
		
		resetCounterStoveDoor();
		showFoodOfStoveAndCounterAfterEdit();
		SetEarnDec(false);

		showEdit(false);

		HideGuid();
		hideButtonLayer();
		hideAddLayer();
		addItemID = null;

		hide();
	
		editState = -1;
		
		GameScene.instance.ChangeGameMode(mcGameModeHelper.GameMode.eGameMode);
		
		scene.endEditMode();
		
        LoadingViewWidget.getInstance().hide(EditLayer.this, "CustomUpdate");

		Currency simulation = GameScene.instance.getGameLayer().simulation(_editStartTime, mcTimeHelper.getCurrentTime());
		if (simulation != null) {
			PRSimulationPopupConfig config = new PRSimulationPopupConfig(simulation.getGold(), simulation.getSellStar());
			config.message(ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE, PRScriptRes.POPUP_SIMULATION_TEXT.buildSingle());
			config.closeable(false);
			config.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), this, "SimulationPopupClose");
			GameScene.instance.addDelayPopup(config);
		}
		
		unschedule("onEndEditMode");
	}

	/**
	 * Rebuilds the game layer's counter and stove lists from MapData, has each chair save its
	 * direction, and refreshes the door position.
	 */
	public void resetCounterStoveDoor() {
		scene.getGameLayer().objectList.clear(); 
		
		for (int i = 0; i < MapData.MapObject.size(); i++) {
			int zOrder = MapData.getTag(i);
			int pCategory = MapData.getCategory(i);			
					
			if (pCategory == 3) {
				scene.getGameLayer().objectList.addCounter(zOrder);
			} else if (pCategory == 2) {
				scene.getGameLayer().objectList.addStove(zOrder);
			} else if (pCategory == 1) {
				Chair chair = (Chair) scene.getGameLayer().getChildByTag(zOrder);
				chair.saveDirection();
			}
		}
		
		scene.getGameLayer().setPosDoor();
	}

	/**
	 * Same list rebuild as resetCounterStoveDoor, without touching chairs or the door.
	 */
	public void resetCounterStove() {
		scene.getGameLayer().objectList.clear(); 
		
		for(int i = 0 ; i < MapData.MapObject.size() ; i++) {
			int zOrder = MapData.getTag(i);			
			int pCategory = MapData.getCategory(i);			  
				    
			if(pCategory == 3) {
				scene.getGameLayer().objectList.addCounter(zOrder);
			}else if(pCategory == 2) {
				scene.getGameLayer().objectList.addStove(zOrder);
			}
 		}
	}
}
