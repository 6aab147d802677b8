/*
 * A touchable "add" button for the edit screen that shows the item's preview image, a stock count
 * badge and a block overlay, all inside one inner content node. The constructor stacks these
 * layers in draw order, and later calls change only their visibility or scale. checkArea rejects
 * touches while the block overlay is shown, and the touch feedback methods scale only the content
 * node, not the button as a whole.
 */
package GameScene.edit;

import GameScene.AnimationObject;

import Helper.mcImageHelper;
import Helper.mcImageHelper.eImgFolder;

import android.view.MotionEvent;

import app.data.ObjectData;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCTouchNode;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public final class EditAddLayer extends JCCTouchNode implements PRScriptRes {
	public static final float SCALE = PRConsts.UI_SCALE;
	private static final CGPoint POSITION = CGPoint.make(88 * SCALE, 72 * SCALE);
	
	private static final CGPoint ADD_IMAGE_POSITION = CGPoint.make(0, 0);
	private static final CGPoint ADD_NUMBER_POSITION = CGPoint.make(0, -38);
	
	/**
	 * Every visual child goes here rather than on the layer itself, so showTouchAction can scale
	 * it to 1.1 without changing the layer's own scale or position.
	 */
	private CCNode content = CCNode.node();
	private CCSprite editAddBG;
	private CCSprite editAddNumBG;
	private LabelSprite editAddNum;
	private CCNode editAddImage;
	private CCSprite editAddDisable;
	
	public EditAddLayer(String name) {
		addChild(content);
		
		// CONTENT
		editAddBG = PRImageRes.MENU.MOVE.ICON_ADD.buildSprite();
		editAddBG.setPosition(ADD_IMAGE_POSITION.x, ADD_IMAGE_POSITION.y);
		content.addChild(editAddBG);
		
		editAddNumBG = PRImageRes.MENU.MOVE.ICON_INVENTORY_BG.buildSprite();
		editAddNumBG.setPosition(ADD_NUMBER_POSITION.x, ADD_NUMBER_POSITION.y);
		content.addChild(editAddNumBG);

		editAddNum = JCCConsts.createLabel("0", 20f);
		editAddNum.setAnchorPoint(JCCConsts.CENTER);
		editAddNum.setPosition(editAddNumBG.getPosition());
		content.addChild(editAddNum);
		// Animated and static items go down different build paths but get the same anchor,
		// position and half scale, so both stand bottom-centred on the icon.
		if (ObjectData.isAnimated(name)) {
			editAddImage = new AnimationObject(name);
			editAddImage.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
			editAddImage.setPosition(ADD_IMAGE_POSITION.x, ADD_IMAGE_POSITION.y);
			editAddImage.setScale(0.5f);
		} else {
			editAddImage = CCSprite.sprite(mcImageHelper.getSprite(eImgFolder.OUTPUT, mcImageHelper.getObjectImageKey(name), false)
				.getTexture());
			editAddImage.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
			editAddImage.setPosition(ADD_IMAGE_POSITION.x, ADD_IMAGE_POSITION.y);
			editAddImage.setScale(0.5f);
		}
		content.addChild(editAddImage);
		
		// DISABLE
		editAddDisable = PRImageRes.MENU.MOVE.ICON_BLOCK.buildSprite();
		editAddDisable.setPosition(editAddBG.getPosition());
		editAddDisable.setVisible(false);
		editAddDisable.setScale(0.75f);
		content.addChild(editAddDisable);
		
		// Hit testing relies on the background icon's unscaled size; the scale and position are
		// applied to the layer after that.
		setContentSize(editAddBG.getContentSize());
		setScale(SCALE);
		setPosition(POSITION);
	}
	
	public void destory() {
		// Children are removed with cleanup before the node detaches itself from its parent.
		removeAllChildren(true);
		removeSelf();
	}
	
	public void setInventoryNum(int num) {
		// A count of zero or below hides both the number and its badge rather than showing "0".
		if (num <= 0) { // 재고가 없을 때.
			editAddNum.setVisible(false);
			editAddNumBG.setVisible(false);
		} else {
			editAddNum.setString(VIEW_ITEMINVENTORY_COUNT.buildSingle(String.valueOf(num)));
			editAddNum.setVisible(true);
			editAddNumBG.setVisible(true);
		}
		// Runs on every call, even when the label is hidden, and fits the label against a width of
		// 116 through calculateLabelScale.
		float labelScale = JCCConsts.calculateLabelScale(editAddNum, 116);
		editAddNum.setScale(labelScale);
	}
	
	public boolean checkArea(MotionEvent event) {
		if(editAddDisable.getVisible())
			return false;
		CGPoint touch = this.convertTouchToNodeSpace(event);
		return JCCConsts.isInside(this, touch);
	}
	
	public void showBlock() {
		editAddDisable.setVisible(true);
	}
	
	public void hideBlock() {
		editAddDisable.setVisible(false);
	}
	
	public void showTouchAction() {
		content.setScale(1.1f);
	}
	
	public void showOutsideAction() {
		content.setScale(1);
	}
}
