/*
 * Base for pages shown as a vertical list of wide rows. It builds a vertical PRMenuScrollPane,
 * fixes the cell size and turns hasAlter on.
 */
package com.dalsalix.pucca.layer.page;

import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.config.PRConfig;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public abstract class PRListCellPage extends PRCellPage
{
    /**
     * The width adds 30 to 914 before scaling, so at a UI_SCALE of 1 a cell is 944 by 116.
     */
    public static final CGSize CELL_SIZE = CGSize.make((914+30) * PRConsts.UI_SCALE, 116 * PRConsts.UI_SCALE);
    /**
     * Half the cell size, for example 472 by 58 at scale 1, used to centre content in a cell.
     */
    public static final CGPoint CELL_CENTER = CGPoint.make(CELL_SIZE.width / 2, CELL_SIZE.height / 2);
    
    protected PRListCellPage(PRPaneButton button, PRCellPage defaultPage, PRCellPage[] subPage)
    {
        super(button, defaultPage, subPage);
    }
    
    protected PRListCellPage(PRPaneButton button, PRCellPage... page)
    {
        // Needs at least one page, which becomes the default.
        super(button, page);
    }

    protected PRListCellPage(PRPaneButton button, PRConfig config)
    {
        super(button, config);
    }
   
    @Override
    public PRBaseMenuPane createMenuPane(PRMenuLayer layer, PRMenuCellCallback callback)
    {
        return new PRMenuScrollPane(PRMenuScrollPane.Style.VERTICAL, layer, this, callback);
    }
    
    @Override
    public CGSize getPageCellSize() { return CELL_SIZE; }
    
    @Override
    public boolean hasAlter() { return true; }
}
