/*
 * Inventory pages for recipes, objects and events, grouped under MAIN with RECIPE as default. Each
 * leaf carries an inventory helper and an eInventoryType, and both onCreateCellData and getCount
 * branch on that type to read from the matching data source. The group page has neither helper nor
 * type, so those methods fall through to their defaults for it. currentPage is static state shared
 * by all pages, and releaseStaticInfos resets it to RECIPE.
 */
package com.dalsalix.pucca.layer.page;

import Helper.JmcInventoryHelper;
import Helper.JmcObjectHelper;
import Helper.mcCSEventHelper;
import Helper.mcFrDataHelper;
import Helper.mcGiftRecipeHelper;

import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuInventoryPane;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRInventoryCellView;
import com.dalsalix.pucca.layer.config.PRConfig;
import com.dalsalix.pucca.layer.config.PRGiftRecipeConfig;
import com.dalsalix.pucca.layer.config.PRObjectConfig;

import app.data.RecipeData;

import lanvaVan.mcRSDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PRInventoryPage extends PRDocsPage
{
    private static final String TAG = "PRInventoryPage";
    public static final PRInventoryPage RECIPE = new PRInventoryPage(PRPaneButton.SUB_INVENTORY_COOK, PRGiftRecipeConfig.RECIPE,
                                                        mcGiftRecipeHelper.getInstance(), mcFrDataHelper.eInventoryType.RECIPE);
    /**
     * OBJECT and EVENT share the NONE object config and differ only by helper and type.
     */
    public static final PRInventoryPage OBJECT = new PRInventoryPage(PRPaneButton.SUB_INVENTORY_ITEM, PRObjectConfig.NONE,
                                                        JmcObjectHelper.Default, mcFrDataHelper.eInventoryType.OBJECT);
    public static final PRInventoryPage EVENT = new PRInventoryPage(PRPaneButton.SUB_INVENTORY_EVENT, PRObjectConfig.NONE,
                                                        mcCSEventHelper.getInstance(), mcFrDataHelper.eInventoryType.EVENT);
    /**
     * Declared after its three children, since static fields initialise top to bottom.
     */
    public static final PRInventoryPage MAIN = new PRInventoryPage(PRPaneButton.common(MAIN_MENU_INVENTORY), RECIPE,
                                                        new PRInventoryPage[]{RECIPE, OBJECT, EVENT});
    
    private static PRInventoryPage currentPage = RECIPE;
    
    /**
     * Null on MAIN and set only by the leaf constructor.
     */
    private JmcInventoryHelper helper;
    /**
     * Selects which branch getCount and onCreateCellData take.
     */
    private mcFrDataHelper.eInventoryType type;
    
    protected PRInventoryPage(PRPaneButton button, PRCellPage defaultPage, PRCellPage[] subPage)
    {
        super(button, defaultPage, subPage);
    }
    
    protected PRInventoryPage(PRPaneButton button, PRConfig config, JmcInventoryHelper helper, mcFrDataHelper.eInventoryType type)
    {
        super(button, config);
        this.helper = helper;
        this.type = type;
    }
    
    
    public static void releaseStaticInfos() { currentPage = RECIPE; }
    
    public static PRInventoryPage getCurrentPage() { return currentPage; }
    public static void setCurrentPage(PRInventoryPage page) { currentPage = page; }

    @Override
    public PRBaseMenuPane createMenuPane(PRMenuLayer layer, PRMenuCellCallback callback)
    {
        return new PRMenuInventoryPane(PRMenuScrollPane.Style.HORIZONTAL, layer, this, callback);
    }
    
    /**
     * Returns how many of an item the page's type holds. For a recipe this is the dish count of
     * the recipe doc for actorId, and for an object the stored inventory count. For events it is
     * the size of the whole event list, and actorId is ignored. A page with no type, such as MAIN,
     * gets 0.
     */
    public int getCount(String actorId)
    {
        if(this.type == mcFrDataHelper.eInventoryType.RECIPE)
        {
            return RecipeData.getDishes(RecipeData.getInstance().getDoc(actorId));
        }
        else if(this.type == mcFrDataHelper.eInventoryType.OBJECT)
        {
            return mcFrDataHelper.getInstance().getInventoryCount(this.type, actorId);
        }
        else if(this.type == mcFrDataHelper.eInventoryType.EVENT)
        {
            return mcRSDataHelper.getInstance().getEvents().size();
        }
        
        return 0;
    }
    
    public JmcInventoryHelper getHelper() { return helper; }
    public mcFrDataHelper.eInventoryType getType() { return type; }
    
    @Override
    public ArrayList onCreateCellData()
    {
        // Each branch returns the list straight from its data source. MAIN, with a null type, gets
        // null rather than an empty list.
        if(type == mcFrDataHelper.eInventoryType.RECIPE)
        {
            return mcRSDataHelper.getInstance().getRecipes();
        }
        else if(type == mcFrDataHelper.eInventoryType.OBJECT)
        {
            return mcFrDataHelper.getInstance().getInventoryArray(type);
        }
        else if(type == mcFrDataHelper.eInventoryType.EVENT)
        {
            return mcRSDataHelper.getInstance().getEvents();
        }
        return null;
    }

    @Override
    public PRCellView onCreateCellView(PRMenuViewPane pane, HashMap data)
    {
        return new PRInventoryCellView(pane, data);
    }
}
