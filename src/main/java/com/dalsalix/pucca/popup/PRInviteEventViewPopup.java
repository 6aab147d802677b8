/*
 * Popup with guide text, an accrued invite count, an optional invite button and a horizontal
 * scroll of invite event cells. The constructor builds the info controls and the scroll first, so
 * onRefresh can rebuild the cells through changeCellData. Cells are created lazily, one per
 * scheduled tick in onUpdateCreateCell, placed side by side at index times cell width. Each cell
 * is shown or hidden by whether it overlaps the scroll viewport. onScrollUpdate repeats that check
 * while scrolling, calling onInView or onOutView only when a cell's state changes. Closing the
 * popup, or pressing invite, also closes the HUD invite event once the sync-complete flag is set.
 */
package com.dalsalix.pucca.popup;

import static com.dalsalix.cocos2d.JCCConsts.CENTER;
import static com.dalsalix.cocos2d.JCCConsts.calculateLabelScale;
import static com.dalsalix.pucca.PRConsts.UI_SCALE;
import static com.dalsalix.pucca.PRScriptRes.VIEW_INVITE_EVENT_BTN;
import static com.dalsalix.pucca.PRScriptRes.VIEW_INVITE_EVENT_COUNT;
import static com.dalsalix.pucca.PRScriptRes.VIEW_INVITE_EVENT_INFO;
import static com.dalsalix.pucca.PRScriptRes.VIEW_INVITE_EVENT_TITLE;
import static org.cocos2d.types.ccColor3B.ccBLACK;

import GameScene.GameScene;

import Helper.mcCmDataHelper;

import android.graphics.Paint.Align;

import app.data.InviteEventDocs;
import app.label.LabelSprite;
import app.platform.ServiceLocator;

import com.dalsalix.UIConfig;
import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.JCCScroll;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRInviteEventCell;
import com.dalsalix.pucca.layer.page.PRFriendPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class PRInviteEventViewPopup extends JCCPopup implements JCCScroll.ScrollUpdateCallback {
	private JCCScroll scroll = null;
	private LabelSprite guideMsg = null;
	private LabelSprite inviteCount = null;
	private CCSprite countBack = null;
	private JCCButton inviteButton = null;
	
	/**
	 * Index of the next event document to turn into a cell; reset to 0 on every rebuild.
	 */
	private int cellCreateIndex = 0;
	/**
	 * Number of cells that fit across the scroll width, rounded up.
	 */
	private int cellViewCount = 0;
	
	/**
	 * Each cell occupies 250 x 188 units scaled by UI_SCALE; positions and hit rectangles all use
	 * this size.
	 */
	private final CGSize CELL_SIZE = CGSize.make(250 * UI_SCALE, 188 * UI_SCALE);
	private final CGPoint SCROLL_POSITION_H = CGPoint.ccp(44f * UI_SCALE, 50f * UI_SCALE);
	private boolean withInviteButton = false;
	
	public PRInviteEventViewPopup() {
		this(true);
	}
	
	public PRInviteEventViewPopup(boolean inviteButton) {
		super(Style.GOOD, VIEW_INVITE_EVENT_TITLE.buildSingle(), true);
		withInviteButton = inviteButton;

		onCreateInfoControlls();
		onCreateScroll();
		refresh(null);	
	}
	
	private void changeCellData() {
		// Pending cell creation is stopped before the view is cleared, so a tick from the old list
		// cannot add a cell into the new one.
		unschedule("onUpdateCreateCell");
		cellCreateIndex = 0;
		
		scroll.resetAutoscroll();
		scroll.clearView();

		// The scrollable width is one cell per event; for example 4 events at UI_SCALE 1 give 1000
		// wide.
		scroll.setViewSize(CGSize.make(CELL_SIZE.width * InviteEventDocs.getInstance().getEventCount(), CELL_SIZE.height));
		cellViewCount = (int)scroll.getContentSize().width / (int)CELL_SIZE.width;
		// Ceiling division: a 600-wide scroll with 250-wide cells gives 600 / 250 = 2, plus 1 for
		// the remainder 100, so 3.
		if (((int)scroll.getContentSize().width % (int)CELL_SIZE.width) != 0) cellViewCount++;
		startCreateCell();
	}
	
	private void onCreateGuideMessage() {
		CGSize contentSize = getContentLayer().getContentSize();
		
		guideMsg = JCCConsts.createLabel(VIEW_INVITE_EVENT_INFO.buildSingle(), Align.LEFT, 18 * UI_SCALE, 0);
		guideMsg.setAnchorPoint(JCCConsts.LEFT_CENTER);
		guideMsg.setPosition(CGPoint.make(30 * UI_SCALE, contentSize.height - 146 * UI_SCALE));
		guideMsg.setColor(ccBLACK);
		// Scales the label down so its width fits within 480 * UI_SCALE.
		guideMsg.setScale(calculateLabelScale(guideMsg, 480 * UI_SCALE));
		getContentLayer().addChild(guideMsg);
	}
	
	private void onCreateInfoControlls() {
		onCreateGuideMessage();

		onCreateInviteSprite();
		onCreateInviteCount();

		if (withInviteButton) {
			onCreateInviteButton();
		}
	}
	private void onCreateInviteButton() {
		inviteButton = new JCCButton(PRImageRes.POPUP.INVITEEVENT.UP_BUTTON, this, "onClickInvite");
		inviteButton.setText(VIEW_INVITE_EVENT_BTN.buildSingle(), 32f);
		inviteButton.setAnchorPoint(CENTER);
		// The x position is 70% of the background width, multiplied by UI_SCALE.
		inviteButton.setPosition((getBackground().getContentSize().width * 0.7f) * UI_SCALE, 90 * UI_SCALE);
		inviteButton.setScale(UI_SCALE);
		getContentLayer().addChild(inviteButton);
	}
	
	private void onCreateInviteCount() {
			CGSize contentSize = getContentLayer().getContentSize();
			
			inviteCount = JCCConsts.createLabel(VIEW_INVITE_EVENT_COUNT.buildSingle(String.valueOf(mcCmDataHelper.getInstance().getInviteAccrueCount())), Align.CENTER, 18 * UI_SCALE, 0);
			inviteCount.setPosition(CGPoint.make(contentSize.width - 160 * UI_SCALE, contentSize.height - 146 * UI_SCALE));
			inviteCount.setColor(ccBLACK);
			getContentLayer().addChild(inviteCount);
	}
	
	private void onCreateInviteSprite() {
			CGSize contentSize = getContentLayer().getContentSize();
			
			countBack = PRImageRes.POPUP.INVITEEVENT.UP_COUNT.buildSprite();
			countBack.setPosition(CGPoint.make(contentSize.width - 180 * UI_SCALE, contentSize.height - 140 * UI_SCALE));
			countBack.setScale(UI_SCALE);
			getContentLayer().addChild(countBack);
	}	
	
	private void onCreateScroll() {
			// The scroll covers the scaled background minus 92 * UI_SCALE in width, at full scaled
			// height.
			CGSize size = CGSize.make(getBackground().getContentSize().width * getBackground().getScale() - 92 * UI_SCALE, getBackground().getContentSize().height * getBackground().getScale());
			scroll = new JCCScroll(size, JCCConsts.Orientation.HORIZONTAL);
			scroll.setPosition(SCROLL_POSITION_H);
			scroll.setScrollUpdateCallback(this);
			getContentLayer().addChild(scroll);
	}
	private void startCreateCell() {
		cellCreateIndex = 0;
		unschedule("onUpdateCreateCell");
		// Creation is scheduled only when at least one event exists, so an empty list leaves the
		// scroll blank.
		if (InviteEventDocs.getInstance().getEventCount() > 0) {
			schedule("onUpdateCreateCell");//스케쥴을 실행시켜준다 한개짜리가 있다면.
		}
	}
	@SuppressWarnings("unchecked")
	protected PRCellView createCell(int listIndex) {//스케줄에서 레이지 로딩을 하겠다는 의도
		ArrayList<HashMap<String, String>> docs = InviteEventDocs.getInstance().getEvents();
		// Returns null when there are no documents; callers must have checked the event count
		// first.
		if (docs == null || docs.size() <= 0) return null;
		
		CGSize cellSize = CELL_SIZE;
		PRCellView cell = onCreateCellView(docs.get(listIndex));
		cell.setContentSize(cellSize);
		
		CGSize contentSize = scroll.getContentSize();
		CGPoint offset = CGPoint.make((contentSize.width - cellSize.width) / 2, (contentSize.height - cellSize.height) / 2);
		// Only the vertical centring offset is used; x is index times cell width, so index 2 at
		// UI_SCALE 1 lands at x = 500.
		cell.setPosition(CGPoint.make(cellSize.width * listIndex, offset.y));
		return cell;
	}
	
   
	public void onClickInvite(Object sender) {
		destory();
		GameScene.instance.destoryAllMenu();
		// Clicking a cell's buy action leaves the menus and visits that friend's restaurant by the
		// cell's ID.
		PRMenuCellCallback cellCallback = new PRMenuCellCallback(){

			@Override
			public boolean onMenuCellBuyClicked(PRCellView view) {
				GameScene.instance.destoryAllMenu();				
				GameScene.instance.startGoFriendRestaurant(view.getID());
				return true;
			}
			
		};
		// The friend page is set to PLATFORM before the platform refresh and before the menu is
		// built, so the new menu opens on that page.
		PRFriendPage.setCurrentPage(PRFriendPage.PLATFORM);
		
		ServiceLocator.getPlatform().refresh();

		PRMenuLayer menu = new PRMenuLayer(UIConfig.getInviteMainPage(), cellCallback);
		GameScene.instance.addMenu(menu);
		
		// The HUD invite event closes only once the sync-complete flag is true; otherwise it stays
		// available.
		if(InviteEventDocs.syncCompleteFlag()){
			GameScene.instance.getSelfHud().closeInviteEvent();
		}
	}
	@Override
	public void onCloseClick(Object sender) {
		super.onCloseClick(sender);
		// The same HUD check as in onClickInvite, applied after the normal close.
		if(InviteEventDocs.syncCompleteFlag()){
			GameScene.instance.getSelfHud().closeInviteEvent();
		}
	}
	@SuppressWarnings("unchecked")
	protected PRCellView onCreateCellView(HashMap map) {
		// Hook that subclasses can override to supply a different cell view for each event map.
		return new PRInviteEventCell(map);
	}

	@Override
	protected void onRefresh(Object arg) {
		changeCellData();
	}
	
	@Override
	public void onScrollUpdate(JCCScroll scroll) {
		ArrayList<HashMap<String, String>> docs = InviteEventDocs.getInstance().getEvents();
		// When every document fits inside cellViewCount cells, no culling is needed, so the pass
		// is skipped.
		if (docs == null || docs.size() <= cellViewCount) return;
		CGSize cellSize = CELL_SIZE;
		List<PRCellView> children = this.scroll.getViewChildren();
		if (children == null || children.size() <= 0) return;
		
		CGPoint offset = this.scroll.getViewPosition();
		// The viewport rectangle starts at the origin with the scroll's size; child rectangles are
		// shifted by the view position into the same frame.
		CGRect validRect = CGRect.make(CGPoint.make(0, 0), this.scroll.getContentSize());
		
		for (int i = 0; i < children.size(); i++) {
			CCNode child = children.get(i);
			
			CGRect childRect = CGRect.make(child.getPosition(), cellSize);
			childRect.origin.x -= offset.x;
			childRect.origin.y -= offset.y;

			if (CGRect.intersects(validRect, childRect)) {
				// Visibility is toggled only on a change, so each in/out transition triggers
				// exactly one onInView or onOutView.
				if (child.getVisible() == false) {
					child.setVisible(true);
					((PRCellView)child).onInView();
				}
			} else {
				if (child.getVisible()) {
					child.setVisible(false);
					((PRCellView)child).onOutView();
				}
			}
		}
	}
	
	/**
	 * Builds one cell per tick to spread the creation cost over frames, and unschedules itself
	 * once all events have cells.
	 */
	public void onUpdateCreateCell(float dt) {
		if (cellCreateIndex < InviteEventDocs.getInstance().getEventCount()) {//레이지로딩.
			PRCellView cell = createCell(cellCreateIndex);
			CGSize cellSize = CELL_SIZE;
		
			CGPoint offset = scroll.getViewPosition();
			CGRect validRect = CGRect.make(CGPoint.make(0, 0), scroll.getContentSize());
			CGRect childRect = CGRect.make(cell.getPosition(), cellSize);
			
			childRect.origin.x -= offset.x;
			childRect.origin.y -= offset.y;
			
			// A new cell gets the same viewport test as onScrollUpdate, so off-screen cells start
			// hidden.
			if (CGRect.intersects(validRect, childRect) == false) {
				cell.setVisible(false);
				cell.onOutView();
			} else {
				cell.setVisible(true);
				cell.onInView();
			}
			
			scroll.addViewtContent(cell);	
			
			cellCreateIndex++;
		} else {
			unschedule("onUpdateCreateCell");
		}
	}
}
