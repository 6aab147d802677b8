/*
 * Defines the quest menu: a group page MAIN with satisfaction, recipe, social and collection tabs,
 * each a static singleton tied to a QuestCategory. A tab lists its category's quests from
 * QuestData, except that when the current page is COLLECTION it lists a sorted copy of the
 * collection items. The tip text totals quest steps reached against the number of quest ids across
 * the listed rows. The static currentPage tracks the selected tab, and releaseStaticInfos puts it
 * back to SATISFACTION.
 */
package com.dalsalix.pucca.layer.page;

import Helper.mcQuestHelper;

import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuQuestPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRQuestCellView;
import com.dalsalix.pucca.layer.config.PRQuestConfig;

import app.data.CollectionManager;
import app.data.QuestCategory;
import app.data.QuestData;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class PRQuestPage extends PRListCellPage {

	public static final CGSize CELL_SIZE = CGSize.make(944.0F
			* PRConsts.UI_SCALE, 160.0F * PRConsts.UI_SCALE);
	public static final CGSize TAB_SIZE = CGSize.make(180.0F * PRConsts.UI_SCALE,
			60.0F * PRConsts.UI_SCALE);

	/**
	 * Every leaf shares PRQuestConfig.DEFAULT; only the category differs.
	 */
	public static final PRQuestPage SATISFACTION = new PRQuestPage(
			PRPaneButton.SUB_QUEST_SATISFACTION, PRQuestConfig.DEFAULT,
			QuestCategory.STAR);
	public static final PRQuestPage RECIPE = new PRQuestPage(
			PRPaneButton.SUB_QUEST_RECIPE, PRQuestConfig.DEFAULT,
			QuestCategory.RECIPE);
	public static final PRQuestPage SOCIAL = new PRQuestPage(
			PRPaneButton.SUB_QUEST_SOCIAL, PRQuestConfig.DEFAULT,
			QuestCategory.SOCIAL);
	public static final PRQuestPage COLLECTION = new PRQuestPage(
			PRPaneButton.SUB_QUEST_COLLECTION, PRQuestConfig.DEFAULT,
			QuestCategory.COLLECTION);

	public static final PRQuestPage MAIN = new PRQuestPage(
			PRPaneButton.quest(PRQuestPage.NONE), SATISFACTION,
			new PRQuestPage[] { SATISFACTION, RECIPE, SOCIAL, COLLECTION });
	private static PRQuestPage currentPage = SATISFACTION;

	public static PRQuestPage getCurrentPage() {
		return currentPage;
	}

	private ArrayList getCollections() {
		return CollectionManager.copySortedItems();
	}

	public static void releaseStaticInfos() {
		currentPage = SATISFACTION;
	}

	public static void setCurrentPage(PRQuestPage currentPage) {
		PRQuestPage.currentPage = currentPage;
	}

	private QuestCategory category;

	protected PRQuestPage(PRPaneButton button, PRQuestConfig config,
			QuestCategory category) {
		super(button, config);
		this.category = category;

	}

	/**
	 * A group page leaves category null, so its quest list is looked up with a null category.
	 */
	protected PRQuestPage(PRPaneButton button, PRCellPage currentPage,
			PRCellPage[] pages) {
		super(button, currentPage, pages);

	}

	@Override
	public PRMenuQuestPane createMenuPane(PRMenuLayer menuLayer,
			PRMenuCellCallback cellCallback) {
		return new PRMenuQuestPane(menuLayer, this);
	}

	public QuestCategory getCategory() {
		return category;
	}

	public float getContentY() {
		return 28 * PRConsts.UI_SCALE;
	}

	@Override
	public CGSize getPageCellSize() {
		return CELL_SIZE;
	}

	@Override
	public String getTipText() {
		// A row with null quest ids adds to neither total. For example, rows with 3 and 2 ids at
		// steps 1 and 2 give 3 of 5.
		ArrayList<HashMap> list = onCreateCellData();
		int hired = 0;
		int all = 0;
		for (int i = 0; i < list.size(); i++) {
			HashMap data = list.get(i);
			String id = QuestData.getInstance().getId(data);
			ArrayList< String> ids = QuestData.getInstance().getQuestIds(data);
			if (ids != null) {
				all += ids.size();
				hired += mcQuestHelper.getStep(id);
			}
		}
		return PRScriptRes.VIEW_QUEST_RATIO.buildSingle(String.valueOf(hired),
				String.valueOf(all));
	}

	@Override
	public ArrayList onCreateCellData() {
		// The branch tests the static current page, not this page, so the list returned follows
		// the tab last passed to setCurrentPage.
		return getCurrentPage() == COLLECTION ? getCollections()
				: QuestData.getInstance().getQuestsByCategory(this.category);
	}

	@Override
	public PRCellView onCreateCellView(PRMenuViewPane menu, HashMap data) {
		return new PRQuestCellView(menu, data);
	}

}
