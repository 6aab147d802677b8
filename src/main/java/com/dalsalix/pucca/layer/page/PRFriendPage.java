/*
 * Friend pages shown as a list, with two leaf pages, one for the player's friends and one for
 * platform friends, grouped under MAIN with MY as default. A static currentPage records which
 * sub-page is active, and releaseStaticInfos resets it to MY. Cell data comes from the platform
 * friend list for the page's config kind, reordered by name.
 */
package com.dalsalix.pucca.layer.page;

import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuFriendPane;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRFriendCellView;
import com.dalsalix.pucca.layer.config.PRFriendConfig;

import app.platform.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PRFriendPage extends PRListCellPage 
{
    public static final PRFriendPage MY = new PRFriendPage(PRPaneButton.SUB_MY_FRIEND, PRFriendConfig.PLAYER);
    public static final PRFriendPage PLATFORM = new PRFriendPage(PRPaneButton.SUB_RECOMMANDED_FRIEND, PRFriendConfig.PLATFORM);
    /**
     * Must stay below MY and PLATFORM, because static fields initialise in order and moving it up
     * would put nulls in the array.
     */
    public static final PRFriendPage MAIN = new PRFriendPage(PRPaneButton.common(VIEW_FRIENDS_MYFRIENDS), MY, new PRCellPage[]{MY, PLATFORM});

    private static PRFriendPage currentPage = MY;
    
    protected PRFriendPage(PRPaneButton button, PRCellPage defaultPage, PRCellPage[] subPage)
    {
        super(button, defaultPage, subPage);
    }
    
    protected PRFriendPage(PRPaneButton button, PRFriendConfig config)
    {
        super(button, config);
    }
    
    public static PRFriendPage getCurrentPage() { return currentPage; }
    public static void releaseStaticInfos() { currentPage = MY; }
    public static void setCurrentPage(PRFriendPage page) { currentPage = page; }
  
    @Override
    public PRBaseMenuPane createMenuPane(PRMenuLayer layer, PRMenuCellCallback callback)
    {
        // Uses a friend pane instead of the vertical scroll pane from PRListCellPage and does not
        // pass the callback on. The cell size and hasAlter are still inherited.
        return new PRMenuFriendPane(layer, this);
    }
    
    // Friends of this page's kind, ordered by name
    private ArrayList sortedData()
    {
        // Needs a leaf page, because MAIN has no config.
        ArrayList target = ServiceLocator.getPlatform().getFriendList(((PRFriendConfig)this.getConfig()).getKind());
        
        ArrayList temp = new ArrayList();
        for(HashMap map : (ArrayList<HashMap>)target)
            temp.add((String)map.get("name"));
        
        // Names sort in natural String order. Then, for each sorted name, the inner loop takes the
        // first map whose name matches and stops.
        Collections.sort(temp);
        
        ArrayList result = new ArrayList();
        for(String itr1 : (ArrayList<String>)temp)
        {
            for(HashMap map : (ArrayList<HashMap>)target)
            {
                String value = (String)map.get("name");
                if(itr1 == value)
                {
                    result.add(map);
                    break;
                }
            }
        }
        
        return result;
    }
    
    @Override
    public ArrayList onCreateCellData() 
    {
        return sortedData();
    }

    @Override
    public PRCellView onCreateCellView(PRMenuViewPane pane, HashMap data) 
    {
        return new PRFriendCellView(pane, data);
    }
}
