/*
 * Maps recycle box ids to their icons. get compares each constant's name with the id and returns
 * NONE, whose icon is null, when none match: get("Box2") gives Box2 and get("box2") gives NONE.
 */
package com.dalsalix.pucca.layer;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

public enum PRRecycleLayer$CellData {
    Box1(PRImageRes.MENU.RECYCLING.RECYCLINGBOX01), Box2(PRImageRes.MENU.RECYCLING.RECYCLINGBOX02), Box3(
            PRImageRes.MENU.RECYCLING.RECYCLINGBOX03), NONE(null);

    private JCCImageData icon;

    // ~ Constructor
    private PRRecycleLayer$CellData( JCCImageData icon ) {
        this.icon = icon;
    }

    // ~ Methods
    public static final PRRecycleLayer$CellData get ( String id ) {
        for ( PRRecycleLayer$CellData c :values() ) {
            if ( c.toString().equals(id) )
                return c;
        }
        return NONE;
    }

    // ~ Accessor
    public final JCCImageData getIcon () {
        return icon;
    }
}
