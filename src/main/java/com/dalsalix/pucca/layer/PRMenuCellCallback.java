/*
 * Receives a menu cell's buy click and returns a boolean outcome.
 */
package com.dalsalix.pucca.layer;

import com.dalsalix.pucca.layer.cell.PRCellView;

public interface PRMenuCellCallback {
    boolean onMenuCellBuyClicked(final PRCellView view);
}
