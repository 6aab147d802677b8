/*
 * Single expansion page whose pane is a PRMenuExpandPane and whose cells list expansion documents
 * chosen against the current map size.
 */
package com.dalsalix.pucca.layer.page;

import Helper.mcFrMapHelper;

import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuExpandPane;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRExpandCellView;
import com.dalsalix.pucca.layer.config.PRExpandConfig;

import app.data.ExpansionDocs;

import java.util.ArrayList;
import java.util.HashMap;

public class PRExpandPage extends PRDocsPage
{
    /**
     * The only instance, since the constructor is private.
     */
    public static final PRExpandPage EXPAND = new PRExpandPage(PRPaneButton.common(MAIN_MENU_EXPAND), PRExpandConfig.EXPAND);
    
    private PRExpandPage(PRPaneButton button, PRExpandConfig config)
    {
        super(button, config);
    }
    
    @Override
    public PRBaseMenuPane createMenuPane(PRMenuLayer layer, PRMenuCellCallback callback)
    {
        // Replaces the plain scroll pane from PRDocsPage with the expansion pane, keeping the
        // horizontal style.
        return new PRMenuExpandPane(PRMenuScrollPane.Style.HORIZONTAL, layer, this, callback);
    }
    
    @Override
    public ArrayList onCreateCellData()
    {
        // Reads the current map width and height on every call, so the list matches the map as it
        // is when the pane is built.
        return ExpansionDocs.getDocsLargerThan(mcFrMapHelper.getInstance().getWidth(), mcFrMapHelper.getInstance().getHeight());
    }

    @Override
    public PRCellView onCreateCellView(PRMenuViewPane pane, HashMap data)
    {
        return new PRExpandCellView(pane, data);
    }
}
