/*
 * Base for pages laid out as horizontal rows of document cells. It makes a horizontal
 * PRMenuScrollPane, uses the shared menu cell size and reports that shop info is shown, leaving
 * cell data and cell views to subclasses.
 */
package com.dalsalix.pucca.layer.page;

import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.config.PRConfig;

import org.cocos2d.types.CGSize;

public abstract class PRDocsPage extends PRCellPage
{
    protected PRDocsPage(PRPaneButton button, PRCellPage defaultPage, PRCellPage[] subPage)
    {
        super(button, defaultPage, subPage);
    }
    
    protected PRDocsPage(PRPaneButton button, PRConfig config)
    {
        super(button, config);
    }
   
    @Override
    public PRBaseMenuPane createMenuPane(PRMenuLayer layer, PRMenuCellCallback callback)
    {
        // Passes itself to the pane so the pane can pull cell data and views back from this page.
        return new PRMenuScrollPane(PRMenuScrollPane.Style.HORIZONTAL, layer, this, callback);
    }
    
    @Override
    public CGSize getPageCellSize() { return PRConsts.MenuData.CELL_SIZE; }
    
    @Override
    public boolean hasShopInfo() { return true; }
}
