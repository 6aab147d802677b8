/*
 * Static, singleton-backed controller for the in-game tutorial. It holds the current step id,
 * flags for the basic, take-out order and recycle tutorials, the object the basic tutorial points
 * at, and change listeners. install() loads the saved id, and start() reads that id's category to
 * decide which tutorial runs. Gameplay hooks (stove clicks, cook start and end, popup close,
 * recycle click) then move the id forward through setID, which notifies listeners and saves the
 * id. showPopup asks the scene to show the popup for the current step.
 */
package com.dalsalix.pucca.tutorial;

import GameScene.GameScene;

import Helper.mcCmDataHelper;
import Helper.mcGameModeHelper;
import Helper.mcRecycleHelper;
import Helper.mcTakeOutHelper;

import Object.Basic;
import Object.Stove;

import app.data.GameConfig;
import app.data.TutorialData;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRRecycleLayer;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.page.PRRecipePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import util.mcDebug;

/**
 * 游戏中引导类
 */

public class PRTutorailUtil {
    /**
     * Step-id strings; the methods below compare against the same text as literals, so editing a
     * constant here does not change the flow.
     */
    public static final String RECIPE_CLICK = "recipe_click";
    public static final String FLASHCOOK_CLICK = "flashcook_click";
    public static final String STOVE_COOK = "stove_click_01";
    public static final String STOVE_PEEK = "stove_click_02";
    public static final String POPUP = "popup";
    /**
     * Eager single instance; every static method reads and writes this one object, so its state
     * lasts until destory() or start() resets it.
     */
    private static final PRTutorailUtil instance = new PRTutorailUtil();
    
    /**
     * Menu callback used by onStoveMenu: buying a cell starts cooking that item on the stove,
     * closes the menu layer, shows the stove's arrow again and moves the tutorial to popup7.
     */
    public static class SelectFoodHandler implements PRMenuCellCallback {
        private Stove stove;
        public SelectFoodHandler(Stove stove) {
            this.stove = stove;
        }
        @Override
        public boolean onMenuCellBuyClicked(PRCellView cell) {
            stove.startCook(cell.getData());
            cell.getMenu().getParentLayer().destory();
            stove.showTutorailArrow();
            // The id must be set before showPopup, because showPopup picks its behaviour from the
            // current id's category, not from its argument.
            PRTutorailUtil.setID("popup7");
            PRTutorailUtil.showPopup("popup7");
            return true;
        }
    }

    /**
     * Listener told about each setID call, with the id before and the id passed in.
     */
    public interface Callback {
        public void onTutorailChanged(String from, String to);
    }

        /**
         * Raw list of Callback objects, cleared by destory() and by start().
         */
        private ArrayList callbacks = new ArrayList();

        /**
         * Current step id; null until install() or setID(), and many methods below call equals on
         * it, so they need it set first.
         */
        private String id = null;

        /**
         * True only while the basic tutorial runs; the stove hooks act only when it is set.
         */
        private boolean hasTotorail;
        
        /**
         * True while the take-out tutorial is not yet finished according to mcTakeOutHelper.
         */
        private boolean hasOrder;
        
        /**
         * True while the recycle tutorial is not yet finished according to mcRecycleHelper.
         */
        private boolean hasRecycle;
        
        /**
         * The object the basic tutorial points at; the stove hooks compare against it by
         * reference.
         */
        private Basic activeObject;

        /**
         * Reference identity check; a null active object never matches.
         */
        public static final boolean checkActiveObject(Basic object) {
            return instance.activeObject != null && instance.activeObject == object;
        }

        public static final void addCallback(Callback callback) {
            instance.callbacks.add(callback);
        }

        /**
         * Calls listeners in the order they were added; a listener that adds or removes listeners
         * during this loop makes the ArrayList iterator throw ConcurrentModificationException.
         */
        public static final void callTutorailChanged(String from, String to) {
            for (Iterator i = instance.callbacks.iterator(); i.hasNext();) {
                ((Callback) i.next()).onTutorailChanged(from, to);
            }
        }

        /**
         * Leaves hasRecycle and started unchanged, so a later start() still returns at once unless
         * reset() runs first.
         */
        public static void destory() {
            instance.callbacks.clear();
            instance.hasTotorail = false;
            instance.hasOrder = false;
            instance.activeObject = null;
            instance.id = null;
        }

        /**
         * When cooking ends on the active stove at step stove_click_03, the tutorial moves to
         * popup10.
         */
        public static final void endCook(Stove object) {
            if (instance.hasTotorail && instance.activeObject == object) {
                if (instance.id.equals("stove_click_03")) {
                    PRTutorailUtil.setID("popup10");
                    PRTutorailUtil.showPopup("popup10");
                }
            }
        }

        /**
         * Category of the current step's document; start() and onPopupClose treat 0 as basic, 1 as
         * order and 2 as recycle.
         */
        public static final int getCategory() {
            return TutorialData.getCategory(PRTutorailUtil.getData());
        }

        public static final HashMap getData() {
           return TutorialData.getInstance().getDoc(PRTutorailUtil.getID());
        }
        
        public static final String getID() {
            return instance.id;
        }

        public static final String getNextID() {
           return TutorialData.getNextId(PRTutorailUtil.getData());
        }

        /**
         * Returns null when the step has no script or an empty one. Icon position "0" gives a LEFT
         * popup and anything else RIGHT. The last flag depends on the current id's category, not
         * on key's.
         */
        public static final JCCLayer getPopup(String key) {
            String script = TutorialData.getInstance().getScript(key);
            if (script != null && !script.equals("")) {
                HashMap data = TutorialData.getInstance().getDoc(key);
                String image = TutorialData.getIconImage(data);
                PRTutorialPopup$Style style = TutorialData.getIconImagePosition(data).equals("0") ? PRTutorialPopup$Style.LEFT : PRTutorialPopup$Style.RIGHT;
                return new PRTutorialPopup(style, image, script, PRTutorailUtil.getCategory() == 0);
            }
            return null;
        }
        
        public static final String getScript() {
            return TutorialData.getInstance().getScript(PRTutorailUtil.getID());
    }
        
        public static final boolean hasOrder() {
            return instance.hasOrder;
            }

        public static final boolean hasRecycle() {
            return instance.hasRecycle;
    }

        /**
         * Needs a non-null current id.
         */
        public static final boolean hasRecycleArrow() {
            return instance.id.equals("popup25");
        }

        public static final boolean hasTutorail() {
        return instance.hasTotorail;
    }

        /**
         * Must run before start(), which reads this id to choose a tutorial.
         */
        public static final void install() {
            instance.id = mcCmDataHelper.getInstance().getCurrentTutorialId();
        }

        /**
         * Falls back to the recipe key R_100_kr1 when the config names none.
         */
        public static final boolean isActiveRecipe(String key) {
            String recipe = GameConfig.getInstance().tutorialRecipe;
            return key.equals(recipe == null ? "R_100_kr1" : recipe);
        }

        public static final boolean isBasic() {
            return TutorialData.getInstance().isCategoryNone(instance.id);
        }
        
        public static final boolean isMenuClosable() {
            return false;
    }

        /**
         * True once the recycle tutorial has finished, or during the steps popup26 to popup29;
         * false while no id is set.
         */
        public static final boolean isNewRecycleBox() {
            if (mcRecycleHelper.isEndTutorail()) {
                return true;
            }
            if (instance.id == null) {
                return false;
            }
            return instance.id.equals("popup26") || instance.id.equals("popup27") || instance.id.equals("popup28") || instance.id.equals("popup29");
    }

        public static final boolean isOrder() {
            return TutorialData.getInstance().isCategoryOne(instance.id);
        }

        /**
         * Cooking counts as paused while popup7 or popup8 is showing; needs a non-null id.
         */
        public static final boolean isPauseCook() {
            return instance.id.equals("popup8") || instance.id.equals("popup7");
    }

        public static final boolean isRecycle() {
            return TutorialData.getInstance().isCategoryTwo(instance.id);
        }
        public static final boolean isRecycleClick() {
            return instance.id.equals("recyclebox_click_01");
        }

        /**
         * Whitelist of steps that show a popup; any other id, such as stove_click_01 or popup13,
         * is a step that waits for a player action instead.
         */
        public static final boolean isShowPopup(String id) {
            return id.equals("basic_start") || id.equals("popup1") || id.equals("popup2") || id.equals("popup3") || id.equals("popup4") || id.equals("popup5") || id.equals("popup6") || id.equals("popup7") || id.equals("popup8") || id.equals("popup9")
                    || id.equals("popup10")
                    || id.equals("popup11") || id.equals("popup12") || id.equals("popup22") || id.equals("popup23") || id.equals("popup24")
                    || id.equals("popup25")
                    || id.equals("popup26")
                    || id.equals("popup27")
                    || id.equals("popup28")
                    || id.equals("popup29")
                    ||id.equals("recycle_start");
    }

        /**
         * The switch uses the category of the step being closed, before it advances. Basic steps
         * advance and chain the next popup, order steps only advance, and recycle steps advance
         * with two special cases: reaching popup27 opens the recycle layer and re-enables the HUD,
         * and reaching recyclebox_click_01 disables the HUD and shows the recycle button's arrow
         * so the player must tap it. Always returns true.
         */
        public static final boolean onPopupClose() {
            switch (TutorialData.getCategory(instance.id)) {
            case 0: {
                PRTutorailUtil.setID(PRTutorailUtil.getNextID());
                    if (PRTutorailUtil.isShowPopup(instance.id)) {
                        PRTutorailUtil.showPopup(instance.id);
                    }
                    break;
                }
                case 1: {
                    PRTutorailUtil.setID(PRTutorailUtil.getNextID());
                    break;
                }
                case 2: {
                    PRTutorailUtil.setID(PRTutorailUtil.getNextID());
                    if (instance.id.equals("popup27")) {
                        GameScene.instance.addMenu(new PRRecycleLayer(true));
                        GameScene.instance.getSelfHud().enabledAll();
                    }
                    if (PRTutorailUtil.isShowPopup(instance.id)) {
                        PRTutorailUtil.showPopup(instance.id);
                    } else if (instance.id.equals("recyclebox_click_01")) {
                        GameScene.instance.getSelfHud().disableAll();
                        GameScene.instance.getGameLayer().getRecycleButton().showArrow();
                    }
                    break;
                }
            }
            return true;
        }

        /**
         * Only acts at recyclebox_click_01: it advances, shows the next popup if there is one and
         * returns true; otherwise it returns false.
         */
        public static final boolean onRecycleClick() {
            if (instance.id.equals("recyclebox_click_01")) {
                PRTutorailUtil.setID(PRTutorailUtil.getNextID());
                if (PRTutorailUtil.isShowPopup(instance.id)) {
                    PRTutorailUtil.showPopup(instance.id);
                }
                return true;
            }
            return false;
        }

        /**
         * For the active stove, states 4, 5 and 6 hide the arrow and return true, other states
         * return true without hiding it, and state 2 hides it but returns false. Any other stove,
         * or no basic tutorial, gives false.
         */
        public static final boolean onStoveClick(Stove object) {
            if (instance.hasTotorail && instance.activeObject == object) {
                switch (object.nState) {
                case 2:
                    object.hideTutorailArrow();
                    return false;
                case 4:
                    object.hideTutorailArrow();
                    break;
                case 5:
                    object.hideTutorailArrow();
                    break;
                case 6:
                    object.hideTutorailArrow();
                default:
                    break;
                }
                return true;
            }
            return false;
        }

        /**
         * Opens the tutorial recipe page for this stove's name, with SelectFoodHandler to handle
         * the purchase, then hides the arrow; returns false when the stove is not the active one.
         */
        public static final boolean onStoveMenu(Stove object) {
            if (instance.hasTotorail && instance.activeObject == object) {
                PRMenuLayer layer = new PRMenuLayer(PRRecipePage.TUTORAIL(object.strObjectName), new SelectFoodHandler(object));
                JCCConsts.getCurrentScene().addMenu(layer);
                object.hideTutorailArrow();
                return true;
            }
            return false;
        }

        /**
         * In state 6 the arrow is shown again, and at step flashcook_click the tutorial moves to
         * popup9; returns true for the active stove in any state.
         */
        public static final boolean onStoveUpdate(Stove object) {
            if (instance.hasTotorail && instance.activeObject == object) {
                switch (object.nState) {
                case 6:
                    object.showTutorailArrow();
                    if (instance.id.equals("flashcook_click")) {
                        PRTutorailUtil.setID("popup9");
                        PRTutorailUtil.showPopup("popup9");
                    }
                default:
                    break;
                }
                return true;
            }
            return false;
        }

        public static final void removeCallback(Callback callback) {
            instance.callbacks.remove(callback);
        }

        /**
         * Guards start() so it runs once until reset() clears it.
         */
        private boolean started;

        public static final void reset() {
        instance.started = false;
    }

        public static final void setActiveObject(Basic object) {
        instance.activeObject = object;
    }

        /**
         * Ending ids are rewritten before saving. basic_end ends the scene tutorial, becomes
         * order_start and sets the order and recycle flags from the helpers. order_end marks
         * take-out as done. recycle_end marks recycle as done and ends the recycle button's
         * tutorial. Listeners get the id as passed, while the saved id is the rewritten one:
         * passing basic_end notifies "basic_end" but saves "order_start". The id must be non-null.
         */
        public static final void setID(String id) {
            String old_id = instance.id;
            instance.id = id;
            if (instance.id.equals("basic_end")) {//引导完成
            	
                    GameScene.instance.endTutorail();
                    instance.id = "order_start";
                    instance.hasTotorail = false;
                    instance.hasOrder = !mcTakeOutHelper.isEndTutorail();
					instance.hasRecycle = !mcRecycleHelper.isEndTutorail();
            } else if (instance.id.equals("order_end")) {//外卖引导完成
                    instance.hasTotorail = false;
                    instance.hasOrder = false;
                    
                    mcTakeOutHelper.endTutorail();
                    
                    instance.hasRecycle = !mcRecycleHelper.isEndTutorail();
            } else if (instance.id.equals("recycle_end")) {//回收引导结束
                    instance.hasTotorail = false;
                    instance.hasOrder = !mcTakeOutHelper.isEndTutorail();
                    instance.hasRecycle = false;
                    
                    mcRecycleHelper.endTutorail();
                    
                    GameScene.instance.getGameLayer().getRecycleButton().endTutorail();
            }
            mcDebug.Error("PRTutorailUtil", "id == " + id);
            PRTutorailUtil.callTutorailChanged(old_id, id);
            mcCmDataHelper.getInstance().updateCurrentTutorial(instance.id,true);
        }

        /**
         * The argument is not read; the current id's category decides, and only categories 0 and 2
         * ask the scene for a popup.
         */
        public static final void showPopup(String id) {
            switch (TutorialData.getCategory(instance.id)) {
            case 0: {
                GameScene.instance.showTutorailPopup();
                break;
            }
            case 2: {
                GameScene.instance.showTutorailPopup();
                    break;
            }
            }
    }
    
        /**
         * Runs only in local mode, and only once until reset(). It clears listeners, flags and the
         * active object, then sets the flags from the saved id's category. A basic tutorial
         * resumes from the document's restart id: it starts the scene tutorial, takes the
         * pointed-at object from the scene, shows its arrow and shows a popup if the step has one.
         * A pending recycle tutorial only moves the id to its restart id. Categories other than 0,
         * 1 and 2 leave hasRecycle as it was.
         */
        public static final void start() {
                if (!mcGameModeHelper.localMode()) {
                    return;
                }
                if (instance.started) {
                    return;
                }
                instance.started = true;
                instance.callbacks.clear();
            instance.hasTotorail = false;
                instance.hasOrder = false;
                instance.activeObject = null;
                mcDebug.Error("PRTutorailUtil", "" + TutorialData.getCategory(instance.id));
                mcDebug.Error("PRTutorailUtil", "" + instance.id);
            switch (TutorialData.getCategory(instance.id)) {
            case 0: {
                    // A saved basic_end means the basic part is finished, so the same flags are
                    // set as after setID("basic_end").
                    if (instance.id.equals("basic_end")) {
                    instance.hasTotorail = false;
                        instance.hasOrder = !mcTakeOutHelper.isEndTutorail();
						instance.hasRecycle = !mcRecycleHelper.isEndTutorail();
                        break;
                    }
                    instance.hasTotorail = true;
                    instance.hasOrder = false;
					 instance.hasRecycle = false;
                    break;
                }
            case 1: {
                    instance.hasTotorail = false;
                    instance.hasOrder = !mcTakeOutHelper.isEndTutorail();
                    instance.hasRecycle = !mcRecycleHelper.isEndTutorail();
                    break;
                }
            case 2: {
                    instance.hasTotorail = false;
                    instance.hasOrder = !mcTakeOutHelper.isEndTutorail();
                    instance.hasRecycle = !mcRecycleHelper.isEndTutorail();
                    break;
                }
            }
            if (instance.hasTotorail) {
                    instance.id = TutorialData.getRestartId(PRTutorailUtil.getData());
                GameScene.instance.startTutorail();
                    if (instance.activeObject == null) {
                    instance.activeObject = GameScene.instance.getTutorailObject(instance.id);
                    instance.activeObject.showTutorailArrow();
                }
                    if (PRTutorailUtil.isShowPopup(instance.id)) {
                        PRTutorailUtil.showPopup(instance.id);
                    }
            } else if (instance.hasRecycle) {
                    instance.id = TutorialData.getRestartId(PRTutorailUtil.getData());
            }
    }

        /**
         * Starting to cook on the active stove shows its arrow again; at step stove_click_02 the
         * tutorial moves to popup7.
         */
        public static final void startCook(Stove object) {
            if (instance.hasTotorail && instance.activeObject == object) {
                object.showTutorailArrow();
                if (instance.id.equals("stove_click_02")) {
                    PRTutorailUtil.setID("popup7");
                    PRTutorailUtil.showPopup("popup7");
                }
            }
        }

        /**
         * Sets order_start directly, not through setID, so listeners are not told and nothing is
         * saved; an id already in category 1 is kept.
         */
        public static final void startOrder() {
            mcDebug.Error("startOrder", instance.id);
            if (TutorialData.getCategory(instance.id) != 1) {
                instance.id = "order_start";
            }
        }

        /**
         * Also bypasses setID; recycle_start is on the popup whitelist, and showPopup then reads
         * its category.
         */
        public static final void startRecycle() {
            instance.id = "recycle_start";
            if (PRTutorailUtil.isShowPopup(instance.id)) {
                PRTutorailUtil.showPopup(instance.id);
            }
        }

        /**
         * Step ids in the stove part of the basic tutorial, from the first stove click to
         * stove_click_03, including the steps the stove hooks above switch on.
         */
        public static final String[] NEED_STOVE_ID = { "stove_click_01","recipe_click","popup6","stove_click_02","popup7","flashcook_click","popup8", "stove_click_03" };
}
