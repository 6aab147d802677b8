/*
 * Builds and maintains the friend-list pane of the menu, a vertical scroll pane with tabs for the
 * friend pages. Switching tabs, receiving game update events, or a recycle-helper callback leads
 * to refreshTip, which rebuilds the header for the current page. The My page gets a gift board and
 * a recycle board, and the platform page gets a guide label. Both pages get a friend counter and
 * an empty-list message. Scroll offsets are kept per page in static fields, so they outlive a
 * single pane instance until releaseStaticInfos clears them. onEnter and onExit pair registration
 * with the recycle helper and a once-per-second countdown update.
 */
package com.dalsalix.pucca.layer;

import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcRecycleHelper;
import Helper.mcRecycleHelper$Callback;

import app.data.GameConfig;
import app.data.InviteEventDocs;
import app.label.LabelSprite;
import app.platform.FriendStore;
import app.platform.ServiceLocator;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.cell.PRFriendCellView;
import com.dalsalix.pucca.layer.config.PRFriendConfig;
import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.layer.page.PRFriendPage;
import com.dalsalix.pucca.widget.PRTimeLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import widgets.LoadingViewWidget;

public class PRMenuFriendPane extends PRMenuScrollPane implements mcRecycleHelper$Callback {
    public static final float TOP_FONT = PRConsts.UI_SCALE * 20;

    public static final float RECYCLE_FONT = PRConsts.UI_SCALE * 20;

    /**
     * Saved scroll offset of the My page, written by getCurPosition and read back by
     * setCurPosition; null means there is nothing to restore.
     */
    private static CGPoint viewPosMy = null;

    /**
     * Saved scroll offset of the platform page, handled the same way as viewPosMy.
     */
    private static CGPoint viewPosRecommand = null;

    private LabelSprite guide;

    private LabelSprite count;

    private LabelSprite noFriends;

    private LabelSprite giftLabel;

    private LabelSprite giftCount;

    private CCSprite giftIcon;

    private CCSprite giftBoard;

    private LabelSprite recycleLabel;

    private LabelSprite recycleCount;

    private CCSprite recycleIcon;

    private CCSprite recycleBoard;

    private PRTimeLabel recycleTime;

    private LabelSprite guideCount;

    /**
     * True only while the constructor runs its first changeTab, so that call skips saving and
     * restoring scroll offsets.
     */
    private boolean isConstruct = false;

    /**
     * Cached recycle start time and delay in milliseconds; zero means not loaded yet, and calTime
     * fetches the value again.
     */
    private long recycleStart, recycleDelay;

    /**
     * The constructor opens the page that is current in PRFriendPage. isConstruct brackets that
     * call so the new, unscrolled view does not overwrite the saved static offsets. onEnter
     * restores the offset later.
     */
    public PRMenuFriendPane(final PRMenuLayer parent, final PRCellPage tab) {
        super(PRMenuScrollPane.Style.VERTICAL, parent, tab);
        initializeTabButtons();
        isConstruct = true;
        this.changeTab(PRFriendPage.getCurrentPage());
        isConstruct = false;
    }

    /**
     * Shrinks the gift row when it overflows its board. Available width is (board width - 8) *
     * UI_SCALE minus the scaled icon width. For example, a 300-wide board at scale 1 with a
     * 30-wide icon leaves 262; labels totalling 300 get scale 262/300 ≈ 0.87 and are laid out left
     * to right from the board's x plus 2 * UI_SCALE. When the row fits, positions from
     * updateMyFriendMessage stay as they are.
     */
    private void checkGiftSize() {
        if (giftLabel == null || giftCount == null) {
            return;
        }
        CGSize boardSize = giftBoard.getContentSize();
        boardSize.width -= 8;
        boardSize.width *= PRConsts.UI_SCALE;
        boardSize.width -= giftIcon.getContentSize().width * PRConsts.UI_SCALE;
        float totalWidth = 0;
        totalWidth += giftLabel.getContentSize().width;
        totalWidth += giftCount.getContentSize().width;
        if (totalWidth > boardSize.width) {
            float scale = boardSize.width / totalWidth;
            CGPoint pos = giftBoard.getPosition();
            pos.x += PRConsts.UI_SCALE * 2;
            giftLabel.setScale(scale);
            giftLabel.setPosition(pos);
            pos.x += giftLabel.getContentSize().width * scale;
            giftIcon.setPosition(pos);
            pos.x += giftIcon.getContentSize().width * PRConsts.UI_SCALE;
            giftCount.setScale(scale);
            giftCount.setPosition(pos);
        }
    }

    /**
     * Does the same overflow check as checkGiftSize for the recycle row, and also counts the width
     * of the countdown label.
     */
    private void checkRecycleSize() {
        if (recycleLabel == null || recycleCount == null || recycleTime == null) {
            return;
        }
        CGSize boardSize = recycleBoard.getContentSize();
        boardSize.width -= 8;
        boardSize.width *= PRConsts.UI_SCALE;
        boardSize.width -= recycleIcon.getContentSize().width * PRConsts.UI_SCALE;
        float totalWidth = 0;
        totalWidth += recycleLabel.getContentSize().width;
        totalWidth += recycleCount.getContentSize().width;
        // measure with the widest time text (59:59)
        recycleTime.setTime(3599 * 1000);
        totalWidth += recycleTime.getContentSize().width;
        // Puts the real remaining time back after measuring, so the label never keeps showing the
        // measuring value.
        recycleTime.setTime(this.calTime());
        if (totalWidth > boardSize.width) {
            float scale = boardSize.width / totalWidth;
            CGPoint pos = recycleBoard.getPosition();
            pos.x += PRConsts.UI_SCALE * 2;
            recycleLabel.setScale(scale);
            recycleLabel.setPosition(pos);
            pos.x += recycleLabel.getContentSize().width * scale;
            recycleIcon.setPosition(pos);
            pos.x += recycleIcon.getContentSize().width * PRConsts.UI_SCALE;
            recycleCount.setScale(scale);
            recycleCount.setPosition(pos);
            pos.x += recycleCount.getContentSize().width * scale;
            recycleTime.setPosition(pos);
            recycleTime.setScale(scale);
        }
    }

    /**
     * Stores the current scroll offset in the static slot of whichever page is current. Callers
     * must run it before the current page changes, or the offset lands in the wrong slot.
     */
    private void getCurPosition() {
        PRFriendPage page = PRFriendPage.getCurrentPage();
        if (page == PRFriendPage.MY) {
            viewPosMy = getScroll().getViewPotision();
        } else if (page == PRFriendPage.PLATFORM) {
            viewPosRecommand = getScroll().getViewPotision();
        }
    }

    /**
     * Hides the alert marker on every tab that is a PRTabButton; other tab types are left
     * untouched.
     */
    private void initializeTabButtons() {
        int size = getTabCount();
        for (int i = 0; i < size; i++) {
            if (PRTabButton.class.isInstance(this.getTabButton(i))) {
                PRTabButton button = (PRTabButton) this.getTabButton(i);
                button.setAlertVisible(false);
            }
        }
    }

    /**
     * Clears the remembered scroll offsets, so the next pane starts each page at its default
     * position.
     */
    public static void releaseStaticInfos() {
        viewPosMy = null;
        viewPosRecommand = null;
    }

    /**
     * Restores the saved offset of the current page if one exists. Pages other than MY and
     * PLATFORM keep whatever position the scroll has.
     */
    private void setCurPosition() {
        PRFriendPage page = PRFriendPage.getCurrentPage();
        if (page == PRFriendPage.MY) {
            if (viewPosMy != null) {
                getScroll().setViewPosition(viewPosMy);
            }
        } else if (page == PRFriendPage.PLATFORM) {
            if (viewPosRecommand != null)
                getScroll().setViewPosition(viewPosRecommand);
        }
    }

    /**
     * Friend invite, gift count and day change events do not refresh right away. They schedule
     * onRefreshTip and doRefresh, and each of those unschedules itself after its first run. The
     * rebuild therefore happens once, on a later scheduler tick. Other events are ignored.
     */
    @Override
    public void UpdateData(final mcGameUpdateEvent.eGameUpdate uEvent, Object obj1, Object obj2, Object obj3) {
        switch (uEvent) {
            case CHG_FRIENDS_INVITE:
            case CHG_FRIENDS_GIFT_COUNT:
            case EVENT_CHANGE_DAY:
                this.schedule("onRefreshTip");
                this.schedule("doRefresh");
                break;
            default:
                break;
        }
    }

    /**
     * Returns the milliseconds left until the next friend recycle: delay - (now - start). For
     * example, a delay of 3,600,000 with a start 1,000 ms ago gives 3,599,000. The result can go
     * below zero once the delay has passed. Start and delay are cached and fetched again only
     * while they are zero.
     */
    public long calTime() {
        if (recycleStart == 0) {
            recycleStart = mcRecycleHelper.getFriendStartTime();
        }
        if (recycleDelay == 0) {
            recycleDelay = mcRecycleHelper.getFriendDelayTime();
        }
        long target = recycleDelay - (System.currentTimeMillis() - recycleStart);
        return target;
    }

    @Override
    public void changeTab(final PRCellPage page) {
        // Saves the offset of the page being left. This must happen before setCurrentPage, because
        // getCurPosition picks its slot from the current page.
        if (!isConstruct)
            getCurPosition();
        PRFriendPage.setCurrentPage((PRFriendPage) page);
        super.changeTab(page);
        // The panes are refreshed before the saved offset is applied, so the offset is set on the
        // rebuilt content.
        super.refreshPanes();
        if (!isConstruct)
            setCurPosition();
        // Opening the platform page calls grantPendingRewards, but only while InviteEventDocs
        // reports that sync is not complete.
        if (!InviteEventDocs.syncCompleteFlag()) {
            if (page == PRFriendPage.PLATFORM) {
                InviteEventDocs.grantPendingRewards();
            }
        }
    }

    /**
     * Runs once from the scheduler: it refreshes the pane with a null argument, then cancels
     * itself.
     */
    public void doRefresh(float dt) {
        this.refresh(null);
        this.unschedule("doRefresh");
    }

    protected void hideFriendCount() {
        if (count != null) {
            count.setVisible(false);
        }
    }

    /**
     * Restores the saved offset and starts the one-second countdown tick. It also registers for
     * recycle callbacks, which onExit removes again.
     */
    @Override
    public void onEnter() {
        super.onEnter();
        this.setCurPosition();
        this.schedule("updateTime", 1);
        mcRecycleHelper.addCallback(this);
    }

    /**
     * Saves the offset before leaving, so a later pane or onEnter can restore it. It also stops
     * the tick and unregisters the callback added in onEnter.
     */
    @Override
    public void onExit() {
        super.onExit();
        getCurPosition();
        this.unschedule("updateTime");
        mcRecycleHelper.removeCallback(this);
    }

    /**
     * Called by the recycle helper when recycle state changes. Every visible scroll child is cast
     * to PRFriendCellView, so the scroll must hold only that view type. The cached start and delay
     * are zeroed so that calTime reloads them, and the recycle counter gets the new recyclable
     * count.
     */
    @Override
    public void onRecycleUpdated() {
        this.refresh(null);
        @SuppressWarnings("unchecked")
        List<CCNode> list = this.getScroll().getViewChildren();
        if (list != null) {
            for (CCNode child : list) {
                PRFriendCellView view = (PRFriendCellView) child;
                view.refreshRecycle();
            }
        }
        recycleStart = 0;
        recycleDelay = 0;
        int number = mcRecycleHelper.getFriendRecyclableCount();
        String str = COMMON_COUNT.buildSingle(String.valueOf(number));
        if (recycleCount != null) {
            recycleCount.setString(str);
        }
    }

    /*
     * Scheduled once: refreshes the top section, then stops.
     */
    public void onRefreshTip(float dt) {
        this.refreshTip();
        this.unschedule("onRefreshTip");
    }

    /**
     * Adds the friend header rebuild after the base class refreshes its top section.
     */
    @Override
    protected void refreshTip() {
        super.refreshTip();
        this.updateFriendScroll(this.getCurrentPage());
    }

    /**
     * Shows the friend count for the MY and PLATFORM pages. For any config other than PLAYER,
     * friends that FriendStore marks as already messaged are subtracted from the list size, and
     * the result is clamped at zero. The count and empty-message labels are created on first use
     * and updated afterwards. On other pages both labels are hidden.
     */
    protected void updateFriendCount() {
        if (getCurrentPage() == PRFriendPage.MY || getCurrentPage() == PRFriendPage.PLATFORM) {
            PRFriendConfig config = (PRFriendConfig) getCurrentPage().getConfig();
            int size = ServiceLocator.getPlatform().getFriendList(config.getKind()).size();
            if (config != PRFriendConfig.PLAYER) {
                ArrayList<HashMap> list = (ArrayList<HashMap>) ServiceLocator.getPlatform().getFriendList(config.getKind());
                for (HashMap map : list) {
                    ServiceLocator.getPlatform();
                    if (FriendStore.isSentMsg(map)) {
                        size--;
                    }
                }
            }
            if (size <= 0) {
                size = 0;
            }

            String str = config.getCountString().buildSingle(String.valueOf(size));
            if (count == null) {
                // The count label is right-aligned 20 * UI_SCALE inside the scroll's right edge
                // and 40 * UI_SCALE below getBackY.
                count = JCCConsts.createLabel(str, 18 * PRConsts.UI_SCALE);
                count.setAnchorPoint(JCCConsts.RIGHT_CENTER);
                CGPoint pos = getScroll().getPosition();
                pos.x += getScrollSize().width;
                pos.x -= (20 * PRConsts.UI_SCALE);
                pos.y = this.getBackY() - 40 * PRConsts.UI_SCALE;
                count.setPosition(pos);
                count.setColor(ccColor3B.ccWHITE);
                this.addChild(count);
            } else {
                count.setString(str);
                count.setVisible(true);
            }

            if (noFriends == null) {
                noFriends = JCCConsts.createLabel(VIEW_FRIENDS_NOTHING.buildSingle(), CGPoint.zero(), JCCConsts.CENTER, ccColor3B.ccBLACK, 32 * PRConsts.UI_SCALE);
                CGPoint pos = CGPoint.make(JCCConsts.WIN_CENTER.x, JCCConsts.WIN_CENTER.y);
                pos.y -= 40 * PRConsts.UI_SCALE;
                noFriends.setPosition(pos);
                this.addChild(noFriends);
            }
            // With nothing to show, the scroll is cleared as well, so no stale cells remain under
            // the empty message.
            if (size <= 0) {
                this.getScroll().clearView();
                noFriends.setVisible(true);
            } else
                noFriends.setVisible(false);
        } else {
            if (count != null) {
                count.setVisible(false);
            }
            if (noFriends != null) {
                noFriends.setVisible(false);
            }
        }
    }

    /**
     * The order matters: the My and platform headers are built first, then updateFriendCount,
     * which also decides whether the empty-list message is shown. The page argument is not used;
     * each step reads getCurrentPage itself.
     */
    protected void updateFriendScroll(final PRCellPage page) {
        this.updateMyFriendMessage();
        this.updatePlatformMessage();
        this.updateFriendCount();
    }

    /**
     * Builds the My page header as two boards side by side, each holding a label, an icon and a
     * count. Sprites are created once and later only moved, updated and shown. Any other page
     * hides every element that exists.
     */
    protected void updateMyFriendMessage() {
        if (getCurrentPage() == PRFriendPage.MY) {
            PRFriendConfig config = (PRFriendConfig) getCurrentPage().getConfig();
            CGPoint pos = CGPoint.zero();
            pos.y = this.getBackY() - 40 * PRConsts.UI_SCALE;
            pos.x += 20 * PRConsts.UI_SCALE;
            if (giftBoard == null) {
                giftBoard = PRImageRes.MENU.FRIEND.GIFT_BOARD.buildSprite(pos, PRConsts.UI_SCALE);
                giftBoard.setAnchorPoint(JCCConsts.LEFT_CENTER);
                this.addChild(giftBoard);
            } else {
                giftBoard.setVisible(true);
            }
            // The recycle board starts after the gift board's scaled width plus an 8 * UI_SCALE
            // gap.
            pos.x += giftBoard.getContentSize().width * PRConsts.UI_SCALE;
            pos.x += 8 * PRConsts.UI_SCALE;
            if (recycleBoard == null) {
                recycleBoard = PRImageRes.MENU.FRIEND.RECYCLE_BOARD.buildSprite(pos, PRConsts.UI_SCALE);
                recycleBoard.setAnchorPoint(JCCConsts.LEFT_CENTER);
                this.addChild(recycleBoard);
            } else {
                recycleBoard.setVisible(true);
            }
            CGPoint pos1 = giftBoard.getPosition();
            pos1.x += PRConsts.UI_SCALE * 4;
            String giftStr = config.getGideString().buildSingle();
            if (giftLabel == null) {
                giftLabel = JCCConsts.createLabel(giftStr, TOP_FONT);
                giftLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
                giftLabel.setPosition(pos1);
                giftLabel.setColor(ccColor3B.ccWHITE);
                this.addChild(giftLabel);
            } else {
                giftLabel.setPosition(pos1);
                giftLabel.setString(giftStr);
                giftLabel.setVisible(true);
            }
            pos1.x += giftLabel.getContentSize().width + PRConsts.UI_SCALE * 2;
            if (giftIcon == null) {
                giftIcon = config.getIconImage().buildSprite();
                giftIcon.setAnchorPoint(JCCConsts.LEFT_CENTER);
                giftIcon.setPosition(pos1);
                giftIcon.setScale(PRConsts.UI_SCALE);
                this.addChild(giftIcon);
            } else {
                giftIcon.setPosition(pos1);
                giftIcon.setVisible(true);
            }
            pos1.x += giftIcon.getContentSize().width * PRConsts.UI_SCALE;
            int maxCount = GameConfig.getInstance().limitedGiftCount;
            // Giftable friends are the friend count capped at limitedGiftCount. Today's sent gifts
            // are subtracted and the result is clamped at zero. For example, 12 friends with a
            // limit of 10 and 3 gifts sent shows 7.
            int friendsCount = ServiceLocator.getPlatform().getFriendList(config.getKind()).size() < GameConfig.getInstance().limitedGiftCount ? ServiceLocator.getPlatform().getFriendList(config.getKind()).size() : maxCount;
            int currentGiftCount = friendsCount - mcCmDataHelper.giftDayCount();
            if (currentGiftCount < 0)
                currentGiftCount = 0;
            String countStr = COMMON_COUNT.buildSingle(String.valueOf(currentGiftCount));
            if (giftCount == null) {
                giftCount = JCCConsts.createLabel(countStr, TOP_FONT);
                giftCount.setAnchorPoint(JCCConsts.LEFT_CENTER);
                giftCount.setPosition(pos1);
                giftCount.setColor(ccColor3B.ccWHITE);
                this.addChild(giftCount);
            } else {
                giftCount.setPosition(pos1);
                giftCount.setString(countStr);
                giftCount.setVisible(true);
            }
            CGPoint pos2 = recycleBoard.getPosition();
            String recycleStr = PRScriptRes.VIEW_FRIENDS_MYFRIENDS_RECYCLE_INFO.buildSingle();
            if (recycleLabel == null) {
                recycleLabel = JCCConsts.createLabel(recycleStr, RECYCLE_FONT);
                recycleLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
                recycleLabel.setPosition(pos2);
                recycleLabel.setColor(ccColor3B.ccWHITE);
                this.addChild(recycleLabel);
            } else {
                recycleLabel.setPosition(pos2);
                recycleLabel.setString(recycleStr);
                recycleLabel.setVisible(true);
            }
            pos2.x += recycleLabel.getContentSize().width;
            if (recycleIcon == null) {
                recycleIcon = PRImageRes.MENU.FRIEND.ICON_RECYCLE_SMALL.buildSprite();
                recycleIcon.setPosition(pos2);
                recycleIcon.setScale(PRConsts.UI_SCALE);
                recycleIcon.setAnchorPoint(JCCConsts.LEFT_CENTER);
                this.addChild(recycleIcon);
            } else {
                recycleIcon.setPosition(pos2);
                recycleIcon.setVisible(true);
            }
            pos2.x += recycleIcon.getContentSize().width * PRConsts.UI_SCALE;
            // This local variable shadows the recycleCount field, so the label is reached through
            // this.recycleCount below.
            int recycleCount = mcRecycleHelper.getFriendRecyclableCount();
            String countStr1 = COMMON_COUNT.buildSingle(String.valueOf(recycleCount));
            if (this.recycleCount == null) {
                this.recycleCount = JCCConsts.createLabel(countStr1, RECYCLE_FONT);
                this.recycleCount.setAnchorPoint(JCCConsts.LEFT_CENTER);
                this.recycleCount.setPosition(pos2);
                this.recycleCount.setColor(ccColor3B.ccWHITE);
                this.addChild(this.recycleCount);
            } else {
                this.recycleCount.setPosition(pos2);
                this.recycleCount.setString(countStr1);
                this.recycleCount.setVisible(true);
            }
            pos2.x += this.recycleCount.getContentSize().width;
            if (recycleTime == null) {
                // The countdown label is created with the current remaining time and wrapped in
                // parentheses; updateTime keeps it current afterwards.
                recycleTime = new PRTimeLabel(calTime(), ccColor3B.ccYELLOW, RECYCLE_FONT, "(", ")");
                recycleTime.setPosition(pos2);
                recycleTime.setAnchorPoint(JCCConsts.LEFT_CENTER);
                this.addChild(recycleTime);
            } else {
                recycleTime.setPosition(pos2);
                recycleTime.setVisible(true);
            }

            // Only the two board sprites depend on the config being PLAYER. The labels, icons and
            // counts above were already made visible.
            giftBoard.setVisible(config == PRFriendConfig.PLAYER);
            recycleBoard.setVisible(config == PRFriendConfig.PLAYER);
            // The fit checks run last because they read the final sizes and positions of all row
            // elements.
            this.checkGiftSize();
            this.checkRecycleSize();
        } else {
            if (giftLabel != null) {
                giftLabel.setVisible(false);
            }
            if (giftIcon != null) {
                giftIcon.setVisible(false);
            }
            if (giftCount != null) {
                giftCount.setVisible(false);
            }
            if (recycleLabel != null) {
                recycleLabel.setVisible(false);
            }
            if (recycleCount != null) {
                recycleCount.setVisible(false);
            }
            if (recycleIcon != null) {
                recycleIcon.setVisible(false);
            }
            if (recycleTime != null) {
                recycleTime.setVisible(false);
            }
            if (giftBoard != null) {
                giftBoard.setVisible(false);
            }
            if (recycleBoard != null) {
                recycleBoard.setVisible(false);
            }
        }
    }

    /**
     * Shows the guide text on the platform page and hides it elsewhere. The label is positioned
     * only when it is first created, 20 * UI_SCALE right of the scroll origin. Later calls change
     * only its text and visibility.
     */
    protected void updatePlatformMessage() {
        if (getCurrentPage() == PRFriendPage.PLATFORM) {
            PRFriendConfig config = (PRFriendConfig) getCurrentPage().getConfig();
            String str = config.getGideString().buildSingle();
            CGPoint pos = getScroll().getPosition();
            if (guide == null) {
                guide = JCCConsts.createLabel(str, 24 * PRConsts.UI_SCALE);
                guide.setAnchorPoint(JCCConsts.LEFT_CENTER);
                pos.x += 20 * PRConsts.UI_SCALE;
                pos.y = this.getBackY() - 40 * PRConsts.UI_SCALE;
                guide.setPosition(pos);
                guide.setColor(ccColor3B.ccWHITE);
                this.addChild(guide);
            } else {
                guide.setString(str);
                guide.setVisible(true);
            }
        } else {
            if (guide != null) {
                guide.setVisible(false);
            }
        }
    }

    /**
     * Called every second by the schedule from onEnter. It skips the update while the loading view
     * is active, or before the countdown label exists.
     */
    public void updateTime(float dt) {
        if (!LoadingViewWidget.getInstance().isLoading() && recycleTime != null) {
            recycleTime.setTime(this.calTime());
        }
    }
}
