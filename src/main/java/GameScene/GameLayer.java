/*
 * Builds the isometric restaurant map: saved floor and object entries from mcFrMapHelper become
 * Table, Chair, Stove, Counter, Wall, Door, Tile and Deco nodes, bought chefs, crew and pets are
 * added, and recycle pickups are scattered on free floor cells. Each map object is found again by
 * a tag built from its cell, so most passes re-parse the saved entries into the shared
 * _mapTempObject and look nodes up by tag. LoadGame and reloadGameData run a fixed order ending in
 * initializationofObject, which uses FindPath to enable or grey out stoves, counters and tables
 * and sets validTableCount. simulation combines that count with the door's rate to sell stored
 * dishes for time away.
 */
package GameScene;

import Actor.Chef;
import Actor.Crew;
import Actor.CrewWork;
import Actor.Customer;
import Actor.FindPath;
import Actor.Pet;

import Background.mcBackgroundHelper;

import GameScene.edit.EditTile;
import GameScene.recycle.RecycleButton;
import GameScene.recycle.RecycleFactory;
import GameScene.recycle.RecycleSprite;

import JaldeRa.JaldeRa;

import Helper.mcActorHelper;
import Helper.mcCameraHelper;
import Helper.mcCmDataHelper;
import Helper.mcFrDataHelper;
import Helper.mcFrMapHelper;
import Helper.mcFrMapHelper.eType;
import Helper.mcGameModeHelper;
import Helper.mcGiftRecipeHelper;
import Helper.mcItemHelper;
import Helper.mcRecipeHelper;
import Helper.mcRecycleHelper;
import Helper.mcTimeHelper;

import Object.Basic;
import Object.Chair;
import Object.Counter;
import Object.Deco;
import Object.Door;
import Object.MapData;
import Object.Stove;
import Object.Table;
import Object.Tile;
import Object.Wall;

import android.view.MotionEvent;

import com.dalsalix.cocos2d.JCCTouchLayer;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.valsaro.restaurantforkakao.Constant;

import app.data.ActorCategory;
import app.data.AnimationSpriteCache;
import app.data.Currency;
import app.data.DocFileLoader;
import app.data.DecoStarManager;
import app.data.FoodItem;
import app.data.FoodStackManager;
import app.data.GameConfig;
import app.data.GridPosition;
import app.data.HappyHourManager;
import app.data.ObjectData;
import app.data.RecipeData;
import app.data.SaveManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

import util.DataLoader;
import util.Stringutil;
import util.mcDebug;

/**
 * Tag ranges in use: 2000 + cx*100 + cy for objects, 10000 for the edit tile, 10002 to 10005 for
 * door masks, 12000, 13000 and 14000 plus list index for chefs, crew and pets, x + 16000 + y for
 * recycle pickups, 100000 + cx*100 + cy for floor and walls, and 22222 or 200000 for the touch
 * layer.
 */
public class GameLayer extends CCColorLayer {
    public static final int Friend_Name_Fram = 20001;
    public static final int Home_Button = 20002;
    /**
     * Layer kinds accepted by AddChild(int, ...) and GetZOrderByType: tiles 0, walls 1, everything
     * else 2.
     */
    public static final int KIND_OBJECT = 2;
    public static final int KIND_TILE = 0;
    public static final int KIND_WALL = 1;
    /**
     * Scales the door-based dish rate in getDishCountUsingDoor, so offline selling runs at 80% of
     * that rate.
     */
    public static final float SIM_RATIO = 0.80000001f;
    /**
     * Sentinel for posDoor meaning no door is placed; getDoor returns null while either coordinate
     * holds it.
     */
    private static final float UNUSE_POS = -500000.0f;
    /**
     * Static, so the actor lists are shared by every GameLayer and outlive any one of them;
     * ClearAllObjects, cClear and destory clear them.
     */
    public static ArrayList<Chef> arrayChef = new ArrayList<>();
    public static ArrayList arrayCrew = new ArrayList();
    public static ArrayList arrayPet = new ArrayList();
    /**
     * Scratch parser reused by every pass over the saved map entries; each parsePosition call
     * overwrites the column, row, name and direction read by the previous one.
     */
    private GridPosition _mapTempObject = new GridPosition();
    public ArrayList arrayCustomer = new ArrayList();
    /**
     * Category 7 decos leave this list in RemoveChild(Basic, boolean).
     */
    public ArrayList arrayShowEarnDeco = new ArrayList();
    public boolean bFoodInCounter = false;
    private EditTile editTile;
    /**
     * Set when the cell in front of the door holds something; see SetItemToMatchDoor and
     * initializationofObject.
     */
    public boolean isItemFrontDoor = false;
    public boolean layerMoved;
    /**
     * RecycleSprite pickups still lying on the map; a sprite leaves it when picked up, and
     * createDropRecycle empties it before placing new ones.
     */
    public ArrayList mDroppedSprites = new ArrayList();
    /**
     * Scratch list filled by GetFreeMapPoints and handed back to callers of
     * GetAvailableRandomPointsInFloor, so the next call overwrites what an earlier caller
     * received.
     */
    private ArrayList mTempFreePoints = new ArrayList();
    public int nSelectedStoveTag = -1;
    public CrewWork crewWork = new CrewWork();
    /**
     * Door cell in map columns and rows, not pixels; set by LoadObjects and reset to the sentinel
     * by initDoor.
     */
    public CGPoint posDoor = new CGPoint();
    public GameScene scene;
    public int tagDoor;
    private JCCTouchLayer touchLayer;
    public float doorCenterX;
    public ObjectList objectList = new ObjectList(this);
    /**
     * Number of tables reachable from the door and served by a counter, recounted by
     * initializationofObject and read by getDishCountUsingValidTable.
     */
    int validTableCount = 0;
    private RecycleButton recycleButton;

    /**
     * initDoor runs first so getDoor reports no door until LoadObjects finds one. The edit tile
     * sits hidden at z and tag 10000; this first touch layer at 22222 carries the recycle button
     * until loadRecycle replaces both. scheduleUpdate makes update(float) run every frame.
     */
    public GameLayer(GameScene gameScene, ccColor4B ccc4_, int width, int height) {
        super(ccc4_, width, height);
        initDoor();
        scene = gameScene;
        setIsTouchEnabled(true);
        setAnchorPoint(0f, 0f);
        mcCameraHelper.getInstance().createMoveUpdater(this);
        mcCameraHelper.getInstance().createScaleUpdater(this);
        setScale(mcCameraHelper.getInstance().getScale());
        mcCameraHelper.getInstance().resetMovePosition(this);
        scheduleUpdate();
        editTile = new EditTile(this);
        AddChild(editTile, 10000, 10000);
        editTile.setVisible(false);

        addChild(touchLayer = new JCCTouchLayer(), 22222, 22222);
        recycleButton = RecycleFactory.getInstance().createButton(scene);
        touchLayer.addChild(recycleButton);
    }

    /**
     * Converts a map cell to layer pixels on an isometric grid: each step in x moves half a tile
     * right and down, each step in y half a tile left and down. Example with tile width W and
     * height H: x=2, y=1 gives X = MAP_START_X + W and Y = MAP_START_Y - H - H/2, each term using
     * integer division.
     */
    public static final CGPoint GetGamePos(int x, int y) {
        return CGPoint.make((float) (((Constant.MAP_START_X() + ((Constant.SIZE_TILE_W() * x) / 2)) - ((Constant
                .SIZE_TILE_W() * y) / 2)) + (Constant.SIZE_TILE_W() / 2)), (float) ((Constant.MAP_START_Y() - ((Constant
                .SIZE_TILE_H() * x) / 2)) - ((Constant.SIZE_TILE_H() * y) / 2)));
    }

    /**
     * Returns null when posDoor is null, holds the sentinel, or no child carries the door's tag.
     * The cast throws ClassCastException if the node under that tag is not a Door, which
     * initializationofObject catches.
     */
    private Door getDoor() {
        CCNode door = null;
        if (posDoor == null) {
            return null;
        }
        if (!(posDoor.x == UNUSE_POS || posDoor.y == UNUSE_POS)) {
            door = getChildByTag(mcItemHelper.getItemTag(posDoor));
            if (door == null) {
                return null;
            }
        }
        return (Door) door;
    }

    /**
     * Writes the same value as UNUSE_POS into both coordinates, marking the door as absent.
     */
    private void initDoor() {
        if (posDoor != null) {
            posDoor.x = -500000.0f;
            posDoor.y = -500000.0f;
        }
    }

    /**
     * Z order by kind: tiles always at 1, walls at cx+cy, objects at cx+cy+100, so an object draws
     * above walls and, among objects, a larger cx+cy (lower on screen) draws in front. Example: an
     * object at (3,4) gets z 107. Any other kind adds nothing. The depth argument becomes the
     * node's tag.
     */
    public void AddChild(int objectType, CCNode obj, int tileX, int tileY, int depth) {
        if (objectType == 0) {
            addChild(obj, 1, depth);
        } else if (objectType == 1) {
            addChild(obj, tileX + tileY, depth);
        } else if (objectType == 2) {
            addChild(obj, (tileX + 100) + tileY, depth);
        }
    }

    public void AddChild(CCNode obj) {
        addChild(obj);
    }

    public void AddChild(CCNode obj, int Z, int tag) {
        addChild(obj, Z, tag);
    }

    /**
     * Empties MapData, removes and cleans every child, and clears all actor and object lists;
     * LoadGame and reloadGameData call it before rebuilding.
     */
    public void ClearAllObjects() {
        MapData.RemoveAll();
        removeAllChildren(true);
        arrayChef.clear();
        arrayCrew.clear();
        arrayPet.clear();
        arrayCustomer.clear();
        objectList.clear();
        arrayShowEarnDeco.clear();
    }

    /**
     * Same isometric formula as GetGamePos, with the half-tile terms summed in another order.
     */
    public CGPoint CovertToMapCoordinate(int x, int y) {
        return CGPoint.make((float) (((Constant.MAP_START_X() + ((Constant.SIZE_TILE_W() * x) / 2))
                + (Constant.SIZE_TILE_W() / 2)) - ((Constant.SIZE_TILE_W() * y) / 2)),
                (float) ((Constant.MAP_START_Y() - ((Constant.SIZE_TILE_H() * x) / 2)) - ((Constant
                        .SIZE_TILE_H() * y) / 2)));
    }

    /**
     * Truncates the point's coordinates to whole cells first, so (2.9, 1.0) maps like (2, 1).
     */
    public CGPoint CovertToMapCoordinate(CGPoint pos) {
        return CovertToMapCoordinate((int) pos.x, (int) pos.y);
    }

    /**
     * Grows the map by one column and one row, then fills the new edge: a wall facing right at (0,
     * height), a wall facing down at (width, 0), tiles along the new column and row, and the new
     * corner tile. Each id is 100000 + cx*100 + cy, the floor tag range. Example: if the map
     * becomes 6 by 5, the corner tile is (6,5) with id 100605. The map is then saved and object
     * state recomputed.
     */
    public void ExpansionBG() {
        mcFrMapHelper.getInstance().expandMap(1, 1);
        int width = mcFrMapHelper.getInstance().getWidth();
        int height = mcFrMapHelper.getInstance().getHeight();
        String strWall = GameConfig.getInstance().defaultWall;
        String strTile = GameConfig.getInstance().defaultTile;
        createObject(4, 0, height, strWall, "right", 100000 + height);
        createObject(4, width, 0, strWall, "down", 100000 + ((width * 100) + 0));
        // Rows 1 to height-1 of the new column; the corner at (width, height) is added after both
        // loops.
        for (int i = 1; i < height; i++) {
            createObject(6, width, i, strTile, "right", 100000 + ((width * 100) + i));
        }
        for (int i = 1; i < width; i++) {
            createObject(6, i, height, strTile, "right", 100000 + ((i * 100) + height));
        }
        createObject(6, width, height, strTile, "right", 100000 + ((width * 100) + height));
        SaveManager.getInstance().saveNow();
        initializationofObject();

        // The recycle button is refreshed only if one exists.
        if (recycleButton != null) recycleButton.refresn();
    }

    /**
     * Returns null for a count of zero or less. Otherwise it lists free cells and, while more than
     * nCount remain, removes random ones; with fewer or equal free cells the whole list comes
     * back. Example: 10 free cells and nCount 3 remove 7 at random. The returned list is
     * mTempFreePoints itself.
     */
    public ArrayList GetAvailableRandomPointsInFloor(int nCount) {
        if (nCount <= 0) {
            return null;
        }
        GetFreeMapPoints(mTempFreePoints);
        int maxPoints = mTempFreePoints.size();
        if (maxPoints <= nCount) {
            return mTempFreePoints;
        }
        int count = maxPoints - nCount;
        // Seeded from the current time, so calls made at different times give different picks.
        Random r = new Random(mcTimeHelper.getCurrentTime());
        while (count > 0) {
            int idxRmv = r.nextInt(mTempFreePoints.size());
            mTempFreePoints.remove(idxRmv);
            count--;
        }
        return mTempFreePoints;
    }

    /**
     * Scans columns 1..width and rows 1..height, skipping row and column 0, and adds each cell for
     * which MapData.getObjectID(2000, h, v) returns null, as a point (column, row).
     */
    public void GetFreeMapPoints(ArrayList hPoints) {
        hPoints.clear();

        int width = mcFrMapHelper.getInstance().getWidth();
        int height = mcFrMapHelper.getInstance().getHeight();

        int z = 2000;
        for (int h = 1; h <= width; h++) {
            for (int v = 1; v <= height; v++) {
                if (MapData.getObjectID(z, h, v) == null) {
                    hPoints.add(CGPoint.ccp((float) h, (float) v));
                }
            }
        }
    }

    /**
     * Returns the same z values as AddChild(int, ...) for walls and objects, but 0 rather than 1
     * for tiles; unknown kinds also give 0.
     */
    public int GetZOrderByType(int objectType, int cx, int cy) {
        if (objectType == 0) {
            return 0;
        }
        if (objectType == 1) {
            return cx + cy;
        }
        if (objectType == 2) {
            return (cx + 100) + cy;
        }
        return 0;
    }

    /**
     * While no map name is set the background is created directly; otherwise changeBackground
     * runs, which also reloads the floor and the door mask.
     */
    public void LoadBG() {
        if (mcBackgroundHelper.getInstance().mapName == null) {
            mcBackgroundHelper.getInstance().CreateBG(this, -1, mcFrDataHelper.backgroundId());
        } else {
            changeBackground();
        }
    }

    /**
     * Order matters: objects need the cleared layer, chair matching needs the tables in place, the
     * door check needs posDoor from LoadObjects, and actors must be added before
     * initializationofObjectandActorState restarts them. loadRecycle(false) sets up the recycle
     * button for the player's own map.
     */
    public void LoadGame() {
        JaldeRa._showLoading(90);
        initDoor();

        ClearAllObjects();

        LoadBG();

        LoadObjects();

        SetChairToMathTable();

        SetItemToMatchDoor();

        setCharacter();

        initializationofObjectandActorState();

        loadRecycle(false);
    }

    /**
     * Loads the floor first, then creates each object with tag cx*100 + 2000 + cy. Entries that
     * fail to parse are skipped; entries that create nothing are logged. A category 5 object
     * becomes the door: posDoor takes its cell, and if several exist the last one met in HashMap
     * order wins. Only after the loop does that door build its mask wall and start its customer
     * updates.
     */
    public void LoadObjects() {
        loadFloor();

        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        Door doorOne = null;

        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value)) {
                    int cx = this._mapTempObject.getColumn();
                    int cy = this._mapTempObject.getRow();

                    int objectGroup = ObjectData.getCategoryGroupOf(this._mapTempObject.getRemainder());
                    Basic obj = createObject(objectGroup, cx, cy, this._mapTempObject.getRemainder(), this._mapTempObject
                            .getDirection(), (cx * 100) + 2000 + cy);
                    if (obj == null) {
                        mcDebug.Warning(null, String.format("%s-%s", new Object[]{key, value}));
                    } else if (obj.nCategory == 5) {
                        this.posDoor = CGPoint.ccp((float) cx, (float) cy);
                        doorOne = (Door) obj;
                    }
                }
            }
        }

        if (doorOne != null) {
            doorOne.createMaskWall();
            doorOne.startUpdateCustomer();
        }
    }

    /**
     * Matches only chairs not yet bound to a table (bTable false), leaving existing pairs as they
     * are; SetChairToMathTable instead calls setMatchTable on every chair.
     */
    public void MatchTableAndChairAll() {
        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value)) {
                    if (ObjectData.getCategoryGroupOf(this._mapTempObject.getRemainder()) == 1) {
                        Chair chair = (Chair) getChildByTag((this._mapTempObject.getColumn() * 100) + 2000 + this
                                ._mapTempObject.getRow());
                        if (!(chair == null || (chair.bTable ? true : false))) {
                            chair.setMatchTable();
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the process with status -1; the argument is never read.
     */
    public void OReloadBakToGame(Object obj) {
        System.exit(-1);
        return;
    }

    /**
     * Removes the sprite from the list before pickup so resetRecyclePosition, showRecycle and
     * later touches no longer see it.
     */
    public void PickDropped(RecycleSprite sprite) {
        mDroppedSprites.remove(sprite);
        sprite.pickup();
    }

    /**
     * Walls are found by their floor-range tag 100000 + cx*100 + cy and objects by cx*100 + 2000 +
     * cy; any other kind, tiles included, removes nothing. Example: a wall at (2,0) has tag
     * 100200.
     */
    public void RemoveChild(int cObjectType, int cx, int cy, boolean bcleanUp) {
        if (cObjectType == 1) {
            removeChildByTag((100000 + (cx * 100)) + cy, bcleanUp);
        } else if (cObjectType == 2) {
            Basic basic = (Basic) getChildByTag((cx * 100) + 2000 + cy);
            if (basic != null) {
                RemoveChild(basic, bcleanUp);
            }
        }
    }

    /**
     * Door masks are removed only outside add mode; category 7 decos also leave arrayShowEarnDeco.
     */
    public void RemoveChild(Basic basic, boolean bcleanUp) {
        if (basic.nCategory == 5 && !this.scene.isAddMode()) {
            removeDoorSprite();
        }

        if (basic.nCategory == 7) {
            arrayShowEarnDeco.remove(basic);
        }
        removeChild(basic, bcleanUp);
    }

    public void RemoveChild(CCSprite cCSprite, boolean bcleanUp) {
        removeChild(cCSprite, bcleanUp);
    }

    /**
     * Restores food stacks from FoodStackManager, keyed by the same cx*100 + 2000 + cy tag as the
     * node. Stoves take whatever item is stored. Counters with no item start empty; an item with
     * no portions left is first deleted from the manager, then the counter starts empty; otherwise
     * the stack is shown.
     */
    public void SetAllFood() {
        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        if (objects != null) {
            mcDebug.Error("SetAllFood", objects.toString());
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value)) {
                    int objectGroup = ObjectData.getCategoryGroupOf(this._mapTempObject.getRemainder());
                    if (objectGroup == 2 || objectGroup == 3) {
                        int cx = this._mapTempObject.getColumn();
                        int cy = this._mapTempObject.getRow();
                        int depth = (cx * 100) + 2000 + cy;
                        if (getChildByTag(depth) == null) {
                            mcDebug.Error("SetAllFood", "null Object |" + cx + "|" + cy + "|" + key + "|" + this
                                    ._mapTempObject.getRemainder() + "|");
                        }
                        if (objectGroup == 2) {
                            Stove stove = (Stove) getChildByTag(depth);
                            mcDebug.Error("SetAllFood", stove == null ? "null" : "stove");
                            stove.setFoodStack(FoodStackManager.getInstance().getItem(depth));
                        } else {
                            Counter counter = (Counter) getChildByTag(depth);
                            FoodItem itemInfo = FoodStackManager.getInstance().getItem(depth);
                            if (itemInfo == null) {
                                counter.initFood();
                            } else if (itemInfo.getRemain() <= 0) {
                                FoodStackManager.getInstance().removeItem(depth);
                                counter.initFood();
                            } else {
                                counter.setFoodStack(itemInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after LoadObjects, once every chair node exists, and asks each chair to find its table.
     */
    public void SetChairToMathTable() {
        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value) && ObjectData.getCategoryGroupOf(this._mapTempObject
                        .getRemainder()) == 1) {
                    ((Chair) getChildByTag((this._mapTempObject.getColumn() * 100) + 2000 + this._mapTempObject
                            .getRow())).setMatchTable();
                }
            }
        }
    }

    /**
     * Starts or stops earning on every category 7 deco; bstop true stops. Missing nodes, or nodes
     * of another category under the tag, are skipped.
     */
    public void SetEarnDec(boolean bstop) {
        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value)) {
                    if (ObjectData.getCategoryGroupOf(this._mapTempObject.getRemainder()) == 7) {
                        Basic basic = (Basic) getChildByTag((this._mapTempObject.getColumn() * 100) + 2000 + this
                                ._mapTempObject.getRow());
                        if (!(basic == null || basic.nCategory != 7)) {
                            if (bstop) {
                                ((Deco) basic).StopEarn();
                            } else {
                                ((Deco) basic).StartEarn();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Flags isItemFrontDoor when a group 6 object sits on the first inner cell next to a door in
     * column 0 or row 0. Example: a door at (0,3) with such an object at (1,3), or a door at (4,0)
     * with one at (4,1). The flag is cleared first, so with no door it stays false.
     */
    public void SetItemToMatchDoor() {
        this.isItemFrontDoor = false;
        if (getDoor() != null) {
            int cx;
            int cy;
            HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
            if (objects != null) {
                for (Object objectKey : objects.keySet()) {
                    String key = (String) objectKey;
                    String value = (String) objects.get(key);
                    if (this._mapTempObject.parsePosition(key, value)) {
                        if (ObjectData.getCategoryGroupOf(this._mapTempObject.getRemainder()) == 6) {
                            cx = this._mapTempObject.getColumn();
                            cy = this._mapTempObject.getRow();
                            if ((cx == 1 && this.posDoor.x == 0.0f && cy == this.posDoor.y) || (cy == 1 && this.posDoor.y == 0.0f && cx == this.posDoor.x)) {
                                this.isItemFrontDoor = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one actor unless one with the same name, ignoring case, already exists. Chefs and crew
     * are created only when HappyHourManager returns an index of 0 or more for the id; pets are
     * created with whatever index comes back. Each tag is the actor's list position plus 12000,
     * 13000 or 14000, so the third crew gets 13002.
     */
    public void addActor(String actorId, ActorCategory category) {
        if (!Stringutil.IsNullOrEmpty(actorId)) {
            Iterator it;
            int actorIndex;
            switch (category) {
                case CHEF:
                    it = arrayChef.iterator();
                    while (it.hasNext()) {
                        if (actorId.equalsIgnoreCase(((Chef) it.next()).getStrActorName())) {
                            return;
                        }
                    }
                    actorIndex = HappyHourManager.getInstance().indexOfActor(category, actorId);
                    if (actorIndex >= 0) {
                        Chef chef = new Chef(this, actorIndex, actorId);
                        chef.initActor(1, -1, -1);
                        arrayChef.add(chef);
                        chef.setTag(arrayChef.indexOf(chef) + 12000);
                        AddChild(chef);
                        return;
                    }
                    return;
                case STAFF:
                    it = arrayCrew.iterator();
                    while (it.hasNext()) {
                        if (actorId.equalsIgnoreCase(((Crew) it.next()).getStrActorName())) {
                            return;
                        }
                    }
                    actorIndex = HappyHourManager.getInstance().indexOfActor(category, actorId);
                    if (actorIndex >= 0) {
                        Crew crew = new Crew(this, actorIndex, actorId);
                        crew.initActor(1, -1, -1);
                        arrayCrew.add(crew);
                        crew.setTag(arrayCrew.indexOf(crew) + 13000);
                        AddChild(crew);
                        return;
                    }
                    return;
                case PET:
                    // The do-while walks existing pets; reaching the end creates the pet, while a
                    // name match ends the loop and falls to break without adding.
                    it = arrayPet.iterator();
                    do {
                        if (!it.hasNext()) {
                            actorIndex = HappyHourManager.getInstance().indexOfActor(category, actorId);
                            Pet pet = new Pet(this, actorIndex, actorId);
                            pet.initActor(1, -1, -1);
                            arrayPet.add(pet);
                            pet.setTag(arrayPet.indexOf(pet) + 14000);
                            AddChild(pet);
                            return;
                        }
                    } while (!actorId.equalsIgnoreCase(((Pet) it.next()).getStrActorName()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Converts the label with ActorCategory.fromLabel; an empty id or label adds nothing.
     */
    public void addActor(String id, String category) {
        if (!Stringutil.IsNullOrEmpty(id) && !Stringutil.IsNullOrEmpty(category)) {
            addActor(id, ActorCategory.fromLabel(category));
        }
    }

    /**
     * Adds every actor of the category that mcActorHelper reports as bought, in HappyHourManager's
     * list order; addActor skips any already present.
     */
    public void addActors(ActorCategory category) {
        ArrayList list = HappyHourManager.getInstance().getActorList(category);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (mcActorHelper.isBoughtActor((String) list.get(i))) {
                    addActor((String) list.get(i), category);
                }
            }
        }
    }

    @Override
    public CCNode addChild(CCNode child, int Z, int tag) {
        getChildByTag(tag);
        return super.addChild(child, Z, tag);
    }

    /**
     * Same reset as ClearAllObjects but leaves the layer's children in place; destory removes them
     * separately.
     */
    public void cClear() {
        MapData.RemoveAll();
        arrayChef.clear();
        arrayCrew.clear();
        arrayPet.clear();
        arrayCustomer.clear();
        objectList.clear();
        arrayShowEarnDeco.clear();
    }

    /**
     * Touch handling lives in mcCameraHelper; began receives the layer position, moved and ended
     * receive the layer itself.
     */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        return mcCameraHelper.getInstance().touchesBegan(event, getPosition());
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        return mcCameraHelper.getInstance().touchesEnded(event, this);
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        return mcCameraHelper.getInstance().touchesMoved(event, this);
    }

    /**
     * Recreates the background, reloads floor entries (replacing nodes with the same tag) and
     * rebuilds the door mask. An OutOfMemoryError during this is caught; a collection is requested
     * and false is returned, leaving whatever was built so far.
     */
    public boolean changeBackground() {
        try {
            mcBackgroundHelper.getInstance().CreateBG(this, -1, mcFrDataHelper.backgroundId());

            loadFloor();

            refreshDoor();

            return true;
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
            System.gc();
            return false;
        }
    }

    /**
     * Maps a screen touch to the tag of the object under it, or -1. The touch becomes a 1x1
     * rectangle in layer space through mcCameraHelper. Each cell from (0,0) to (width,height) gets
     * a hit box one tile-height wide; cells in row or column 0 get double height and a sideways
     * shift of +5 for column 0, -10 for row 0, -5 for the corner. Scanning columns then rows, the
     * first hit cell holding an object node wins.
     */
    public int checkBlock(float x, float y) {
        CGRect sq1 = CGRect.make(mcCameraHelper.getInstance().calcPosX(x), mcCameraHelper.getInstance().calcPosY(y),
                1.0f, 1.0f);
        int width = mcFrMapHelper.getInstance().getWidth();
        int height = mcFrMapHelper.getInstance().getHeight();
        for (int cx = 0; cx < width + 1; cx++) {
            for (int cy = 0; cy < height + 1; cy++) {
                int h = (cx == 0 || cy == 0) ? Constant.SIZE_TILE_H() * 2 : Constant.SIZE_TILE_H();
                int ex = 0;
                if (cx == 0) {
                    ex = 0 + 5;
                }
                if (cy == 0) {
                    ex -= 10;
                }
                CGRect sq2 = CGRect.make(ex + Constant.MAP_START_X() + Constant.SIZE_TILE_H() / 2
                        + Constant.SIZE_TILE_W() * cx / 2 - Constant.SIZE_TILE_W() * cy / 2,
                        Constant.MAP_START_Y() - Constant.SIZE_TILE_W() / 2 - Constant.SIZE_TILE_H() * cx / 2
                                - Constant.SIZE_TILE_H() * cy / 2 + Constant.SIZE_TILE_H(),
                        Constant.SIZE_TILE_H(), h);
                if (CGRect.intersects(sq2, sq1)) {
                    if (getChildByTag((cx * 100) + 2000 + cy) != null) {
                        return (cx * 100) + 2000 + cy;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Picks up only the first dropped sprite under the touch; it leaves mDroppedSprites, so it takes
     * no further touches.
     */
    public boolean checkDropRecycle(MotionEvent event) {
        // A tutorial, an open popup or menu, or a touch on the HUD blocks pickup; these checks
        // read GameScene.instance rather than scene.
        if (PRTutorailUtil.hasTutorail()) return false;
        if (GameScene.instance.hasPopup() || GameScene.instance.hasMenu()) return false;
        if (GameScene.instance.getSelfHud() != null && GameScene.instance.getSelfHud().isInside(event)) return false;
        for (Object item : mDroppedSprites) {
            if (((RecycleSprite) item).isInside(event)) {
                PickDropped((RecycleSprite) item);
                return true;
            }
        }

        return false;
    }

    /**
     * Same gating as checkDropRecycle, then reports whatever mcCameraHelper.isClick says about the
     * current touch.
     */
    public boolean checkObjectTouch(MotionEvent event) {
        if (PRTutorailUtil.hasTutorail()) return false;
        if (scene.hasPopup() || scene.hasMenu()) return false;
        if (scene.getSelfHud() != null && scene.getSelfHud().isInside(event)) return false;
        return mcCameraHelper.getInstance().isClick();
    }

    /**
     * Stops actor animations, clears crew assignments, removes every customer, and puts each saved
     * map object through cleanAnimation and onEdit. pause relies on it; resumeAllObjects restarts
     * actors, door and stoves.
     */
    public void cleanAllObjects() {
        Chef.cleanAllAnimations(arrayChef);
        crewWork.clearWork();
        Crew.cleanAllAnimations(arrayCrew);
        Pet.cleanAllAnimations(arrayPet);
        Customer.cleanAllAnimations(arrayCustomer, this);
        arrayCustomer.clear();
        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value)) {
                    Basic basic = (Basic) getChildByTag((this._mapTempObject.getColumn() * 100) + 2000 + this
                            ._mapTempObject.getRow());
                    if (basic != null) {
                        basic.cleanAnimation();
                        basic.onEdit();
                    }
                }
            }
        }
    }

    /**
     * Places one RecycleSprite per dropped id on random free cells, taking ids from the friend's
     * list or the player's own. With fewer free cells than ids, only that many are placed, ids
     * taken from the front. Each sprite is added as an object, so its z is x + 100 + y, and its
     * tag is x + 16000 + y. The list is emptied first; updateRecycle sends lying sprites out()
     * before calling this.
     */
    public void createDropRecycle(boolean isFriend) {
        mDroppedSprites.clear();

        ArrayList dropedIDs = null;

        if (isFriend) {
            dropedIDs = mcRecycleHelper.getFriendDropedID();
        } else {
            dropedIDs = mcRecycleHelper.getSelfDropedID();
        }

        // An empty id list yields null points, so nothing is placed.
        ArrayList points = GetAvailableRandomPointsInFloor(dropedIDs.size());
        if (points != null && points.size() > 0) {
            int count = Math.min(points.size(), dropedIDs.size());
            for (int i = 0; i < count; i++) {
                CGPoint p = (CGPoint) points.get(i);
                String droppedID = (String) dropedIDs.get(i);
                RecycleSprite dropped = new RecycleSprite(droppedID);
                dropped.setPosition(CovertToMapCoordinate(p));
                dropped.in();

                AddChild(KIND_OBJECT, dropped, (int) p.x, (int) p.y, (int) p.x + 16000 + (int) p.y);
                mcDebug.Error(" ", "addRecycle = " + droppedID);

                mDroppedSprites.add(dropped);
            }
        }
    }

    /**
     * Registers the object in MapData unless ID is 99, then builds the node for its category and
     * adds it with ID as its tag: walls as kind 1, tiles as kind 0, and tables, chairs, stoves,
     * counters, doors and decos as objects. A category outside 0 to 9 creates nothing and returns
     * null, while MapData still records it.
     */
    public Basic createObject(int cCategory, int cx, int cy, String objectName, String direction, int ID) {
        String newObjectName;
        if (ID != 99) {
            MapData.addObject(ID, cCategory, objectName);
        }

        String newname = objectName;
        int nCategory = cCategory;
        // an undefined category is resolved from the name prefix
        if (cCategory == -1 && !Stringutil.IsNullOrEmpty(objectName)) {
            // Only names with text before an underscore are resolved: Ti becomes the default tile
            // (6), Wa the default wall (4), Do the default door (5), all ignoring case. Any other
            // prefix keeps the name but leaves the category at -1, so the switch below returns
            // null.
            int splitPos = objectName.indexOf("_");
            if (splitPos > 0 && splitPos < objectName.length()) {
                newObjectName = objectName.substring(0, splitPos);
                if (newObjectName.equalsIgnoreCase("Ti")) {
                    newname = GameConfig.getInstance().defaultTile;
                    nCategory = 6;
                } else if (newObjectName.equalsIgnoreCase("Wa")) {
                    newname = GameConfig.getInstance().defaultWall;
                    nCategory = 4;
                } else if (newObjectName.equalsIgnoreCase("Do")) {
                    newname = GameConfig.getInstance().defaultDoor;
                    nCategory = 5;
                } else {
                    newname = objectName;
                }
            }
        }

        Basic basic = null;
        switch (nCategory) {
            case 0:
                basic = new Table(this, cx, cy, newname, direction, nCategory);
                AddChild(2, basic, cx, cy, ID);
                break;
            case 1:
                basic = new Chair(this, cx, cy, newname, direction, nCategory);
                AddChild(2, basic, cx, cy, ID);
                break;
            case 2:
                basic = new Stove(this, cx, cy, newname, direction, nCategory);
                AddChild(2, basic, cx, cy, ID);
                mcDebug.Error("FoodStack", "createStove " + newname);
                break;
            case 3:
                basic = new Counter(this, cx, cy, newname, direction, nCategory);
                AddChild(2, basic, cx, cy, ID);
                break;
            case 4:
                basic = new Wall(this, cx, cy, newname, direction, nCategory);
                AddChild(1, basic, cx, cy, ID);
                break;
            case 5:
                basic = new Door(this, cx, cy, newname, direction, nCategory);
                AddChild(2, basic, cx, cy, ID);
                break;
            case 6:
                basic = new Tile(this, cx, cy, newname, direction, nCategory);
                AddChild(0, basic, cx, cy, ID);
                break;
            case 7:
            case 8:
            case 9:
                basic = new Deco(this, cx, cy, newname, direction, nCategory);
                AddChild(2, basic, cx, cy, ID);
                break;
        }
        return basic;
    }

    /**
     * Full teardown: clears lists and MapData, destroys the background helper and MapData, removes
     * all children, then detaches the layer from its parent.
     */
    public void destory() {
        cClear();
        mcBackgroundHelper.getInstance().destory();
        MapData.destory();
        removeAllChildren(true);
        removeSelf();
    }

    /**
     * Picked-up sprites are already out of the list, so only those still lying are moved to cells
     * free after the edit and shown again.
     */
    public void endEditMode() {
        resetRecyclePosition();
        showRecycle(true);
    }

    /**
     * Hides the caution mark on every category 7 deco; showCaution does the reverse over the same
     * entries.
     */
    public void endShowCaution() {
        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value) && ObjectData.getCategoryGroupOf(this._mapTempObject
                        .getRemainder()) == 7) {
                    Basic obj = (Basic) getChildByTag((this._mapTempObject.getColumn() * 100) + 2000 + this
                            ._mapTempObject.getRow());
                    if (!(obj == null || obj.nCategory != 7)) {
                        ((Deco) obj).hideCaution();
                    }
                }
            }
        }
    }

    /**
     * Ends the tutorial on every stove in objectList; startTutorail only hides the touch finger.
     */
    public void endTutorail() {
        for (int i = 0; i < this.objectList.getStoveCount(); i++) {
            this.objectList.getStove(i).hideTutorailArrow();
            this.objectList.getStove(i).endTutorail();
        }
    }

    /**
     * Stops the one-second updateRecycle schedule; the selector string must match the method name
     * for cocos2d to find it.
     */
    public void endUpdateRecycle() {
        unschedule("updateRecycle");
    }

    /**
     * Finds the chef whose name equals the id HappyHourManager lists at index; if none matches,
     * falls back to the chef at that position in arrayChef, which throws IndexOutOfBoundsException
     * when index is past the end.
     */
    public Chef getChef(int index) {
        String actorName = HappyHourManager.getInstance().getActorIdAt(ActorCategory.CHEF, index);
        Iterator it = arrayChef.iterator();
        while (it.hasNext()) {
            Chef itm = (Chef) it.next();
            if (itm.getchefName().equals(actorName)) {
                return itm;
            }
        }
        return (Chef) arrayChef.get(index);
    }

    /**
     * Door-based selling rate: count dishes per interval seconds, 4 per 60 unless DecoStarManager
     * has an entry for the current deco star, times seconds and SIM_RATIO, truncated. Example with
     * the defaults and 600 seconds: 4/60*600*0.8 = 32 dishes. Without a door it is 0.
     */
    public int getDishCountUsingDoor(long time) {
        if (posDoor != null && getDoor() != null) {
            float fInterval = 60.0f;
            float fCount = 4.0f;
            HashMap hmDecoData = DecoStarManager.findEntry(mcCmDataHelper.decoStar());
            if (hmDecoData != null) {
                fInterval = DecoStarManager.getInterval(hmDecoData);
                fCount = DecoStarManager.getCount(hmDecoData);
            }
            return (int) (fCount / fInterval * time * SIM_RATIO);
        }
        return 0;
    }

    // one dish per valid table every 30 seconds
    public int getDishCountUsingValidTable(long time) {
        // Example: 3 valid tables over 600 seconds give 3*20 = 60 dishes.
        return (int) (this.validTableCount * (0.033333335f * time));
    }

    /**
     * -1 signals that no edit layer exists.
     */
    public int getEditState() {
        if (this.scene.getEditLayer() != null) {
            return this.scene.getEditLayer().editState;
        }
        return -1;
    }

    public EditTile getEditTile() {
        return editTile;
    }

    /**
     * Loads the file from the game folder on the SD card when it exists there, otherwise from the
     * bundled outputRoot path, and anchors the sprite at its bottom centre.
     */
    public CCSprite getObjSprite(int idx, int mode, String fileName, String path) {

        CCSprite sprite = null;

        if (new File(DataLoader.GetSDCardGamePath() + DocFileLoader.outputRoot + "/" + fileName).exists()) {
            sprite = CCSprite.sprite(DataLoader.GetSDCardGamePath() + DocFileLoader.outputRoot + "/" + fileName);
        } else {
            sprite = CCSprite.sprite(DocFileLoader.outputRoot + "/" + fileName);
        }

        if (sprite == null) {
            sprite = null;
        } else {
            sprite = getObjSprite(idx, mode, fileName, path, sprite);
        }
        return sprite;
    }

    public CCSprite getObjSprite(int idx, int mode, String fileName, String path, CCSprite sprite) {
        sprite.setAnchorPoint(0.5f, 0.0f);
        return sprite;
    }

    public ObjectList getObjectList() {
        return this.objectList;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside arrayPet.
     */
    public Pet getPet(int nIdx) {
        return (Pet) arrayPet.get(nIdx);
    }

    public RecycleButton getRecycleButton() {
        return recycleButton;
    }

    public Basic getTutorailObject(String name) {
        return (Basic) this.objectList.getStove(0);
    }

    public void hideEditTile() {
        editTile.setVisible(false);
    }

    /**
     * Recomputes which objects work. It resets FindPath, takes the cell in front of the door, and
     * marks the door blocked if MapData has anything there. Stoves and counters are re-listed and
     * paired by path, then each chair with a table is checked for a path to that front cell and
     * for a reachable counter. Enabled pieces are tinted white, others grey at 128, and
     * validTableCount counts the enabled tables.
     */
    public void initializationofObject() {
        CGPoint p;
        CGPoint p1;
        CGPoint p2;
        boolean bDoorCheck = false;

        FindPath.Instance().setFindPath();
        this.isItemFrontDoor = false;
        p = new CGPoint();
        p.set(this.posDoor);
        Door door = null;
        // A ClassCastException from getDoor, when the node under the door tag is not a Door, is
        // treated as no door, so p stays on posDoor.
        try {
            door = getDoor();
        } catch (ClassCastException e) {
            door = null;
        }
        // One row down for a door facing down, otherwise one column on. Example: a door at (0,3)
        // facing right gives the front cell (1,3); facing down, (0,4).
        if (door != null) {
            if (door.strDirection.equalsIgnoreCase("down")) {
                p.y += 1.0f;
            } else {
                p.x += 1.0f;
            }
        }
        if (MapData.getObjectCategory(mcItemHelper.getItemTag(p)) != -1) {// the tile in front of the door is occupied
            this.isItemFrontDoor = true;
            bDoorCheck = true;
        }

        // objectList is rebuilt from the saved entries each time, so stoves and counters added or
        // removed in edit mode are picked up.
        this.objectList.clear();
        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value)) {
                    switch (ObjectData.getCategoryGroupOf(this._mapTempObject.getRemainder())) {
                        case 2:
                            this.objectList.addStove((this._mapTempObject.getColumn() * 100) + 2000 + this._mapTempObject
                                    .getRow());
                            break;
                        case 3:
                            this.objectList.addCounter((this._mapTempObject.getColumn() * 100) + 2000 + this
                                    ._mapTempObject.getRow());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        this.objectList.resetStove();
        this.objectList.resetCounter();
        FindPath m_FindPath = FindPath.Instance();
        Counter counter;
        Stove stove;

        // Each counter is enabled along with the first stove it has a path to; checkWayBetween
        // returns a point with x -1 when there is no way.
        for (int i = 0; i < this.objectList.getCounterCount(); i++) {
            counter = this.objectList.getCounter(i);
            p1 = CGPoint.ccp((float) counter.X, (float) counter.Y);
            for (int j = 0; j < this.objectList.getStoveCount(); j++) {
                stove = this.objectList.getStove(j);
                p2 = CGPoint.ccp((float) stove.X, (float) stove.Y);
                if (m_FindPath.checkWayBetween(p1, p2).x != -1.0f) {
                    stove.enable = true;
                    counter.enable = true;
                    ((CCSprite) stove.getChildByTag(0)).setColor(ccColor3B.ccc3(255, 255, 255));
                    ((CCSprite) counter.getChildByTag(0)).setColor(ccColor3B.ccc3(255, 255, 255));
                    break;

                }
            }
        }

        // Stoves still disabled are tried against every counter, so a stove that was not the first
        // match for any counter is enabled when some counter reaches it.
        for (int i = 0; i < this.objectList.getStoveCount(); i++) {
            stove = this.objectList.getStove(i);
            p1 = CGPoint.ccp((float) stove.X, (float) stove.Y);
            if (!stove.enable) {
                for (int j = 0; j < this.objectList.getCounterCount(); j++) {
                    counter = this.objectList.getCounter(j);
                    p2 = CGPoint.ccp((float) counter.X, (float) counter.Y);
                    if (m_FindPath.checkWayBetween(p1, p2).x != -1.0f) {
                        stove.enable = true;
                        ((CCSprite) stove.getChildByTag(0)).setColor(ccColor3B.ccc3(255, 255, 255));
                        break;
                    }
                }
            }
        }
        this.validTableCount = 0;
        // With no counter at all the path search is skipped, so every table goes grey unless its
        // chair stands on the front cell itself.
        if (this.objectList.getCounterCount() <= 0) {
            bDoorCheck = true;
        }
        objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value)) {
                    if (ObjectData.getCategoryGroupOf(this._mapTempObject.getRemainder()) == 1) {
                        int cx = this._mapTempObject.getColumn();
                        int cy = this._mapTempObject.getRow();
                        Chair chair = (Chair) getChildByTag((cx * 100) + 2000 + cy);
                        // Only chairs bound to a table are checked.
                        if (!(chair == null || !chair.bTable)) {
                            ArrayList points = null;
                            if (!bDoorCheck) {
                                points = FindPath.Instance().findPath(CGPoint.ccp((float) cx, (float) cy), p, false);
                            }

                            // No path, or no search because bDoorCheck is set, disables the pair
                            // unless the chair itself sits on the front cell. A reachable table
                            // must also pass searchCounter before it counts as valid; a chair's
                            // child at tag 1 is tinted too when present.
                            if ((points == null || points.size() == 0) && !(p.x == ((float) cx) && p.y == ((float) cy))) {
                                ((CCSprite) chair.myTable.getChildByTag(0)).setColor(ccColor3B.ccc3(128, 128, 128));
                                ((CCSprite) chair.getChildByTag(0)).setColor(ccColor3B.ccc3(128, 128, 128));
                                CCSprite cele = (CCSprite) chair.getChildByTag(1);
                                if (cele != null) {
                                    cele.setColor(ccColor3B.ccc3(128, 128, 128));
                                }
                                chair.enable = false;
                                chair.myTable.enable = false;
                            } else if (chair.myTable.searchCounter()) {
                                ((CCSprite) chair.myTable.getChildByTag(0)).setColor(ccColor3B.ccc3(255, 255, 255));
                                ((CCSprite) chair.getChildByTag(0)).setColor(ccColor3B.ccc3(255, 255, 255));
                                this.validTableCount++;
                                CCSprite ele = (CCSprite) chair.getChildByTag(1);
                                if (ele != null) {
                                    ele.setColor(ccColor3B.ccc3(255, 255, 255));
                                }
                                chair.enable = true;
                                chair.myTable.enable = true;
                            } else {
                                ((CCSprite) chair.myTable.getChildByTag(0)).setColor(ccColor3B.ccc3(128, 128, 128));
                                ((CCSprite) chair.getChildByTag(0)).setColor(ccColor3B.ccc3(128, 128, 128));
                                CCSprite cele = (CCSprite) chair.getChildByTag(1);
                                if (cele != null) {
                                    cele.setColor(ccColor3B.ccc3(128, 128, 128));
                                }
                                chair.enable = false;
                                chair.myTable.enable = false;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes false for bBgResume to every actor restart.
     */
    public void initializationofObjectandActorState() {
        initializationofObjectandActorState(false);
    }

    /**
     * Objects are recomputed before the actors restart, and crew assignments are cleared
     * afterwards; bBgResume is passed to each restart.
     */
    public void initializationofObjectandActorState(boolean bBgResume) {
        initializationofObject();

        Chef.restartAllActors(arrayChef, bBgResume);

        Crew.restartAllActors(arrayCrew, bBgResume);

        Pet.restartAllActors(arrayPet, bBgResume);

        this.crewWork.clearWork();
    }

    /**
     * Creates each floor entry with tag 100000 + cx*100 + cy, first removing any node already
     * under that tag, so calling it again after a background change does not stack duplicates.
     * Example: an entry at (3,4) uses tag 100304.
     */
    public void loadFloor() {
        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.FLOOR);
        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value)) {
                    int cx = this._mapTempObject.getColumn();
                    int cy = this._mapTempObject.getRow();

                    int objectGroup = ObjectData.getCategoryGroupOf(this._mapTempObject.getRemainder());
                    int id = (cx * 100) + 100000 + cy;

                    String objName = this._mapTempObject.getRemainder();
                    String direction = this._mapTempObject.getDirection();

                    CCNode node = getChildByTag(id);
                    if (node != null) {
                        node.removeAllChildren(true);
                        node.removeSelf();
                    }

                    Basic obj = createObject(objectGroup, cx, cy, objName, direction, id);

                    if (obj == null) {
                        mcDebug.Warning(null, String.format("%s-%s", new Object[]{key, value}));
                    }
                }
            }
        }
    }

    /**
     * Replaces the recycle button and its touch layer. The new touch layer goes in through
     * super.addChild at z and tag 200000, above every map node. In a friend's map that touch layer
     * does not take touches.
     */
    public void loadRecycle(boolean isFriendZone) {
        if (recycleButton != null) { // remove recycle
            recycleButton.removeAllChildren(true);
            recycleButton.removeSelf();
            recycleButton = null;
        }

        if (touchLayer != null) { // remove touch layer
            touchLayer.removeAllChildren(true);
            touchLayer.removeSelf();
            touchLayer = null;
        }

        super.addChild(touchLayer = new JCCTouchLayer(), 200000, 200000);
        touchLayer.addChild(recycleButton = RecycleFactory.getInstance().createButton(scene));
        if (isFriendZone) touchLayer.setIsTouchEnabled(false);
    }

    /**
     * Preloads every animation frame listed for the food into AnimationSpriteCache; a food with no
     * key list loads nothing.
     */
    public void loadTexturesFromFoodName(String foodName) {
        ArrayList keys = mcRecipeHelper.getImageKeys(foodName);
        if (keys != null) {
            Iterator it = keys.iterator();
            while (it.hasNext()) AnimationSpriteCache.getInstance().loadFrame((String) it.next());
        }
    }

    /**
     * Gift foods load a single frame, the key mcGiftRecipeHelper.getImageKey returns for the food
     * with argument 3.
     */
    public void loadTexturesFromGiftFoodName(String foodName) {
        String key = mcGiftRecipeHelper.getImageKey(foodName, 3);
        AnimationSpriteCache.getInstance().loadFrame(key);
    }

    public void moveToStart() {
    }

    /**
     * Freezes the map by cleaning actor and object animations; resume undoes it.
     */
    public void pause() {
        cleanAllObjects();
    }

    /**
     * Rebuilds the door's mask wall when the node at the door cell's object tag is a Door.
     */
    public void refreshDoor() {
        if (this.posDoor != null) {
            CCNode d = getChildByTag((((int) this.posDoor.x) * 100) + 2000 + ((int) this.posDoor.y));
            if (d != null && Door.class.isInstance(d)) {
                ((Door) d).createMaskWall();
            }
        }
    }

    /**
     * Empty override: the layer does not register itself with the touch dispatcher here.
     */
    @Override
    public void registerWithTouchDispatcher() {

    }

    /**
     * Repeats LoadGame's rebuild. For a friend's town it also restores food from saved stacks,
     * hides stoves and always drops the friend's recycle items; on the player's own map, drops are
     * created only when mcRecycleHelper reports no self update needed. Always returns true.
     */
    public boolean reloadGameData(boolean isFriendTown) {

        initDoor();

        ClearAllObjects();

        LoadBG();

        LoadObjects();

        SetChairToMathTable();

        SetItemToMatchDoor();

        setCharacter();

        initializationofObjectandActorState();

        if (isFriendTown) {
            SetAllFood();
            objectList.hideStove();
        }

        if (isFriendTown) {
            createDropRecycle(isFriendTown);
        } else if (!mcRecycleHelper.isNeedUpdateSelf()) {
            createDropRecycle(isFriendTown);
        }

        loadRecycle(isFriendTown);

        return true;
    }

    /**
     * Drops the customer from the list and removes, with cleanup, its two actor sprites and the
     * customer node.
     */
    public void removeCustomer(Customer customer) {
        arrayCustomer.remove(customer);
        removeChild(customer.sprActor, true);
        removeChild(customer.sprActorHappy, true);
        removeChild(customer, true);
    }

    /**
     * Door mask sprites use tags 10002 to 10005; missing ones are skipped.
     */
    public void removeDoorSprite() {
        for (int i = 0; i < 4; i++) {
            CCSprite mask = (CCSprite) getChildByTag(10002 + i);
            if (mask != null) removeChild(mask, true);
        }
    }

    /**
     * Resets zoom and pan to the camera helper's defaults; setScale also repositions the edit
     * buttons.
     */
    public void resetCamera() {
        mcCameraHelper.getInstance().reset();
        setScale(mcCameraHelper.getInstance().getScale());
        mcCameraHelper.getInstance().resetMovePosition(this);
    }

    /**
     * Moves each still-lying recycle sprite to a new random free cell, re-sorting it to z x + 100
     * + y like other objects and retagging it x + 16000 + y. Sprites beyond the number of free
     * cells stay where they were.
     */
    public void resetRecyclePosition() {
        ArrayList points = GetAvailableRandomPointsInFloor(mDroppedSprites.size());
        if (points != null && points.size() > 0) {
            int count = Math.min(points.size(), mDroppedSprites.size());
            for (int i = 0; i < count; i++) {
                CGPoint p = (CGPoint) points.get(i);
                RecycleSprite dropped = (RecycleSprite) mDroppedSprites.get(i);

                // recycle map position recalculate
                int recycleTag = ((int) p.x) + 16000 + ((int) p.y);

                reorderChild(dropped, ((int) p.x) + 100 + ((int) p.y));

                dropped.setTag(recycleTag);
                dropped.setPosition(CovertToMapCoordinate(p));
            }
        }
    }

    /**
     * Actors and objects stay frozen while edit mode is open.
     */
    public void resume() {
        if (!this.scene.isEditMode()) {
            resumeAllObjects();
        }
    }

    /**
     * Restarts chefs, crew and pets, then the door if the node at the door's item tag is a Door,
     * then every stove in objectList.
     */
    public void resumeAllObjects() {
        Chef.resumeAllActors(arrayChef);

        Crew.resumeAllActors(arrayCrew);

        Pet.resumeAllActors(arrayPet);

        if (Door.class.isInstance(getChildByTag(mcItemHelper.getItemTag(this.posDoor)))) {
            Door door = getDoor();
            if (door != null) {
                door.resumeObject();
            }
        }
        for (int i = 0; i < this.objectList.getStoveCount(); i++) {
            Stove stove = (Stove) this.objectList.getStove(i);
            if (stove != null) {
                stove.resumeObject();
            }
        }
    }

    /**
     * Chefs first, then crew, then pets; addActor skips existing names, so repeat calls add only
     * actors bought since.
     */
    public void setCharacter() {
        addActors(ActorCategory.CHEF);
        addActors(ActorCategory.STAFF);
        addActors(ActorCategory.PET);
    }

    /**
     * Asks the door, when the node at its item tag is one, to change its tag.
     */
    public void setPosDoor() {
        if (Door.class.isInstance(getChildByTag(mcItemHelper.getItemTag(this.posDoor)))) {
            Door door = getDoor();
            if (door != null) {
                door.changeTag();
            }
        }
    }

    /**
     * Every move of the layer, camera pans included, also repositions the edit layer's buttons.
     */
    @Override
    public void setPosition(CGPoint pt) {
        super.setPosition(pt);
        updateButtonPosition();
    }

    /**
     * Zoom changes likewise pass the new scale to the edit buttons.
     */
    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        updateButtonPosition();
    }

    public void showCaution() {
        HashMap objects = mcFrMapHelper.getInstance().getObjects(eType.OBJECT);
        if (objects != null) {
            for (Object objectKey : objects.keySet()) {
                String key = (String) objectKey;
                String value = (String) objects.get(key);
                if (this._mapTempObject.parsePosition(key, value) && ObjectData.getCategoryGroupOf(this._mapTempObject
                        .getRemainder()) == 7) {
                    Basic obj = (Basic) getChildByTag((this._mapTempObject.getColumn() * 100) + 2000 + this
                            ._mapTempObject.getRow());
                    if (!(obj == null || obj.nCategory != 7)) {
                        ((Deco) obj).showCaution();
                    }
                }
            }
        }
    }

    /**
     * Affects only sprites still in mDroppedSprites; startEditMode hides them and endEditMode
     * shows them again.
     */
    public void showRecycle(boolean isVisible) {
        for (Object item : mDroppedSprites) {
            ((RecycleSprite) item).setVisible(isVisible);
        }
    }

    /**
     * Sells for the time between the last save and now.
     */
    public Currency simulation() {
        return simulation(mcCmDataHelper.saveTime(), mcTimeHelper.getCurrentTime());
    }

    /**
     * lDiff is in milliseconds. Selling runs only with a recorded save time and a positive gap;
     * SetAllFood runs in every case, so stoves and counters show the stacks as they stand
     * afterwards. Returns null when nothing was simulated or sold.
     */
    public Currency simulation(long lSaveStamp, long lCurTime) {
        long lDiff = lCurTime - lSaveStamp;
        mcDebug.Warning("Simulation", String.format("[%d] %d=%d-%d", new Object[]{
                Long.valueOf(lDiff / 1000), Long.valueOf(lDiff), Long.valueOf(lSaveStamp), Long.valueOf(lCurTime)}));
        Currency result = null;
        if (lSaveStamp > 0 && lDiff > 0) {
            result = simulationWithTimeDiff(lDiff);
        }
        SetAllFood();
        return result;
    }

    /**
     * Only food items in state 5 that are not in storage can sell. The dish limit is the smaller
     * of the door rate and the table rate for the elapsed seconds; dishes are then taken one at a
     * time from a random item until the limit or the food runs out. Example: 600 seconds, default
     * door rate and 3 valid tables give min(32, 60) = 32 dishes, fewer if less food remains. Gold,
     * sell stars and staff tips follow from the dish count, then everything is saved.
     */
    public Currency simulationWithTimeDiff(long lDiff) {
        HashMap mapItems = FoodStackManager.getInstance().getItems();
        ArrayList availableItems = new ArrayList();
        ArrayList availableCount = new ArrayList();
        for (Object itemValue : mapItems.values()) {
            FoodItem item = (FoodItem) itemValue;
            if (!(item == null || item.getState() != 5 || item.isStorage())) {
                availableItems.add(item);
                availableCount.add(Integer.valueOf(item.getRemain()));
            }
        }
        // Milliseconds become whole seconds here, before both rate functions read the value.
        lDiff /= 1000;
        int nMaxCount = Math.min(getDishCountUsingDoor(lDiff), getDishCountUsingValidTable(lDiff));
        int iSell = 0;
        int iSellGold = 0;
        Random r = new Random();
        // availableItems and availableCount stay index-aligned: both lose the entry together when
        // its portions run out.
        while (iSell < nMaxCount && availableCount.size() > 0) {
            int pick = r.nextInt(availableCount.size());
            int remain = ((Integer) availableCount.get(pick)).intValue() - 1;
            availableCount.set(pick, Integer.valueOf(remain));
            FoodItem pickItem = (FoodItem) availableItems.get(pick);
            pickItem.setRemain(remain);
            iSellGold += RecipeData.getInstance().getEarningGoldById(pickItem.getName());
            if (remain <= 0) {
                availableCount.remove(pick);
                availableItems.remove(pick);
            }
            iSell++;
        }
        mcDebug.Warning("Simulation", String.format("Simulation[%dSec] : %d-Sold %d-Dishes, %d-Golds", new Object[]{
                Long.valueOf(lDiff), Integer.valueOf(iSell), Integer.valueOf(nMaxCount), Integer.valueOf(iSellGold)}));
        if (iSell <= 0) {
            return null;
        }
        Currency rewards = new Currency();
        rewards.setBalance("dishes", iSell);
        // Gold and sell stars go straight into mcCmDataHelper as well as into the returned
        // Currency; sell stars are afterEatStar per dish.
        mcCmDataHelper.getInstance().changeGold(iSellGold, false, null, null);
        rewards.setBalance("gold", iSellGold);
        int nTipStar = GameConfig.getInstance().afterEatStar;
        mcCmDataHelper.getInstance().changeSellStar(iSell * nTipStar, false, null, false);
        rewards.setBalance("sellstar", iSell * nTipStar);
        ArrayList sendActors = new ArrayList();
        ArrayList staffs = HappyHourManager.getInstance().getActorList(ActorCategory.STAFF);
        if (staffs != null) {
            for (int i = 0; i < staffs.size(); i++) {
                if (mcActorHelper.isBoughtActor((String) staffs.get(i))) {
                    sendActors.add((String) staffs.get(i));
                }
            }
        }
        // Tips split the dish count over bought staff. Example: 7 dishes and 3 staff give 2 each,
        // and 7 % 6 = 1 extra goes to one random staff. With 2 dishes and 3 staff the share is 0,
        // the modulo is skipped and both go to one random staff.
        if (sendActors.size() > 0) {
            int nAddTip = iSell / sendActors.size();
            if (sendActors.size() * nAddTip != 0) {
                iSell %= sendActors.size() * nAddTip;
            }
            Iterator it = sendActors.iterator();
            while (it.hasNext()) {
                mcActorHelper.changeStaffValue((String) it.next(), nAddTip);
            }
            if (iSell > 0) {
                int nSelect = new Random().nextInt(sendActors.size());
                if (nSelect >= sendActors.size()) {
                    nSelect = 0;
                }
                mcActorHelper.changeStaffValue((String) sendActors.get(nSelect), iSell);
            }
        }
        // Saves at once, so the sold portions and tips are written together with the rewards.
        SaveManager.getInstance().saveNow();
        return rewards;
    }

    /**
     * Hides recycle pickups while editing; endEditMode re-places and shows them.
     */
    public void startEditMode() {
        showRecycle(false);
    }

    /**
     * Hides each pet's fever icon.
     */
    public void startFever() {
        Iterator it = arrayPet.iterator();
        while (it.hasNext()) {
            ((Pet) it.next()).hideFeverIcon();
        }
    }

    public void startTutorail() {
        for (int i = 0; i < this.objectList.getStoveCount(); i++) {
            ((Stove) this.objectList.getStove(i)).hideTouchFinger();
        }
    }

    /**
     * Calls updateRecycle once a second until endUpdateRecycle.
     */
    public void startUpdateRecycle() {
        schedule("updateRecycle", 1f);
    }

    public void stop() {
    }

    /**
     * Runs every frame from scheduleUpdate and refreshes the counters' food counts.
     */
    public void update(float delta) {
        if (this.objectList != null) {
            this.objectList.updateCounteFoodCount();
        }
    }

    /**
     * Does nothing until the scene has an edit layer with a button layer.
     */
    public void updateButtonPosition() {
        if (this.scene.getEditLayer() != null && this.scene.getEditLayer().getButtonLayer() != null) {
            this.scene.getEditLayer().getButtonLayer().updateButtonPosition(getScale());
        }
    }

    /**
     * Acts only in local mode. When mcRecycleHelper says the player's drops are due, every lying
     * sprite plays out() and a fresh set is dropped; the friend check runs on each tick either
     * way.
     */
    public void updateRecycle(float dt) {
        if (mcGameModeHelper.localMode()) {
            mcRecycleHelper.first();

            if (mcRecycleHelper.checkSelfUpdate()) {
                for (Object item : mDroppedSprites) {
                    ((RecycleSprite) item).out();
                }
                createDropRecycle(false);
            }

            mcRecycleHelper.checkFriendUpdate();
        }
    }

}
