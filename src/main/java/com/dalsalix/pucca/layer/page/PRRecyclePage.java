/*
 * A cell page with no config that shows a fixed set of recycle cells inside a PRMenuRecyclePane.
 * onCreateCellData supplies four empty bundles, so exactly four PRRecycleCellVuew cells are built.
 * Each cell is 290 by 460 units multiplied by UI_SCALE.
 */
package com.dalsalix.pucca.layer.page;

import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuRecyclePane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRRecycleCellVuew;
import com.dalsalix.pucca.layer.config.PRConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class PRRecyclePage extends PRCellPage
{
	/**
	 * Shared instance; each use of DEFAULT refers to this one page.
	 */
	public static final PRRecyclePage DEFAULT = new PRRecyclePage();
	
	public PRRecyclePage() 
	{
		super(PRPaneButton.common(COMMON_DAY), (PRConfig) null);
		
	}
	
	@Override
	public PRBaseMenuPane createMenuPane(PRMenuLayer layer, PRMenuCellCallback callback)
	{
		// Only the layer and this page are handed to the pane; the callback parameter is not
		// forwarded.
		return new PRMenuRecyclePane(layer, this);
	}

	@Override
	public CGSize getPageCellSize() 
	{
		// Both sides scale together, so at a UI_SCALE of 1.5 a cell is 435 by 690.
		return CGSize.make(290 * PRConsts.UI_SCALE, 460 * PRConsts.UI_SCALE);
	}

	@Override
	public ArrayList onCreateCellData()
	{
		// The bundles carry no keys; only the list's size matters, and it sets the cell count to
		// four.
		ArrayList data = new ArrayList();
		
		data.add(new HashMap());
		data.add(new HashMap());
		data.add(new HashMap());
		data.add(new HashMap());
		
		return data;
	}
	@Override
	public PRCellView onCreateCellView(PRMenuViewPane scroll_pane, HashMap bundle)
	{
		return new PRRecycleCellVuew(scroll_pane, bundle);
	}
}
