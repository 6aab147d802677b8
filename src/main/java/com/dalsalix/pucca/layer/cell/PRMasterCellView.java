/*
 * Shows one mastery entry in a menu list and keeps it in step with the stored progress in
 * PRConfig. onAttachData first takes the id and name from the cell data through the current
 * PRMasterPage's helper. onInstall then builds the preview, title, stars, progress bar, tip,
 * reward row, flash-buy button, disabled mask and completion badge. onRefresh updates those same
 * nodes in place, so it relies on onInstall having run. A buy click opens a reconfirm popup that
 * calls back onFlashMasterAccept, which advances the mastery, charges the price, saves, pauses the
 * button for one second and asks the menu to refresh.
 */
package com.dalsalix.pucca.layer.cell;

import static com.dalsalix.pucca.PRConsts.UI_SCALE;

import Helper.mcFrDataHelper;
import Helper.mcPurchaseHelper;

import android.graphics.Paint;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.config.PRConfig;
import com.dalsalix.pucca.layer.config.PRMasterInfo;
import com.dalsalix.pucca.layer.page.PRMasterPage;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.popup.PRReconfirmPopup;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRDocsReward;
import com.dalsalix.pucca.widget.PRFlashButton;
import com.dalsalix.pucca.widget.PRPreview;
import com.dalsalix.pucca.widget.PRStateBar;
import com.dalsalix.pucca.widget.PRStateBar.Style;
import com.dalsalix.pucca.widget.PRStepStar;

import app.data.EarnType;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

import util.mcDebug;

public class PRMasterCellView extends PRCellView
{

//---------------------------------------------------------
// Constants 
//---------------------------------------------------------

	public static final CGPoint CELL_CENTER = CGPoint.make(PRMasterPage.CELL_SIZE.width / 2, PRMasterPage.CELL_SIZE.height / 2);
	
	public static final CGPoint TITLE_POSITION   = CGPoint.make(145 * UI_SCALE, 196 * UI_SCALE);
	public static final CGPoint TIP_POSITION     = CGPoint.make(574 * UI_SCALE, 154 * UI_SCALE);
	public static final CGPoint PREVIEW_POSITION = CGPoint.make(82  * UI_SCALE, 170 * UI_SCALE);
	public static final CGPoint STAR_POSITION    = CGPoint.make(205 * UI_SCALE, 156 * UI_SCALE);
	/**
	 * The state bar sits 64 units (times UI_SCALE) to the right of the stars, on the same row.
	 */
	public static final CGPoint STATE_POSITION   = CGPoint.make(STAR_POSITION.x + 64 * UI_SCALE, STAR_POSITION.y);
	public static final CGPoint BUTTON_POSITION  = CGPoint.make(786 * UI_SCALE, 173 * UI_SCALE);
	public static final CGPoint BADGE_POSITION   = CGPoint.make(864 * UI_SCALE, 155 * UI_SCALE);
	
	/**
	 * The reward row splits the cell width minus this gap into equal slots, and half the gap is
	 * left at each end.
	 */
	public static final float REWARD_GAP         = 4  * UI_SCALE;
	public static final float REWARD_Y           = 68 * UI_SCALE;
	public static final float TITLE_FONT         = 19 * UI_SCALE;
	public static final float TIP_FONT           = 19 * UI_SCALE;
	/**
	 * This size is not multiplied by UI_SCALE because the badge node that holds the label is
	 * scaled by UI_SCALE in onInstall.
	 */
	public static final float BADGE_FONT         = 22;
	public static final float STATE_FONT         = 22 * UI_SCALE;
	
//---------------------------------------------------------
// Members 
//---------------------------------------------------------

	private String id;				//< Master id.
	private String name;			//< Master name.
	
	private CCNode previewNode;		//< Preview node.
	private CCNode badgeNode;		//< Badge node.
	
	private LabelSprite titleLabel;		//< Title label.
	private LabelSprite tipLabel;		//< Tip label.
	private LabelSprite stepLabel;		//< Step label.
	
	private PRStepStar stepStar;			//< Step star.
	private PRStateBar stepState;			//< Step Bar.
	private PRFlashButton buyButton;		//< Buy button.
	private CCSprite mask;					//< Cell Mask;
	/**
	 * There is one entry per master step. It stays null when the config has no reward lists, so
	 * every loop checks it for null.
	 */
	private PRDocsReward[] reward;			//< Reward.
	/**
	 * This is set while the reconfirm popup is open, so onRefresh can update its price.
	 * onFlashMasterAccept clears it.
	 */
	private PRReconfirmPopup confirmPopup;	//< The Reconfirm popup;
	
//---------------------------------------------------------
// Constructor / Destructor		
//---------------------------------------------------------	
	
	/**
	 * Construct Menu View cell.
	 * @param menu	Parent menu.
	 * @param data	View data.
	 */
	public PRMasterCellView(PRMenuViewPane menu, HashMap data)
	{
		super(menu, data);
	}
	
//---------------------------------------------------------
// Methods
//---------------------------------------------------------
	
	/**
	 * Get data ID.
	 */
	@Override
	public String getID()
	{
		return id;
	}
	
	@Override
	public String getName()
	{
		return name;
	}
	
	/**
	 * Check whether the master is completed.
	 */
	public boolean isMasterComplete()
	{
		PRConfig config = getMenu().getCurrentPage().getConfig();
		// The master is complete once the stored step reaches the number of step entries. With 3
		// entries, step 3 gives true and step 2 gives false.
		return config.getMasterStep(getID()) >= config.getMasterArray(id).size();
	}
	
//---------------------------------------------------------
// Override :: PRCellView		
//---------------------------------------------------------	

	/**
	 * Attach data.
	 */
	@Override
	protected void onAttachData(HashMap data)
	{
		super.onAttachData(data);
		
		// Set the id.
		PRMasterPage page = ((PRMasterPage)getMenu().getCurrentPage());
		// The cast assumes the current page is a PRMasterPage, and a ClassCastException is thrown
		// otherwise. The id must be set before the name, because the name is looked up by id.
		id = page.getHelper().getID(data);

		// Set the name.
		name = page.getHelper().getName(id);
	}		
	
	/**
	 * Called while button is clicked.
	 * @param sender	The sender.
	 */	
	public void onBuyButtonClick(Object sender)
	{
		PRConfig config = getMenu().getCurrentPage().getConfig();
		// When the flash price cannot be afforded, the lacking-price popup is shown with that same
		// price instead.
		if(config.getFlashPrice(id).canBuy())
		{
			// The message and charged price come from the button's current price. The accept
			// callback is found by the method name "onFlashMasterAccept", so renaming that method
			// breaks the purchase.
			confirmPopup = PRPopupManager.showReconfirmPopup(
					PRScriptRes.COMMON_POPUP_TITLE5.buildSingle(),
					PRScriptRes.POPUP_FLASH_MASTERY.buildSingle(String.valueOf(buyButton.getPrice().getValue())),
					PRScriptRes.COMMON_CONFIRM.buildSingle(PRScriptRes.POPUP_FLASH_MASTERY_BTN.buildSingle(), PRScriptRes.GEM.buildSingle()),
					PRScriptRes.POPUP_FLASH_MASTERY_BTN.buildSingle(),
					PRScriptRes.COMMON_CANCEL.buildSingle(),
					new PRPrice(buyButton.getPrice().getType(),buyButton.getPrice().getValue()),
					new JCCSelector(null, this, "onFlashMasterAccept")
			);
		}
		else
		PRPopupManager.showLackingPricePopup(config.getFlashPrice(id));
	}

	
	/**
	 * Create background.
	 */
	@Override
	protected CCSprite onCreateBackground()
	{
		return PRImageRes.MENU.MASTERY.MASTERY_CELL.buildSprite(CELL_CENTER, UI_SCALE);
	}
	
		
	
	public void onFlashMasterAccept(Object sender)
	{
		// The reference is cleared first so later refreshes stop writing to the closed popup.
		confirmPopup=null;
		
		PRConfig config = getMenu().getCurrentPage().getConfig();

		String key = getID();
		// A flash is only allowed while the current step is below the master count. This also
		// skips the case where config is null.
		if(config != null && config.getMasterStep(key) < (config.getMasterCount(key)))
		{

			// The price is copied from the config before flashMaster runs, and it is charged only
			// if flashMaster returns true.
			PRPrice pricemaster = new PRPrice(config.getFlashPrice(id).getType(),config.getFlashPrice(id).getValue());
			if(config.flashMaster(key))
			{
				pricemaster.buy(true, mcPurchaseHelper.eCategory.FLASHMASTER_BUY.get(),key);
				buyButton.setEnabled(false);
				// The button stays disabled until onRestorButton runs one second later. The
				// scheduled name must match that method exactly.
				schedule("onRestorButton", 1);

				// Progress is saved before the menu refresh, which then redraws this cell through
				// onRefresh.
				mcFrDataHelper.getInstance().saveAll();
				getMenu().refresh(this);
			}
		}
	}

	public void onFlashMasterCancel(Object sender)
	{

		// This only logs and changes no state.
		mcDebug.Log("flashMaster","NO");
	}

	@Override
	protected void onInstall()
	{
		
		// Create the node for preview.
		previewNode = CCNode.node();
		previewNode.setPosition(PREVIEW_POSITION);
		addChild(previewNode);
		
		// Create the preview
		PRMasterPage page = ((PRMasterPage)getMenu().getCurrentPage());
		// The page builds the preview from this cell's data. Its back is hidden and it is scaled
		// to 0.7 times UI_SCALE at the origin of previewNode, which holds the position. onRefresh
		// rebuilds it the same way.
		PRPreview preview = page.createPreview(getData());
		preview.getBack().setVisible(false);
		preview.setPosition(0,0);
		preview.setScale(0.7f* UI_SCALE);
		previewNode.addChild(preview);
		
		// Create the stars, stat_bar, and verb state label.
		PRConfig config     = getMenu().getCurrentPage().getConfig();
		PRMasterInfo info   = config.getMasterInfo();
		int step    = config.getMasterStep(id);
		int value   = config.getMasterValue(id, false); 
		int max     = config.getMasterMax(id);
		boolean v   = page.getHelper().isValid(id);
		boolean done= config.isMasterCompleted(id);
		
		// Create the title label.
		if(info != null)
		{	
        	String title  = info.getTitleScript().buildSingle(getName());
        	// A completed master shows the completion script instead of the title built from the
        	// name.
        	titleLabel = JCCConsts.createLabelNormal(done ? info.getCompleteScript().buildSingle() : title, TITLE_FONT);
        	titleLabel.setColor(ccColor3B.ccBLACK);
        	titleLabel.setPosition(TITLE_POSITION);
    		titleLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
        	addChild(titleLabel);
        	
        	// Create the stars
        	if(step >= 0)
        	{
        		stepStar = new PRStepStar(step, 2);
        		stepStar.setPosition(STAR_POSITION);
        		stepStar.setScale(UI_SCALE);
        		addChild(stepStar);
        	}

			// Create the tip label.
    		tipLabel = JCCConsts.createLabelNormal(info.getTipScript().buildSingle(), TIP_FONT);
			tipLabel.setColor(ccColor3B.ccBLACK);
	    	tipLabel.setPosition(TIP_POSITION);
    		// The tip is scaled so its width fits within 140 times UI_SCALE.
    		tipLabel.setScale(JCCConsts.calculateLabelScale(tipLabel, 140 * UI_SCALE));
    		tipLabel.setAnchorPoint(JCCConsts.CENTER);
			addChild(tipLabel);
 
		// Create the steps state bar.
    	stepState = new PRStateBar(Style.MENU_MASTER, info.getData(Math.min(value, max)), info.getData(max));
    	// The value is clamped to max before it goes through info.getData. A value of 12 with a
    	// max of 10 shows as 10 of 10.
    	stepState.setScale(UI_SCALE);
    	stepState.setPosition(STATE_POSITION);
    	addChild(stepState);
    	
    	/// Create the state label
    	String statusSt = info.getStatusScript().buildSingle(String.valueOf(info.getData(Math.min(value, max))),
    			String.valueOf(info.getData(max)));
    	stepLabel = JCCConsts.createLabel(statusSt, STATE_FONT);
    	// The label's x is moved by half the bar's content width times UI_SCALE, to match the
    	// bar's own setScale(UI_SCALE).
    	stepLabel.setPosition(
    			STATE_POSITION.x + stepState.getContentSize().width / 2 * UI_SCALE,
    			STATE_POSITION.y);
    	stepLabel.setColor(ccColor3B.ccWHITE);
    	stepLabel.setString(statusSt);
    	addChild(stepLabel);
		}

    	// Create the flash button.
    	buyButton = new PRFlashButton(config, id, this, "onBuyButtonClick");
    	// The button calls onBuyButtonClick by name. It is hidden once the master is done.
    	buyButton.setPosition(BUTTON_POSITION);
    	buyButton.setScale(UI_SCALE);
    	addChild(buyButton);
    	if(done)
    		buyButton.setVisible(false);
    	
    	// Create the rewards
    	ArrayList rewardValue = config.getRewardValue(id);
    	ArrayList rewardType  = config.getRewardType(id);
    	ArrayList masterData  = config.getMasterArray(id);
    	if(rewardValue != null && rewardType != null)
    	{
    		// The number of slots comes from the master array, not from the reward lists, so those
    		// lists need at least that many entries. For example, a width of 904, a gap of 4 and 3
    		// steps give unit 300 and centres at x = 152, 452 and 752.
    		int count = masterData.size();
    		float unit= (PRMasterPage.CELL_SIZE.width - REWARD_GAP) / count;
    		CGPoint pos = CGPoint.make(unit / 2 + REWARD_GAP / 2, REWARD_Y);
    		reward = new PRDocsReward[count];
    		for(int i = 0; i < count; i++)
    		{
    			// Each reward gets a 1-based step number, and its last flag is true for steps
    			// already reached. With step 2, rewards 0 and 1 get true.
    			reward[i] = new PRDocsReward(
    					getID(), 
    					PRDocsReward.Style.WRITE,
    					EarnType.fromLabel((String)rewardType.get(i)),
    					(Integer)rewardValue.get(i),
    					i + 1,
    					i < step);
    			
    			reward[i].setScale(UI_SCALE);
    			reward[i].setPosition(pos);
    			addChild(reward[i]);
    			
    			pos.x += unit;
    		}
    	}
    	
    	// Create the the mask layer for invalid view.
    	mask = PRImageRes.MENU.MASTERY.MASTERY_CELL_DISABLED.buildSprite(CELL_CENTER, UI_SCALE);
    	// The mask is added after the button and rewards so it draws over them when it is visible.
    	addChild(mask);
    		
    	// initial the validity.
    	buyButton.setClickEnabled(v);
    	// The button is clickable only when the helper reports the entry as valid. A valid entry
    	// also hides the mask.
    	if(v)
    		mask.setVisible(false);
    	else if(reward != null)
    		for(int i = 0; i < reward.length; i++)
    			reward[i].setEnabled(true);
    	
    	// Create the badge node.
    	{
    		badgeNode = CCNode.node();
			badgeNode.setScale(UI_SCALE);
			badgeNode.setPosition(BADGE_POSITION);
			// The badge starts visible only if the step count already covers every step entry.
			badgeNode.setVisible(isMasterComplete());
			addChild(badgeNode);
			
	    	CCSprite sprite = PRImageRes.MENU.MASTERY.MASTERY_BADGE.buildSprite(CGPoint.make(0,0));
	    	
	    	LabelSprite badge = JCCConsts.createLabel(
	    			PRScriptRes.VIEW_MASTER_COMPLETE_BUTTON.buildSingle(), 
	    			Paint.Align.CENTER, BADGE_FONT, 
	    			LabelTexture.flagStroke
	    			);
    			
	    	// The label is offset from the badge sprite at the node origin and turned 45 degrees.
	    	badge.setPosition(CGPoint.make(15.0f, 15.0f));
			badge.setRotation(45);
	    	
	    	badgeNode.addChild(sprite);
	    	badgeNode.addChild(badge);
		}
	}

	/**
	 * Called while refresh requesting.
	 */
	@Override
	protected void onRefresh(Object sender)
	{

		PRMasterPage page = ((PRMasterPage)getMenu().getCurrentPage());
		
		// Repeat checking the buyButton validity all the time.
		buyButton.refresh();
		
		// buyButton.refresh runs first, so an open popup gets the button's updated price in both
		// its message and its charge.
		if(confirmPopup != null)
		{
			confirmPopup.setMessage(PRScriptRes.POPUP_FLASH_MASTERY.buildSingle(String.valueOf(buyButton.getPrice().getValue())));
			confirmPopup.setPriceValue(buyButton.getPrice().getValue());
		}
		
		// If the view is valid, then refresh its preview, badge.
		if(page.getHelper().isValid(id))
		{
			PRConfig config     = page.getConfig();
			PRMasterInfo info   = config.getMasterInfo();
			
			// Redraw the preview
			previewNode.removeAllChildren(true);
			// The old preview is removed with cleanup before a fresh one is built from the current
			// data.
			PRPreview preview = page.createPreview(getData());
			preview.getBack().setVisible(false);
			preview.setPosition(0,0);
			preview.setScale(0.7f* UI_SCALE);
			previewNode.addChild(preview);
			
			// Update the star and label text.
			int step = config.getMasterStep(getID());
			int v    = config.getMasterValue(id, false);
			int max  = config.getMasterMax(id);
			
			if(step >= 0)
			{
				// The stars, bar and status text use the same min(value, max) clamp that onInstall
				// uses.
				stepStar.setCurrent(step);
				stepState.setValue(info.getData(Math.min(v, max)), info.getData(max));
				stepLabel.setString(info.getStatusScript().buildSingle(
						String.valueOf(info.getData(Math.min(v, max))),
						String.valueOf(info.getData(max))));
			}
			
			// Check the badge.
			if(isMasterComplete())
			{
				// On completion the buy button is hidden and the badge is shown. Otherwise the
				// button is refreshed again.
				buyButton.setVisible(false);
				badgeNode.setVisible(true);
			}
			else
				buyButton.refresh();
			
			// Refresh the reward
			if(reward != null)
				for(int i = 0; i < reward.length; i++)
				{
					// Rewards below the current step are enabled. With step 2, rewards 0 and 1 are
					// enabled and the rest are disabled.
					reward[i].setEnabled(i < step);
					reward[i].refresh();				
				}
			
			// Check if need to change the title text.
			if(info != null && config.isMasterCompleted(id) && titleLabel != null)
				titleLabel.setString(info.getCompleteScript().buildSingle());
		}
	}
	
	// Re-enables the buy button after the delay scheduled on purchase.
	public void onRestorButton(float dt){
		buyButton.setEnabled(true);
		// Unscheduling makes the one-second timer fire only once per purchase.
		unschedule("onRestorButton");
	}
}
