/*
 * Shop pages for gold and gem items, which share the item shop button and differ only by their
 * config. Rows are the shop items of the config's type, plus two extra docs on the gem page,
 * sorted by order.
 */
package com.dalsalix.pucca.layer.page;

import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRItemShopCellView;
import com.dalsalix.pucca.layer.config.PRItemShopConfig;

import app.data.ShopData;

import java.util.ArrayList;
import java.util.HashMap;

public class PRItemShopPage extends PRDocsPage
{
    public static final PRItemShopPage GOLD = new PRItemShopPage(PRPaneButton.common(HUD_ITEMSHOP), PRItemShopConfig.GOLD);
    public static final PRItemShopPage GEM = new PRItemShopPage(PRPaneButton.common(HUD_ITEMSHOP), PRItemShopConfig.GEM);

    public PRItemShopPage(PRPaneButton button, PRItemShopConfig config)
    {
        super(button, config);
    }

    protected PRItemShopPage(PRPaneButton button, PRCellPage defaultPage, PRCellPage[] subPage)
    {
        super(button, defaultPage, subPage);
    }

    @Override
    public ArrayList onCreateCellData()
    {
        // The config is cast without a check, so this page must be built with a PRItemShopConfig.
        ArrayList result = ShopData.getInstance().getShopItemsByType(((PRItemShopConfig)getConfig()).getType());

        // the gem shop also lists the "freegem" and "plus2plus" items when present
        if(getConfig() == PRItemShopConfig.GEM)
        {
            HashMap freegem = ShopData.getInstance().getDoc("freegem");
            if(freegem != null)
                result.add(freegem);

            HashMap favoritemShop = ShopData.getInstance().getDoc("plus2plus");
            if(favoritemShop != null)
                result.add(favoritemShop);
        }
        // Sorting runs after the extra docs are appended, so they take their place by order rather
        // than staying at the end.
        return ShopData.sortByOrder(result);
    }

    @Override
    public PRCellView onCreateCellView(PRMenuViewPane pane, HashMap data)
    {
        return new PRItemShopCellView(pane, data);
    }
}
