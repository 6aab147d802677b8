/*
 * Hire pages for chefs, staff and pets, each a horizontal docs page built on a PRMenuHirePane and
 * grouped under MAIN_GROUP with CHEF as default. currentPage is shared static state naming the
 * active sub-page, and releaseStaticInfos resets it to CHEF. Rows are the actors of the page's
 * config category, with ids filled in and then ordered by lock state.
 */
package com.dalsalix.pucca.layer.page;

import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuHirePane;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRHireCellView;
import com.dalsalix.pucca.layer.cell.PRMenuCellView;
import com.dalsalix.pucca.layer.config.PRHireConfig;

import app.data.ActorCatalog;
import app.data.HappyHourManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PRHirePage extends PRDocsPage
{
    public static final PRHirePage CHEF = new PRHirePage(PRPaneButton.SUB_CHEF, PRHireConfig.CHEF);
    public static final PRHirePage STAFF = new PRHirePage(PRPaneButton.SUB_STAFF, PRHireConfig.STAFF);
    public static final PRHirePage PET = new PRHirePage(PRPaneButton.SUB_PET, PRHireConfig.PET);
    /**
     * Reuses the chef button, and the argument order makes CHEF page[0] and so the default. It is
     * declared last so the three leaves already exist.
     */
    public static final PRHirePage MAIN_GROUP = new PRHirePage(PRPaneButton.SUB_CHEF, CHEF, STAFF, PET);
    
    private static PRHirePage currentPage = CHEF;
    
    private PRHirePage(PRPaneButton button, PRHireConfig config)
    {
        super(button, config);
    }
    
    private PRHirePage(PRPaneButton button, PRHirePage... page)
    {
        // A PRHirePage array is also a PRCellPage array, so this reaches the group constructor of
        // PRDocsPage.
        super(button, page[0], page);
    }
    
    public static PRHirePage getCurrentPage() { return currentPage; }
    public static void releaseStaticInfos() { currentPage = CHEF; }
    public static void setCurrentPage(PRHirePage page) { currentPage = page; }

    @Override
    public PRBaseMenuPane createMenuPane(PRMenuLayer layer, PRMenuCellCallback callback)
    {
        return new PRMenuHirePane(PRMenuScrollPane.Style.HORIZONTAL, layer, this, callback);
    }
    
    @Override
    public ArrayList onCreateCellData()
    {
        // Steps run inside out: fetch the category's actor list, fill in the ids, then sort by
        // lock state. The config cast needs a leaf page.
        return ActorCatalog.sortByLockState(ActorCatalog.fillActorIds(HappyHourManager.getInstance().getActorListForCategory(((PRHireConfig)this.getConfig()).getCategory())));
    }

    @Override
    public PRMenuCellView onCreateCellView(PRMenuViewPane pane, HashMap data)
    {
        return new PRHireCellView(pane, data);
    }
}
