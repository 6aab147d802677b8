/*
 * Shows a page's cell data as cells inside a JCCScroll, whose size, orientation and surrounding
 * decoration depend on the chosen Style. changeCellData clears the scroll and sizes its view to
 * the cell size times the data count. It records how many cells fit the visible area, then
 * startCreateCell schedules onUpdateCreateCell, which builds one cell per tick in index order.
 * While the pane is on stage, onScrollUpdate shows or hides cells as they enter or leave the
 * visible area and calls onInView or onOutView on each change. Game update events and onRefresh
 * either refresh the cells in place or rebuild them.
 */
package com.dalsalix.pucca.layer;

import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCConsts.Orientation;
import com.dalsalix.cocos2d.JCCScroll;
import com.dalsalix.cocos2d.JCCScroll.ScrollUpdateCallback;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRConsts.MenuData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.page.PRCellPage;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Menu Scroll Pane
 */
public class PRMenuScrollPane extends PRMenuViewPane implements ScrollUpdateCallback, MenuData {

	/**
	 * Each layout pairs a scroll orientation with the rectangle that gives the scroll's size and
	 * position; RECYCLE scrolls horizontally like HORIZONTAL but uses its own rectangle.
	 */
	public enum Style {
		HORIZONTAL(Orientation.HORIZONTAL, PRMenuScrollPane.SCROLL_RECT_H), VERTICAL(Orientation.VERTICAL, PRMenuScrollPane.SCROLL_RECT_V), RECYCLE(Orientation.HORIZONTAL, PRMenuScrollPane.SCROLL_RECT_R);

		private Orientation orientation;
		CGRect rect;

		Style(Orientation o, CGRect r) {
			orientation = o;
			rect = r;
		}

		public final CGRect getRect() {
			return rect;
		}

	}

	/**
	 * Rectangles are origin x, origin y, width, height, with fixed amounts multiplied by UI_SCALE;
	 * SCROLL_RECT_R starts 290 scaled units from the left and takes the rest of the window width.
	 */
	static final CGRect SCROLL_RECT_H = CGRect.make(0, 100 * PRConsts.UI_SCALE, JCCConsts.WIN_SIZE.width, 410 * PRConsts.UI_SCALE);
	static final CGRect SCROLL_RECT_V = CGRect.make(0, 0, JCCConsts.WIN_SIZE.width, JCCConsts.WIN_SIZE.height - 150 * PRConsts.UI_SCALE);
	static final CGRect SCROLL_RECT_R = CGRect.make(290 * PRConsts.UI_SCALE, 80 * PRConsts.UI_SCALE, JCCConsts.WIN_SIZE.width - 290 * PRConsts.UI_SCALE, 500 * PRConsts.UI_SCALE);

	/**
	 * Number of cells that fit the scroll's visible length, rounded up; visibility culling runs
	 * only when the data count exceeds it.
	 */
	private int cellViewCount = 0;

	/**
	 * Index of the next cell onUpdateCreateCell will build; reset to 0 whenever the data changes.
	 */
	private int cellCreateIndex = 0;

	private Style style;

	private PRMenuCellCallback cellCallback;

	private JCCScroll scroll;

	private LabelSprite tip;

	public PRMenuScrollPane(Style style, PRMenuLayer parentLayer, PRCellPage page) {
		this(style, parentLayer, page, null);
	}

	/**
	 * The callback may be null, as the three-argument constructor passes;
	 * dispatchMenuCellBuyClicked then returns false.
	 */
	public PRMenuScrollPane(Style style, PRMenuLayer parentLayer, PRCellPage page, PRMenuCellCallback callback) {
		super(parentLayer, page);
		this.style = style;
		switch (this.style) {
		case HORIZONTAL:
			scroll = new JCCScroll(style.getRect().size, Orientation.HORIZONTAL);
			scroll.setPosition(style.getRect().origin);
			scroll.setScrollUpdateCallback(this);
			getContentLayer().addChild(scroll);

			tip = JCCConsts.createLabel(" ", 27 * PRConsts.UI_SCALE);
			tip.setColor(ccColor3B.ccWHITE);
			tip.setAnchorPoint(JCCConsts.CENTER);
			tip.setPosition(JCCConsts.WIN_CENTER.x, 40 * PRConsts.UI_SCALE);
			addChild(tip, 1);

			for (int i = 0; i < getTabCount(); i++) {
				getTabButton(i).scaleTextToSize(90);
			}
			break;
		case RECYCLE:
			scroll = new JCCScroll(style.getRect().size, Orientation.HORIZONTAL);
			scroll.setPosition(style.getRect().origin);
			scroll.setScrollUpdateCallback(this);
			getContentLayer().addChild(scroll);
			tip = JCCConsts.createLabel(" ", 27 * PRConsts.UI_SCALE);
			tip.setColor(ccColor3B.ccWHITE);
			tip.setAnchorPoint(JCCConsts.CENTER);
			tip.setPosition(JCCConsts.WIN_CENTER.x, 40 * PRConsts.UI_SCALE);
			addChild(tip, 1);
			break;
		case VERTICAL:
			// The vertical layout draws its own header: a background strip and the tab row placed
			// at getBackY, a right-aligned tip, and the parent's title hidden.
			parentLayer.setMaskVisible(true);
			CGPoint p = CGPoint.make(0, getBackY());
			CCSprite sprite = PRImageRes.MENU.COMMON.COMMON_BACKGROUND.buildSprite();
			// Stretches the sprite so its width minus one unit covers the window, e.g. a 1280
			// window and a 641 wide sprite give s = 2.
			float s = JCCConsts.WIN_SIZE.width / (sprite.getContentSize().width - 1);
			sprite.setAnchorPoint(JCCConsts.LEFT_TOP);
			sprite.setScaleX(s);
			sprite.setScaleY(PRConsts.UI_SCALE);
			sprite.setPosition(p);
			getContentLayer().addChild(sprite);

			scroll = new JCCScroll(style.getRect().size, Orientation.VERTICAL);
			scroll.setPosition(style.getRect().origin);
			scroll.setScrollUpdateCallback(this);
			getContentLayer().addChild(scroll);

			p = CGPoint.zero();
			p.x = 32 * PRConsts.UI_SCALE;
			p.y = getBackY();
			getTabMenu().setPosition(p);
			getTabMenu().flowLayoutAtGap(Orientation.HORIZONTAL, CGSize.make(215 * PRConsts.UI_SCALE, 80 * PRConsts.UI_SCALE), JCCConsts.LEFT_BOTTOM);
			p.x = JCCConsts.WIN_SIZE.width - 10 * PRConsts.UI_SCALE;
			p.y = getBackY() - 38 * PRConsts.UI_SCALE;
			tip = JCCConsts.createLabel(" ", 28 * PRConsts.UI_SCALE);
			tip.setColor(ccColor3B.ccWHITE);
			tip.setAnchorPoint(JCCConsts.RIGHT_CENTER);
			tip.setPosition(p);
			addChild(tip);

			for (int i = 0; i < getTabCount(); i++) {
				JCCButton b = getTabButton(i);
				b.setTextColor(ccColor3B.ccWHITE);
				b.setSelect(i == 0);
				b.setAnimationsEnable(false);
				if (PRTabButton.class.isInstance(b)) {
					((PRTabButton) b).setAlertVisible(page.hasAlter());
				}
				b.scaleTextToSize(124);
			}

			this.getParentLayer().getTitle().setVisible(false);
			this.getParentLayer().getTitleBG().setVisible(false);

			break;
		default:
			break;
		}
		this.cellCallback = callback;
	}

	@Override
	public void UpdateData(eGameUpdate eUpdate, Object data1, Object data2, Object data3) {
		// Every game update event leads to refresh(null).
		refresh(null);
	}

	@Override
	public void changeCellData(ArrayList data) {
		super.changeCellData(data);

		// Stops any cell creation still running for the old data before the scroll is cleared.
		unschedule("onUpdateCreateCell");

		cellCreateIndex = 0;

		refreshTip();

		scroll.resetAutoscroll();
		scroll.clearView();

		CGSize pageSize = getCurrentPage().getPageCellSize();
		int l = 0;
		int d = 0;
		switch (scroll.getOrientation()) {
		case HORIZONTAL:
			// The view along the scroll axis is cell size times count, e.g. 10 cells 200 wide give
			// a 2000 wide view.
			scroll.setViewSize(CGSize.make(pageSize.width * getCellDataCount(), pageSize.height));
			l = (int) (scroll.getContentSize().width);
			d = (int) (pageSize.width);
			break;
		case VERTICAL:
			scroll.setViewSize(CGSize.make(pageSize.width, pageSize.height * getCellDataCount()));
			l = (int) (scroll.getContentSize().height);
			d = (int) (pageSize.height);
			break;
		}
		// Visible length divided by cell length, rounded up: 960 / 200 gives 4 with remainder 160,
		// so 5; the cell size must be nonzero along the scroll axis.
		cellViewCount = l / d;
		if (l % d != 0) {
			cellViewCount++;
		}

		startCreateCell();
	}

	protected PRCellView createCell(int i) {
		PRCellPage page = getCurrentPage();
		PRCellView cell = page.onCreateCellView(this, getCellData(i));

		CGSize pageSize = page.getPageCellSize();
		cell.setContentSize(pageSize);
		CGSize scrollSize = scroll.getContentSize();
		// Centres the cell across the scroll; only the cross-axis coordinate of this point is
		// used.
		CGPoint startPoint = CGPoint.make((scrollSize.width - pageSize.width) / 2, (scrollSize.height - pageSize.height) / 2);
		switch (scroll.getOrientation()) {
		case HORIZONTAL:
			cell.setPosition(CGPoint.make((pageSize.width * i), startPoint.y));
			break;
		case VERTICAL:
			float viewHeight = scroll.getViewSize().height;
			// Index 0 is placed at the top of the view, e.g. view height 1000 and cell height 100
			// put cell 0 at y 900 and cell 9 at y 0.
			cell.setPosition(CGPoint.make(startPoint.x, viewHeight - (pageSize.height * i) - pageSize.height));
			break;
		}
		return cell;
	}

	@Override
	public void destory() {
		super.destory();
		this.cellCallback = null;
	}

	public boolean dispatchMenuCellBuyClicked(PRCellView cell) {
		return cellCallback == null ? false : cellCallback.onMenuCellBuyClicked(cell);
	}

	/**
	 * Top edge of the vertical layout's header area, 80 scaled units below the window top.
	 */
	public float getBackY() {
		return JCCConsts.WIN_SIZE.height - 80 * PRConsts.UI_SCALE;
	}

	public PRMenuCellCallback getCellCallback() {
		return cellCallback;
	}

	public JCCScroll getScroll() {
		return scroll;
	}

	public CGPoint getScrollBackPosition() {
		return CGPoint.make(0, 0);
	}

	public CGSize getScrollBackSize() {
		return CGSize.make(JCCConsts.WIN_SIZE.width, JCCConsts.WIN_SIZE.height - 80f);
	}

	protected CGSize getScrollSize() {
		return getStyle().getRect().size;
	}

	public Style getStyle() {
		return style;
	}

	protected LabelSprite getTip() {
		return tip;
	}

	@Override
	public String getTitle() {
		return getCurrentPage().getButton().getScript().buildSingle();
	}

	@Override
	protected boolean hasInfoPane() {
		// Only the horizontal layout has an info pane.
		return style == Style.HORIZONTAL;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
		// The per-frame visibility check runs only while the pane is on stage; onExit detaches and
		// unschedules it again.
		schedule("onScrollUpdate");
	}

	@Override
	public void onExit() {
		super.onExit();
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
		unschedule("onScrollUpdate");
	}

	@Override
	protected void onRefresh(Object o) {
		// "EndEdit" always rebuilds; otherwise the cells are kept and only the viewport is
		// refreshed when the data count is unchanged, and they are rebuilt when it differs.
		if (o != null && o.equals("EndEdit")) {
			changeCellData(getCurrentPage().onCreateCellData());
		}
		else {
			ArrayList dataList = getCurrentPage().onCreateCellData();
			if (dataList.size() == this.getCellDataCount()) {
				scroll.refreshViewport(o);
			}
			else {
				changeCellData(dataList);
			}
		}

		refreshTip();
	}

	public void onScrollUpdate(float delta) {
		// When every cell fits in the visible area, none is ever hidden.
		if (getCellDataCount() > cellViewCount) {
			CGSize pageSize = getCurrentPage().getPageCellSize();
			List list = scroll.getViewChildren();
			if (list != null && list.size() > 0) {
				CGPoint scrollPos = scroll.getViewPosition();

				// The visible area is taken at the origin, and each cell's rectangle is offset by
				// the view position so both are compared in the same frame.
				CGRect scrollRect = CGRect.make(CGPoint.make(0, 0), scroll.getContentSize());

				for (int i = 0; i < list.size(); i++) {
					CCNode n = (CCNode) list.get(i);
					CGRect rect = CGRect.make(n.getPosition(), pageSize);
					rect.origin.x -= scrollPos.x;
					rect.origin.y -= scrollPos.y;
					if (CGRect.intersects(scrollRect, rect)) {
						// Acts only on a change of state, so onInView and onOutView fire once per
						// entry or exit, not every frame.
						if (!n.getVisible()) {
							n.setVisible(true);
							((PRCellView) n).onInView();
						}
					}
					else {
						if (n.getVisible()) {
							n.setVisible(false);
							((PRCellView) n).onOutView();
						}
					}
				}
			}
		}
	}

	@Override
	public void onScrollUpdate(JCCScroll scroll) {
		if (this.getCellDataCount() > cellViewCount) {
		}
	}

	/**
	 * Hook run when incremental cell creation starts; onStopUpdateCell runs once the last cell is
	 * added; both do nothing here.
	 */
	protected void onStartUpdateCell() {
	}

	protected void onStopUpdateCell() {
	}

	@Override
	public void onTabButtonClick(Object tabBtn) {
		super.onTabButtonClick(tabBtn);
		switch (style) {
		case VERTICAL:
			for (int i = 0; i < getTabCount(); i++) {
				if (getCurrentPage() == getSubPage(i)) {
					getTabButton(i).setSelect(true);
				}
				else {
					getTabButton(i).setSelect(false);
				}
			}
			break;
		}
	}

	/**
	 * Builds at most one cell per tick, setting its first visibility with the same intersection
	 * test as onScrollUpdate, and unschedules itself after the last index.
	 */
	public void onUpdateCreateCell(float delta) {
		if (cellCreateIndex < getCellDataCount()) {
			PRCellView cell = createCell(cellCreateIndex);

			CGPoint scrollPos = scroll.getViewPosition();
			CGRect scrollRect = CGRect.make(CGPoint.make(0, 0), scroll.getContentSize());
			CGSize pageSize = getCurrentPage().getPageCellSize();
			CGRect rect = CGRect.make(cell.getPosition(), pageSize);
			rect.origin.x -= scrollPos.x;
			rect.origin.y -= scrollPos.y;
			if (!CGRect.intersects(scrollRect, rect)) {
				cell.setVisible(false);
				cell.onOutView();
			}
			else {
				cell.setVisible(true);
				cell.onInView();
			}

			scroll.addViewContent(cell, cellCreateIndex, cellCreateIndex);
			cellCreateIndex++;
		}
		else {
			onStopUpdateCell();
			unschedule("onUpdateCreateCell");
		}
	}

	/**
	 * In the vertical layout, marks only the tab of the current page as selected, as
	 * onTabButtonClick does.
	 */
	public void refreshPanes() {
		switch (style) {
		case VERTICAL:
			for (int i = 0; i < getTabCount(); i++) {
				if (getCurrentPage() == getSubPage(i)) {
					getTabButton(i).setSelect(true);
				}
				else {
					getTabButton(i).setSelect(false);
				}
			}
			break;
		}
	}

	protected void refreshTip() {
		if (tip != null) {
			String s = getCurrentPage().getTipText();
			tip.setString(s);
		}
	}

	/**
	 * With no data nothing is scheduled, so onStopUpdateCell is not called after
	 * onStartUpdateCell.
	 */
	public void startCreateCell() {
		cellCreateIndex = 0;
		unschedule("onUpdateCreateCell");
		onStartUpdateCell();
		if (getCellDataCount() > 0) {
			schedule("onUpdateCreateCell");
		}
	}

}
