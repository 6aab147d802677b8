/*
 * Stores a blocked or open state for each cell of a grid whose valid coordinates run from 1 to
 * width-1 and from 1 to height-1, held row by row in a list. Every outside point maps to one
 * shared cell and always reads as blocked.
 */
package app.pathfinding;

import java.util.LinkedList;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * 地图网格
 * 
 */
public final class MapGrid {
	int              width;
	int              height;
	LinkedList       cells;
	MapCell outOfBounds;

	/**
	 * 构造方法
	 * 
	 * @param size
	 *            自定义的地图尺寸
	 */
	public MapGrid(CGSize size) {
		width = (int) size.width;
		height = (int) size.height;
		cells = new LinkedList();
		for (int x = 1; x < width; x++)
			for (int y = 1; y < height; y++)
				cells.add(new MapCell());
		outOfBounds = new MapCell();
	}

	/**
	 * 获取指定位置的单元
	 */
	private MapCell cellAt(CGPoint point) {
		// Uses a row-major index: with width 5, point (2,3) gives (3-1)*4 + (2-1) = 9. Fractional
		// coordinates are truncated after the arithmetic.
		return !isInside(point) ? outOfBounds
				: (MapCell) this.cells.get((int) ((point.y - 1)
						* (this.width - 1) + (point.x - 1)));
	}
	
	/**
	 * 判断指定点是否在地图之内
	 */
	private boolean isInside(CGPoint point) {
		return !(point.x < 1 || point.x >= this.width || point.y < 1 || point.y >= this.height);
	}

	/**
	 * 标示指定位置为“阻塞”状态
	 */
	public final void setBlocked(CGPoint point) {
		cellAt(point).state = 1;
	}

	/**
	 * 标示指定位置为“空闲”状态
	 */
	public final void setOpen(CGPoint point) {
		cellAt(point).state = 0;
	}

	/**
	 * 判断指定位置是否为阻塞状态
	 */
	public final boolean isBlocked(CGPoint point) {
		return !isInside(point) || cellAt(point).state == 1;
	}
}
