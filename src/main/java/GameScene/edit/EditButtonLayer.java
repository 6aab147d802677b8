/*
 * A HUD layer for edit mode that holds a home or back button, sell and inventory buttons that
 * slide in and out, and a rotate button that follows the selected object. Each button calls an
 * EditLayer method found by name, so those method names must stay in step with the strings used
 * here. commandVisiable records whether sell and inventory are up, which makes repeated show or
 * hide calls harmless. updateButtonPosition reads the EditLayer's current object to place the
 * rotate button above it.
 */
package GameScene.edit;

import GameScene.EditLayer;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.widget.PRUIButton;
import com.dalsalix.pucca.widget.PRUIButton.Style;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCJumpTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class EditButtonLayer extends JCCLayer implements PRScriptRes {
	private static final float ROTAT_HEIGHT = 240;
	
	public static final float STEP = 64;
	public static final float TIME = 0.05f;	
	
	/**
	 * The hidden row sits one STEP below the zero line and the shown row one STEP above it, both
	 * scaled by UI_SCALE.
	 */
	public static final float SRC_Y = -STEP * PRConsts.UI_SCALE;
	public static final float DEST_Y = STEP * PRConsts.UI_SCALE;

	private JCCButton rotatButton;

	private PRUIButton homeButton;
	private JCCButton sellButton;
	private JCCButton inventoryButton;

	private EditLayer editLayer;
	
	private boolean commandVisiable;
	
	public EditButtonLayer(EditLayer layer, boolean modified) {
		super();
		
		this.editLayer = layer;
		
		// When modified is true, the home slot shows the break image with the back script;
		// otherwise it shows the plain home image and script.
		JCCImageData hmeImage = modified ? PRImageRes.MENU.MOVE.ICON_EDIT_BREAK : PRImageRes.MENU.MOVE.ICON_EDIT_HOME;
		JCCScriptData hmeScript = modified ? HUD_EDIT_BACK : HUD_EDIT_HOME;
		
		this.homeButton = new PRUIButton(Style.MID, hmeImage, hmeScript, layer, "onHomeClick");
		this.homeButton.setPosition(JCCConsts.WIN_SIZE.width - STEP * PRConsts.UI_SCALE, STEP * PRConsts.UI_SCALE);
		this.homeButton.setScale(PRConsts.UI_SCALE);
		addChild(this.homeButton);
		
		float offsetX = STEP * PRConsts.UI_SCALE;
				
		this.sellButton = PRImageRes.MENU.MOVE.ICON_EDIT_SELL.buildButton(layer, "onSellClick");
		// Sell starts offset to the right of the window centre and inventory to the left, both at
		// SRC_Y, which is where hideObjectCommand sends them back.
		this.sellButton.setPosition(CGPoint.make(JCCConsts.WIN_CENTER.x + offsetX, SRC_Y));
		this.sellButton.setScale(PRConsts.UI_SCALE);
		this.sellButton.setText(VIEW_ITEMINVENTORY_SELLBUTTON.buildSingle(), ccColor3B.ccWHITE, 18, CGPoint.make(0, -36));
		addChild(sellButton);
		
		this.inventoryButton = PRImageRes.MENU.MOVE.ICON_EDIT_INVENTORY.buildButton(layer, "onInventoryClick");
		this.inventoryButton.setPosition(CGPoint.make(JCCConsts.WIN_CENTER.x - offsetX, SRC_Y));
		this.inventoryButton.setScale(PRConsts.UI_SCALE);
		this.inventoryButton.setText(MAIN_MENU_INVENTORY.buildSingle(), ccColor3B.ccWHITE, 18, CGPoint.make(0, -36));
		addChild(inventoryButton);
		
		this.rotatButton = PRImageRes.MENU.MOVE.ICON_EDIT_ROTATE.buildButton(layer, "onRotatClick");
		// Created hidden and not yet placed; updateButtonPosition gives it a position and scale.
		this.rotatButton.setVisible(false);
		addChild(rotatButton);
	}
	
	public void disableCommand() {
		this.inventoryButton.disableClick();
		this.sellButton.disableClick();
	}
	
	public void enableCommand() {
		this.inventoryButton.enableClick();
		this.sellButton.enableClick();
	}

	public void hideObjectCommand() {
		// Clicks are disabled at once and reset is called, so a button already moving down can't
		// be pressed.
		if (this.commandVisiable) {
			float offset = STEP * PRConsts.UI_SCALE;
			this.commandVisiable = false;
			
			this.sellButton.runAction(CCJumpTo.action(TIME, 
				CGPoint.make(JCCConsts.WIN_CENTER.x + offset, SRC_Y), 40, 1));
			this.sellButton.disableClick();
			this.sellButton.reset();
			
			this.inventoryButton.runAction(CCJumpTo.action(TIME, 
				CGPoint.make(JCCConsts.WIN_CENTER.x - offset, SRC_Y), 40, 1));
			this.inventoryButton.disableClick();
			this.inventoryButton.reset();
		}
	}
	
	public void hideRotatButton() {
		if (rotatButton != null)
			this.rotatButton.setVisible(false);
	}
	
	public void showObjectCommand() {
		if (!this.commandVisiable) {
			float offset = STEP * PRConsts.UI_SCALE;
			this.commandVisiable = true;
			
			// enableClick runs only after the jump ends, so the buttons can't be pressed while
			// still moving up to DEST_Y.
			CCCallFunc sell = CCCallFunc.action(this.sellButton, "enableClick");
			this.sellButton.runAction(CCSequence.actions(CCJumpTo.action(TIME, 
				CGPoint.make(JCCConsts.WIN_CENTER.x + offset, DEST_Y), 40, 1), sell ));
				
			CCCallFunc inventory = CCCallFunc.action(this.inventoryButton, "enableClick");
			this.inventoryButton.runAction(CCSequence.actions(CCJumpTo.action(TIME, 
				CGPoint.make(JCCConsts.WIN_CENTER.x - offset, DEST_Y), 40, 1), inventory ));
		}
	}
	
	public void showRotatButton() {
		if (rotatButton != null)
			this.rotatButton.setVisible(true);
	}
	
	/**
	 * Does nothing while no EditLayer or current object exists, which leaves the rotate button
	 * where it was last placed.
	 */
	public void updateButtonPosition(float scale) {
		if (this.editLayer == null || this.editLayer.getCurrentObject() == null)
			return;
		CGPoint position = editLayer.getCurrentObject().convertToWindowSpace(CGPoint.zero());
		// For example, with scale 0.5 the button ends up 120 (240 × 0.5) above the object's
		// flipped origin, and it shrinks by the same factor.
		position.y = JCCConsts.WIN_SIZE.height - position.y; // 좌상단 기준임.
		position.y += ROTAT_HEIGHT * scale;
		
		this.rotatButton.setPosition(position);
		this.rotatButton.setScale(scale);
	}
}
