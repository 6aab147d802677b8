/*
 * Holds a single camera state, the offset moveX/moveY and the zoom scale, for a map layer and
 * drives it from Android touch events. touchesBegan records a drag start or a two-finger pinch
 * baseline, touchesMoved pans or zooms, and touchesEnded applies the last pan, may start inertia
 * and marks a click. Every new offset passes through getLimitPosition at the current scale.
 * MoveUpdater and ScaleUpdater read and write the same offset and scale, and both must be created
 * before touches reach the calls made on them.
 */
package Helper;

import android.view.MotionEvent;

import com.dalsalix.cocos2d.JCCConsts;
import com.valsaro.restaurantforkakao.Constant;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class mcCameraHelper {
    
    public static float MIN_ZOOM = 0.5f;
    /**
     * Copied into maxZoom as the hard pinch limit; the soft band ends at 90% of it.
     */
    public static float MAX_ZOON = 1.8f;
    
    public static float OUTSIDE_RATIO = 0.1f;
	/**
	 * Screen distance, multiplied by the current scale, that one finger must travel before a touch
	 * counts as a drag.
	 */
	public static float MOVE_CHECK_DISTANCE = 12f;
    
    private static mcCameraHelper _instance = null;
    
    /**
     * Start of the current drag segment; touchesEnded measures flick speed from these values.
     */
    private CGPoint pressedPoint = CGPoint.zero();
    private long pressedTime;
    
    float moveX = 0;
    float moveY = 0;

    private double zoomDistance;
    private float zoomCenterX;
    private float zoomCenterY;
    private boolean bZoom = false;
    private boolean bZoomTouch = false;
    float scale = 1.0f;
    float originalScale;
    private float originalX;
    private float originalY;

    private float startX;
    private float startY;
    
    /**
     * Hard pinch limits; the outside pair is the narrower band ScaleUpdater restores after
     * release.
     */
    private float minZoom;
    private float maxZoom;
	float outsideMinZoom;
	float outsideMaxZoom;
    
    public static final int DEFAULT_WIDTH = 6;
    public static final int DEFAULT_HEIGHT = 9;
    
    private mcCameraHelper$eStatus _status = mcCameraHelper$eStatus.NONE;
    
    /**
     * Starts at 1.5 times minZoom; with minZoom 0.64 the first scale is 0.96.
     */
    private mcCameraHelper (){
    	calcZoom();
        scale = minZoom * 1.5f;
    }

    public static mcCameraHelper getInstance() {
         if (_instance == null) {
             _instance = new mcCameraHelper();
         }
         return _instance;
    }

    /**
     * Inverse of the layer transform: with moveX 100 and scale 2, screen x 300 maps to layer x
     * 100.
     */
    public float calcPosX(float posX) {
        return (posX - moveX) / scale;
    }

    public float calcPosY(float posY) {
        return (posY - moveY) / scale;
    }

    /**
     * minZoom is the larger window-to-map ratio, so at minZoom the map covers the window both
     * ways. A 720x1280 window over an 1800x2000 map gives 0.64, and the soft band becomes 0.704 to
     * 1.62.
     */
    public void calcZoom() {
        CGSize size = JCCConsts.WIN_SIZE;
        CGSize sizeOutside = Constant.getMapOutsideSize(1f);
        sizeOutside.width *= 2;
        sizeOutside.height *= 2;
        CGSize sizeRestaurant = getRestaurantSize(DEFAULT_WIDTH, DEFAULT_HEIGHT, 1f);
        CGSize sizeMap = CGSize.make(sizeOutside.width + sizeRestaurant.width, sizeOutside.height + sizeRestaurant.height);
        minZoom = Math.max(size.width / sizeMap.width, size.height / sizeMap.height);
        maxZoom = MAX_ZOON;
        outsideMinZoom = minZoom * 1.1f;
        outsideMaxZoom = maxZoom * 0.9f;
    }

	public CGPoint getGridPosition(float x, float y) {
		return CGPoint.zero();
	}

	/**
	 * Keeps x within [window − restaurant − outside, outside]. For a 720 window, a 900 restaurant
	 * and a 100 margin that is [−280, 100], so 150 becomes 100. The upper bounds are applied last,
	 * so they win if the range inverts.
	 */
	public CGPoint getLimitPosition(float x, float y, float s) {
		CGSize size = JCCConsts.WIN_SIZE;
		CGSize sizeOutside = Constant.getMapOutsideSize(s);
		CGSize sizeRt = getRestaurantSize(DEFAULT_WIDTH, DEFAULT_HEIGHT, s);
		CGPoint rtPos = getRestaurantPosition(s);
		float maxMoveX = (size.width - sizeRt.width) - sizeOutside.width;
		float minMoveX = sizeOutside.width;
		float maxMoveY = (size.height-sizeRt.height) - sizeOutside.height;
		float minMoveY = rtPos.y + sizeOutside.height;
        if (x < maxMoveX) x = maxMoveX;
        if (y < maxMoveY) y = maxMoveY;            
        if (x > minMoveX) x = minMoveX;
        if (y > minMoveY) y = minMoveY;
        return CGPoint.make(x,y);
	}

	/**
	 * Offsets the restaurant by how far the actual map exceeds 6 by 9. x uses the height margin in
	 * half tile widths; y uses the width margin in tile heights, less half a tile. Both are then
	 * scaled.
	 */
	public CGPoint getRestaurantPosition(float scale) {
		int yMargin = (mcFrMapHelper.getInstance().getWidth() - DEFAULT_WIDTH);
        int xMargin = (mcFrMapHelper.getInstance().getHeight() - DEFAULT_HEIGHT);
        float x = xMargin * Constant.SIZE_TILE_W() / 2 * scale;
        float y = (yMargin * Constant.SIZE_TILE_H() - (Constant.SIZE_TILE_H()/2)) * scale;
        return CGPoint.make(x, y);
	}

	public CGSize getRestaurantSize(float scale) {
    	return getRestaurantSize(mcFrMapHelper.getInstance().getWidth(), mcFrMapHelper.getInstance().getHeight(), scale);
    }

    /**
     * Bounding size for a tile grid. With 64x32 tiles and 6 by 9, the width is 64×15/2 = 480 and
     * the height is 64 + 15×32/2 = 304, before scaling. Integer division truncates first.
     */
    public CGSize getRestaurantSize(int width, int height, float scale) {
        int sw = Constant.SIZE_TILE_W();
        int sh = Constant.SIZE_TILE_H();
        int h = sh * 2 + (width+height)*sh/2;
        return CGSize.make(sw * (width+height) / 2 * scale, h * scale);
    }

    public float getScale() {
        return scale;
    }

    public float getX() {
        return moveX;
    }

    public float getY() {
        return moveY;
    }

    public boolean isClick() {
        return (_status == mcCameraHelper$eStatus.CLICK);
    }

    public boolean isMoving() {
        return (_status == mcCameraHelper$eStatus.MOVING);
    }

    public boolean isZooming() {
        return (_status == mcCameraHelper$eStatus.ZOOMING);
    }

    public void reset() {
    	calcZoom();
        scale = minZoom * 1.5f;
    }

	/**
	 * Centres the default-size restaurant, shifts it by half the height difference of the actual
	 * map, then lowers it one scaled tile; the result is not clamped.
	 */
	public void resetMovePosition(CCLayer layer_) {
        CGSize rtSize = getRestaurantSize(DEFAULT_WIDTH,DEFAULT_HEIGHT,scale);
        CGSize rtSize2 = getRestaurantSize(scale);
        CGSize size = JCCConsts.WIN_SIZE;
        moveX = (size.width - rtSize.width) / 2f;
        moveY = (size.height - rtSize.height) / 2f;
        moveY = (moveY + (rtSize2.height-rtSize.height)/2f);
        moveY -= (Constant.SIZE_TILE_H() * scale);
        layer_.setPosition(moveX, moveY);
    }

    /**
     * Only the layer changes; callers set the stored scale themselves.
     */
    public void setLayerScale(float scale_, CCLayer layer_) {
        layer_.setScale(scale_);
    }

    /**
     * Set when a drag passes the threshold and at the end of each touchesMoved call; cleared on
     * release.
     */
    private boolean isTouchMoved;
    

    private mcCameraHelper$MoveUpdater moveUpdater;
    private mcCameraHelper$ScaleUpdater scaleUpdater;

    public mcCameraHelper$MoveUpdater createMoveUpdater(CCLayer layer_) {
        moveUpdater = new mcCameraHelper$MoveUpdater(this, layer_);
        return moveUpdater;
    }

    public mcCameraHelper$ScaleUpdater createScaleUpdater(CCLayer layer_) {
        scaleUpdater = new mcCameraHelper$ScaleUpdater(this, layer_);
        return scaleUpdater;
    }
    
	public boolean isTouchMoved() {
		return isTouchMoved;
	}

    /**
     * Always returns false. One pointer records the drag start and two record the pinch baseline,
     * taking the starting offset from nowPos rather than moveX.
     */
    public boolean touchesBegan(MotionEvent event, CGPoint nowPos) {
    	_status = mcCameraHelper$eStatus.NONE;
    	
        if (event.getPointerCount() > 2) return false;
        
        CGPoint posCur = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(0), event.getY(0)));
        CGPoint posPlural = CGPoint.zero();

        startX = posCur.x;
        startY = posCur.y;
        
        if (event.getPointerCount() ==1) {
        	startX = posCur.x;
        	startY = posCur.y;
        	pressedPoint.x = posCur.x;
        	pressedPoint.y = posCur.y;
        	pressedTime = System.currentTimeMillis();        	
        	
        } else if (event.getPointerCount() > 1 ) {
        	posPlural = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(1), event.getY(1)));
        	bZoom = true;
        	bZoomTouch = true;
            scaleUpdater.stopScale();
            zoomDistance = Math.sqrt( Math.pow(posCur.x - posPlural.x,2) + Math.pow(posCur.y - posPlural.y,2) );
            // Midpoint kept in layer units so touchesMoved can hold it under the fingers.
            zoomCenterX = ((posCur.x + posPlural.x) / 2 - moveX) / scale;
            zoomCenterY = ((posCur.y + posPlural.y) / 2 - moveY) / scale;
            originalScale = scale;
            originalX = nowPos.x;
            originalY = nowPos.y;
        }
        return false;
    }

	
    public boolean touchesEnded(MotionEvent event, CCColorLayer layer_) {
    	if (event.getPointerCount() > 2)
    		return false;
    	
    	isTouchMoved = false;
    	
        CGPoint posCur = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(0), event.getY(0)));
        CGPoint posPlural = CGPoint.zero();
        if (event.getPointerCount() > 1) {
            posPlural = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(1), event.getY(1)));
        }
        // set scale
        if (scale < outsideMinZoom || scale > outsideMaxZoom) {
            scaleUpdater.startScale();    
        } 

        // A pinch release pans nothing; the drag origin moves to pointer 0 or pointer 1 depending
        // on the action code.
        if (bZoom) {
        	// 종료시점 - 좌표 변경시
        	bZoom = false;
        	if (event.getAction()==262) {
        		startX = posCur.x;
            	startY = posCur.y;
        	} else if (event.getAction()==6) {
        		startX = posPlural.x;
            	startY = posPlural.y;
        	}
        } else if (bZoomTouch) {
        	bZoomTouch = false;
            // do nothing
        } else {
            float x = posCur.x - startX;
            float y = posCur.y - startY;
        	moveX += x;
        	moveY += y;
        	CGPoint pos = getLimitPosition(moveX, moveY, scale);
        	moveX = pos.x;
        	moveY = pos.y;
            layer_.setPosition(pos);
            
            // click detect
            
			long releasedTime = System.currentTimeMillis();
			// A release within 150 ms starts inertia; a flick of (80, −60) gives 17.6 and −13.2
			// per frame.
			if (releasedTime - pressedTime < 150) {
				moveUpdater.startMove(posCur.x - pressedPoint.x, posCur.y - pressedPoint.y);
			}
			
            // touchesBegan resets status to NONE, so a touch that neither moved nor zoomed becomes
            // CLICK.
            switch(_status) {
                case MOVING:                    
                case ZOOMING:
                    break;                
                default:
                    _status = mcCameraHelper$eStatus.CLICK;                    
            }                
        }
        return true;
    }


    /**
     * Returns false only while a single finger is still inside the threshold.
     */
    public boolean touchesMoved(MotionEvent event, CCColorLayer layer_) {
        CGPoint posCur = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(0), event.getY(0)));
        CGPoint posPlural = CGPoint.zero();
        if (event.getPointerCount() > 1) {
            posPlural = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(1), event.getY(1)));
        }
        if (event.getPointerCount() > 1 && bZoom) {
            double distance = Math.sqrt( Math.pow(posCur.x - posPlural.x,2) + Math.pow(posCur.y - posPlural.y,2) );
            // Scale changes by one per 500 units of finger spread: going from 200 to 450 apart at
            // scale 1 gives 1.5. Only the hard limits apply here.
            scale = (float)(0+(distance - zoomDistance)/500) + originalScale;
            if (scale <= minZoom) {
                scale = minZoom;
            } else if (scale >= maxZoom) {
                scale = maxZoom;
            }
            // Shifting by midpoint times the scale change keeps the pinch midpoint fixed on screen
            // until the clamp.
            moveX = originalX - (zoomCenterX * (scale-originalScale));
            moveY = originalY - (zoomCenterY * (scale-originalScale));
			CGPoint pos = getLimitPosition(moveX, moveY, scale);
			moveX = pos.x;
			moveY = pos.y;
			layer_.setPosition(moveX, moveY);
            setLayerScale(scale, layer_);
            
            _status = mcCameraHelper$eStatus.ZOOMING;    
            
        } else {
        	// 이동 플래그가 아닌 경우 이동 판별
            if (isTouchMoved == false) { 
            	// The threshold grows with zoom: 12 units at scale 1, 24 at scale 2.
            	float diffX = MOVE_CHECK_DISTANCE * scale;
            	float diffY = MOVE_CHECK_DISTANCE * scale;
            	if (Math.abs(startX - posCur.x) < diffX && Math.abs(startY - posCur.y) < diffY)
            		return false;
            	// Resetting the origin here keeps the threshold distance itself from being panned
            	// and restarts flick timing.
            	isTouchMoved = true;
        		startX = posCur.x;
                startY = posCur.y;
                pressedPoint.x = posCur.x;
            	pressedPoint.y = posCur.y;
            	pressedTime = System.currentTimeMillis();
            	
            }
            float x = posCur.x - startX;
            float y = posCur.y - startY;
            moveX += x;
            moveY += y;                        
            CGPoint pos = getLimitPosition(moveX, moveY, scale);
            moveX = pos.x;
            moveY = pos.y;
            layer_.setPosition(pos);
            startX = posCur.x;
            startY = posCur.y;
            _status = mcCameraHelper$eStatus.MOVING;
        }
        isTouchMoved = true;		
        return true;
    }

}
