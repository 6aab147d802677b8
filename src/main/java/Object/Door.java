/*
 * Runs a door tile on the game layer. It switches between a hidden placeholder sprite for edit
 * mode and a set of game-layer sprites tagged 10002+k for play mode, and spawns customers on
 * timers. In play mode, updateSprite builds the wall's door mask, recreates the tagged sprites and
 * then arranges them, in that order. startUpdateCustomer schedules createCustomer, which spawns
 * one customer and calls startUpdateCustomer again, so each tick picks up the current interval;
 * createCustomerSP runs every second. The static FriendGuestFlag is shared by all doors and
 * decides when a spawned customer becomes a friend.
 */
package Object;

import Actor.Customer;
import Actor.SpecialGuest;

import GameScene.GameLayer;
import GameScene.GameScene;

import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcImageHelper;
import Helper.mcImageHelper.eImgFolder;
import Helper.mcTimeHelper;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.label.TextureLoader;

import com.dalsalix.cocos2d.util.JCCMath;
import com.valsaro.restaurantforkakao.Constant;

import app.data.GameConfig;
import app.data.DocFileLoader;
import app.data.AnimationSpriteCache;
import app.data.HappyHourManager;
import app.data.ActorCategory;
import app.data.DecoStarManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

import util.Common;
import util.DataLoader;

/*------------------------------------------------------------
 Door List

 10002 ~ Object Door
 ------------------------------------------------------------*/
public class Door extends Basic implements mcGameUpdateEvent.iGameUpdate
{
	public static SpecialGuest specialGuest = new SpecialGuest();

	/**
	 * Child sprite used only as the edit-mode image; in play mode it stays hidden and the door is
	 * drawn by the game-layer sprites tagged 10002+k.
	 */
	public CCSprite mDoorSpriteTemp;
	
	public int			customerCount;
	public float		 customerInterval;
	/**
	 * Absolute time after which the next normal customer is turned into a friend; 0 means none is
	 * pending, and startUpdateCustomer computes a new one whenever it is <= 0.
	 */
	public static long	FriendGuestFlag = 0;
	/**
	 * Fallbacks for caclCustomerInter when no deco-star entry is found: 60 / 4 gives one customer
	 * every 15 seconds.
	 */
	private static final int DEFAULE_CUSTOMER_COUNT = 4;
	private static final float DEFAULE_CUSTOMER_INT = 60;
	Random	random = new Random();
	public Door(GameLayer layer, int x, int y, String strConfigName, String strDirection, int nKind)
	{
		super(layer, x, y, strConfigName, strDirection, nKind);
		// Registered here and detached in onExit, so the pair must stay balanced.
		mcGameUpdateEvent.getInstance().AttachToSubject(this);
		// Loads the frames for this config into the frame cache, so the getSpriteFrame lookup on
		// the next line can find the current sprite name.
		AnimationSpriteCache.getInstance().loadFramesByName(strConfigName);
		
		mDoorSpriteTemp = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(getCurrentSpriteName()));
		mDoorSpriteTemp.setAnchorPoint(0.5f, 0);
		addChild(mDoorSpriteTemp, 0, 0);
		mDoorSpriteTemp.setVisible(false);
		
		// Direction is set before updateSprite because the flip applied in edit mode reads
		// strDirection.
		setDirectionSimple(strDirection);
		updateSprite();
		
		SpecialGuest.getInstance().refresh();
	}

	@Override
	public void setDirectionSimple(String strDirection)
	{
		this.strDirection = strDirection;
		
		// The flip only touches the placeholder in edit mode; SetGameDoor applies the same rule to
		// the tagged sprites in play mode.
		if(GameScene.instance.isEditMode())
		{
			boolean b = (this.strDirection.equals( "down" ) || this.strDirection.equals( "left" ));
			mDoorSpriteTemp.setFlipX(b);
		}
	}
	
	/**
	 * Picks a random minute count from customerFriends and adds it to the current time; for
	 * example, 30 gives now + 30 * 1000 * 60 = now + 1,800,000.
	 */
	public static void calFriendGurst() {
		FriendGuestFlag = mcTimeHelper.getCurrentTime();
		ArrayList list = GameConfig.getInstance().customerFriends;
		int timeInt = (Integer)list.get(JCCMath.getRandomInt(list.size()));
		FriendGuestFlag += timeInt * 1000 * 60;
	}
	
	/**
	 * Hides the placeholder and every tagged door sprite but leaves them attached, so SetGameDoor
	 * or closeDoor can show them again.
	 */
	public void AAA() {
		mDoorSpriteTemp.setVisible(false);

		// 문에서 애님되는 이펙트들을 지운다
		ArrayList	 arrayFileName	 = getArrayFileName();
		for ( int k = 0; k < arrayFileName.size(); k++ )
		{
			if ( gameLayer.getChildByTag( 10002 + k ) != null )
			{
				gameLayer.getChildByTag( 10002 + k ).setVisible(false);
			}
		}
	}

	/**
	 * Replaces every tagged sprite with a fresh one from the frame cache. Because the tags depend
	 * only on the frame index k, the layer holds one set of these sprites, and a later call
	 * replaces the earlier set.
	 */
	public void CreateDoorScreenObjects()
	{
		// 문에서 애님되는 이펙트들을 붙인다
		ArrayList	 arrayFileName	 = getArrayFileName();
		for ( int k = 0; k < arrayFileName.size(); k++ )
		{
			if ( gameLayer.getChildByTag( 10002 + k ) != null )
			{
				gameLayer.removeChildByTag(10002+k, true);
			}
			
			String name = (String)arrayFileName.get(k);
			
			CCSprite sprite = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name));
			sprite.setAnchorPoint(0.5f, 0);
			// z = X + Y + 1 orders the door by its grid cell; a door at (3,5) gets z 9.
			gameLayer.addChild(sprite, X + Y + 1, 10002 + k);
		}
	}

	public void EndEditDoor()
	{
		// The sprites are created before SetGameDoor, since SetGameDoor skips any tag that is not
		// on the layer.
		CreateDoorScreenObjects();
		SetGameDoor();
		createMaskWall();
	}

	/**
	 * Sets each existing tagged sprite's frame, grid position and flip. Only frame 0, the closed
	 * door, is left visible; tags missing from the layer are skipped.
	 */
	public void SetGameDoor()
	{
		mDoorSpriteTemp.setVisible(false);
		boolean flipX = (strDirection.equals("down") || strDirection.equals("left"));

		ArrayList	arrayFileName	= getArrayFileName();
		for(int k = 0; k < arrayFileName.size(); k++)
		{
			if ( gameLayer.getChildByTag( 10002 + k ) != null )
			{
				String name = (String)arrayFileName.get(k);
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().getSpriteFrame(name);

				CCSprite sprite = (CCSprite)gameLayer.getChildByTag(10002 + k);
				sprite.setAnchorPoint(0.5f, 0);
				sprite.setPosition(GameLayer.GetGamePos(X, Y));
				sprite.setFlipX(flipX);
				sprite.setDisplayFrame(frame);

				sprite.setVisible(k == 0);
			}
		}
	}

	public void StartEditDoor()
	{
		mDoorSpriteTemp.setFlipX(strDirection.equals("down") || strDirection.equals("left"));
		mDoorSpriteTemp.setVisible(true);
		
		ArrayList arrayFileName = getArrayFileName();
		for(int k=0; k < arrayFileName.size(); k++)
		{
			if(gameLayer.getChildByTag(10002+k) != null) gameLayer.getChildByTag(10002+k).setVisible(false);
		}
	}

	/**
	 * Interval between customers = deco interval / deco count, e.g. the default 60 / 4 = 15
	 * seconds. A count of 0 yields Infinity, because this is float division.
	 */
	public float caclCustomerInter()
	{
		float result = DEFAULE_CUSTOMER_INT; 
		
		float decoStar = DEFAULE_CUSTOMER_COUNT;
		HashMap decoMap = DecoStarManager.findEntry(mcCmDataHelper.decoStar());
		if(decoMap != null)
		{
			result = DecoStarManager.getInterval(decoMap);
			decoStar = DecoStarManager.getCount(decoMap);
		}
		result /= decoStar;
		
		return result;
	}

	public void changeTag()
	{
		mDoorSpriteTemp.setVisible(false);
		updateArrayFileName();
		setDirectionSimple(strDirection);
		updateSprite();
	}

	/**
	 * unscheduleAllSelectors stops both the createCustomer and the createCustomerSP timers;
	 * resumeObject restarts them.
	 */
	@Override
	public void cleanAnimation()
	{
		unscheduleAllSelectors();
		closeDoor();
	}

	/**
	 * Called by name through CCCallFunc from openDoor, so the name and public access must stay as
	 * they are. Shows frame 0 and hides the rest.
	 */
	public void closeDoor()
	{
		ArrayList	 arrayFileName				 = getArrayFileName();
		for ( int k = 0; k < arrayFileName.size(); k++ )
		{
			if ( k == 0 )
			{
				if ( gameLayer.getChildByTag( 10002 + k ) != null )
				{
					gameLayer.getChildByTag( 10002 + k ).setVisible( true );
				}
			}
			else if ( gameLayer.getChildByTag( 10002 + k ) != null )
			{
				gameLayer.getChildByTag( 10002 + k ).setVisible( false );
			}
		}
	}

	/**
	 * Scheduled selector; dt is not used. In edit mode it only re-arms the timers and spawns
	 * nothing.
	 */
	public void createCustomer( float dt )
	{
		if(GameScene.instance.isEditMode())
		{
			startUpdateCustomer();
			return;
		}

		// 일반 손님 생성
		{
			ArrayList<String> customerIds = HappyHourManager.getInstance().getActorList(ActorCategory.CUSTOMER);
			int index = JCCMath.getRandomInt(customerIds.size());
			// The random index is passed as well as the id taken from the happy-hour customer
			// list.
			Customer sprite = new Customer(gameLayer, index, customerIds.get(index));

			// Spawns at the door's grid cell.
			sprite.initActor(1, X, Y);
			gameLayer.AddChild( sprite );
			gameLayer.arrayCustomer.add( sprite );
			// 친구 손님 생성

			if(mcTimeHelper.getCurrentTime() >= FriendGuestFlag) {
				
				// Resetting the flag to 0 makes the startUpdateCustomer call below compute the
				// next friend time.
				FriendGuestFlag = 0;
				sprite.changeToFriend();
			}
			
			// Unschedules and reschedules, so a changed deco star or fever state takes effect from
			// the next spawn.
			startUpdateCustomer();
		}
	}
	public void createCustomerSP( float dt )
	{
		// Runs every second; SpecialGuest decides whether a guest appears at this door's cell.
		SpecialGuest.getInstance().check(gameLayer, X, Y);
	}
	
	public int	getRandomSpecialCustomer()
	{
		return -1;
	}

	@Override
	public void onEnter()
	{
		super.onEnter();    
	}

	@Override
	public void onExit()
	{
		super.onExit();
		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}

	/**
	 * stopAllActions cancels any closeDoor still pending from an earlier call, so opening again
	 * restarts the delay. Hides frame 0, shows the other frames, and closes them after delay
	 * seconds.
	 */
	public void openDoor(float delay)
	{
		stopAllActions();
		ArrayList	 arrayFileName				 = getArrayFileName();
		for ( int k = 0; k < arrayFileName.size(); k++ )
		{
			if ( k == 0 )
			{
				if ( gameLayer.getChildByTag( 10002 + k ) != null )
				{
					gameLayer.getChildByTag( 10002 + k ).setVisible( false );
				}
			}
			else if ( gameLayer.getChildByTag( 10002 + k ) != null )
			{
				gameLayer.getChildByTag( 10002 + k ).setVisible( true );
			}

			if ( k >= 2 )
			{
				if ( gameLayer.getChildByTag( 10002 + k ) != null )
				{
					// Frames from index 2 up move to z 0, below children with higher z such as the
					// frames at X + Y + 1. They stay there until CreateDoorScreenObjects recreates
					// them.
					gameLayer.reorderChild( gameLayer.getChildByTag( 10002 +
							k ), 0 );
				}
			}
		}
		CCFiniteTimeAction  action[]  =  {
				CCDelayTime.action( delay ),
				CCCallFunc.action( this, "closeDoor" )

		};

		runAction( CCSequence.actions( action ) );
	}

	@Override
	public void resumeObject()
	{
		startUpdateCustomer();
	}

	@Override
	public void updateSprite()
	{
		// Edit mode shows the placeholder; play mode rebuilds the wall mask first and then
		// recreates and arranges the tagged sprites.
		if ( GameScene.instance.isEditMode() )
		{
			mDoorSpriteTemp.setVisible(true);
			super.updateSprite();
		}
		else
		{
			createMaskWall();
			CreateDoorScreenObjects();
			SetGameDoor();
		}
	}
	
	@Override
	public void UpdateData( eGameUpdate i, Object o, Object o2, Object o3 )
	{
		if ( i == eGameUpdate.CHG_STAR )
		{
		}
	}
	
	/**
	 * Finds the wall on this cell by tag 100000 + X * 100 + Y, e.g. 100305 for (3,5); with no
	 * wall, nothing changes, including gameLayer.doorCenterX. Otherwise it pastes door pixels into
	 * a copy of the wall bitmap and gives it to the wall as its door frame.
	 */
	public void createMaskWall()
	{
		int doorCenterX = 0;
		Wall wall = (Wall)gameLayer.getChildByTag( 100000 + X * 100 + Y);
		if(wall != null)
		{
			AssetManager assetManager = CCDirector.sharedDirector().getActivity().getResources().getAssets();
			try {
				
				InputStream is = null;
				ArrayList doorList = getArrayFileName();
				ArrayList wallList = wall.getArrayFileName();
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				Bitmap wallBitmap, doorLeftBitmap, doorRightBitmap;
				
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
								
				// Wall
				try {
					// A file under the SD-card game path takes precedence over the asset with the
					// same relative path.
					File file = new File(DataLoader.GetSDCardGamePath() + mcImageHelper.getFullPath(eImgFolder.OUTPUT, (String)wallList.get(0)));
					if(file != null && file.exists())
						is = new FileInputStream(file);
					else
						is = assetManager.open(mcImageHelper.getFullPath(eImgFolder.OUTPUT, (String)wallList.get(0)));				
				} catch (Exception e ) {
					e.printStackTrace();
					if (is != null) is.close();
					is = null;
				}
				BufferedInputStream bfis = new BufferedInputStream(is);
				wallBitmap = BitmapFactory.decodeStream(bfis, null, options);
				bfis.close();
				is.close();
				
				// DoorRight
				try {
					File file = new File(DataLoader.GetSDCardGamePath() + mcImageHelper.getFullPath(eImgFolder.OUTPUT, (String)doorList.get(1)));
					if(file != null && file.exists())
						is = new FileInputStream(file);
					else
						is = assetManager.open(mcImageHelper.getFullPath(eImgFolder.OUTPUT, (String)doorList.get(1)));
				} catch (Exception e ) {
					e.printStackTrace();
					if (is != null) is.close();
					is = null;					
				}
				bfis = new BufferedInputStream(is);
				doorRightBitmap = BitmapFactory.decodeStream(bfis, null, options);
				bfis.close();
				
				// DoorLeft
				try {
					File file = new File(DataLoader.GetSDCardGamePath() + mcImageHelper.getFullPath(eImgFolder.OUTPUT, (String)doorList.get(0)));
					if(file != null && file.exists())
						is = new FileInputStream(file);
					else
						is = assetManager.open(mcImageHelper.getFullPath(eImgFolder.OUTPUT, (String)doorList.get(0)));
				} catch (Exception e ) {
					e.printStackTrace();
					if (is != null) is.close();
					is = null;					
				}
				bfis = new BufferedInputStream(is);
				doorLeftBitmap = BitmapFactory.decodeStream(bfis, null, options);
				bfis.close();
				
				
				int wallBitmapWidth = wallBitmap.getWidth();
				int wallBitmapHeight = wallBitmap.getHeight();
				// The smaller size of the two door frames keeps getPixel in bounds on both.
				int width = Math.min(doorRightBitmap.getWidth(), doorLeftBitmap.getWidth());
				int height = Math.min(doorRightBitmap.getHeight(), doorLeftBitmap.getHeight());
								
				// Fallback paste position: for wall 100 and door 40, (60)/2 + 60 = 90; 90 + 40 >=
				// 100 clamps it to 100 - 40 - 1 = 59. cutY aligns the door's bottom with the
				// wall's, e.g. 120 - 80 = 40.
				int cutX = (wallBitmapWidth - width)/2 + (wallBitmapWidth - width);
				int cutY = wallBitmapHeight - height;
				if(cutX + width >= wallBitmapWidth)
					cutX = wallBitmapWidth - width - 1;
					
				// from the bottom row up, find the last fully opaque pixel of the first row that has one
				for(int y = wallBitmapHeight-1; y >= 0; y--) 
				{
					for(int x = 0; x < wallBitmapWidth; x++) 
					{
						int pixel = wallBitmap.getPixel(x, y);
						int alpha = Color.alpha(pixel);		
						
						if(alpha == 255) {							
							doorCenterX = x;							
						}
					}
					// An opaque pixel found only at x = 0 leaves doorCenterX at 0, which counts as
					// not found, so the scan moves up a row.
					if(doorCenterX != 0) break;
				}
				
				// The scanned column becomes the paste X; if none was found, doorCenterX takes the
				// fallback so the layer still gets a value.
				if(doorCenterX > 0) {
					cutX = doorCenterX;
				} else {
					doorCenterX = cutX;
				}
								
				Bitmap wallC = wallBitmap.copy(Bitmap.Config.ARGB_8888, true);
				
				// The left frame works as a mask: wherever its pixel has any alpha, the right
				// frame's pixel at the same spot is written into the wall copy. Targets outside
				// the wall are skipped.
				for(int i = 0; i < width; i++) 
				{
					for(int j = 0; j < height; j++) 
					{
						if((cutX + i < 0) || (cutY + j < 0)) continue;
						if((cutX + i >= wallBitmapWidth) || (cutY + j >= wallBitmapHeight)) continue;
						
						int pixel = doorLeftBitmap.getPixel(i, j);
						int alpha = Color.alpha(pixel);						
						if(alpha > 0) {
							int alpha2 = Color.alpha(pixel);
							if(alpha2>0) {
								wallC.setPixel(cutX + i, cutY + j, doorRightBitmap.getPixel(i, j));							
							}
						}													
					}
				}
				
				// Clearing the "mask" key first means addImage below builds the texture from the
				// new bitmap instead of reusing the one already cached under that shared key.
				CCTextureCache.sharedTextureCache().removeTexture("mask");		
				
				String fileName = (String)wallList.get(0) + ".png";
				
				// The wall's cropped-sheet rect, offset and source size are reused, so the new
				// frame lines up with the wall's usual frame.
				HashMap map = AnimationSpriteCache.getInstance().getCroppedInfo(fileName);
				
				TextureLoader.load(DocFileLoader.outputRoot + "/" + fileName);
				
				CGRect rect = Common.makeRect((String)map.get("frame"));
				CGPoint sourceSize = Common.makePoint((String)map.get("sourceSize"));
				CGPoint offset = Common.makePoint((String)map.get("offset"));
								
				CCSpriteFrame spriteFrame = CCSpriteFrame.frame(							
						CCTextureCache.sharedTextureCache().addImage(wallC, "mask"), 
						rect, offset, CGSize.make(sourceSize.x, sourceSize.y));
					
				wall.setDoorWall(spriteFrame);
				wallBitmap.recycle();
				doorLeftBitmap.recycle();
				doorRightBitmap.recycle();
				wallC.recycle();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Converts the bitmap column to a layer x. With tile width 100, map start 0 and cell
			// (3,5): 150 + 50 - 250 = -50, plus doorCenterX.
			gameLayer.doorCenterX = doorCenterX + (Constant.MAP_START_X() + X * Constant.SIZE_TILE_W()/2 + Constant.SIZE_TILE_W()/2 - Y * Constant.SIZE_TILE_W()/2);
		}
	}
	
	/**
	 * Restores the wall's normal sprite; unlike createMaskWall, this assumes a wall with that tag
	 * exists.
	 */
	public void createNormalWall()
	{
		Wall wall = (Wall)gameLayer.getChildByTag( 100000 + X * 100 + Y);
		wall.updateSprite();
	}
	
	public void startUpdateCustomer() {
	
		unschedule("createCustomerSP");
		// Rescheduling also restarts the one-second special-guest timer.
		schedule("createCustomerSP", 1.0f);
		
		if(FriendGuestFlag <= 0) calFriendGurst();		

		unschedule( "createCustomer" );
		float normalInter = caclCustomerInter();
		String id = GameScene.FEVER_ID;
        // During a fever the interval shrinks by the reward percentage: a reward of 50 turns 15
        // seconds into 15 / 1.5 = 10 seconds.
        if(id != null && mcTimeHelper.getCurrentTime() <= GameScene.FEVER_TIME) {
        	HappyHourManager manager = HappyHourManager.getInstance();
        	HashMap fever = manager.getHappyEntry(id);
        	normalInter /= HappyHourManager.readRewardValue(fever)/100f + 1;        	
        }
				
		schedule( "createCustomer", normalInter );			
	}
}
