/*
 * Builds a modal full-screen menu layer from four child layers, added in the order title,
 * background, pane and shop info; in cocos2d, children with equal z are drawn in the order they
 * were added. The background layer holds the backdrop, a hidden half-transparent black mask, an
 * optional title, and the close and back buttons. The shop-info layer holds the gold and gem
 * displays; it starts off screen and slides in or out through openShopInfoLayer and
 * closeShopInfoLayer. While on stage, the layer listens for game-update events and re-reads the
 * gold or gem count when either changes.
 */
package com.dalsalix.pucca.layer;

import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcGameUpdateEvent.iGameUpdate;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCScene;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRConsts.MenuData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRImageRes.MENU.COMMON;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.tutorial.PRTutorailUtil;
import com.dalsalix.pucca.widget.PRHudSource;
import com.dalsalix.pucca.widget.PRHudSource.Style;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/** 通用layer */
public abstract class PRBaseLayer extends JCCLayer implements iGameUpdate, MenuData, PRImageRes,
		PRScriptRes {

	/**
	 * Duration in seconds of both shop-info slides.
	 */
	public static final float OPEN_TIME = 0.1f;
	/** 关闭按钮位置 */
	public static final CGPoint MENU_CLOSE_POSITION = CGPoint.make(
			JCCConsts.WIN_SIZE.width - 41f * PRConsts.UI_SCALE,
			JCCConsts.WIN_SIZE.height - 36 * PRConsts.UI_SCALE);
	/** 返回按钮位置 */
	public static final CGPoint MENU_BREAK_POSITION = CGPoint.make(41f
			* PRConsts.UI_SCALE, JCCConsts.WIN_SIZE.height - 36 * PRConsts.UI_SCALE);
	/** 标题位置 */
	public static final CGPoint MENU_TITLE_POSITION = CGPoint.make(
			JCCConsts.WIN_CENTER.x, JCCConsts.WIN_SIZE.height - 64
					* PRConsts.UI_SCALE);
	/** 标题字号 */
	public static final float MENU_TITLE_FONT = 40f * PRConsts.UI_SCALE;
	/** 金钱位置 */
	public static final CGPoint MENU_GOLD_POSITION = CGPoint.make(
			JCCConsts.WIN_CENTER.x - 310f * PRConsts.UI_SCALE,
			MENU_BREAK_POSITION.y - 52f * PRConsts.UI_SCALE);
	/** 钻石位置 */
	public static final CGPoint MENU_GEM_POSITION = CGPoint.make(
			JCCConsts.WIN_CENTER.x + 310f * PRConsts.UI_SCALE,
			MENU_CLOSE_POSITION.y - 52f * PRConsts.UI_SCALE);
	/** 信息层隐藏时的位置 */
	private static final CGPoint INFO_SRC = CGPoint.make(0, 240 * PRConsts.UI_SCALE);
	/** 信息层显示时的位置 */
	private static final CGPoint INFO_DEST = CGPoint.make(0, 0);

	/** 标题层 */
	private JCCLayer titleLayer;
	/** 背景层 */
	private JCCLayer backgroundLayer;
	/** 页面层 */
	private JCCLayer paneLayer;
	/** 金币和钻石信息层 */
	private JCCLayer shopInfoLayer;
	/** 背景 */
	private PRMenuBackground background;
	/** 黑色遮罩 */
	private CCColorLayer maskLayer;
	/** 标题背景 */
	private CCSprite title;
	/** 标题 */
	private LabelSprite titleLabel;
	/** 关闭按钮 */
	private JCCButton closeButton;
	/** 返回按钮 */
	private JCCButton breakButton;
	/** 金币显示框 */
	private PRHudSource goldSource;
	/** 钻石显示框 */
	private PRHudSource gemSource;

	/** @param data 文字脚本 */
	protected PRBaseLayer(JCCScriptData data) {
		// Script data is reduced to one string and handled like a plain title.
		this(data.buildSingle());
	}

	/** @param title 页面标题 */
	protected PRBaseLayer(String title) {
		setModal(true);
		titleLayer = new JCCLayer();
		addChild(titleLayer);
		backgroundLayer = new JCCLayer();
		addChild(backgroundLayer);
		paneLayer = new JCCLayer();
		addChild(paneLayer);
		shopInfoLayer = new JCCLayer();
		addChild(shopInfoLayer);

		// createBackground is called from the constructor, so an override runs before the
		// subclass's own field initializers and must not rely on them.
		background = createBackground();
		backgroundLayer.addChild(background);

		// Covers the whole window; an alpha of 128 out of 255 gives roughly half opacity.
		maskLayer = CCColorLayer.node(
				ccColor4B.ccc4(0, 0, 0, 128),
				JCCConsts.WIN_SIZE.width,
				JCCConsts.WIN_SIZE.height
		);
		// Stays hidden until setMaskVisible(true).
		maskLayer.setVisible(false);
		backgroundLayer.addChild(maskLayer);

		// A null or empty title creates neither sprite nor label, so getTitle and getTitleBG
		// return null until setTitle supplies one.
		if (title != null && !title.equals("")) {
			backgroundLayer.addChild(this.title = COMMON.MENU_TITLE
					.buildSprite(MENU_TITLE_POSITION, PRConsts.UI_SCALE));
			backgroundLayer.addChild(titleLabel = JCCConsts.createLabel(title,
					MENU_TITLE_POSITION, JCCConsts.CENTER, ccColor3B.ccWHITE,
					MENU_TITLE_FONT, LabelTexture.flagStroke));
		}

		// The strings name the public click handlers below, so renaming those methods breaks the
		// buttons.
		backgroundLayer.addChild(closeButton = createButton(COMMON.ICON_CLOSE,
				"onCloseClick", MENU_CLOSE_POSITION));

		backgroundLayer.addChild(breakButton = createButton(COMMON.ICON_BACK,
				"onBreakClick", MENU_BREAK_POSITION));

		// During a tutorial that forbids leaving the menu, both buttons are hidden.
		if (PRTutorailUtil.hasTutorail() && !PRTutorailUtil.isMenuClosable()) {
			closeButton.setVisible(false);
			breakButton.setVisible(false);
		}

		shopInfoLayer.enableVisible();
		// With UI scale s, the gold display sits at height - 88s, and this offset of 240s puts it
		// at height + 152s, above the top edge.
		shopInfoLayer.setPosition(INFO_SRC);
		// Initial counts are read once here; later changes arrive through UpdateData.
		goldSource = new PRHudSource(Style.MENU_GOLD, mcCmDataHelper.gold(),
				MENU_GOLD_POSITION);
		goldSource.setScale(PRConsts.UI_SCALE);
		shopInfoLayer.addChild(goldSource);
		gemSource = new PRHudSource(Style.MENU_GEM, mcCmDataHelper.gem(),
				MENU_GEM_POSITION);
		gemSource.setScale(PRConsts.UI_SCALE);
		shopInfoLayer.addChild(gemSource);
	}

	@Override
	public void UpdateData(eGameUpdate update, Object p1, Object p2, Object p3) {
		// The event arguments are ignored and the current value is re-read from mcCmDataHelper;
		// any other event type does nothing.
		switch (update) {
		case CHG_GOLD:
			goldSource.setValue(mcCmDataHelper.gold());
			break;
		case CHG_GEM:
			gemSource.setValue(mcCmDataHelper.gem());
			break;
		}
	}

	/** 隐藏金币和钻石信息层 */
	public void closeShopInfoLayer() {
		// Slides back to the off-screen start position.
		shopInfoLayer.runAction(CCMoveTo.action(OPEN_TIME, INFO_SRC));
	}

	/** @return 背景 */
	protected PRMenuBackground createBackground() {
		// Default red backdrop; subclasses may override it.
		return new PRMenuBackground(PRMenuBackground$Style.RED);
	}

	/** @return 背景 */
	public PRMenuBackground getBackgroundCenter() {
		return background;
	}

	/** @return 背景层 */
	public JCCLayer getBackgroundLayer() {
		return backgroundLayer;
	}

	/** @return 返回按钮 */
	public JCCButton getBreakButton() {
		return breakButton;
	}

	/** @return 关闭按钮 */
	public JCCButton getCloseButton() {
		return closeButton;
	}

	/** @return 页面层 */
	public JCCLayer getPaneLayer() {
		return paneLayer;
	}

	/** @return 标题 */
	public LabelSprite getTitle() {
		return titleLabel;
	}

	/** @return 标题背景 */
	public CCSprite getTitleBG() {
		return title;
	}

	/** @return 标题层 */
	public JCCLayer getTitleLayer() {
		return titleLayer;
	}

	/** 返回 */
	public void onBreakClick(Object param) {
	}

	/** 关闭 */
	public void onCloseClick(Object param) {
		// Closing hides this layer; the back handler does nothing unless a subclass overrides it.
		hide();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// Without a current scene, the scene notification is skipped.
		JCCScene scene = JCCConsts.getCurrentScene();
		if (scene != null)
			scene.onLayerEnterd(this);
		// Registration is paired with the detach in onExit, so updates are received only while the
		// layer is on stage.
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
	}

	@Override
	public void onExit() {
		super.onExit();
		JCCScene scene = JCCConsts.getCurrentScene();
		if (scene != null)
			scene.onLayerExited(this);
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}

	@Override
	protected void onRefresh(Object params) {
		// A refresh reaches only the pane layer's children.
		paneLayer.refreshChildren(params);
	}

	/** 显示金币和钻石信息层 */
	public void openShopInfoLayer() {
		// Slides to the origin, undoing the start offset.
		shopInfoLayer.runAction(CCMoveTo.action(OPEN_TIME, INFO_DEST));
	}

	/** @param visible 是否显示黑色遮罩 */
	public void setMaskVisible(boolean visible) {
		maskLayer.setVisible(visible);
	}

	public void setTitle(JCCScriptData data) {
		setTitle(data.buildSingle());
	}

	public void setTitle(String title) {
		// Unlike the constructor, this creates the sprite and label on demand in titleLayer, and
		// later calls only replace the label text.
		if (title != null && !title.equals("")) {
			if (this.title == null)
				titleLayer.addChild(this.title = COMMON.MENU_TITLE
						.buildSprite(MENU_TITLE_POSITION, PRConsts.UI_SCALE));
			if (titleLabel == null)
				titleLayer.addChild(titleLabel = JCCConsts.createLabel(title,
						MENU_TITLE_POSITION, JCCConsts.CENTER, ccColor3B.ccBLACK,
						MENU_TITLE_FONT, LabelTexture.flagStroke));
			else
				titleLabel.setString(title);
			// The label is rescaled on every call against a width of 224 * UI_SCALE.
			titleLabel.setScale(JCCConsts.calculateLabelScale(titleLabel,
					224 * PRConsts.UI_SCALE));
		}
	}

}
