/*
 * Builds one menu cell: a preview image, a title, an optional tip, a step-star ribbon, buy-reward
 * labels, a buy button showing a price, a "new" icon and a lock overlay. onInstall creates the
 * child nodes in a fixed order and then calls onRefresh, which schedules doRefresh to run the
 * matching update hooks. Prices, rewards, master steps and lock info all come from the config of
 * the menu's current page. Subclasses supply the image key and lock state, and can turn parts off
 * through the has* hooks. A buy click checks the price and then either forwards the cell to the
 * scroll pane or shows the lacking-price popup.
 */
package com.dalsalix.pucca.layer.cell;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.cocos2d.util.JCCTextData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.layer.PRMenuScrollPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.config.PRLockInfo;
import com.dalsalix.pucca.layer.page.PRCellPage;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRDocsPreview;
import com.dalsalix.pucca.widget.PRPreview;
import com.dalsalix.pucca.widget.PRPriceLabel;
import com.dalsalix.pucca.widget.PRStepStar;

import app.data.ObjectData;

import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public abstract class PRMenuCellView extends PRCellView implements PRConsts.MenuData,
	PRScriptRes
{
    protected final static int LOCK = 10;
    protected final static int BUTTON_LABEL = 11;
    /**
     * stepStarBG and stepStar stay null until onCreateStepStar runs, either during install or
     * later from onUpdateStepStar once a master step of 0 or more is reported.
     */
    private CCSprite stepStarBG;
    private PRStepStar stepStar;

    private PRPreview preview;
    private LabelSprite title;
    protected LabelSprite tip;
    private JCCButton button;
    /**
     * Reassigned on every pass of the onCreateBuyReward loop, so with several rewards it refers
     * only to the last label created.
     */
    protected PRPriceLabel priceLabel;
    private CCSprite newIcon;
    private CCNode lockNode;
    /**
     * Set by onCreateButton; stays null when hasButton is false or the config has no buy price,
     * and onBuyButtonClick then returns at once.
     */
    private PRPrice price;
    public PRMenuCellView(final PRMenuViewPane menu,
	    final HashMap<String, Object> data) {
	super(menu, data);
    }

    /**
     * The path argument is not used; the preview is keyed by getImageKey and placed at the cell
     * image position.
     */
    public PRPreview createPreview(final String path) {
	final PRDocsPreview page = new PRDocsPreview(getImageKey());
	page.setPosition(CELL_IMAGE_POSITION);
	page.setScale(PRConsts.UI_SCALE);
	return page;
    }
    // Scheduled by onRefresh; runs once and then unschedules itself.
    public void doRefresh(final float d) {
	unschedule("doRefresh");
	onUpdatePreview();
	onUpdateTitle();
	onUpdateTip();
	onUpdateStepStar();
	onUpdateBuyReward();
	onUpdateButton();
	onUpdateNewIcon();
	onUpdateLock();
    }
    public JCCButton getButton() {
	return button;
    }
    public abstract String getImageKey();
    public CCNode getLockNode() {
	return lockNode;
    }
    public PRPreview getPreview() {
	return preview;
    }
    public PRPrice getPrice() {
	return price;
    }
    public PRPriceLabel getPriceLabel() {
	return priceLabel;
    }
    public PRStepStar getStepStar() {
	return stepStar;
    }
    public CCSprite getStepStarBG() {
	return stepStarBG;
    }
    public LabelSprite getTip() {
	return tip;
    }
    protected JCCTextData getTipData() {
	return null;
    }
    public LabelSprite getTitle() {
	return title;
    }
    /**
     * Every config lookup in this class goes through here, so it reads whatever page is current at
     * the moment of the call.
     */
    public PRCellPage getUsePage() {
	return getMenu().getCurrentPage();
    }
    public boolean hasButton() {
	return true;
    }
    public boolean hasBuyReward() {
	return true;
    }
    public boolean hasStepStar() {
	return true;
    }
    public boolean hasUnlockInfo() {
	return true;
    }
    public boolean isCanBuy() {
	return true;
    }
    public abstract boolean isLocked();
    /**
     * The click is forwarded only when the menu is a PRMenuScrollPane; for any other menu type, a
     * price that passes canBuySecurity does nothing.
     */
    public void onBuyButtonClick(final Object sender) {
	if (price == null) return;
	if (price.canBuySecurity(getData(), true)) {
	    if (PRMenuScrollPane.class.isInstance(getMenu())) ((PRMenuScrollPane)getMenu())
		    .dispatchMenuCellBuyClicked(this);
	} else PRPopupManager.showLackingPricePopup(price);
    }
    @Override
    protected CCSprite onCreateBackground() {
	return PRImageRes.MENU.COMMON.MENU_CELL_BG.buildSprite(CELL_BACKGROUND_POSITION, PRConsts.UI_SCALE);
    }
    protected void onCreateButton() {
	if (!hasButton()) return;
	price = getUsePage().getConfig().getBuyPrice(getData());
	if (price != null) {
	    button =
		    PRImageRes.MENU.COMMON.MENU_BUY_BTN.buildButton(null, this, "onBuyButtonClick",
			    CELL_BUY_BUTTON_POSITION, PRConsts.UI_SCALE);
	    button.setUnselectSprite(PRImageRes.MENU.COMMON.MENU_BUY_BTN_DOWN.buildSprite());
	    addChild(button);
	    final CCSprite p =
		    PRConsts.Price.getIcon(PRConsts.Price.STYLE_MENU, price.getType())
			    .buildSprite();
	    // The icon is left-anchored 16 units in from the button's left edge, and the price text is
	    // right-anchored 16 units in from its right edge; with a width of 200 they sit at x = -84
	    // and x = 84.
	    p.setPosition(-button.getContentSize().width / 2 + 16, 0);
	    p.setAnchorPoint(JCCConsts.LEFT_CENTER);
	    button.setIcon(p);
	    final LabelSprite priceValue =
		    JCCConsts.createLabel(String.valueOf(price.getValue()),
			    CGPoint.make(button.getContentSize().width / 2 - 16,
				    0), JCCConsts.RIGHT_CENTER, ccColor3B.ccWHITE,
				    30.0F);
	    button.setLabel(priceValue);
	}
    }
    protected void onCreateBuyReward() {
	if (getUsePage().getConfig() == null || !hasBuyReward()) return;
	final PRPrice[] prices =
		getUsePage().getConfig().getBuyReward(getData());
	if (prices == null) return;
	final int len = prices.length;
	// Width of each reward slot, with a 10-unit margin on each side; px starts at the centre of
	// the first slot. For a cell 300 wide with 2 rewards, tit = 140 and labels go at x = 80 and x
	// = 220. An empty array gives len 0, so the loop never runs.
	final float tit = (CELL_SIZE.width - 20) / len;
	final float py = CELL_REWARD_Y;
	float px = tit / 2 + 10;
	for (int i = 0; i < len; i++) {
	    priceLabel =
		    new PRPriceLabel(PRConsts.Price.STYLE_MENU, prices[i].getType(),
			    prices[i].getValue());
	    priceLabel.setPosition(px, py);
	    priceLabel.setAnchorPoint(JCCConsts.CENTER);
	    priceLabel.setScale(PRConsts.UI_SCALE);
	    px += tit;
	    addChild(priceLabel);
	}
    }
    /**
     * The lock node is always built with a mask over the whole cell; its visibility is decided
     * later by onUpdateLock.
     */
    protected void onCreateLock() {
	lockNode = CCNode.node();
	lockNode.addChild(PRImageRes.MENU.COMMON.MENU_CELL_MASK.buildSprite(CELL_BACKGROUND_POSITION,
		PRConsts.UI_SCALE));
	// onCreateUnlockInfo adds its label to lockNode, so lockNode must be assigned before this
	// call.
	if (hasUnlockInfo()) onCreateUnlockInfo();
	addChild(lockNode);
    }
    protected void onCreateNewIcon() {
	if (!ObjectData.isNew(getData())) return;
	newIcon =
		PRImageRes.MENU.COMMON.ICON_NEW.buildSprite(CELL_NEW_POSITION, PRConsts.UI_SCALE);
	addChild(newIcon);
    }
    protected void onCreatePreview() {
	preview = createPreview(null);
	addChild(preview);
    }
    protected void onCreateStepStar() {
	// The ribbon and star are built only when both the config and its master info exist; the star
	// starts at 0 and is set in onUpdateStepStar.
	if (!hasStepStar() || getUsePage().getConfig() == null
		|| getUsePage().getConfig().getMasterInfo() == null) return;
	stepStarBG =
		PRImageRes.MENU.COMMON.ICON_RIBBON.buildSprite(CGPoint.make(
			CELL_STEP_STAR_POSITION.x, CELL_STEP_STAR_POSITION.y
				+ 6 * PRConsts.UI_SCALE), PRConsts.UI_SCALE);
	addChild(stepStarBG);
	stepStar = new PRStepStar(0);
	stepStar.setPosition(CELL_STEP_STAR_POSITION);
	stepStar.setScale(PRConsts.UI_SCALE);
	addChild(stepStar);
    }
    protected void onCreateTip() {
	final JCCTextData tip = getTipData();
	if (tip == null) return;
	this.tip = tip.buildLabel(CELL_TIP_POSITION, JCCConsts.LEFT_TOP);
	addChild(this.tip);
    }
    protected void onCreateTitle() {
	title =
		JCCTextData.build(getName(), ccColor3B.ccWHITE, CELL_TITLE_FONT)
			.buildLabel(CELL_TITLE_POSITION);
	// Shrinks or grows the title so that it fits a width of 232 * UI_SCALE.
	title.setScale(JCCConsts.calculateLabelScale(title, 232 * PRConsts.UI_SCALE));
	addChild(title);
    }
    protected void onCreateUnlockInfo() {
	if (hasUnlockInfo()) {
	    final PRLockInfo info =
		    getUsePage().getConfig().getLockInfo();
	    if (info == null) return;
	    final JCCScriptData data = info.getUnlockCellInfo();
	    if (data == null) return;
	    // The unlock text is the script data filled with this cell's unlock level from the config.
	    final LabelSprite label =
		    JCCConsts.createLabel(data.buildSingle(String.valueOf(getUsePage()
			    .getConfig().getUnlockLevel(getID()))),
			    CELL_UNLOCK_FONT);
	    label.setColor(ccColor3B.ccWHITE);
	    label.setPosition(CELL_UNLOCK_INFO_ONE_POSITION);
	    lockNode.addChild(label);
	}
    }
    @Override
    protected void onInstall() {
	// The lock node is created last, so its mask is added after every other child and, at equal
	// z-order, draws on top of them.
	onCreatePreview();
	onCreateTitle();
	onCreateTip();
	onCreateStepStar();
	onCreateBuyReward();
	onCreateButton();
	onCreateNewIcon();
	onCreateLock();
	// Passing null is fine here because onRefresh ignores its argument and only schedules
	// doRefresh.
	onRefresh(null);
    }
    @Override
    protected void onRefresh(final Object data) {
	schedule("doRefresh");
    }
    protected void onUpdateButton() {
	if (!hasButton() || button == null) return;
	// A price that can't be paid only turns the text red; the button still stays clickable unless
	// isCanBuy is false or the cell is locked, so the click reaches the lacking-price popup.
	if (!price.canBuy()) button.setTextColor(ccColor3B.ccRED);
	else button.setTextColor(ccColor3B.ccWHITE);
	final boolean flag = isCanBuy() && !isLocked();
	button.setClickEnabled(flag);
    }
    protected void onUpdateBuyReward() {
    }
    protected void onUpdateLock() {
	if (lockNode == null) return;
	if (isLocked()) lockNode.setVisible(true);
	else lockNode.setVisible(false);
    }
    protected void onUpdateNewIcon() {
    }
    protected void onUpdatePreview() {
    }
    protected void onUpdateStepStar() {
	// A negative master step leaves the star as it is; a step of 0 or more creates the ribbon and
	// star on demand if install skipped them.
	if (!hasStepStar()
		|| getUsePage().getConfig().getMasterInfo() == null) return;
	final int ms = getUsePage().getConfig().getMasterStep(getID());
	if (ms >= 0) {
	    if (stepStar == null) onCreateStepStar();
	    stepStar.setCurrent(ms);
	}
    }
    protected void onUpdateTip() {
	final JCCTextData tip = getTipData();
	if (tip == null) return;
	// A tip that first appears after install gets its label built here; after that, only its text
	// is replaced.
	if (this.tip == null) {
	    this.tip = tip.buildLabel(CELL_TIP_POSITION, JCCConsts.LEFT_TOP);
	    addChild(this.tip);
	} else this.tip.setString(tip.getText());
    }
    protected void onUpdateTitle() {
    }
    /**
     * Toggles the lock overlay like onUpdateLock, but only when lock info and its unlock-cell text
     * both exist; it relies on onCreateLock having already set lockNode.
     */
    protected void onUpdateUnlockInfo() {
	if (hasUnlockInfo()) {
	    final PRLockInfo info =
		    getUsePage().getConfig().getLockInfo();
	    if (info == null || info.getUnlockCellInfo() == null) return;
	    if (isLocked()) {
		lockNode.setVisible(true);
		lockNode.setVisible(true);
	    } else {
		lockNode.setVisible(false);
		lockNode.setVisible(false);
	    }
	}
    }
}
