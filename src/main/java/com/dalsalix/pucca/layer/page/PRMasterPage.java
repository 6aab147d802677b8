/*
 * Defines the master menu: a group page MAIN holding stove, chef and staff tabs, each listing rows
 * from its JmcMasterHelper for one category string. Pages are shared static singletons, and the
 * static currentPage records the chosen tab until releaseStaticInfos resets it to STOVE. A leaf
 * page builds cells from the helper's data list. It turns a row into a preview by passing the
 * helper's preview file to the subclass's onCreatePreview, and sums per-id counts from its config
 * into the tip text.
 */
package com.dalsalix.pucca.layer.page;

import Helper.JmcMasterHelper;

import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuMasterPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRMasterCellView;
import com.dalsalix.pucca.layer.config.PRConfig;
import com.dalsalix.pucca.layer.config.PRHireConfig;
import com.dalsalix.pucca.widget.PRPreview;

import app.data.ActorCategory;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class PRMasterPage extends PRListCellPage implements PRScriptRes {

	public static final CGSize CELL_SIZE = CGSize.make(946.0F
			* PRConsts.UI_SCALE, 240.0F * PRConsts.UI_SCALE);
	public static final CGSize TAB_SIZE = CGSize.make(180.0F * PRConsts.UI_SCALE,
			60.0F * PRConsts.UI_SCALE);

	/**
	 * The leaves are declared before MAIN because static fields initialise in source order, and
	 * MAIN reads STOVE, CHEF and STAFF.
	 */
	public static final PRMasterPage STOVE = new PRMasterPage$ObjectPage(
			PRPaneButton.SUB_MASTER_STOVE);
	public static final PRMasterPage CHEF = new PRMasterPage$ActorPage(
			PRPaneButton.SUB_MASTER_CHEF, PRHireConfig.CHEF,
			ActorCategory.CHEF.getLabel());
	public static final PRMasterPage STAFF = new PRMasterPage$ActorPage(
			PRPaneButton.SUB_MASTER_STAFF, PRHireConfig.STAFF,
			ActorCategory.STAFF.getLabel());
	public static final PRMasterPage MAIN = new PRMasterPage(
			PRPaneButton.master(PRMasterPage.NONE), STOVE,
			new PRMasterPage[] { STOVE, CHEF, STAFF });
	private static PRMasterPage currentPage = STOVE;

	public static PRMasterPage getCurrentPage() {
		return currentPage;
	}

	public static void releaseStaticInfos() {
		currentPage = STOVE;
	}

	public static void setCurrentPage(PRMasterPage currentPage) {
		PRMasterPage.currentPage = currentPage;
	}

	private JmcMasterHelper helper;
	private String catagroy;

	protected PRMasterPage(PRPaneButton button, PRConfig config,
			JmcMasterHelper helper, String catagroy) {
		super(button, config);
		this.helper = helper;
		this.catagroy = catagroy;
	}

	/**
	 * On a group page helper and catagroy stay null, so the data, preview and tip methods below
	 * need a leaf page built by the other constructor.
	 */
	protected PRMasterPage(PRPaneButton button, PRCellPage currentPage,
			PRCellPage[] pages) {
		super(button, currentPage, pages);
	}

	@Override
	public PRMenuMasterPane createMenuPane(PRMenuLayer menuLayer,
			PRMenuCellCallback cellCallback) {
		return new PRMenuMasterPane(menuLayer, this);
	}

	public PRPreview createPreview(HashMap data) {
		return onCreatePreview(helper.getPreviewFile(data));
	}

	public JmcMasterHelper getHelper() {
		return helper;
	}

	@Override
	public CGSize getPageCellSize() {
		return CELL_SIZE;
	}

	@Override
	public String getTipText() {
		// Totals hired against all over every listed row: the config's master step adds to hired
		// and its master count to all. For example, two rows with counts 3 and 3 and steps 1 and 2
		// give 3 of 6.
		ArrayList<HashMap> list = onCreateCellData();
		int hired = 0;
		int all = 0;
		for (int i = 0; i < list.size(); i++) {
			HashMap data = list.get(i);
			PRConfig config = getConfig();
			String id = helper.getID(data);
			all += getConfig().getMasterCount(id);
			hired += getConfig().getMasterStep(id);
		}
		return PRScriptRes.VIEW_MASTER_LIST.buildSingle(String.valueOf(hired),
				String.valueOf(all));
	}

	public boolean hasTitle() {
		return false;
	}

	@Override
	public boolean hasAlter() {
		return false;
	}

	@Override
	public ArrayList onCreateCellData() {
		return helper.getDataList(catagroy);
	}

	@Override
	public PRCellView onCreateCellView(PRMenuViewPane menu, HashMap data) {
		return new PRMasterCellView(menu, data);
	}

	/**
	 * The base page has no preview; the actor and object subclasses override this.
	 */
	protected PRPreview onCreatePreview(String resId) {
		return null;
	}
}
