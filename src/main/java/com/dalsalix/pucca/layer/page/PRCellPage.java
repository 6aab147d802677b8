/*
 * Describes one tab of a menu, either a leaf page that carries a config and supplies its own cell
 * data and cell views, or a group page that holds sub-pages and a default among them. A menu layer
 * asks a page for its pane through createMenuPane. The pane then pulls rows from onCreateCellData
 * and turns each row map into a view with onCreateCellView. Subclasses override the sizing and
 * flag hooks, which default to a zero cell size, no alter and no shop info.
 */
package com.dalsalix.pucca.layer.page;

import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.config.PRConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public abstract class PRCellPage implements PRScriptRes 
{
    /**
     * Tab size scaled by UI_SCALE; it is an instance field, so each page builds its own copy.
     */
    private CGSize MENU_TAB_SIZE = CGSize.make((124) * PRConsts.UI_SCALE, (96) * PRConsts.UI_SCALE);

    private PRConfig config;
    private PRPaneButton button;
    private PRCellPage defaultPage;
    private PRCellPage[] subPage;

    /**
     * Group form; config is left null, so the group itself has no config.
     */
    protected PRCellPage(PRPaneButton button, PRCellPage defaultPage, PRCellPage[] subPage)
    {
        this.button = button;
        this.defaultPage = defaultPage;
        this.subPage = subPage;
    }
    
    protected PRCellPage(PRPaneButton button, PRCellPage... page)
    {
        // The first page becomes the default, so at least one page must be passed or page[0]
        // throws.
        this(button, page[0], page);
    }
    
    /**
     * Leaf form; subPage stays null, so getSubPageCount gives 0 and getSubPage gives null for any
     * index.
     */
    protected PRCellPage(PRPaneButton button, PRConfig config)
    {
        this.button = button;
        this.config = config;
    }
    
    public abstract PRBaseMenuPane createMenuPane(PRMenuLayer layer, PRMenuCellCallback callback);
    public abstract ArrayList onCreateCellData();
    public abstract PRCellView onCreateCellView(PRMenuViewPane pane, HashMap data);

    public PRPaneButton getButton() { return button; }
    public PRConfig getConfig() { return config; }
    public PRCellPage getDefaultPage() { return defaultPage; }

    public CGSize getPageCellSize() { return CGSize.zero(); }
    public CGSize getPageTabSize() { return MENU_TAB_SIZE; }
    public PRCellPage getSubPage(int idx) { return ( null == subPage ) ? null : subPage[idx]; }
    public int getSubPageCount() { return ( null == subPage ) ? 0 : subPage.length; }
    public PRCellPage[] getSubPages() { return subPage; }
    
    public boolean hasAlter() { return false; }
    public boolean hasShopInfo() { return false; }
    public String getTipText() { return " "; }
}
