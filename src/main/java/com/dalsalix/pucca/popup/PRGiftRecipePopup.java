/*
 * Lets the player pick one gift recipe from a centered row of boxes and send it to the friend
 * given by UUID. Boxes for recipes above the player's level are disabled and show the required
 * level. Unlocked boxes get a help marker when an unpacked social entry names the same recipe and
 * no cool time is active. _giftRecipes maps each recipe id to its box so onRecipeClick can keep at
 * most one selected, and _selectedGiftRecipeId decides whether the send button is enabled. The
 * popup registers with mcServerEvent in the constructor and detaches in onExit, and a SENT_GIFT
 * result schedules either closing or an error popup.
 */
package com.dalsalix.pucca.popup;

import Helper.mcGiftRecipeHelper;
import Helper.mcLocalCacheDataHelper;
import Helper.mcServerEvent;
import Helper.mcServerEvent.eServerEvent;
import Helper.mcServerEvent.iServerEvent;
import Helper.mcTakeOutHelper;

import app.data.RecipeData;

import app.label.LabelSprite;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes.POPUP;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.config.PRPopupButtonConfig;

import lanvaVan.mcRSDataSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;

public class PRGiftRecipePopup extends JCCPopup implements iServerEvent{
	public static final CGSize GIFT_RECIPE_PRESENT_BOX_SIZE = CGSize.make(160.0f * PRConsts.UI_SCALE, 200.0f * PRConsts.UI_SCALE);
	public static final float GIFT_RECIPE_INTERVAL = 10.0f;
	public static final float GIFT_RECIPE_LEVEL_LOCK_FONT_SIZE = 20.0f;
	public static final CGPoint GIFT_RECIPE_LEVEL_LOCK_POSITION = CGPoint.make(0f, -5.0f);
	public static final CGPoint GIFT_RECIPE_HELP_ICON_POSITION = CGPoint.make(-25.0f, 69.0f);
	public static final CGPoint GIFT_RECIPE_ICON_POSITION = CGPoint.make(0f, 11.0f);
	public static final float GIFT_RECIPE_HELP_FONT_SIZE=20.0f;
	public static final float GIFT_RECIPE_NAME_FONT_SIZE=18.0f;
	
	public static final float TIP_FONT_SIZE = 30.0f * PRConsts.UI_SCALE;
	
	private String _friendUUID = "";
	private String _selectedGiftRecipeId = "";
	private HashMap _giftRecipes = new HashMap();
	private JCCButton _sendGiftButton;
	private JCCSelector _selector;
	
	public PRGiftRecipePopup(String friendUUID, JCCSelector selector) {
		super(Style.GOOD, PRScriptRes.VIEW_FRIENDS_SEND_GIFT.buildSingle(), true);
		

		_friendUUID = friendUUID;
		
		_selector = selector;
		
		JCCLayer content = getContentLayer();
		CGSize contentSize = content.getContentSize();
		
		LabelSprite tip = JCCConsts.createLabel(PRScriptRes.VIEW_FRIENDS_GIFT_INFO.buildSingle(), TIP_FONT_SIZE);
		tip.setColor(ccColor3B.ccBLACK);
		tip.setPosition(contentSize.width*0.5f, contentSize.height*0.5f+120*PRConsts.UI_SCALE);
		content.addChild(tip);
		
		ArrayList social = mcTakeOutHelper.getInstance().getSocial(mcTakeOutHelper.takeOutData());
		ArrayList giftRecipes = RecipeData.getInstance().getGiftRecipes();
		// offset of the first box so that the row is centered
		float initX = -(giftRecipes.size()/2*GIFT_RECIPE_PRESENT_BOX_SIZE.width + 
				giftRecipes.size()%2*GIFT_RECIPE_PRESENT_BOX_SIZE.width/2.0f - GIFT_RECIPE_PRESENT_BOX_SIZE.width/2.0f); 
		// With box width w, three recipes give initX = -(w + w/2 - w/2) = -w, so the boxes land at
		// -w, 0 and w from the center. Four recipes give -(2w + 0 - w/2) = -1.5w, so the boxes
		// land at -1.5w, -0.5w, 0.5w and 1.5w. The count is halved with integer division before
		// the multiply.
		for(int i = 0; i < giftRecipes.size(); i++){
			HashMap gift = (HashMap)giftRecipes.get(i);
			String recipeId = RecipeData.getInstance().getId3(gift);
			int levelLimit = RecipeData.getInstance().getLevelLimit(gift);
			
			JCCButton button = POPUP.GIFTRECIPE.POPUP_GIFTRECIPE_PRESENT_BOX_DOWN.buildButton(recipeId, this, "onRecipeClick");
			
			button.setEnabledColor(false);
			
			JCCImageData imageData = JCCImageData.output(mcGiftRecipeHelper.getCompleteImageKey(recipeId));
			CCSprite icon = imageData.buildSprite();
			icon.setPosition(GIFT_RECIPE_ICON_POSITION);
			
			if(mcLocalCacheDataHelper.getInstance().getLevel() >= levelLimit){
				// Help markers need a social list and no cool time. Each unpacked entry whose
				// recipe id matches adds its own icon and label, so two matching entries add two
				// markers.
				if(social!=null && !mcTakeOutHelper.getInstance().isCoolTime()){
					for (int j = 0; j < social.size(); j++) {
						HashMap rs = (HashMap)social.get(j);
						
						if(!mcTakeOutHelper.getInstance().getPacked(rs)){
							String recipeIdrs = mcTakeOutHelper.getInstance().getRecipeId(rs);
							
							if(!Stringutil.IsNullOrEmpty(recipeIdrs)){
								if(recipeIdrs.compareTo(recipeId) == 0){
									CCSprite onein = POPUP.GIFTRECIPE.POPUP_GIFTRECIPE_HELP.buildSprite();
									LabelSprite help = JCCConsts.createLabel(PRScriptRes.VIEW_FRIENDS_HELP.buildSingle(), GIFT_RECIPE_HELP_FONT_SIZE);
									
									onein.setPosition(GIFT_RECIPE_HELP_ICON_POSITION);
									help.setPosition(UIConfig.getPopupGiftHelpPos());
									button.addChild(onein);
									button.addChild(help);
								}
							}
						}
					}
				}
			}else{
				CCSprite unlock = POPUP.GIFTRECIPE.POPUP_GIFTRECIPE_PRESENT_BOX_UNLOCK.buildSprite();
				LabelSprite levelLabel = JCCConsts.createLabel(PRScriptRes.MENU_LEVEL_LOCK.buildSingle(String.valueOf(levelLimit)), GIFT_RECIPE_LEVEL_LOCK_FONT_SIZE);
				levelLabel.setScale(JCCConsts.calculateLabelScale(levelLabel, 130));
				levelLabel.setPosition(GIFT_RECIPE_LEVEL_LOCK_POSITION);
				button.addChild(unlock);
				button.addChild(levelLabel);
				// Locked boxes are disabled, and the preselection below skips them through the
				// same level check.
				button.setEnabled(false);
			}
			
			button.setIcon(icon);
			button.setText(RecipeData.getRecipeNameById(recipeId), ccColor3B.ccBLACK, GIFT_RECIPE_NAME_FONT_SIZE, CGPoint.make(0, UIConfig.getPopupGiftNamePos()));
			button.scaleTextToSize(120*PRConsts.UI_SCALE);
			button.setUnselectSprite(POPUP.GIFTRECIPE.POPUP_GIFTRECIPE_PRESENT_BOX.buildSprite());
			button.setSelect(false);
			button.setPosition(contentSize.width * 0.5f + initX + i * GIFT_RECIPE_PRESENT_BOX_SIZE.width, contentSize.height * 0.5f);
			button.setScale(PRConsts.UI_SCALE);
			content.addChild(button);
			
			// The first unlocked recipe in list order is preselected.
			if(Stringutil.IsNullOrEmpty(_selectedGiftRecipeId) && mcLocalCacheDataHelper.getInstance().getLevel() >= levelLimit){
				_selectedGiftRecipeId = recipeId;
				button.setSelect(true);
			}
			// HashMap.put replaces any earlier box stored under the same id.
			_giftRecipes.put(recipeId, button);
		}
		
		_sendGiftButton = new PRPopupButtonConfig().command(PRScriptRes.VIEW_FRIENDS_SEND_GIFT.buildSingle(), this, "onSendGiftClick").build();
		// If every recipe is locked, nothing was preselected, so the send button starts disabled
		// and unselected.
		_sendGiftButton.setEnabled(!Stringutil.IsNullOrEmpty(_selectedGiftRecipeId));
		_sendGiftButton.setSelect(!Stringutil.IsNullOrEmpty(_selectedGiftRecipeId));
		_sendGiftButton.setPosition(contentSize.width * 0.5f, 58 * PRConsts.UI_SCALE);
		_sendGiftButton.setScale(PRConsts.UI_SCALE);
		
		content.addChild(_sendGiftButton);
		
		// Paired with DetachToSubject in onExit, so the popup stops receiving server events once
		// it leaves.
		mcServerEvent.getInstance().AttachToSubject(this);
	}
	
	@Override
	public void onCloseClick(Object value) {
		super.onCloseClick(value);
		
		// The selector passed to the constructor runs after the base close; a null selector is
		// skipped.
		if(_selector != null) _selector.action();
	}
	@Override
	public void onExit() {
		super.onExit();
		
		mcServerEvent.getInstance().DetachToSubject(this);
	}
	
	public void onRecipeClick(Object value){
		if(JCCSelector.class.isInstance(value)){
			JCCSelector selector = (JCCSelector)value;
			// Only JCCSelector values whose key is a known recipe id are handled; anything else is
			// ignored.
			if(_giftRecipes.containsKey(selector.getKey().toString())){
				Set set = _giftRecipes.keySet();
				for (Iterator iterator = set.iterator(); iterator.hasNext();) {
					String key = (String) iterator.next();
					JCCButton giftRecipeBox = (JCCButton)_giftRecipes.get(key);
					if(giftRecipeBox != null){
						// The clicked box toggles and every other box is cleared, so at most one
						// box stays selected.
						if(selector.getKey().toString().compareTo(key) == 0) giftRecipeBox.setSelect(!giftRecipeBox.isSelect());
						else giftRecipeBox.setSelect(false);
					}
				}
				
				// Clicking the recipe that is already selected clears the selection: with A
				// selected, clicking A gives "" and a disabled send button. Clicking B instead
				// makes B the selection and enables sending.
				if(_selectedGiftRecipeId.compareTo(selector.getKey().toString()) == 0){
					_selectedGiftRecipeId = "";
					_sendGiftButton.setSelect(false);
					_sendGiftButton.setEnabled(false);
				}else{
					_selectedGiftRecipeId = selector.getKey().toString();
					_sendGiftButton.setSelect(true);
					_sendGiftButton.setEnabled(true);
				}
				
			}
		}
	}
	
	public void onSendGiftClick(Object value){
		// Nothing is sent when the friend UUID is empty. Otherwise the button stays disabled until
		// onSendFail re-enables it or onSendSucceed closes the popup.
		if(!Stringutil.IsNullOrEmpty(_friendUUID)) {
			new mcRSDataSender(_friendUUID).sendRecipe(_selectedGiftRecipeId); 
			
			_sendGiftButton.setEnabled(false);
		}
	}
	
	@Override
	public void onServerEvent(eServerEvent event, boolean succ, Object sender, Object sources){
		// Only SENT_GIFT is handled. The reaction moves into a scheduled callback that unschedules
		// itself on its first run, so it fires once.
		switch (event) {
		case SENT_GIFT:
		{
			if(succ){
				schedule("onSendSucceed");
			}else{
				schedule("onSendFail");
			}
		}
			break;

		default:
			break;
		}
	}
	
	public void onSendSucceed(float dt){
		// Closing through onCloseClick also runs the selector action.
		onCloseClick(null);
		unschedule("onSendSucceed");
	}
	
	public void onSendFail(float dt){
		PRPopupManager.showNetworkErrorPopup(true);
		// Sending is allowed again only if a recipe is still selected.
		_sendGiftButton.setEnabled(!Stringutil.IsNullOrEmpty(_selectedGiftRecipeId));
		unschedule("onSendFail");
	}
}
