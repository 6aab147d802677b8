package com.valsaro.restaurantforkakao;

import org.cocos2d.types.CGSize;

/**
 * Map and screen geometry. Tiles are 64x32 isometric diamonds. Tile (x, y) sits at
 * MAP_START_X + W*(x-y)/2 across and MAP_START_Y - H*(x+y)/2 down, and the floor tiles start at
 * (1, 1). The origin puts the default 6x9 floor (mcCameraHelper.DEFAULT_WIDTH/HEIGHT) inside the
 * box that mcCameraHelper.getRestaurantSize gives: its left corner at x 0 and its bottom corner at
 * y 0, so the floor's top corner is at (288, 240) and the walls' two tile heights of headroom end
 * at y 304.
 */
public final class Constant {
	private static final int TILE_W = 64;
	private static final int TILE_H = 32;
	// Tiles of ground kept around the floor; the trees and flowers mcBackgroundHelper plants reach
	// about ten tiles out.
	private static final int OUTSIDE_TILES = 10;

	/**
	 * The display size in landscape, longer side first. PRActivity.calWin sets both from the
	 * display; until then they hold a 1280x720 screen.
	 */
	public static int SCREEN_SIZE_W = 1280;
	public static int SCREEN_SIZE_H = 720;

	public static int SIZE_TILE_W() {
		return TILE_W;
	}

	public static int SIZE_TILE_H() {
		return TILE_H;
	}

	/**
	 * Four tile widths, so the left corner of tile (1, 9) lands on x 0.
	 */
	public static float MAP_START_X() {
		return 4 * TILE_W;
	}

	/**
	 * The bottom corner of tile (6, 9) lies (6+9)/2 tile heights below this, on y 0.
	 */
	public static float MAP_START_Y() {
		return 15 * TILE_H / 2;
	}

	/**
	 * The margin of ground beside the floor on each side, at the given zoom: ten tile widths across
	 * and ten tile heights up and down, so 640x320 at scale 1.
	 */
	public static CGSize getMapOutsideSize(float scale) {
		return CGSize.make(TILE_W * OUTSIDE_TILES * scale, TILE_H * OUTSIDE_TILES * scale);
	}
}
