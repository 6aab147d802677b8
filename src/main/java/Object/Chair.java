/*
 * Builds a chair node with two child sprites, a front one and a back one, whose images come from
 * AnimationSpriteCache under indexes 0, 1 and 2 of the object name. Split front and back images
 * are used only when the chair faces left or up. Otherwise the single image is shown and the back
 * child is hidden. setMatchTable pairs the chair with a table in one of the four neighbouring
 * cells: the table it already faces is preferred, then the order up, right, down, left. setTable
 * stores the pairing and initMatchTable releases it. addBackSprite puts an extra back sprite on
 * the game layer, and direction changes and the edit, sell, inventory and exit hooks remove it.
 */
package Object;

import GameScene.GameLayer;

import Helper.mcFrMapHelper;
import Helper.mcFrMapHelper.eType;
import Helper.mcItemHelper;

import app.data.AnimationSpriteCache;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

public class Chair extends Basic {
	
	/**
	 * Child tags through which updateSprite and setDirectionSimple find the two sprites again.
	 */
	public static final int TAG_CHAIR = 0;
	public static final int TAG_CHAIR_BACK = 1;
	
	/**
	 * Z orders given at addChild; setDirectionSimple, called at the end of the constructor,
	 * replaces them with -1 or -2.
	 */
	public static final int Z_CHAIR = 0;
	public static final int Z_CHAIR_ACTOR = 1;
	public static final int Z_CHAIR_BACK = 2;
	
	/**
	 * myTable, bTable and posTable are set together by setTable. While bTable is true, checkMove
	 * and setMatchTable skip every table.
	 */
	public Table myTable;
	public boolean bTable = false;
	public boolean bCustomer = false;
	public CGPoint posTable;
	
	/**
	 * Back sprite living on the game layer rather than under this node; null when none has been
	 * placed.
	 */
	private CCSprite backback;
	
	public Chair(GameLayer gl,int x,int y,String obin,String dire,int _tag){
		super(gl,x,y,obin,dire, _tag);
		
		String key = null;
		String frontKey = null;
		String backKey = null;
		CCSprite sprite = null;
		CCSprite backSprite = null;
		// Index 0 is the image used for right and down. Indexes 1 and 2 are the front and back
		// images used for left and up.
		key = AnimationSpriteCache.getInstance().getImageNameByKey(strObjectName, 0);
		frontKey = AnimationSpriteCache.getInstance().getImageNameByKey(strObjectName, 1);
		backKey = AnimationSpriteCache.getInstance().getImageNameByKey(strObjectName, 2);
		if(dire.equals("left") || dire.equals("up")){
			if(frontKey != null || backKey != null){
				sprite = AnimationSpriteCache.getInstance().createSprite(frontKey);
				if(backKey != null){
					backSprite = AnimationSpriteCache.getInstance().createSprite(backKey);
				}else{
					// An empty back sprite keeps a TAG_CHAIR_BACK child in place, so updateSprite
					// can cast and hide it without a null check.
					backSprite = new CCSprite();
					backSprite.setAnchorPoint(0.5f, 0);
				}
			}
			else{
				sprite = AnimationSpriteCache.getInstance().createSprite(key);
				backSprite = new CCSprite();
				backSprite.setAnchorPoint(0.5f, 0);
			}
			
		}
		else{
			sprite = AnimationSpriteCache.getInstance().createSprite(key);
			backSprite = new CCSprite();
			backSprite.setAnchorPoint(0.5f, 0);
		}
		
		this.addChild(sprite,Z_CHAIR,TAG_CHAIR); // 앞
		this.addChild(backSprite,Z_CHAIR_BACK,TAG_CHAIR_BACK); // 뒤

		// Reorders the children for the direction, then updateSprite sets their frames.
		setDirectionSimple(strDirection);
		updateSprite();
	}
	
	
	// Adds the chair's back sprite to the game layer when the chair faces left or up
	public CCSprite addBackSprite(int z, boolean bFlipX) {
		if(this.strDirection.equals("left") || this.strDirection.equals("up")){
			String key = AnimationSpriteCache.getInstance().getImageNameByKey(strObjectName, 2);
			if(key != null){
				CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
				backback = new CCSprite();
				backback.setDisplayFrame(frameCache.spriteFrameByName(key));
				// A new CCSprite is anchored at its centre, so lifting it by half its height puts
				// its bottom edge at the chair; e.g. a 40-high frame at chair y 100 is centred at
				// y 120.
				backback.setPosition(getPosition().x, getPosition().y + backback.getContentSize().height / 2);
				backback.setFlipX(bFlipX);
				// The negated chair tag keeps it apart from the chair on the same layer; e.g.
				// chair tag 2305 gives -2305.
				gameLayer.addChild(backback , z, -getTag());
				
				return backback;
			}
		}
		return null;
	}
	/**
	 * Detaches the layer back sprite and drops the reference. It does nothing when none exists, so
	 * the hooks and setDirectionSimple call it unconditionally.
	 */
	public void removeBackSprite() {
		if (backback != null) {
			backback.removeAllChildren(true);
			backback.removeSelf();
			backback = null;
		}
	}
	
	/**
	 * The back sprite is a child of the game layer, so removing or moving the chair node alone
	 * would leave it drawn.
	 */
	@Override
	public void onEdit() {
		removeBackSprite();
	}
	
	@Override
	public void onSell() {
		removeBackSprite();
	}
	
	@Override
	public void onInventory() {
		removeBackSprite();
	}
	
	@Override
	public void onExit() {
		super.onExit();
		removeBackSprite();
	}
	
	@Override
	public void setDirectionSimple(String dire){
		super.setDirectionSimple(dire);
		
		// The layer back sprite was placed for the old direction, so it is dropped before the
		// children are reordered.
		removeBackSprite(); 
		
		CCNode spr1 = getChildByTag(TAG_CHAIR);
		CCNode spr2 = getChildByTag(TAG_CHAIR_BACK);
		if(spr1 != null){
			if(dire.equals("up") || dire.equals("left")){
				this.reorderChild(spr1 , -1);
				if(spr2 != null){
					this.reorderChild(spr2 , -1);
				}
			}
			else{
				// For right and down the front sprite goes below the back child, at -2 against -1.
				this.reorderChild(spr1 , -2);
				if(spr2 != null){
					this.reorderChild(spr2 , -1);
				}
			}
		}
	}
	
	public void saveDirection(){
		// Records the chair's cell, current direction and name as an OBJECT entry in the map
		// helper.
		mcFrMapHelper.getInstance().addObject(eType.OBJECT, X, Y, strDirection, strObjectName);
	}
	
	@Override
	public void checkMove(int nx,int ny){
		Table table_up = null;
		// The ny > 0 guard keeps ny-1 from going negative; the other guards check the map width
		// and height.
		if(ny > 0 && MapData.getObjectCategory(nx, ny-1) == 0){
			table_up = (Table)gameLayer.getChildByTag(nx*100+2000+ny-1);
		}
		Table table_right = null;
		if(nx < mcFrMapHelper.getInstance().getWidth() && MapData.getObjectCategory(nx+1, ny) == 0){
			table_right = (Table)gameLayer.getChildByTag((nx+1)*100+2000+ny);
		}
		
		Table table_down = null;
		if(ny < mcFrMapHelper.getInstance().getHeight() && MapData.getObjectCategory(nx, ny+1) == 0){
			table_down = (Table)gameLayer.getChildByTag(nx*100+2000+ny+1);
		}

		Table table_left = null;
		if(nx > 0 && MapData.getObjectCategory(nx-1, ny) == 0){
			table_left = (Table)gameLayer.getChildByTag((nx-1)*100+2000+ny);
		}
		
		// check use table
		if(strDirection.equals("up") && table_up != null && table_up.bChair == false && bTable == false){
			setDirectionSimple("up");
			updateSprite();
		}
		else if(strDirection.equals("right") && table_right != null && table_right.bChair == false && bTable == false){
			setDirectionSimple("right");
			updateSprite();
		}
		else if(strDirection.equals("down") && table_down != null && table_down.bChair == false && bTable == false){
			setDirectionSimple("down");
			updateSprite();
		}
		else if(strDirection.equals("left") && table_left != null && table_left.bChair == false && bTable == false){
			setDirectionSimple("left");
			updateSprite();
		}
		// check not use table
		else if(table_up != null && table_up.bChair == false && bTable == false){
			setDirectionSimple("up");
			updateSprite();
		}
		else if(table_right != null && table_right.bChair == false && bTable == false){
			setDirectionSimple("right");
			updateSprite();
		}
		else if(table_down != null && table_down.bChair == false && bTable == false){
			setDirectionSimple("down");
			updateSprite();
		}
		else if(table_left != null && table_left.bChair == false && bTable == false){
			setDirectionSimple("left");
			updateSprite();
		}
	}
	
	@Override
	public void updateSprite() {
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
		CCSprite spr1 = (CCSprite)getChildByTag(TAG_CHAIR);
		CCSprite spr2 = (CCSprite)getChildByTag(TAG_CHAIR_BACK);

		String key = null;
		String frontKey = null;
		String backKey = null;
		
		key = AnimationSpriteCache.getInstance().getImageNameByKey(strObjectName, 0);
		frontKey = AnimationSpriteCache.getInstance().getImageNameByKey(strObjectName, 1);
		backKey = AnimationSpriteCache.getInstance().getImageNameByKey(strObjectName, 2);
		
		if(strDirection.equals("left") || strDirection.equals("up")){
			if(frontKey != null || backKey != null){
				spr1.setDisplayFrame(frameCache.spriteFrameByName(frontKey));
				if(backKey != null){
					spr2.setDisplayFrame(frameCache.spriteFrameByName(backKey));
					spr2.setVisible(true);
				}else{
					spr2.setVisible(false);
				}
			}else{
				spr1.setDisplayFrame(frameCache.spriteFrameByName(key));
				spr2.setVisible(false);
			}
		}
		else{
			spr1.setDisplayFrame(frameCache.spriteFrameByName(key));
			spr2.setVisible(false);
		}
	}
	
	/**
	 * Turns the chair and stores the neighbouring table cell; e.g. a chair at (3,5) facing up
	 * stores (3,4). A direction outside the four leaves posTable unchanged.
	 */
	public void setTable(String dire, Table tab){
		setDirectionSimple(dire);
		updateSprite();
		
		myTable = tab;
		bTable = true;
		
		if(dire.equals("up")){
			posTable = CGPoint.ccp(X, Y-1);
		}
		else if(dire.equals("down")){
			posTable = CGPoint.ccp(X, Y+1);
		}
		else if(dire.equals("right")){
			posTable = CGPoint.ccp(X+1, Y);
		}
		else if(dire.equals("left")){
			posTable = CGPoint.ccp(X-1, Y);
		}
	}
	
	@Override
	public void cleanAnimation() {
		bCustomer = false;
	}
	
	/**
	 * Only acts when paired: it finds the table through the item tag of posTable and lets it clear
	 * its own pairing, then marks the chair unpaired and resets posTable to (0,0).
	 */
	public void initMatchTable(){
		if(bTable){
			Table table = (Table)gameLayer.getChildByTag(mcItemHelper.getItemTag(posTable));
			if(table != null) table.initMatchChair();
			bTable = false;
			posTable = CGPoint.zero();
		}
	}
	/**
	 * Uses the same neighbour search and preference as checkMove but binds both sides. The table
	 * is told the opposite side, e.g. a chair facing right calls setChair("left").
	 */
	public void setMatchTable(){
		Table table_up = null;
		if(Y > 0 && MapData.getObjectCategory(X, Y-1) == 0){
			table_up = (Table)gameLayer.getChildByTag(X*100+2000+Y-1);
		}
		Table table_right = null;
		if(X < mcFrMapHelper.getInstance().getWidth() && MapData.getObjectCategory(X+1, Y) == 0){
			table_right = (Table)gameLayer.getChildByTag((X+1)*100+2000+Y);
		}
		
		Table table_down = null;
		if(Y < mcFrMapHelper.getInstance().getHeight() && MapData.getObjectCategory(X, Y+1) == 0){
			table_down = (Table)gameLayer.getChildByTag(X*100+2000+Y+1);
		}

		Table table_left = null;
		if(X > 0 && MapData.getObjectCategory(X-1, Y) == 0){
			table_left = (Table)gameLayer.getChildByTag((X-1)*100+2000+Y);
		}
		
		boolean bFind = false;
		// check use table
		if(strDirection.equals("up") && table_up != null && table_up.bChair == false && bTable == false){
			setTable("up", table_up);
			table_up.setChair("down");
			bFind = true;
		}
		else if(strDirection.equals("right") && table_right != null && table_right.bChair == false && bTable == false){
			setTable("right", table_right);
			table_right.setChair("left");
			bFind = true;
		}
		else if(strDirection.equals("down") && table_down != null && table_down.bChair == false && bTable == false){
			setTable("down", table_down);
			table_down.setChair("up");
			bFind = true;
		}
		else if(strDirection.equals("left") && table_left != null && table_left.bChair == false && bTable == false){
			setTable("left", table_left);
			table_left.setChair("right");
			bFind = true;
		}
		
		// setTable sets bTable, so only one of the two passes can pair the chair.
		if(bFind == false){
			// check not use table
			if(table_up != null && table_up.bChair == false && bTable == false){
				setTable("up", table_up);
				table_up.setChair("down");
			}
			else if(table_right != null && table_right.bChair == false && bTable == false){
				setTable("right", table_right);
				table_right.setChair("left");
			}
			else if(table_down != null && table_down.bChair == false && bTable == false){
				setTable("down", table_down);
				table_down.setChair("up");
			}
			else if(table_left != null && table_left.bChair == false && bTable == false){
				setTable("left", table_left);
				table_left.setChair("right");
			}
		}
	}
	
}
