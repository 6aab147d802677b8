/*
 * Item shop menu layer that reacts only to currency changes; refreshing is passed unchanged to the
 * base menu layer.
 */
package com.dalsalix.pucca.layer;

import Helper.mcGameUpdateEvent;

import com.dalsalix.pucca.layer.page.PRItemShopPage;

public class PRItemShopLayer extends PRMenuLayer {

    public PRItemShopLayer(PRItemShopPage page, PRMenuCellCallback callback) {
        super(page, callback);
    }

    @Override
    public void UpdateData(mcGameUpdateEvent.eGameUpdate updateStatus, Object firstObject, Object secondObject, Object thirdObject) {
        // Only gold and gem changes reach the base handler; every other update status is dropped
        // here.
        switch (updateStatus) {
            case CHG_GOLD:
            case CHG_GEM:
            	super.UpdateData(updateStatus, firstObject, secondObject, thirdObject);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRefresh(final Object object) {
        super.onRefresh(object);
    }
}
