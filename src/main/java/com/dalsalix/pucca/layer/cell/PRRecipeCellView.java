/*
 * Shows one recipe as a menu cell. onAttachData reads the recipe id, display name and lock flag
 * from the cell's data map, and the later creation hooks (title, tip, lock, unlock info, cook time
 * and reward) build sprites and labels from those fields. While a tutorial runs, only the recipe
 * that PRTutorailUtil reports as active can be bought, stays unmasked and gets a pointer arrow.
 * Cook time, dish count and experience labels compare the recipe's raw values with stove or actor
 * advantage values and highlight any gain.
 */
package com.dalsalix.pucca.layer.cell;

import Helper.mcActorHelper;
import Helper.mcRecipeHelper;
import Helper.mcStoveHelper;
import Helper.mcTimeLayer;

import android.graphics.Color;
import android.graphics.Paint;

import app.data.RecipeData;
import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCTextData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.page.PRRecipePage;
import com.dalsalix.pucca.tutorial.PRTutorailArrow;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.widget.PRDocsPreview;
import com.dalsalix.pucca.widget.PRPreview;

import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;

public class PRRecipeCellView extends PRMenuCellView {
	private int step;
	private String foodID;
	private String foodName;
	private CCSprite cookTimeBack,cookTimeIcon;
	private boolean isLocked;
	
	public PRRecipeCellView(PRMenuViewPane pane, HashMap data) {
		super(pane, data); 
	}
	
	public String getFoodName(){
		return foodName;
	}

	@Override
	public String getID() {
		return foodID;
	}
	
	
	@Override
	public String getImageKey() {
	    HashMap map = this.getData();
	    String imageKey = mcRecipeHelper.getCompleteImageKey(map);
	    return imageKey;
	}

	@Override
	public String getName() {
		return foodName;
	}
	
	public int getStep(){
		return this.step;
	}
	public boolean hasStepStar(){
		return false;
	}
	/**
	 * During a tutorial only the active recipe can be bought, and every other recipe returns
	 * false. Outside a tutorial this always returns true.
	 */
	public boolean isCanBuy(){
		if(PRTutorailUtil.hasTutorail()){
		    if(PRTutorailUtil.isActiveRecipe(getID()))
		    	return true;
            return false;
		}
	    return true;
	}
	
	@Override 
	public boolean isLocked(){
		return this.isLocked; 
	}
	
	
	protected void onAttachData(HashMap data){
		super.onAttachData(data);
		
		// Every later hook reads these three fields. The name and the lock state are both looked
		// up from the id read here.
		foodID       = RecipeData.getLoadedId(data);
		foodName	 = RecipeData.getRecipeNameById(foodID);
		isLocked = mcRecipeHelper.isLock(foodID);
	}
	
	
	public PRRecipePage getUsePage(){
		return (PRRecipePage)super.getUsePage();
	}
	
	
	/**
	 * A locked recipe does not use the image from getImageKey. It gets a generic mastery recipe
	 * icon in a docs preview, placed and scaled like a normal cell image.
	 */
	public PRPreview createPreview(String imageID){
		PRPreview preview = null;
		if(!this.isLocked())
			preview = super.createPreview(imageID);
		else{
			PRDocsPreview p = new PRDocsPreview(PRImageRes.MENU.MASTERY.MASTERY_ICON_RECIPE.buildSprite());
			preview = p;
			p.setPosition(CELL_IMAGE_POSITION);
			p.setScale(PRConsts.UI_SCALE);
		}
		return preview;
	}
	
	
	
	protected void onInstall(){
		super.onInstall();
		
		if(PRTutorailUtil.hasTutorail()){
			if(PRTutorailUtil.isActiveRecipe(getID())){
                PRTutorailArrow arrow = new PRTutorailArrow(PRTutorailArrow.Style.DOWN);
                CGPoint pos = this.getButton().getPosition();
                arrow.setScale(PRConsts.UI_SCALE);
                // Puts the arrow 48 units (scaled by UI_SCALE) above the cell's button, so the
                // downward arrow points at it.
                arrow.setPosition(pos.x,pos.y + 48.0F * PRConsts.UI_SCALE);
                addChild(arrow);
			}
		}	
	}
	
	protected void onCreateTitle(){
		JCCTextData textData = null;
		if(this.isLocked())
			textData = JCCTextData.build(PRScriptRes.VIEW_RECIPE_UNLOCKTITLE.buildSingle(),ccColor3B.ccWHITE,CELL_TITLE_FONT);
		else
			textData = JCCTextData.build(getName(),ccColor3B.ccWHITE,CELL_TITLE_FONT);
		LabelSprite name   = textData.buildLabel(CELL_TITLE_POSITION);
		// The label is scaled against a 232-unit width (times UI_SCALE), so long recipe names fit
		// the cell.
		float scale = JCCConsts.calculateLabelScale(name, 232.0F * PRConsts.UI_SCALE);
		name.setScale(scale);
		addChild(name);
	}
	  
	 
	protected void onCreateTip(){
		JCCTextData tipData = getTipData();
	 
		// getTipData returns null for an unlocked recipe that has no stove id, and then no tip
		// label is added.
		if(tipData != null){
			LabelSprite tipLabel = LabelSprite.createLabelWithColors(tipData.getText(),Paint.Align.CENTER
		    		, "", CELL_TIP_FONT, LabelTexture.flagBold | LabelTexture.flagStroke, Color.BLACK, Color.WHITE);
	
		    tip = tipLabel;
		    tip.setAnchorPoint(JCCConsts.RIGHT_TOP);
		    tip.setPosition(CELL_FOODTIP_POSITION);
		    addChild(tipLabel);
		}
	}
	
	
	
	protected void onCreateUnlockInfo(){
		if(this.hasUnlockInfo()){
			String stoveID = RecipeData.getLoadedStove(getData());
			// The unlock hint is only added when the recipe has a stove id. It shows the recipe's
			// special value inside the lock node.
			if(Stringutil.IsNullOrEmpty(stoveID) == false){
				RecipeData.getInstance();
				int mastery = RecipeData.getSpecial(getData());
				LabelSprite tipStep = JCCConsts.createLabel(PRScriptRes.VIEW_R_SPECIAL_UNLOCK.buildSingle(String.valueOf(mastery)),CELL_UNLOCK_FONT);
	
			    tipStep.setColor(ccColor3B.ccWHITE);
			    tipStep.setPosition(CELL_UNLOCK_INFO_POSITION);
			    this.getLockNode().addChild(tipStep);
			}
			
		}
	}
	public boolean onGetIsLocked(){
		return this.isLocked;
	}
	
	@Override
	protected void onCreateLock(){
		// during the tutorial only the active recipe stays unmasked
		if(PRTutorailUtil.hasTutorail()){
			if(PRTutorailUtil.isActiveRecipe(getID()) == false){
			    CCSprite mask = PRImageRes.MENU.COMMON.MENU_CELL_MASK.buildSprite(CELL_BACKGROUND_POSITION, PRConsts.UI_SCALE); 
			    addChild(mask);
			}
		}else
			super.onCreateLock();
	}
	
	
	protected void onCreateBuyReward(){
		super.onCreateBuyReward();
		
		this.cookTimeBack = PRImageRes.MENU.COOK.MENU_COOK_TIME.buildSprite();
		cookTimeBack.setPosition(CELL_COOK_TIME_POSITION);
		cookTimeBack.setScale(PRConsts.UI_SCALE);
		this.addChild(cookTimeBack);
		
		this.cookTimeIcon = PRImageRes.MENU.COOK.MENU_COOK_TIME_ICON.buildSprite(); 
		// Puts the clock icon near the left edge of the time background. With a background 100
		// wide, the offset is (50 - 12) × UI_SCALE left of centre, and the icon is raised 6 ×
		// UI_SCALE.
		cookTimeIcon.setPosition(CELL_COOK_TIME_POSITION.x - (((cookTimeBack.getContentSize().width / 2) - 12.0F) * PRConsts.UI_SCALE),
				CELL_COOK_TIME_POSITION.y + 6.0F * PRConsts.UI_SCALE);
		cookTimeIcon.setScale(PRConsts.UI_SCALE); 
		this.addChild(cookTimeIcon);
		
		HashMap data = this.getData();
		String stoveID = RecipeData.getLoadedStove(data);
		String actorID = mcStoveHelper.getInstance().getOwner(stoveID);
		int rawCookTime   = RecipeData.getCookTime(data);
		int effectCookTime = mcStoveHelper.getRecipeTimeByAdvantage(stoveID, data);
		
		long sec = mcTimeLayer.getInstance().secToMsel(effectCookTime);
		String timeText = PRConsts.buildTimeScript(sec);
		
		LabelSprite cookTime = null;
		// A positive delta means the stove's advantage shortened the cook time, so the label is
		// drawn yellow instead of white.
		int delta = rawCookTime - effectCookTime;
		if(delta > 0){
			 cookTime = JCCConsts.createLabel(timeText, CELL_TIME_FONT);
			 cookTime.setColor(ccColor3B.ccc3(0xff, 0xf0, 0));
		}else{
			 cookTime = JCCConsts.createLabel(timeText, CELL_TIME_FONT);
		     cookTime.setColor(ccColor3B.ccWHITE);
		}
		 
		cookTime.setPosition(CELL_COOK_TIME_POSITION.x + 8.0F * PRConsts.UI_SCALE, 
				CELL_COOK_TIME_POSITION.y); 
		addChild(cookTime);
		
        
		// The experience bonus is shown only when the actor's advantage value exceeds the raw
		// value. For example, raw 10 and bonus 15 show a bonus of 5. delta is reused here for that
		// difference.
		int raw_exp  = RecipeData.getEarningExp(data); 
		int bonus_exp = mcActorHelper.getBonusByAdvantage(actorID, data);
		if(bonus_exp > raw_exp){
			delta = bonus_exp - raw_exp;
			String bonusTip = PRScriptRes.VIEW_RECIPE_EXP_BONUS.buildSingle(String.valueOf(delta));
			
			getPriceLabel().showRecipeBonus(bonusTip);
		}
	}
	
	@Override
	protected JCCTextData getTipData(){
		JCCTextData data = null;
								
		// A locked recipe uses the base tip. Otherwise the tip is the dish limit plus any stove
		// bonus: a limit of 3 with a stove value of 5 adds a bonus of 2. Without a stove id the
		// text is built but discarded, and null is returned.
		if(this.isLocked()){
			data = super.getTipData();
		}else{
			int limit_count = RecipeData.getDishes(getData());
			String plus     = PRScriptRes.VIEW_RECIPE_LIMITCOUNT.buildSingle(String.valueOf(limit_count));
			String stoveID   = RecipeData.getLoadedStove(getData());
			
			if(Stringutil.IsNullOrEmpty(stoveID) == false){
	    		int stove_limit = mcStoveHelper.getDishesByAdvantage(stoveID, getData());
	    		if(stove_limit - limit_count > 0)
	    			plus = plus + " " + PRScriptRes.VIEW_RECIPE_COUNT_BONUS.buildSingle(String.valueOf(stove_limit - limit_count));
				data = JCCTextData.build(plus,ccColor3B.ccBLACK,CELL_TIP_FONT); 
			}	
		}
		return data;
	}

}
