/*
 * Builds and tears down one shared background scene graph for a map: a root node holding a pair of
 * large backdrop sprites plus a sprite sheet of isometric floor tiles and decorations. CreateBG
 * first releases what an earlier call left behind (registered frames, nodes, atlas texture), picks
 * the map id, loads the atlas texture and its frames, attaches the root to the given layer and
 * then calls updateBackground. updateBackground, also reached through UpdateBGRect, stores the
 * movable-area rectangle, empties both child sets and refills them: backdrop from ObjectData
 * first, then tiles and objects from the BackgroundManager doc. Sprite-frame keys registered along
 * the way collect in _frameKeys so that CreateBG and destory can remove them from the shared frame
 * cache.
 */
package Background;

import Helper.mcFrMapHelper;
import Helper.mcImageHelper;
import Helper.mcImageHelper.eImgFolder;

import app.label.FrameCacheLoader;
import app.label.TextureLoader;

import com.valsaro.restaurantforkakao.Constant;

import app.data.AnimationSpriteCache;
import app.data.BackgroundManager;
import app.data.DocFileLoader;
import app.data.GameConfig;
import app.data.ObjectData;
import app.data.TileType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import util.Stringutil;

public class mcBackgroundHelper {	
	/**
	    배경그림의 사이즈
	*/	
	public static final int kBackgroundSizeX = 45;	
	/**
	 * Grid bounds for the tile loops: with originX 0, columns run 1 to 44 and rows 1 to 45.
	 */
	public static final int  kBackgroundSizeY = 46;
	private final int LEFT_INDEX = 1;
	private final int RIGHT_INDEX = 2;
	
    /**
     * Measured in grid cells, not pixels; positions in the fill methods are compared against it
     * and then projected by GetBGPoint.
     */
    private CGRect mapRect;  // 이동 가능 영역

	/**
	 * Every tile and object sprite goes through this sheet, so each frame it shows must come from
	 * the atlas texture loaded in CreateBG.
	 */
	private CCSpriteSheet batchNode;
	/**
	 * Parent of _fixableNode at z 0 and batchNode at z 1, so the backdrop always draws beneath the
	 * tiles.
	 */
	private CCNode _rootNode;
	private CCNode _fixableNode;
	
	private String currentId;
	
	/**
	 * Created lazily by getInstance and reset to null by destory.
	 */
	private static mcBackgroundHelper instance = null;
	
	// 독립 맵 이름
	public String mapName = null;
	
	private mcBackgroundHelper(){
		// 등록한 스프라이트 프레임 키 배열
		_frameKeys = new ArrayList();
		
	}
	/**
	 * Projects grid cell (i, j) to an isometric screen point: raising i moves right and down,
	 * raising j moves left and down. Example: (1, 0) gives x = MAP_START_X + SIZE_TILE_W, y =
	 * MAP_START_Y - SIZE_TILE_H / 2.
	 */
	private CGPoint GetBGPoint(float i, float j)
	{
		return CGPoint.make(Constant.MAP_START_X() + Constant.SIZE_TILE_W() * i / 2 + Constant.SIZE_TILE_W() / 2 - Constant.SIZE_TILE_W() * j / 2,
				Constant.MAP_START_Y() -Constant.SIZE_TILE_H() * i / 2 - Constant. SIZE_TILE_H() * j / 2);                
	}
	
	/**
	 * Z order is child count plus one, so each sprite added later draws over earlier ones and its
	 * tag equals its z; a frame name missing from the cache is skipped silently.
	 */
	private void addBackgroundObject(String image, CGPoint pos, boolean isLeft, float size){
		int zOrder = 1;
		if(batchNode.getChildren() != null){
			zOrder = batchNode.getChildren().size()+1;
		}
		
		CGPoint position = GetBGPoint(pos.x, pos.y);	
		CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(image);
		if(frame != null){
			CCSprite sprite = CCSprite.sprite(frame);
			sprite.setPosition(position);
			// Anchor at bottom centre makes the sprite stand on the projected cell point instead
			// of being centred on it.
			sprite.setAnchorPoint(0.5f, 0.0f);
			sprite.setFlipX(isLeft);
			sprite.setScale(size);
			
			batchNode.addChild(sprite, zOrder, zOrder);
		}		
			
	}
	// 미연결 백그라운드 타일 만들기
	private boolean fillValiableBackgroundTile(HashMap data)
	{
		if(data != null){			
			// Loop indices are shifted by the origin, so pos is always relative to it and
			// comparable with mapRect.
			int oriX = GameConfig.getInstance().originX;
			int oriY = GameConfig.getInstance().originY;
			
			// 타일 가져오기			
			String sideWall = getImageName(BackgroundManager.getBackgroundByTile(TileType.BOUND_SIDE, data));
			String centerWall = getImageName(BackgroundManager.getBackgroundByTile(TileType.BOUND_CENTER, data));
			String floorTile = getImageName(BackgroundManager.getBackgroundByTile(TileType.DEFAULT, data));
			String wallTile = getImageName(BackgroundManager.getBackgroundByTile(TileType.SIDE_WALK, data));
						
			// 경계선용 영역
			CGRect sideRect = CGRect.make(mapRect.origin.x, mapRect.origin.y + mapRect.size.height, mapRect.size.width, 1.0f);
			// Column just past the right edge, spanning its height.
			CGRect sideRect2 = CGRect.make(mapRect.origin.x + mapRect.size.width, mapRect.origin.y, 1.0f, mapRect.size.height);
			// Single cell where that row and column meet.
			CGRect cornerRect = CGRect.make(mapRect.origin.x + mapRect.size.width, mapRect.origin.y + mapRect.size.height, 1.0f, 1.0f);
            
			// 벽돌 띠의 안쪽과 바깥쪽 경계
			CGRect round = CGRect.make(mapRect.origin.x, mapRect.origin.y, mapRect.size.width+3, mapRect.size.height+3);
			// Together with round this forms a ring: boundRect starts 2 cells before the origin
			// and reaches 7 cells past the size, round reaches 3 past, so cells inside boundRect
			// but not round get the wall strip.
			CGRect boundRect = CGRect.make(mapRect.origin.x-2, mapRect.origin.y-2, mapRect.size.width+7, mapRect.size.height+7);
			
			for (int i = oriX+1; i < kBackgroundSizeX; i++) {

				for (int j = oriY+1; j < kBackgroundSizeY; j++) {
					String image;
					boolean isLeft = false;
					CGPoint pos = CGPoint.make(i-oriX, j-oriY);

					// Branch order decides overlaps: the first matching test wins, so an edge cell
					// never gets the wall or floor image.
					if(CGRect.containsPoint(mapRect, pos)){
						// 가운데 일때는 아무 것도 할 필요 없다.
						image = null;
					}else if(CGRect.containsPoint(sideRect, pos)){
						// 왼쪽 사이드 보더
						image = sideWall;
						isLeft = true;
					}else if(CGRect.containsPoint(sideRect2, pos)){
						// 오른쪽 사이드 보더
						image = sideWall;
					}else if(CGRect.containsPoint(cornerRect, pos)){
						// 보더 가운데.
						image = centerWall;
					}else if(!CGRect.containsPoint(round, pos) && CGRect.containsPoint(boundRect, pos)){
						// 주변에 까는 벽돌용 하얀 벽
						image = wallTile;

					}else{
						// 디폴트 바닥 타일
						image=floorTile;
					}
					
					// Cells inside the movable area get no sprite here, leaving the backdrop
					// visible beneath them.
					if(image != null)
						addBackgroundObject(image, pos, isLeft, 1.0f);
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Places decorations around the movable area; because z order follows insertion order, later
	 * groups (fences, then trees, then flowers) draw over earlier ones.
	 */
	private boolean fillValiableBackgroundObject(HashMap data)
	{
		if(data != null){
            // 나무
			String treeOne = getImageName(BackgroundManager.getBackgroundByTile(TileType.TREE_ONE, data));
			String treeTwo = getImageName(BackgroundManager.getBackgroundByTile(TileType.TREE_TWO, data));
			String treeThree = getImageName(BackgroundManager.getBackgroundByTile(TileType.TREE_THREE, data));
			// 꽃
			String flowerOne = getImageName(BackgroundManager.getBackgroundByTile(TileType.FLOWER_ONE, data));
			String flowerTwo = getImageName(BackgroundManager.getBackgroundByTile(TileType.FLOWER_TWO, data));
            // 울타리
			String fence = getImageName(BackgroundManager.getBackgroundByTile(TileType.FENCE, data));
            
			// add grass
			int offset = 1;
			// Steps of 3: a width of 10 with origin x 1 puts flowers at x = 1, 4, 7 and 10 on the
			// row one past the top edge.
			for (int i = 0; i < mapRect.size.width; i+=3) {
				CGPoint point = CGPoint.make(mapRect.origin.x + i, 
                                             mapRect.origin.y + mapRect.size.height + offset);
				addBackgroundObject(flowerOne, point, false, 1.0f);
			}
			for (int i = 0; i < mapRect.size.height; i+=3) {
				CGPoint point = CGPoint.make(mapRect.origin.x + mapRect.size.width + offset, 
                                             mapRect.origin.y + i);
				addBackgroundObject(flowerOne, point, false, 1.0f);
			}
            // add fences
			for (int i = 0; i < mapRect.size.width; i++) {
				CGPoint point = CGPoint.make(mapRect.origin.x + i, 
                                             mapRect.origin.y + mapRect.size.height + offset + 1);
				addBackgroundObject(fence, point, true, 1.0f);
			}
			for (int i = 0; i < mapRect.size.height; i++) {
				CGPoint point = CGPoint.make(mapRect.origin.x + mapRect.size.width + offset + 1, 
                                             mapRect.origin.y + i);
				addBackgroundObject(fence, point, false, 1.0f);
			}
            // add trees
            int outside = 5;
            // Trees and flowers use fixed offsets from the area size plus 5; a 10 by 8 area gives
            // width 15 and height 13, so the first tree lands at (3, 15).
            float width = mapRect.size.width + outside;
            float height = mapRect.size.height + outside;
			addBackgroundObject(treeOne, CGPoint.make(3, height + 2), false, 1);
			addBackgroundObject(treeOne, CGPoint.make(7, height + 9), false, 1);
			addBackgroundObject(treeOne, CGPoint.make(width + 5, height - 1), false, 1);
			
			addBackgroundObject(treeOne, CGPoint.make(width + 3, 3), false, 1);
			addBackgroundObject(treeOne, CGPoint.make(width + 9, height / 2), false, 1);	

			addBackgroundObject(treeTwo, CGPoint.make(width + 4, height + 4), false, 1);
			
			addBackgroundObject(treeThree, CGPoint.make(width - 2, height + 3), false, 1);
			addBackgroundObject(treeThree, CGPoint.make(width + 6, height + 8), false, 1);
			addBackgroundObject(treeThree, CGPoint.make(width + 10, height - 1), false, 1);
			
            // add flowers
            addBackgroundObject(flowerTwo, CGPoint.make(width + 2, height + 11), false, 1);
            addBackgroundObject(flowerTwo, CGPoint.make(width + 1, height - 3), false, 1);
            
			return true;
		}
		return false;
	}

	/**
	 * Returns false when the ObjectData doc or the first backdrop frame is missing, and
	 * fillBackgroundFromFile then skips tiles and objects as well.
	 */
	private boolean fillFixableBakcground()
	{
		HashMap data = ObjectData.getInstance().getDoc(mapName);
		if(data == null)
			return false;

		// 애니메이션 그룹을 등록한다
		AnimationSpriteCache.getInstance().loadFramesByName(mapName);

		// 배경이미지
		String imgName = ObjectData.getInstance().getStringForKey(data, 1);
		if(!Stringutil.IsNullOrEmpty(imgName)){
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(imgName);
			if(frame != null){
				CCSprite sprite = CCSprite.sprite(frame);
				// Both backdrop sprites share this position at double scale; the second one's
				// anchor x of -1 shifts it one content width to the right so the pair sits side by
				// side.
				sprite.setPosition(CGPoint.make(-1210.0f, 0.0f));
				sprite.setAnchorPoint(0.0f, 0.0f);
				sprite.setScale(2.0f);

				// Recorded so the next CreateBG or destory removes it from the shared frame cache.
				_frameKeys.add(imgName);
				
				//배경이미지 왼쪽
				int zOrder = 1;
				if(_fixableNode.getChildren() != null){
					zOrder = _fixableNode.getChildren().size()+1;
				}
				_fixableNode.addChild(sprite, zOrder, zOrder);					

				imgName = ObjectData.getInstance().getStringForKey(data, 2);
				boolean flipY = false;
				if(!Stringutil.IsNullOrEmpty(imgName)){
					// 두번째 이미지가 없으면 첫번째 이미지를 뒤집어 쓴다
					CCSpriteFrame secondFrame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(imgName);
					// Without a usable second frame the first frame is reused and mirrored
					// horizontally, despite the flag's name.
					if(secondFrame == null){
						flipY = true;
					} else{
						_frameKeys.add(imgName);
						frame = secondFrame;
					}
				}else
					flipY = true;
				// 배경이미지 오른쪽
				sprite = CCSprite.sprite(frame);
				sprite.setPosition(CGPoint.make(-1210, 0.0f));
				sprite.setAnchorPoint(-1.0f, 0.0f);						
				sprite.setFlipX(flipY);
				sprite.setScale(2.0f);						
				
				//배경이미지 오른쪽
				if(_fixableNode.getChildren() != null){
					zOrder = _fixableNode.getChildren().size()+1;
				}
				_fixableNode.addChild(sprite, zOrder, zOrder);	
				
				return true;
			}			
		}		
		return false;
	}
	
	private boolean fillBackgroundFromFile()
	{
		boolean result = false;
		
		if(fillFixableBakcground()) {
			HashMap data = BackgroundManager.getInstance().getDoc(mapName);

			result = true;
			// The non-short-circuit & makes the object fill run even when the tile fill returns
			// false.
			result = result & fillValiableBackgroundTile(data);
			result = result & fillValiableBackgroundObject(data);
		}
		return result;
	}
	
	private String getImageName(String imageGroupId)
	{
		// Uses frame 0 of the animation group as the static image.
		return AnimationSpriteCache.getInstance().getImageNameByKey(imageGroupId, 0);
	}
	
	public static mcBackgroundHelper getInstance() {
		if(instance == null){
			instance = new mcBackgroundHelper();
		}
		return instance;
	}
	/**
	 * Before CreateBG has built batchNode this returns false without storing the rectangle;
	 * otherwise both child sets are emptied first, so repeated calls never stack sprites.
	 */
	private boolean updateBackground(CGRect rect)
	{
		boolean result = false;
		if(batchNode == null)
			result = false;
		else{
			mapRect = rect;
			batchNode.removeAllChildren(true);
			_fixableNode.removeAllChildren(true);
			result = fillBackgroundFromFile();
		}
		return result;
	}
	
	public void CreateBG(CCLayer parent, int zOrder, String mapName){
		// 특정 초기화하기
		if(_frameKeys !=  null){
			for(String key:(ArrayList<String>)_frameKeys)
				CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame(key);
			_frameKeys.clear();
		}
		
		// Fixable GROUP 지우기
		if(_fixableNode != null){
			_fixableNode.removeAllChildren(true);
			_fixableNode.removeSelf();
			_fixableNode = null;
		}
		// 타일 정리
		if (batchNode != null) {
			// The atlas texture is dropped from the texture cache before the sheet is discarded.
			CCTextureCache.sharedTextureCache().removeTexture(batchNode.getTexture());
			batchNode.removeAllChildren(true);
			batchNode.removeSelf();
			batchNode = null;
		}
		// 백그라운드 맵 정리 
		if( _rootNode != null ){
			_rootNode.removeAllChildren(true);
			_rootNode.removeSelf();
			_rootNode = null;
		}
		System.gc();		
		// Fixable BK용
		_fixableNode = CCNode.node();
		// 백그라운드 전용 Root
		_rootNode = CCNode.node();
		
		// An empty name, or one with no background doc, falls back to the configured default map.
		if(Stringutil.IsNullOrEmpty(mapName) || BackgroundManager.getInstance().getDoc(mapName) == null)
			mapName = GameConfig.getInstance().defaultMapId;
		this.mapName = mapName;
		
		// The area starts at cell (1, 1) and takes its size in cells from mcFrMapHelper.
		CGRect rect = CGRect.make(1.0f, 1.0f, mcFrMapHelper.getInstance().getWidth(), mcFrMapHelper.getInstance().getHeight());
		String atlasName = BackgroundManager.getAtlasName(BackgroundManager.getInstance().getDoc(mapName));
		// With no atlas name the new nodes stay unattached and batchNode stays null, so later
		// UpdateBGRect calls do nothing.
		if(atlasName != null){
			// 리스트로 읽어서 정보 처리하기
			ArrayList arr =  DocFileLoader.loadDocsStringArray(atlasName);
			// The last entry of the loaded list is used as the atlas image name.
			String imgName = (String) arr.get(arr.size() - 1);
			CCTexture2D texture2d = TextureLoader.load(mcImageHelper.getFullPath(eImgFolder.OUTPUT, imgName));
			
			_rootNode.addChild(_fixableNode, 0, 0);
			Iterator addKeys = FrameCacheLoader.loadSpriteFrames(DocFileLoader.getFullPath(imgName, false), texture2d).iterator();
			
			while(addKeys.hasNext())
				_frameKeys.add((String) addKeys.next());
			
			// The sheet shares the texture loaded above, matching the frames just registered from
			// it.
			batchNode = CCSpriteSheet.spriteSheet(texture2d);
			_rootNode.addChild(batchNode, 1, 1);
			// 레이어에 붙이기
			parent.addChild(_rootNode, zOrder, zOrder);
			
			updateBackground(rect);	
		}
		
	}
	
	/**
	 * Rebuilds the whole background for a new movable area; it has no effect until CreateBG has
	 * succeeded.
	 */
	public void UpdateBGRect(CGRect rect)
	{
		updateBackground(rect);
	}
	
	/**
	 * Also clears the singleton, so the next getInstance builds a fresh helper with an empty
	 * frame-key list.
	 */
	public void destory(){
		
		mapRect = null;
				
		if(batchNode != null){
			CCTextureCache.sharedTextureCache().removeTexture(batchNode.getTexture());
			batchNode.removeAllChildren(true);
			batchNode.removeSelf();
			batchNode = null;
		}
		
		if(_rootNode != null){
			_rootNode.removeAllChildren(true);
			_rootNode.removeSelf();
			_rootNode = null;
		}
		
		if(_fixableNode != null){
			_fixableNode.removeAllChildren(true);
			_fixableNode.removeSelf();
			_fixableNode = null;
		}
		
		currentId = null;
		mapName = null;
		
		
		if(_frameKeys != null){
			for(String key:(ArrayList<String>)_frameKeys)
				CCSpriteFrameCache.sharedSpriteFrameCache().removeSpriteFrame(key);
			_frameKeys.clear();
			_frameKeys = null;
		}
		instance = null;		
	}
	
	/**
	 * Only stored and returned here; destory clears it.
	 */
	public String getCurrentId() {
		return currentId;
	}
	public void setCurrentId(String currentId) {
		this.currentId = currentId;
	}

	/**
	 * Holds String keys of every sprite frame registered for the current map.
	 */
	private ArrayList _frameKeys;
}
