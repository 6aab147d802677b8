/*
 * Map expansion scroll pane that checks, after every tip refresh, whether any expansion larger
 * than the current map remains. When none does, it hides the scroll viewport and shows a centered
 * message instead.
 */
package com.dalsalix.pucca.layer;

import Helper.mcFrMapHelper;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.layer.page.PRCellPage;

import app.data.ExpansionDocs;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PRMenuExpandPane extends PRMenuScrollPane {

    /**
     * Once added, this class never removes the message.
     */
    private LabelSprite allDoneMessage;

    public PRMenuExpandPane(PRMenuScrollPane.Style style, PRMenuLayer parent, PRCellPage page, PRMenuCellCallback callback) {
        super(style, parent, page, callback);
    }

    // Hides the list and shows a message once no further expansion is available for the current map size
    private void drawAllExpanded() {
        // An empty list of larger expansions means the map cannot grow further.
        if (ExpansionDocs.getDocsLargerThan(mcFrMapHelper.getInstance().getWidth(), mcFrMapHelper.getInstance().getHeight()).size() <= 0) {
            getScroll().setViewportVisible(false);
            // The null check stops repeated refreshes from adding a second label.
            if (allDoneMessage == null) {
                allDoneMessage = JCCConsts.createLabel(VIEW_EXPAND_FINISH.buildSingle(), CGPoint.zero(), JCCConsts.CENTER,
                        ccColor3B.ccBLACK, 32 * PRConsts.UI_SCALE);
                CGPoint p = CGPoint.make(JCCConsts.WIN_CENTER.x, JCCConsts.WIN_CENTER.y);
                p.y = p.y - (40 * PRConsts.UI_SCALE);
                allDoneMessage.setPosition(p);
                addChild(allDoneMessage);
            }
        }
    }

    @Override
    protected void refreshTip() {
        super.refreshTip();
        drawAllExpanded();
    }
}
