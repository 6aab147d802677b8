/*
 * Builds one row of the quest menu in one of two layouts, chosen each time from the category of
 * the current PRQuestPage. Collection rows show up to three required item icons with
 * "current/required" counts, a reward icon and value, and a claim button; every other category
 * shows a quest icon, title, description, progress bar, reward and step trophies. onAttachData
 * reads the id (and, for quests, the title and description), onInstall builds the nodes, and
 * onRefresh updates them in place through the widget fields, so the update methods rely on install
 * having run first. Reward buttons open a popup whose confirm callback grants the reward, saves
 * and refreshes the whole menu.
 */
package com.dalsalix.pucca.layer.cell;

import static com.dalsalix.pucca.PRConsts.UI_SCALE;

import Helper.mcCmDataHelper;
import Helper.mcCollectionHelper;
import Helper.mcCollectionHelper$eCollection;
import Helper.mcCollectionHelper$eReward;
import Helper.mcPurchaseHelper.eCategory;
import Helper.mcQuestHelper;

import android.graphics.Paint;

import app.data.CollectionManager;
import app.data.PriceType;
import app.data.QuestCategory;
import app.data.QuestData;
import app.data.SaveManager;
import app.data.SoundManager;
import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts.Price;
import com.dalsalix.pucca.PRImageRes.HUD;
import com.dalsalix.pucca.PRImageRes.MENU.COLLECTION;
import com.dalsalix.pucca.PRImageRes.MENU.QUEST;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.config.PRPopupConfig;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.page.PRQuestPage;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRStateBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRQuestCellView extends PRCellView {
	/**
	 * Font sizes and layout points below are base design values multiplied by UI_SCALE, so the
	 * whole cell scales together.
	 */
	public static final float		QUEST_TITLE_FONT = 28 * UI_SCALE;
	public static final float		QUEST_DESC_FONT = 19 * UI_SCALE;
	public static final float		QUEST_STATE_FONT = 18 * UI_SCALE;
	public static final float		QUEST_REWARD_VALUE_FONT = 24 * UI_SCALE;
	public static final float		QUEST_REWARD_STATE_FONT = 24 * UI_SCALE;
	public static final float		COLLECTION_TITLE_FONT = 20 * UI_SCALE;
	public static final float		COLLECTION_VALUES_FONT = 20 * UI_SCALE;

	public static final CGSize		CELL_SIZE = CGSize.make((944) * UI_SCALE, (144) * UI_SCALE);
	public static final CGSize		QUEST_ICON_SIZE = CGSize.make(80 * UI_SCALE, 80 * UI_SCALE);
	public static final CGSize		COLLECTION_ICON_SIZE = CGSize.make(80 * UI_SCALE, 80 * UI_SCALE);
	/**
	 * Background sprites are built at this point, so they sit centred in the 944x144 (scaled)
	 * cell.
	 */
	public static final CGPoint		CELL_CENTER = CGPoint.make(CELL_SIZE.width / 2, CELL_SIZE.height / 2);
	public static final CGPoint		QUEST_ICON_POSITION = CGPoint.make(76 * UI_SCALE, 72 * UI_SCALE);
	public static final CGPoint 	QUEST_TITLE_POSITION = CGPoint.make(150 * UI_SCALE, 106 * UI_SCALE);
	public static final CGPoint 	QUEST_DESC_POSITION = CGPoint.make(150 * UI_SCALE, 74 * UI_SCALE);
	public static final CGPoint		QUEST_STATEBAR_POSITION = CGPoint.make(160 * UI_SCALE, 36 * UI_SCALE);
	public static final CGPoint		QUEST_REWARD_STATE_POSITION = CGPoint.make(763 * UI_SCALE, 107 * UI_SCALE);
	public static final CGPoint		QUEST_REWARD_ICON_POSITION = CGPoint.make(873 * UI_SCALE, 107 * UI_SCALE);
	public static final CGPoint		QUEST_REWARD_VALUE_POSITION = CGPoint.make(895 * UI_SCALE, 107 * UI_SCALE);
	/**
	 * Index i matches QUEST_TROPHY_ICON[i]; onUpdateQuestCellData reveals these left to right, one
	 * per completed step.
	 */
	public static final CGPoint[]	QUEST_TROPHY_ICON_POSITION = {
								CGPoint.make(727 * UI_SCALE, 49 * UI_SCALE),
								CGPoint.make(805 * UI_SCALE, 49 * UI_SCALE),
								CGPoint.make(883 * UI_SCALE, 49 * UI_SCALE)
	};

	public static final CGPoint		COLLECTION_TITLE_POSITION = CGPoint.make(24 * UI_SCALE, 124 * UI_SCALE);
	public static final CGPoint		COLLECTION_REWARD_ICON_POSITION = CGPoint.make(624 * UI_SCALE, 80 * UI_SCALE);
	public static final CGPoint		COLLECTION_REWARD_VALUE_POSITION = CGPoint.make(624 * UI_SCALE, 30 * UI_SCALE);
	/**
	 * Caps collection rows at three required items: icon and count loops stop at this length, and
	 * each count node reuses the matching x.
	 */
	public static final CGPoint[]	COLLECTION_ICON_POSITION = {
								CGPoint.make(85 * UI_SCALE, 60 * UI_SCALE),
								CGPoint.make(221 * UI_SCALE, 60 * UI_SCALE),
								CGPoint.make(353 * UI_SCALE, 60 * UI_SCALE)
	};

	private static final JCCImageData[]		QUEST_TROPHY_ICON = {
								HUD.ICON_STAR1,
								HUD.ICON_STAR5,
								HUD.ICON_STAR9
	};

	/**
	 * Quest-layout widgets; they stay null in the collection layout, where only the title label,
	 * reward button and value nodes are used.
	 */
	private CCSprite				_iconSprite;
	private LabelSprite				_titleLabel;
	private LabelSprite				_descLabel;
	private PRStateBar				_stateBar;
	private LabelSprite				_stateValueLabel;
	private LabelSprite				_rewardLabel;
	private LabelSprite				_rewardValueLabel;
	private CCSprite				_rewardIconSprite;
	private CCSprite[]				_trophyIconSprites;

	/**
	 * Holds the collection claim button or the quest reward button, depending on which install
	 * path ran.
	 */
	private JCCButton				_rewardButton;
	private String					_title;
	private String					_id;
	private String					_desc;
	/**
	 * One CCNode per displayed requirement, in the same order as the required type ids; each has
	 * the current-count label under tag 0 and the "/max" label under tag 1, which
	 * onUpdateCollectionData looks up by tag.
	 */
	private ArrayList				_collectionValues = new ArrayList();

	public PRQuestCellView(PRMenuViewPane parent, HashMap data) {
		super(parent, data);
	}

	/**
	 * Picks the reward type for the current step, falling back to the last entry once the step
	 * passes the list end. With types [a, b, c], step 1 gives b and step 5 gives c. A null or
	 * empty list, or a null entry, gives GOLD.
	 */
	private PriceType getQuestRewardType() {
		PriceType	result = PriceType.GOLD;
		ArrayList	types = QuestData.getInstance().getRewardTypes(getData());
		String		type = null;

		if ( types != null && types.size() > 0 ) {
			if ( getQuestStepLevel() >= types.size()) {
				type = (String) types.get(types.size() - 1);
			} else {
				type = (String) types.get(getQuestStepLevel());
			}

			if ( type == null ) {
				result = PriceType.GOLD;
			} else {
				result = PriceType.fromLabel(type);
			}
		}

		return result;
	}

	/**
	 * Same step-to-index rule as getQuestRewardType: with values [10, 20, 30], step 1 gives 20 and
	 * step 7 gives 30. A null or empty list gives 0.
	 */
	private int getQuestRewardValue() {
		int			result = 0;
		ArrayList	values = QuestData.getInstance().getRewardValues(getData());

		if ( values != null && values.size() > 0 ) {
			if ( getQuestStepLevel() >= values.size()) {
				result = (Integer) values.get(values.size() - 1);
			} else {
				result = (Integer) values.get(getQuestStepLevel());
			}
		}

		return result;
	}

	private int getQuestStepLevel() {
		// Reads _id directly, so it is only meaningful after onAttachData has set the id.
		return mcQuestHelper.getStep(_id);
	}

	private boolean isQuestPending() {
		return mcQuestHelper.isPending(getID());
	}

	private void onCreateCollectionIcons() {
		// Icons are drawn for at most three required types; extra ids are ignored.
		ArrayList ids = CollectionManager.getRequiredTypes(getData());
		int		  size = Math.min(ids.size(), COLLECTION_ICON_POSITION.length);

		for ( int i = 0 ; i < size ; i++ ) {
			mcCollectionHelper$eCollection ct = mcCollectionHelper$eCollection.get((String) ids.get(i));
			CCSprite	icon = ct.getImage().buildSprite(CGPoint.zero(), UI_SCALE);

			if ( icon != null ) {
				// calculateScaleAtSize yields per-axis ratios; taking the smaller one fits the
				// icon inside the 80x80 box without distortion. For a 160x100 image the ratios are
				// 0.5 and 0.8, so scale 0.5 gives 80x50.
				CGPoint scaled = JCCConsts.calculateScaleAtSize(icon.getContentSize(), COLLECTION_ICON_SIZE);

				icon.setScale(Math.min(scaled.x, scaled.y));
				icon.setPosition(COLLECTION_ICON_POSITION[i]);
				addChild(icon);
			}
		}

		// Reward sprite.
		mcCollectionHelper$eReward ct = mcCollectionHelper$eReward.get(CollectionManager.getRewardType(getData()));
		CCSprite	icon = ct.getImage().buildSprite(CGPoint.zero(), UI_SCALE);
		if ( icon != null ) {
			CGPoint scaled = JCCConsts.calculateScaleAtSize(icon.getContentSize(), COLLECTION_ICON_SIZE);

			icon.setScale(Math.min(scaled.x, scaled.y));
			icon.setPosition(COLLECTION_REWARD_ICON_POSITION);
			addChild(icon);
		}
	}

	private void onCreateCollectionRewardButton() {
		CGPoint		position = CGPoint.make(816 * UI_SCALE, 73 * UI_SCALE);

		_rewardButton = COLLECTION.COLLECTION_BTN_1.buildButton(this, "onCollectionRewardClick");
		_rewardButton.setUnselectSprite(COLLECTION.COLLECTION_BTN_2.buildSprite());
		_rewardButton.setFontStyle(LabelTexture.flagNone);
		_rewardButton.setPosition(position);
		_rewardButton.setScale(UI_SCALE);
		_rewardButton.setText(PRScriptRes.VIEW_QUEST_REWARD.buildSingle(), 24.f);
		_rewardButton.setTextColor(ccColor3B.ccWHITE);
		// Selected and enabled states both follow canReceiptSpecialGuestReward;
		// onUpdateCollectionData sets them again on each refresh.
		_rewardButton.setSelect(mcCollectionHelper.getInstance().canReceiptSpecialGuestReward(getID()));
		_rewardButton.setEnabledColor(false);
		_rewardButton.setEnabled(mcCollectionHelper.getInstance().canReceiptSpecialGuestReward(getID()));
		addChild(_rewardButton);
	}

	private void onCreateCollectionTitle() {
		// Integer.parseInt throws NumberFormatException for a non-numeric id.
		int id = Integer.parseInt(getID());

		switch ( id ) {
		case 1:
			_title = PRScriptRes.VIEW_QUEST_COLLECTION_NO1.buildSingle();
			break;
		case 2:
			_title = PRScriptRes.VIEW_QUEST_COLLECTION_NO2.buildSingle();
			break;
		case 3:
			_title = PRScriptRes.VIEW_QUEST_COLLECTION_NO3.buildSingle();
			break;
		case 4:
			_title = PRScriptRes.VIEW_QUEST_COLLECTION_NO4.buildSingle();
			break;
		case 5:
			_title = PRScriptRes.VIEW_QUEST_COLLECTION_NO5.buildSingle();
			break;
		case 6:
			_title = PRScriptRes.VIEW_QUEST_COLLECTION_NO6.buildSingle();
			break;
		case 7:
			_title = PRScriptRes.VIEW_QUEST_COLLECTION_NO7.buildSingle();
			break;
		case 8:
			_title = PRScriptRes.VIEW_QUEST_COLLECTION_NO8.buildSingle();
			break;
		case 9:
			_title = PRScriptRes.VIEW_QUEST_COLLECTION_NO9.buildSingle();
			break;
		// Ids outside 1 to 9 return here, so no title label is created and _title stays unset.
		default:
			return;
		}

		// The title is prefixed with its number, e.g. id 3 becomes "3." followed by the NO3 text.
		_titleLabel = JCCConsts.createLabel(String.valueOf(id) + "." + _title, COLLECTION_TITLE_FONT);
		_titleLabel.setPosition(COLLECTION_TITLE_POSITION);
		_titleLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		_titleLabel.setColor(ccColor3B.ccBLACK);
		addChild(_titleLabel);
	}

	private void onCreateCollectionValues() {
		ArrayList prices = CollectionManager.getRequiredPrices(getData());
		ArrayList ids = CollectionManager.getRequiredTypes(getData());
		// With no prices or no types the method returns before creating any count node or the
		// reward value label.
		if ( prices.size() <= 0 || ids.size() <= 0) return;
		// Counts the smaller of the two lists and the three icon slots, so a shorter price list
		// limits how many counts appear.
		int size = Math.min(Math.min(ids.size(), prices.size()), COLLECTION_ICON_POSITION.length);

		for ( int i = 0 ; i < size ; i++ ) {
			CCNode 		  node = CCNode.node();
			int           currentValue = mcCollectionHelper.getInstance().getSpecialGuestCollectionCount((String)ids.get(i));
			int           maxValue = (Integer)prices.get(i);
			String        currentString = String.valueOf(currentValue);
			String        maxString = "/" + maxValue;
			LabelSprite   currentLabel = LabelSprite.createLabel(currentString, Paint.Align.RIGHT, "", 20 * UI_SCALE, 0);
			LabelSprite   maxLabel = LabelSprite.createLabel(maxString, Paint.Align.LEFT, "", 20 * UI_SCALE, 0);
			// Centres the two labels as one pair around the node origin. With widths 20 and 30 the
			// total is 50, so the current label goes to -15 and the max label to 10, meeting at
			// -5.
			float         TotalWidth = currentLabel.getContentSize().width + maxLabel.getContentSize().width;

			currentLabel.setPosition(CGPoint.make(-(TotalWidth / 2) + currentLabel.getContentSize().width / 2, 0));
			// The current count takes the same color as the "/max" text once the requirement is
			// met and is red while short of it.
			if(currentValue >= maxValue){
				currentLabel.setColor(ccColor3B.ccc3(0xb0, 0x4f, 0x00));
			}
			else{
				currentLabel.setColor(ccColor3B.ccRED);
			}
			maxLabel.setPosition(CGPoint.make((TotalWidth / 2) - maxLabel.getContentSize().width / 2 , 0));
			maxLabel.setColor(ccColor3B.ccc3(0xb0, 0x4f, 0x00));

			// Tags 0 and 1 are how onUpdateCollectionData finds these labels again; changing them
			// breaks the refresh.
			node.addChild(currentLabel, 0, 0);
			node.addChild(maxLabel, 0, 1);

			// The x follows the icon above it and the y is fixed near the cell bottom.
			node.setPosition(CGPoint.make(COLLECTION_ICON_POSITION[i].x, 20 * UI_SCALE));

			addChild(node);
			_collectionValues.add(node);
		}

		LabelSprite label = JCCConsts.createLabel(String.valueOf(CollectionManager.getRewardPrice(getData())), COLLECTION_VALUES_FONT);

		label.setPosition(COLLECTION_REWARD_VALUE_POSITION);
		label.setAnchorPoint(JCCConsts.CENTER);
		label.setColor(ccColor3B.ccBLACK);
		addChild(label);
	}

	private void onCreateQuestDescription() {
		_descLabel = JCCConsts.createLabelNormal(_desc, QUEST_DESC_FONT);
		_descLabel.setPosition(QUEST_DESC_POSITION);
		_descLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		_descLabel.setColor(ccColor3B.ccBLACK);
		// Shrinks the description according to its width against 500 scaled units, so long text
		// stays left of the reward column.
		_descLabel.setScale(JCCConsts.calculateLabelScale(_descLabel, 500 * UI_SCALE));
		addChild(_descLabel);
	}

	private void onCreateQuestIcon() {
		// Casts the current page, so this cell must be hosted by a PRQuestPage.
		QuestCategory category = ((PRQuestPage) getMenu().getCurrentPage()).getCategory();

		_iconSprite = mcQuestHelper.getQuestIcon(getID(), category);

		// A quest without an icon simply gets none, and onQuestRewardButtonClick then passes a
		// null texture to the popup.
		if ( _iconSprite != null ) {
			CGPoint scaled = JCCConsts.calculateScaleAtSize(_iconSprite.getContentSize(), QUEST_ICON_SIZE);
			_iconSprite.setScale(Math.min(scaled.x, scaled.y));
			_iconSprite.setPosition(QUEST_ICON_POSITION);
			addChild(_iconSprite);
		}
	}

	private void onCreateQuestReward() {
		_rewardButton = QUEST.QUEST_REWARDBTN.buildButton(this, "onQuestRewardButtonClick");
		_rewardButton.setFontStyle(0);
		// Button and label share one position; onUpdateQuestCellData shows only one of them, the
		// button while a reward is pending.
		_rewardButton.setPosition(QUEST_REWARD_STATE_POSITION);
		_rewardButton.setScale(UI_SCALE);
		_rewardButton.setText(PRScriptRes.VIEW_QUEST_REWARD.buildSingle(), 24.f);
		_rewardButton.setTextColor(ccColor3B.ccWHITE);
		addChild(_rewardButton);

		_rewardLabel = JCCConsts.createLabel(PRScriptRes.VIEW_QUEST_REWARD.buildSingle(), QUEST_REWARD_STATE_FONT);
		_rewardLabel.setColor(ccColor3B.ccBLACK);
		_rewardLabel.setPosition(QUEST_REWARD_STATE_POSITION);
		addChild(_rewardLabel);
	}

	private void onCreateQuestStatebar() {
		_stateBar = new PRStateBar(PRStateBar.Style.MENU_QUEST, 0, 0);
		_stateBar.setPosition(QUEST_STATEBAR_POSITION);
		_stateBar.setScale(UI_SCALE);
		addChild(_stateBar);

		// Initial text only: onUpdateQuestCellData replaces it when the quest has step data.
		_stateValueLabel = JCCConsts.createLabel("NULL_SCRIPT", QUEST_STATE_FONT);
		_stateValueLabel.setColor(ccColor3B.ccWHITE);
		// The bounding box is read after setScale, so the label x sits half the scaled bar width
		// to the right of the bar position.
		_stateValueLabel.setPosition(QUEST_STATEBAR_POSITION.x + CGRect.width(_stateBar.getBoundingBox()) / 2, QUEST_STATEBAR_POSITION.y);
		addChild(_stateValueLabel);
	}

	private void onCreateQuestTitle() {
		_titleLabel = JCCConsts.createLabel(_title, QUEST_TITLE_FONT);
		_titleLabel.setPosition(QUEST_TITLE_POSITION);
		_titleLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		_titleLabel.setColor(ccColor3B.ccBLACK);
		addChild(_titleLabel);
	}

	private void onCreateQuestTrophy() {
		// Trophies start hidden; visibility is only ever switched on, in onUpdateQuestCellData.
		_trophyIconSprites = new CCSprite[QUEST_TROPHY_ICON.length];

		for ( int i = 0 ; i < _trophyIconSprites.length ; i++ ) {
			_trophyIconSprites[i] = QUEST_TROPHY_ICON[i].buildSprite(QUEST_TROPHY_ICON_POSITION[i], UI_SCALE);
			_trophyIconSprites[i].setVisible(false);
			addChild(_trophyIconSprites[i]);
		}
	}

	/**
	 * Order matters: onCreateCollectionValues fills _collectionValues and the button is built
	 * last, after the title, icons and counts.
	 */
	private void onInstallCollection() {
		onCreateCollectionTitle();
		onCreateCollectionIcons();
		onCreateCollectionValues();
		onCreateCollectionRewardButton();
	}

	/**
	 * The icon, title and description come first, and onCreateQuestReward and
	 * onCreateQuestStatebar create the widgets that onUpdateQuestCellData changes; onInstall calls
	 * it right after this.
	 */
	private void onInstallQuest() {
		onCreateQuestIcon();
		onCreateQuestTitle();
		onCreateQuestDescription();
		onCreateQuestStatebar();
		onCreateQuestReward();
		onCreateQuestTrophy();
	}

	private void onUpdateCollectionData() {
		ArrayList 	prices = CollectionManager.getRequiredPrices(getData());
		ArrayList   ids = CollectionManager.getRequiredTypes(getData());
		// Also bounded by the nodes created at install, so requirements added later are not shown
		// until the cell is rebuilt.
		int size = Math.min(Math.min(ids.size(), prices.size()), _collectionValues.size());

		for ( int i = 0 ; i < size ; i++ ) {
			CCNode node = (CCNode) _collectionValues.get(i);
			LabelSprite currentLabel = (LabelSprite)node.getChildByTag(0);
			LabelSprite maxLabel = (LabelSprite)node.getChildByTag(1);
			int currentValue = mcCollectionHelper.getInstance().getSpecialGuestCollectionCount((String)ids.get(i));
			int maxValue = (Integer)prices.get(i);
			String        currentString = String.valueOf(currentValue);
			String        maxString = "/" + maxValue;
			currentLabel.setString(currentString);
			maxLabel.setString(maxString);
			if(currentValue >= maxValue){
				currentLabel.setColor(ccColor3B.ccc3(0xb0, 0x4f, 0x00));
			}
			else{
				currentLabel.setColor(ccColor3B.ccRED);
			}
			// Widths change with the new strings, so the pair is re-centred with the same formula
			// as at creation.
			float         TotalWidth = currentLabel.getContentSize().width + maxLabel.getContentSize().width;
			currentLabel.setPosition(CGPoint.make(-(TotalWidth / 2) + currentLabel.getContentSize().width / 2, 0));
			maxLabel.setPosition(CGPoint.make((TotalWidth / 2) - maxLabel.getContentSize().width / 2 , 0));
			maxLabel.setColor(ccColor3B.ccc3(0xb0, 0x4f, 0x00));
		}

		// Uses the collection button created in onCreateCollectionRewardButton.
		_rewardButton.setSelect(mcCollectionHelper.getInstance().canReceiptSpecialGuestReward(getID()));
		_rewardButton.setEnabled(mcCollectionHelper.getInstance().canReceiptSpecialGuestReward(getID()));
	}

	private void onUpdateQuestCellData() {
		// The entries of this list are read as Integer per-step targets: the current step selects
		// the target and the last entry serves past the end.
		ArrayList	ids = QuestData.getInstance().getQuestIds(getData());

		if ( ids != null && ids.size() > 0 ) {
			int			  value = mcQuestHelper.getValue(getID());
			int			  limit;
			String		  label = null;

			// Example: targets [10, 50, 100]. Step 1 with value 30 gives limit 50, text 30/50 and
			// bar 30 of 50. Step 3 or more counts as finished: limit 100 and text 100/100.
			if ( getQuestStepLevel() >= ids.size()) {
				limit = (Integer) ids.get(ids.size() - 1);
			} else {
				limit = (Integer) ids.get(getQuestStepLevel());
			}

			// Finished quest: the reward button and reward icon/value go away and the label shows
			// the complete text in red, with the bar full.
			if ( getQuestStepLevel() >= ids.size()) {
				label = PRScriptRes.COMMON_LIMIT.buildSingle(String.valueOf(limit), String.valueOf(limit));
				_rewardButton.setVisible(false);
				_rewardLabel.setVisible(true);
				_rewardLabel.setString(PRScriptRes.VIEW_QUEST_COMPLETE.buildSingle());
				_rewardLabel.setColor(ccColor3B.ccc3(0xff, 0x0e, 0x0e));

				if ( _rewardIconSprite != null ) {
					removeChild(_rewardIconSprite, true);
				}

				if ( _rewardValueLabel != null ) {
					removeChild(_rewardValueLabel, true);
				}

				_stateBar.setValue(limit, limit);
			} else {
				// While a reward is pending only the button shows; otherwise the plain black
				// reward label shows.
				if ( isQuestPending()) {
					_rewardButton.setVisible(true);
					_rewardLabel.setVisible(false);
				} else {
					_rewardButton.setVisible(false);
					_rewardLabel.setVisible(true);
					_rewardLabel.setString(PRScriptRes.VIEW_QUEST_REWARD.buildSingle());
					_rewardLabel.setColor(ccColor3B.ccBLACK);
				}

				// Progress beyond the target is shown as the target, e.g. 70 against 50 reads
				// 50/50, and the bar is clamped the same way below.
				if ( value >= limit ) {
					label = PRScriptRes.COMMON_LIMIT.buildSingle(String.valueOf(limit), String.valueOf(limit));
				} else {
					label = PRScriptRes.COMMON_LIMIT.buildSingle(String.valueOf(value), String.valueOf(limit));
				}

				// The reward icon and value are rebuilt on every update because the reward type
				// and amount change with the step.
				if ( _rewardIconSprite != null ) {
					removeChild(_rewardIconSprite, true);
				}

				_rewardIconSprite = Price.getIcon(Price.STYLE_QUEST, getQuestRewardType()).buildSprite(QUEST_REWARD_ICON_POSITION, UI_SCALE);
				addChild(_rewardIconSprite);

				if ( _rewardValueLabel != null ) {
					removeChild(_rewardValueLabel, true);
				}

				_rewardValueLabel = JCCConsts.createLabel(String.valueOf(getQuestRewardValue()), QUEST_REWARD_VALUE_FONT);
				_rewardValueLabel.setColor(ccColor3B.ccBLACK);
				_rewardValueLabel.setPosition(QUEST_REWARD_VALUE_POSITION);
				_rewardValueLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
				addChild(_rewardValueLabel);

				_stateBar.setValue((value > limit ? limit : value), limit);
			}

			_stateValueLabel.setString(label);

			// Shows one trophy per completed step: step 2 reveals the first two of the three.
			for ( int i = 0 ; i < getQuestStepLevel() ; i++ ) {
				_trophyIconSprites[i].setVisible(true);
			}
		}
	}

	@Override
	public String getID() {
		return _id;
	}

	@Override
	public String getName() {
		return _title;
	}

	@Override
	protected void onAttachData(HashMap data) {
		super.onAttachData(data);

		// The id must be set here before any install or update method, since the quest lookups and
		// getID depend on it.
		_id = (String) data.get("id");
		PRQuestPage page = (PRQuestPage) getMenu().getCurrentPage();
		QuestCategory category = page.getCategory();

		// Collection rows get their title later from the id in onCreateCollectionTitle; all other
		// categories load the title and description now.
		switch ( category ) {
		case COLLECTION:
			break;

		default:
			_title = QuestData.getInstance().getTitle(_id);
			_desc = QuestData.getInstance().getDescription(getID());
			break;
		}
	}

	public void onCollectionRewardClick(Object sender) {
		// Builds the claim confirmation; pressing accept calls onCollectionRewardConfirm on this
		// cell.
		PRPopupConfig popup = new PRPopupConfig(Style.MIDDLE, PRScriptRes.VIEW_QUEST_COLLECTION_REWARD_TITLE.buildSingle());

		popup.message(PRScriptRes.VIEW_QUEST_COLLECTION_REWARD_TEXT.buildSingle(), ccColor3B.ccBLACK, PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);
		popup.command(PRScriptRes.BUTTON_ACCEPT.buildSingle(), this, "onCollectionRewardConfirm");
		popup.closeable(true);

		JCCPopup ui = popup.build();
		CGSize cSize = ui.getContentLayer().getContentSize();

		mcCollectionHelper$eReward ct = mcCollectionHelper$eReward.get(CollectionManager.getRewardType(getData()));
		int rewardCT = CollectionManager.getRewardPrice(getData());
		CCNode node = CCNode.node();
		CCSprite icon  = ct.getImage().buildSprite(CGPoint.zero(), UI_SCALE);
		String         priceString;
		LabelSprite     price;

		priceString = String.valueOf(rewardCT);
		price = LabelSprite.createLabel(priceString, Paint.Align.CENTER, "", 30 * UI_SCALE, 0);

		// Widths are content sizes, which setScale does not change; the icon and price are centred
		// as a pair the same way as the count labels.
		float         TotalWidth = icon.getContentSize().width + price.getContentSize().width;
		icon.setPosition(CGPoint.make(-(TotalWidth / 2) + icon.getContentSize().width / 2, 0));
		price.setPosition(CGPoint.make((TotalWidth / 2) - price.getContentSize().width / 2 , 0));
		price.setColor(ccColor3B.ccBLACK);

		CGPoint scaled = JCCConsts.calculateScaleAtSize(icon.getContentSize(), COLLECTION_ICON_SIZE);

		icon.setScale(Math.min(scaled.x, scaled.y));

		// Places the icon and price at the popup centre, 55 scaled units below the middle, above
		// the background layer.
		node.setPosition(cSize.width / 2, cSize.height / 2 - 55 * UI_SCALE);
		node.addChild(icon);
		node.addChild(price);

		ui.getContentLayer().addChild(node, 1);

		PRPopupManager.showPopup(ui);
		SoundManager.getInstance().playEffect2("congratulation");
	}

	public void onCollectionRewardConfirm(Object sender) {
		// After claiming, the state is saved and the whole menu refreshed, which runs onRefresh
		// and updates the claim button state.
		mcCollectionHelper.getInstance().reciptSpecialGuestReward(getID());
		SaveManager.getInstance().trySave(true, true);
		getMenu().refresh(null);
	}

	@Override
	protected CCSprite onCreateBackground() {
		// The background follows the page category, the same switch used by onInstall and
		// onRefresh.
		PRQuestPage page = (PRQuestPage) getMenu().getCurrentPage();
		QuestCategory category = page.getCategory();
		CCSprite background = null;

		switch ( category ) {
		case COLLECTION:
			background = COLLECTION.COLLECTION_BG.buildSprite(CELL_CENTER, UI_SCALE);
			break;

		default:
			background = QUEST.QUEST_CELL_BACKGROUND.buildSprite(CELL_CENTER, UI_SCALE);
			break;
		}

		return background;
	}

	@Override
	protected void onInstall() {
		PRQuestPage page = (PRQuestPage) getMenu().getCurrentPage();
		QuestCategory category = page.getCategory();

		// The collection path needs no follow-up update because its install already reads the
		// current counts and claim state.
		switch ( category ) {
		case COLLECTION:
			onInstallCollection();
			break;

		default:
			onInstallQuest();
			onUpdateQuestCellData();
			break;
		}
	}

	public void onQuestRewardButtonClick(Object sender) {
		// The step level and icon texture are passed to the popup along with the reward;
		// confirming calls onQuestRewardConfirm.
		PRPopupManager.showAchievementPopup(_title, new PRPrice(getQuestRewardType(), getQuestRewardValue()),
									getQuestStepLevel(), (_iconSprite != null ? _iconSprite.getTexture() : null),
									this, "onQuestRewardConfirm");
		SoundManager.getInstance().playEffect2("congratulation");
	}

	public void onQuestRewardConfirm(Object sender) {
		// changePrice runs before applyReward, so the reward type and value are read at the step
		// level that was current when the button was pressed.
		mcCmDataHelper.getInstance().changePrice(getQuestRewardType(), getQuestRewardValue(), false, eCategory.QUESTREWARD_GET.get(), null);
		mcQuestHelper.applyReward(getID());
		mcCmDataHelper.getInstance().saveAll();
		// Refreshing the menu rebuilds the progress text, reward column and trophies for the new
		// state through onRefresh.
		getMenu().refresh(null);
	}

	@Override
	protected void onRefresh(Object sender) {
		PRQuestPage page = (PRQuestPage) getMenu().getCurrentPage();
		QuestCategory category = page.getCategory();

		// Chooses the same layout as onInstall did; the update methods assume the matching install
		// path created their widgets.
		switch ( category ) {
		case COLLECTION:
			onUpdateCollectionData();
			break;

		default:
			onUpdateQuestCellData();
			break;
		}
	}
}
