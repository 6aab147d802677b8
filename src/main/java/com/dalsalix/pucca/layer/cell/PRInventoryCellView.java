/*
 * Builds one row of the inventory menu, and its layout and button behaviour switch on the current
 * page's type: OBJECT, RECIPE or EVENT. onInstall attaches the cell to server events and then
 * builds the title, preview, tip, buttons and timer in that order. Each step reads the page type
 * again from the menu. Recipe cells show the sender's profile picture, which is taken either from
 * the profile image helper or from a later GET_PROFILE_IMAGE event and swapped in on the next
 * scheduled tick, plus a countdown that ticks once a second. Buttons call handlers by method-name
 * string; these change currency or inventory data, save, and refresh the menu.
 */
package com.dalsalix.pucca.layer.cell;

import static com.dalsalix.pucca.PRConsts.UI_SCALE;

import ObriVex.mcSvrFriendGameData;

import GameScene.EditLayer;
import GameScene.GameScene;

import Helper.mcActorHelper;
import Helper.mcActorSpriteHelper;
import Helper.mcCSEventHelper;
import Helper.mcCmDataHelper;
import Helper.mcFrDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcProfileImageHelper;
import Helper.mcPurchaseHelper;
import Helper.mcPurchaseHelper.eCategory;
import Helper.mcServerEvent;
import Helper.mcServerEvent.eServerEvent;
import Helper.mcServerEvent.iServerEvent;
import Helper.mcStoveHelper;
import Helper.mcTimeHelper;

import Object.Counter;

import android.graphics.Bitmap;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.util.JCCTextData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.hud.PRFriendHUD;
import com.dalsalix.pucca.hud.PRFriendHUD.eReturnType;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.page.PRInventoryPage;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRAnimationPreview;
import com.dalsalix.pucca.widget.PRDocsPreview;
import com.dalsalix.pucca.widget.PRPreview;
import com.dalsalix.pucca.widget.PRPriceLabel;
import com.dalsalix.pucca.widget.PRStepStar;

import app.platform.ServiceLocator;
import app.platform.KakaoUuidUtil;
import app.platform.FriendStore;
import app.platform.FriendType;

import app.data.ObjectData;
import app.data.RecipeData;
import app.data.FoodItem;
import app.data.FoodStackManager;
import app.data.SaveManager;
import app.data.PriceType;

import lanvaVan.mcRSDataHelper;
import lanvaVan.mcRSDataKeys.eRSData;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.Stringutil;
import util.mcDebug;
import util.mcValueOperator;

import widgets.LoadingViewWidget;

/**
 * Constants such as CELL_SIZE and script keys such as VIEW_ITEMINVENTORY_COUNT are used
 * unqualified, taken from the superclass or the implemented interfaces; iServerEvent lets the cell
 * receive profile image results.
 */
public class PRInventoryCellView extends PRCellView implements iServerEvent, PRConsts.MenuData, PRScriptRes {
	private static final String TAG = "PRInventoryCellView";
	
	public static final float BUTTON_FONT = 24.0f;
	
	/**
	 * Use and discard sit 60 scaled units either side of the cell's horizontal centre, at the buy
	 * button's height; with UI_SCALE 1 and a 300-wide cell they land at x 90 and x 210.
	 */
	public static final CGPoint USE_POSITION = CGPoint.make(CELL_SIZE.width / 2.0f - 60 * UI_SCALE, CELL_BUY_BUTTON_POSITION.y);
	public static final CGPoint DISCARD_POSITION = CGPoint.make(CELL_SIZE.width / 2.0f + 60 * UI_SCALE, CELL_BUY_BUTTON_POSITION.y);
	/**
	 * Event cells have a single accept button, so it is centred.
	 */
	public static final CGPoint EVENT_USE_POSITION = CGPoint.make(CELL_SIZE.width * 0.5f, CELL_BUY_BUTTON_POSITION.y);
	/**
	 * The profile picture sits 6 scaled units above its background frame; both are 84 scaled units
	 * right of the image position.
	 */
	public static final CGPoint PROFILE_POSITION = CGPoint.make(CELL_IMAGE_POSITION.x + 84.0f * UI_SCALE, CELL_IMAGE_POSITION.y + CELL_SIZE.height * 0.13f + 6.0f * UI_SCALE);
	public static final CGPoint PROFILEBG_POSITION = CGPoint.make(CELL_IMAGE_POSITION.x + 84.0f * UI_SCALE, CELL_IMAGE_POSITION.y + CELL_SIZE.height * 0.13f);
	
	public static final CGPoint ALERT_POSITION = CGPoint.make((PRInventoryCellView.CELL_CENTER.x - CELL_SIZE.width * 0.25f) * UI_SCALE, CELL_CENTER.y + 110.0f * UI_SCALE);
	public static final CGSize PROFILE_SIZE = CGSize.make(56.0f * UI_SCALE, 56.0f * UI_SCALE);
	public static final CGSize PROFILEBG_SIZE = CGSize.make(80.0f * UI_SCALE, 84.0f * UI_SCALE);
	
	
	private JCCButton useButton;
	private JCCButton discardButton;
	private LabelSprite tipLabel;
	private PRPreview preview;
	private JCCButton friendButton;

	/**
	 * Every profile-related method rewrites this from the cell data with the platform prefix
	 * stripped before using it.
	 */
	private String senderID = "";
	/**
	 * Holds the delivered bitmap until the scheduled onChangeProfile tick turns it into a button.
	 */
	private Bitmap faceImage;
	private LabelSprite timeLabel;
	
	private CCSprite cookTimeBack;
	/**
	 * Set only by onCreateTimer for recipe cells, from the gift's time in the cell data.
	 */
	private long startTime;

	
	public static final float GIFT_TIP_FONT = 22.0f * UI_SCALE;
	

	public PRInventoryCellView(PRMenuViewPane menu, HashMap data) {
		super(menu, data);
	}
	
	private long getTotalTime() {
		return mcValueOperator.maxGiftTime();
	}
	
	/**
	 * Remaining time is the total minus the time elapsed, clamped at zero; a total of 100 with 130
	 * already elapsed gives 0, not -30.
	 */
	private long calTime() {
		return Math.max(0, getTotalTime() - (mcTimeHelper.getCurrentTime() - startTime));
	}
	
	@Override
	public String getID() {
		// Resolved through the current page's helper on every call, so the result follows
		// whichever page the menu currently shows.
		return ((PRInventoryPage)getMenu().getCurrentPage()).getHelper().getID(getData());
	}
	
	@Override
	public String getName() {
		return ((PRInventoryPage)getMenu().getCurrentPage()).getHelper().getName(getID());
	}
	
	/**
	 * Falls back to the default profile when the sender is not a play friend or has no image URL.
	 * If profileImage returns null, onFaceLoaded ignores it, and a button is built only if a
	 * matching GET_PROFILE_IMAGE event arrives later.
	 */
	private void loadFaceImage() {
		senderID = KakaoUuidUtil.stripPrefix(mcRSDataHelper.getInstance().getSenderId(getData()));
		
		HashMap data = ServiceLocator.getPlatform().getFriendById(FriendType.PLAY_FRIEND, senderID);
		if (data == null) {
			mcDebug.Error(TAG, "Failed to get friend data : " + senderID);
			makeDefaultProfile();
		} else {
			ServiceLocator.getPlatform();
			String imageUrl = FriendStore.getImgUrl(data);
			
			if (Stringutil.IsNullOrEmpty(imageUrl)) {
				makeDefaultProfile();
			} else {
				onFaceLoaded(mcProfileImageHelper.profileImage(imageUrl));
			}
		}
	}
	
	/**
	 * friendButton must be assigned before checkFriendData, because that method adds the block
	 * icon as a child of the button.
	 */
	private void makeDefaultProfile() {
		friendButton =new JCCButton(PRImageRes.HUD.PROFILE_DEFAULT, this, "onFriendClick");
		JCCConsts.scaleNodeToSize(friendButton, PROFILE_SIZE);
		friendButton.setPosition(PROFILE_POSITION);
		checkFriendData();
		this.addChild(friendButton);
	}
	
	@Override
	public void onServerEvent(eServerEvent event, boolean success, Object key, Object value) {
		// The key is the image URL and the value the bitmap. Every listening cell gets each event,
		// so the URL is compared case-insensitively with this cell's sender URL, and images meant
		// for other cells are ignored.
		if (event == eServerEvent.GET_PROFILE_IMAGE) {
			if (success && key != null && value != null) {
				senderID = KakaoUuidUtil.stripPrefix(mcRSDataHelper.getInstance().getSenderId(getData()));
				
				HashMap data = ServiceLocator.getPlatform().getFriendById(FriendType.PLAY_FRIEND, senderID);
				if (data != null) {
					ServiceLocator.getPlatform();
					String imageUrl = FriendStore.getImgUrl(data);
					
					if (!Stringutil.IsNullOrEmpty(imageUrl)) {
						String url = (String)key;
						Bitmap image = (Bitmap)value;
						if (imageUrl.equalsIgnoreCase(url)) {
							onFaceLoaded(image);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Building the sprite is deferred to a scheduled callback instead of done here; a null bitmap
	 * is ignored.
	 */
	public void onFaceLoaded(Bitmap image) {
		if (image != null) {
			faceImage = image;
			this.schedule("onChangeProfile");
		}
	}
	
	/**
	 * Builds the profile button from the held bitmap, then unschedules itself, so it runs once per
	 * delivered image.
	 */
	public void onChangeProfile(float dt) {
		if (faceImage != null) {
			
			String imageName = senderID+".png";
			// The texture is cached under the sender ID plus ".png"; a sender "abc" gives the key
			// "abc.png".
			CCSprite profileSprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(faceImage, imageName));
			friendButton =new JCCButton(profileSprite, this, "onFriendClick");
			JCCConsts.scaleNodeToSize(friendButton, PROFILE_SIZE);
			friendButton.setPosition(PROFILE_POSITION);
			checkFriendData();
			this.addChild(friendButton);
			
			this.unschedule("onChangeProfile");
		}
	}
	
	/**
	 * Shows a loading view and primes the friend HUD with the image URL (empty when the sender is
	 * not a play friend), the name and the FRIEND return type. It then hides the HUD's friend
	 * button, updates the gift count and requests the sender's game data.
	 */
	public void onFriendClick(Object obj) {
		senderID = KakaoUuidUtil.stripPrefix(mcRSDataHelper.getInstance().getSenderId(getData()));
		String senderName = mcRSDataHelper.getInstance().getSenderName(getData());
			
		LoadingViewWidget.getInstance().show(this, "loading_data");
		
		PRFriendHUD friendHUD = GameScene.instance.getFriendHUD();
		ServiceLocator.getPlatform();
		HashMap friendData = ServiceLocator.getPlatform().getFriendById(FriendType.PLAY_FRIEND, senderID);
		friendHUD.setImageUrl(friendData != null ? FriendStore.getImgUrl(friendData) : "");
		GameScene.instance.getFriendHUD().setUserName(senderName); 
		GameScene.instance.getFriendHUD().setReturnType(eReturnType.FRIEND);
		
		GameScene.instance.getFriendHUD().visibleFriendButton(false);
		
		ServiceLocator.getPlatform().updateGiftCount();
		
		// senderID is kept stripped, so the prefix is added back for the server request.
		new mcSvrFriendGameData().getFriendGameData(KakaoUuidUtil.addPrefix(senderID));
	}
	
	/**
	 * Puts a block icon over the profile button when the sender is not found among play friends or
	 * FriendStore.isUserData rejects the data; friendButton must already exist.
	 */
	private void checkFriendData() {
		senderID = KakaoUuidUtil.stripPrefix(mcRSDataHelper.getInstance().getSenderId(getData()));
		HashMap data = ServiceLocator.getPlatform().getFriendById(FriendType.PLAY_FRIEND, senderID);
		boolean valid = false;
		if (data != null) {
			ServiceLocator.getPlatform();
			valid = FriendStore.isUserData(data);
		}
		if (valid == false) {
			CCSprite blockSprite = PRImageRes.MENU.MOVE.ICON_BLOCK.buildSprite();
			JCCConsts.scaleNodeToSize(blockSprite, CGSize.make(80, 80));
			friendButton.addChild(blockSprite);
		}
	}

	
	
	
	@Override
	protected CCSprite onCreateBackground() {
		return PRImageRes.MENU.COMMON.MENU_CELL_BG.buildSprite(CELL_BACKGROUND_POSITION, UI_SCALE);
	}

	protected void onCreateTitle() {
		this.addChild(
				JCCTextData.build(getName(), ccColor3B.ccWHITE, CELL_TITLE_FONT)
					.buildLabel(CELL_TITLE_POSITION)
				);
	}

	/**
	 * OBJECT previews are animated or static and capped at CELL_IMAGE_MAX_SIZE; recipe and event
	 * previews get no cap. Recipe cells also add the buy-reward row, and event cells add their
	 * reward label. An unknown type returns before positioning and leaves preview null.
	 */
	protected void onCreatePreview() {
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		switch (inventory.getType()) {
		case OBJECT:
			if (ObjectData.isAnimated(this.getID())) {
				this.preview = new PRAnimationPreview(this.getID(), CELL_IMAGE_MAX_SIZE);
			} else {
				this.preview = new PRDocsPreview(inventory.getHelper().getImageKey(this.getID()), CELL_IMAGE_MAX_SIZE);
			}
			break;
		case RECIPE:
			this.preview = new PRDocsPreview(inventory.getHelper().getImageKey(this.getID()));
			onCreateBuyReward();
			break;
		case EVENT:
			this.preview = new PRDocsPreview(mcCSEventHelper.getInstance().getImageKeyByType(this.getID()));
			
			onCreateEventReward();
			break;
		default:
			return;
		}
		this.preview.setPosition(CELL_IMAGE_POSITION);
		this.preview.setScale(UI_SCALE);
		this.addChild(this.preview);
	}

	protected void onCreateTip() {
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		switch (inventory.getType()) {
		case OBJECT:
			// onCreateTip reads the preview's size, so it must run after onCreatePreview. The tip
			// sits 8 units below the preview's top edge: a preview 100 high at scale 1 puts it 42
			// above the image centre.
			CGPoint pos = CGPoint.make(CELL_CENTER.x, CELL_IMAGE_POSITION.y + (preview.getContentSize().height / 2.0f - 8) * UI_SCALE);
			this.addChild(PRImageRes.MENU.COOK.MENU_COOK_TIME.buildSprite(pos, UI_SCALE));
			
			tipLabel = JCCTextData.build(
					VIEW_ITEMINVENTORY_COUNT.buildSingle(String.valueOf(inventory.getCount(this.getID()))),
					ccColor3B.ccWHITE, CELL_TIP_FONT).buildLabel(pos, JCCConsts.CENTER);
			
			this.addChild(tipLabel);
			// Stove objects also show their step and owner.
			if (ObjectData.getInstance().getCategoryGroupById(this.getID()) == 2) {
				this.createStoveStar();
				this.createStoveOwner();
			}
			break;
		case RECIPE:
			{
				// No label is made when there is no gift data. The count is looked up by the
				// gift's string value, and the label is anchored right-bottom, 45 scaled units
				// inside the right edge and 20 below the centre.
				HashMap data = mcRSDataHelper.getInstance().getGiftData(this.getID());
				if (data != null) {
					JCCTextData tipText = JCCTextData.build("x" + inventory.getCount(mcRSDataHelper.getInstance().getStringValue(data)), ccColor3B.ccBLACK, GIFT_TIP_FONT);
					CGPoint position = CGPoint.make(CELL_CENTER.x, CELL_CENTER.y);
					position.x += CELL_SIZE.width / 2.0f - 45 * UI_SCALE;
					position.y -= 20 * UI_SCALE;
					tipLabel = tipText.buildLabel(position, JCCConsts.RIGHT_BOTTOM);
					
					this.addChild(tipLabel);
				}
			}
			break;
		case EVENT:
			break;
		}
	}
	
	/**
	 * The ribbon is added before the star so the star draws over it; the ribbon is raised 6 scaled
	 * units.
	 */
	public void createStoveStar() {
		// back star
		CCSprite ribbon = PRImageRes.MENU.COMMON.ICON_RIBBON.buildSprite(CGPoint.make(CELL_STEP_STAR_POSITION.x, CELL_STEP_STAR_POSITION.y + 6 * UI_SCALE), UI_SCALE);
		this.addChild(ribbon);
		
		stepStar = new PRStepStar(mcStoveHelper.getStoveStep(this.getID()));
		stepStar.setPosition(CELL_STEP_STAR_POSITION);
		stepStar.setScale(UI_SCALE);
		this.addChild(stepStar);
	}
	
	/**
	 * Shows the owner's walk-down animation at the owner's step, starting on its first frame and
	 * looping forever at half scale. Nothing is drawn when the animation is null or has no frames.
	 */
	public void createStoveOwner() {
		String actorID = mcStoveHelper.getInstance().getOwner(this.getID());
		
		int actorStep = mcActorHelper.getActorStep(actorID);
		
		CCAnimation anim = mcActorSpriteHelper.getActorAnimation(actorID+"_walk", "down", actorStep);
		if (anim != null) {
			ArrayList frames = anim.frames();
			if (frames != null && frames.size() > 0) {
				CCSprite constance = CCSprite.sprite((CCSpriteFrame)frames.get(0));
				constance.setPosition(CELL_STOVE_OWNER_POSITION);
				constance.setScale(UI_SCALE * 0.5f);
				CCRepeatForever rep = CCRepeatForever.action(CCAnimate.action(anim));
				constance.runAction(rep);
				this.addChild(constance);
			}
		}
	}
	
	/**
	 * Set only by createStoveStar, so it stays null for cells that are not stoves.
	 */
	private PRStepStar stepStar;
	
	
	
	/**
	 * Only recipe cells get a timer. If no time remains, onTrashRecipe runs at once, before the
	 * label is built.
	 */
	private void onCreateTimer() {
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		switch (inventory.getType()) {
		case OBJECT:
			break;
		case RECIPE:
			cookTimeBack = PRImageRes.MENU.INVENTORY.INVENTORY_TIME_BG.buildSprite();
			cookTimeBack.setPosition(CELL_COOK_TIME_POSITION);
			cookTimeBack.setScale(UI_SCALE);
			this.addChild(cookTimeBack);
			
			startTime = mcRSDataHelper.getInstance().getTime(getData()).getTime();
			if (calTime() <= 0L) {
				onTrashRecipe(null);
			}
			
			String timeScript = PRConsts.buildTimeScript(calTime());
			timeLabel = JCCConsts.createLabel(VIEW_RECIPEINVENTORY_LIMITEDTIME.buildSingle(timeScript), 18 * UI_SCALE);
			timeLabel.setAnchorPoint(JCCConsts.CENTER);
			// The label's user data keeps the last rendered time string, so onUpdateTime changes
			// the label only when the text would differ.
			timeLabel.setUserData(timeScript);
			timeLabel.setColor(ccColor3B.ccWHITE);
			timeLabel.setPosition(CELL_COOK_TIME_POSITION);
			
			this.addChild(timeLabel);
			this.schedule("onUpdateTime", 1.0f);
			break;
		case EVENT:
			break;
		}
	}

	@Override
	protected void onInstall() {
		mcServerEvent.getInstance().AttachToSubject(this);
		onCreateTitle();
		onCreatePreview();
		onCreateTip();
		onCreateButton();
		onCreateTimer();
	}
	
	/**
	 * OBJECT: if the count check fails, a popup with a no-op callback is shown; otherwise the buy
	 * click is passed to the menu, but only when the menu is a PRMenuScrollPane. RECIPE cooks the
	 * gift on a free counter. EVENT opens a confirmation popup.
	 */
	public void onUseButtonClick(Object sender) {
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		switch (inventory.getType()) {
		case OBJECT:
			if (inventory.getHelper().canBuyByCountObjectInventory(getID()) == false) {
				PRPopupManager.showOptionPopup(Style.MIDDLE, COMMON_POPUP_TITLE3.buildSingle(), VIEW_INVENTORY_LIMIT_LEVEL.buildSingle(), this, new String[][]{{"OK", "onDontdUseCallback"}});
				return;
			}
			
			if (PRMenuScrollPane.class.isInstance(getMenu())) {
				((PRMenuScrollPane)this.getMenu()).dispatchMenuCellBuyClicked(this);
			}
		    break;
		case RECIPE:
			{
				String recipeID = mcRSDataHelper.getInstance().getStringValue(getData());
				// An empty recipe ID is logged and the click is dropped with nothing consumed.
				if (Stringutil.IsNullOrEmpty(recipeID)) {
					mcDebug.Error(TAG, "Invalid recipeid : " + recipeID);
					return;
				}
				
				// Check is available, Apply to cook.
				Counter counter = GameScene.instance.getGameLayer().getObjectList().getAvailableCounter(recipeID);
				if (counter != null) {
					// Gift recipe is not Cooking.
					if (counter.isFood() == false && counter.bReserve == false) {
						counter.addGiftRecipeFood(recipeID);
					} else {
						
						// A counter that is already cooking or reserved gets the recipe set
						// directly, its dishes added at the chef, and the food stack's remaining
						// count stored under the counter's grid key.
						counter.setFood(recipeID);
						counter.addFoodAtChef(RecipeData.getDishes(RecipeData.getInstance().getDoc(recipeID)));
						int key = FoodItem.makeKey(counter.X, counter.Y);
				        FoodStackManager.getInstance().setRemain(key, counter.getFoodNumber());		
					}
					
					// Both counter branches grant the recipe's experience and then consume the
					// gift through onTrashRecipe.
					int exp = RecipeData.getInstance().getEarningExpById(recipeID);
					mcCmDataHelper.getInstance().changeExp(exp, true, null);
					onTrashRecipe(null); // Discard Cooked recipe.
				} else {
					// Show lacking alert.
					PRPopupManager.showLackingCounterPopup();
				}
			}
			break;
		case EVENT:
			{
				// The cell data's "num" holds the eRSData code and "value" holds the amount, or
				// for MESSAGE the text.
				eRSData key = eRSData.getData((Integer)getData().get("num"));
				
				switch (key) {
				case GOLD:
				case GEM:
					{
						// Defaults to gold and switches to gem only for GEM entries.
						PriceType tp = PriceType.GOLD;
						if (key == eRSData.GEM)
							tp = PriceType.GEM;
						int value = (Integer)getData().get("value");
						PRPopupManager.showEventPopup(Style.MIDDLE, new PRPrice(tp, value), COMMON_POPUP_TITLE6.buildSingle(), VIEW_INVENTORY_EVENT_TEXT.buildSingle(), this, "onClickEvent");
					}
					break;
				case MESSAGE:
					PRPopupManager.showTextPopup(COMMON_POPUP_TITLE6.buildSingle(), (String)getData().get("value"), this, "onClickEvent", 24 * UI_SCALE, 0.75f, COMMON_DELETE.buildSingle());
					break;
				}
			}
			break;
		}
	}
	
	/**
	 * Credits gold or gems under the EVENT_INVEN_GET category, and MESSAGE credits nothing; all
	 * three then remove the entry through onTrashRecipe. Any other key returns without removing
	 * it.
	 */
	public void onClickEvent(Object sender) {
		eRSData key = eRSData.getData((Integer)getData().get("num"));
		
		switch (key) {
		case GOLD:
			{
				int value = (Integer)getData().get("value");
				mcCmDataHelper.getInstance().changeGold(value, true, mcPurchaseHelper.eCategory.EVENT_INVEN_GET.get(), null);
			}
			break;
		case GEM:
			{
				int value = (Integer)getData().get("value");
				mcCmDataHelper.getInstance().changeGem(value, true, mcPurchaseHelper.eCategory.EVENT_INVEN_GET.get(), null);
			}
			break;
		case MESSAGE:
			break;
		default:
			return;
		}
		onTrashRecipe(null);
	}
	
	
	public void onDiscardButtonClick(Object sender) {
		// Discard does nothing while the game scene is in edit mode.
		if (GameScene.instance.isEditMode()) {
			return;
		}
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		switch (inventory.getType()) {
		case OBJECT:
			{
				PriceType type = ObjectData.getCurrencyOf(this.getID());
				int value = ObjectData.getPriceById(this.getID());
				// The sell popup shows the object's price in its own currency, and confirming
				// calls onObjectSelled.
				PRPopupManager.showSellPopup(Style.MIDDLE, new PRPrice(type, value), this, "onObjectSelled");
			}
			break;
		case RECIPE:
			PRPopupManager.showSimplePopup(Style.MIDDLE, 
					VIEW_RECIPEINVENTORY_TRASH_TITLE.buildSingle(),
					VIEW_RECIPEINVENTORY_TRASH_TEXT.buildSingle(),
					VIEW_RECIPEINVENTORY_TRASHBUTTON.buildSingle(),
					this, "onTrashRecipe");
			break;
		case EVENT:
			break;
		}
	}
	
	/**
	 * The purchase category is the object's category name plus SUFFIX_SELL. One unit is removed
	 * from the inventory, the menu is refreshed, and in edit mode the edit layer's inventory is
	 * also rebuilt. saveNow runs whatever the page type.
	 */
	public void onObjectSelled(Object sender) {
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		switch (inventory.getType()) {
		case OBJECT:
			{
				PriceType type = ObjectData.getCurrencyOf(this.getID());
				int value = ObjectData.getPriceById(this.getID());
				
				ObjectData.getInstance();
				String categoryName = ObjectData.getCategoryName(ObjectData.getCategoryGroupOf(this.getID()));
				String sellType = categoryName + mcPurchaseHelper.SUFFIX_SELL;
				
				mcCmDataHelper.getInstance().changePrice(type, value, false, eCategory.getType(sellType).get(), this.getID());
				mcFrDataHelper.getInstance().removeInventoryObject(this.getID(), 1);
				getMenu().refresh(null);
				
				if(GameScene.instance.isEditMode())
				{
					EditLayer editLayer = GameScene.instance.getEditLayer();
					if(editLayer != null)
						editLayer.setInventory();
				}
			}
			break;
		}
		SaveManager.getInstance().saveNow();
	}
	
	/**
	 * Serves as the success path for recipe use, event accept and the expiry check, not only for
	 * trashing. Types other than RECIPE and EVENT return without saving. Otherwise it saves,
	 * refreshes the menu with "EndEdit" and broadcasts CHG_INVENTORY.
	 */
	public void onTrashRecipe(Object sender) {
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		switch (inventory.getType()) {
		case RECIPE:
			mcRSDataHelper.getInstance().acceptRecipe(getID(), true);
			break;
		case EVENT:
			mcRSDataHelper.getInstance().acceptEvent(getID(), true);
			break;
		default:
			return;
		}
		
		SaveManager.getInstance().saveNow();
		this.getMenu().refresh("EndEdit");
		mcGameUpdateEvent.getInstance().UpdateData(eGameUpdate.CHG_INVENTORY, null, null, null);
	}

	
	@Override
	public void onExit() {
		super.onExit();
		mcServerEvent.getInstance().DetachToSubject(this);
	}
	
	/**
	 * Gives the limit popup's OK button a target method; it does nothing.
	 */
	public void onDontdUseCallback(Object sender) {
	}

	@Override
	protected void onRefresh(Object userData) {
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		switch (inventory.getType()) {
		case OBJECT:
			tipLabel.setString(VIEW_ITEMINVENTORY_COUNT.buildSingle(String.valueOf(inventory.getCount(this.getID()))));
			break;
		case RECIPE:
			break;
		case EVENT:
			break;
		}
	}
	
	/**
	 * Runs two passes: the first creates buttons by type, the second sets their scripts. Event
	 * cells have no discard button, so their second pass touches only useButton. An unknown type
	 * returns before the second pass. Recipe cells also get the sender's profile.
	 */
	protected void onCreateButton() {
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		switch (inventory.getType()) {
		case OBJECT:
		case RECIPE:
			useButton = PRImageRes.MENU.INVENTORY.INVENTORY_BTN1.buildButton(this, "onUseButtonClick");
			useButton.setPosition(USE_POSITION);
			useButton.setScale(UI_SCALE);
			this.addChild(useButton);
			
			discardButton = PRImageRes.MENU.INVENTORY.INVENTORY_BTN2.buildButton(this, "onDiscardButtonClick");
			discardButton.setPosition(DISCARD_POSITION);
			discardButton.setScale(UI_SCALE);
			this.addChild(discardButton);
			break;
		case EVENT:
			useButton = PRImageRes.MENU.COMMON.MENU_BUY_BTN.buildButton(this, "onUseButtonClick");
			useButton.setPosition(EVENT_USE_POSITION);
			useButton.setScale(UI_SCALE);
			this.addChild(useButton);
			break;
		default:
			return;
		}
		
		switch (inventory.getType()) {
		case OBJECT:
			useButton.setScript(VIEW_ITEMINVENTORY_BUYBUTTON, ccColor3B.ccWHITE, BUTTON_FONT, CGPoint.zero());
			discardButton.setScript(VIEW_ITEMINVENTORY_SELLBUTTON, ccColor3B.ccWHITE, BUTTON_FONT, CGPoint.zero());
			break;
		case RECIPE:
			useButton.setScript(VIEW_RECIPEINVENTORY_BUYBUTTON, ccColor3B.ccWHITE, BUTTON_FONT, CGPoint.zero());
			discardButton.setScript(VIEW_RECIPEINVENTORY_TRASHBUTTON, ccColor3B.ccWHITE, BUTTON_FONT, CGPoint.zero());
			createFriendButton();
			break;
		case EVENT:
			useButton.setScript(BUTTON_ACCEPT, ccColor3B.ccWHITE, BUTTON_FONT, CGPoint.zero());
			break;
		}
	}
	
	/**
	 * The frame is added before loadFaceImage so the profile button draws on top of it.
	 */
	private void createFriendButton() {
		CCSprite bg =  PRImageRes.MENU.INVENTORY.INVENTORY_PRFILEBG.buildSprite();
		JCCConsts.scaleNodeToSize(bg, PROFILEBG_SIZE);
		bg.setPosition(PROFILEBG_POSITION);
		this.addChild(bg);
		loadFaceImage();
	}
	
	/**
	 * Rebuilds the time string each second and compares it with the stored one. Only when the
	 * displayed text changes does it call removeGiftData and update the label and its stored
	 * string.
	 */
	public void onUpdateTime(float dt) {
		long time = calTime();
		String old = (String)timeLabel.getUserData();
		String str = PRConsts.buildTimeScript(time);
		
		if (!old.equals(str)) {
			mcRSDataHelper.getInstance().removeGiftData();
			timeLabel.setString(VIEW_RECIPEINVENTORY_LIMITEDTIME.buildSingle(str));
			timeLabel.setUserData(str);
		}
	}
	
	
	/**
	 * MESSAGE entries get no reward label, and negative values are logged and skipped. The single
	 * label is centred: x = (W − 20) / 2 + 10, so a 300-wide cell gives 150.
	 */
	protected void onCreateEventReward() {
		eRSData key = eRSData.getData((Integer)getData().get("num"));
		
		if(key == eRSData.MESSAGE) {
			return;
		} else {
			float x = (CELL_SIZE.width - 20) / 2.0f;
			// Add Left pad.
			x += 10;
			
			int value = (Integer)getData().get("value");
			if (value < 0) {
				mcDebug.Error(TAG, "Invalid event value : " + value);
				return;
			}
			
			PRPriceLabel priceLabel = null;
			switch (key) {
			case GOLD:
				priceLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, PriceType.GOLD, value);
				break;
			case GEM:
				priceLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, PriceType.GEM, value);
				break;
			case MESSAGE:
				return;
			}
			
			priceLabel.setPosition(x, CELL_REWARD_Y);
			priceLabel.setAnchorPoint(JCCConsts.CENTER);
			priceLabel.setScale(UI_SCALE);
			this.addChild(priceLabel);
		}
	}
	
	/**
	 * Without a page config nothing is drawn. The rewards are spread evenly over W − 20 with a
	 * 10-unit left pad: for W 300 and two rewards the step is 140, so the labels sit at x 80 and
	 * 220.
	 */
	protected void onCreateBuyReward() {
		final PRInventoryPage inventory = (PRInventoryPage)getMenu().getCurrentPage();
		if (inventory.getConfig() == null) {
			return;
		}
		
		PRPrice[] reward = null;
		switch (inventory.getType()) {
		case OBJECT:
			HashMap docs = ObjectData.getInstance().getDoc(getID());
			reward = inventory.getConfig().getBuyReward(docs);
			break;
		case RECIPE:
			{
				// Unlike the other recipe lookups, the recipe ID here is derived from the cell's
				// ID, not from the cell data.
				String recipeID = mcRSDataHelper.getInstance().getStringValue(getID());
				HashMap recipeDocs = RecipeData.getInstance().getDoc(recipeID);
				reward = inventory.getConfig().getBuyReward(recipeDocs);
			}
			break;
		}
		
		if (reward != null) {
			int count = reward.length;
			float x = (CELL_SIZE.width - 20) / count;
			float y = CELL_REWARD_Y;
			
			x /= 2.0f;
			// Add Left pad.
			x += 10;
			
			for (int index = 0; index < count; index++) {
				PRPriceLabel priceLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, reward[index].getType(), reward[index].getValue());
				priceLabel.setPosition(x, y);
				priceLabel.setAnchorPoint(JCCConsts.CENTER);
				priceLabel.setScale(UI_SCALE);
				x += (CELL_SIZE.width - 20) / count;
				this.addChild(priceLabel);
			}
		}
	}
}
