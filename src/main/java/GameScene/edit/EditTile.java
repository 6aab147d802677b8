/*
 * A tile-sized marker node for edit mode whose translucent overlay turns green or red to show
 * whether a placement is valid, and which can test whether a touch falls on it.
 */
package GameScene.edit;

import GameScene.GameLayer;

import Helper.mcImageHelper.eImgFolder;

import android.view.MotionEvent;

import com.dalsalix.cocos2d.JCCConsts;
import com.valsaro.restaurantforkakao.Constant;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class EditTile extends CCNode {
	
	public static final CGSize SIZE = CGSize.make(Constant.SIZE_TILE_W(), Constant.SIZE_TILE_H());
	
	private GameLayer layer;
	private CCSprite image;

	public EditTile(GameLayer layer) {
		super();
		this.layer = layer;
		
		image = JCCConsts.createSprite(eImgFolder.UI_Menu_Move, "edittile", false);
		image.setColor(ccColor3B.ccGREEN);
		// 50 on a 0–255 scale, so the tint stays mostly see-through.
		image.setOpacity(50);
		image.setScale(2);
		image.setPosition(SIZE.width / 2, SIZE.height / 2);
		addChild(image);
		
		setContentSize(SIZE);
	}
	
	public boolean checkArea(MotionEvent event) {
		// The bounding box is in the parent's coordinates, so this test holds only when the tile's
		// parent shares the space of the layer the touch is converted into.
		CGRect bb = getBoundingBox();
		CGPoint point = this.layer.convertTouchToNodeSpace(event);
		return bb.contains(point.x, point.y);
	}
	
	public void setEditValid(boolean flag) {
		image.setColor(flag ? ccColor3B.ccGREEN : ccColor3B.ccRED);
	}
}
