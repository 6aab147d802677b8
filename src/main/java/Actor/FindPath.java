/*
 * Finds grid routes between map tiles and returns them as lists of direction codes (0 for a y-1
 * step, 1 for x+1, 2 for y+1, 3 for x-1). One shared instance, built by Instance(), sizes a
 * PathFinder grid and a per-cell state array from the map helper's width and height plus one.
 * checkPath and the findPath overloads look a route up in a cache keyed by both endpoints; on a
 * miss they ask the PathFinder, convert its node list into codes and may cache them. A second
 * grid-walk mechanism works on pathState: setPathState and initPathState prepare it, addQueue
 * orders open cells by cost, addPath follows stored codes toward the end tile and closePath prunes
 * dead branches.
 */
package Actor;

import Helper.mcFrMapHelper;

import Object.MapData;

import app.pathfinding.PathFinder;
import app.pathfinding.PathNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class FindPath {
	/**
	 * Static and shared by every instance; setFindPath sets them one larger than the map so tile
	 * coordinates from 1 up to the map's width and height index directly.
	 */
	static int mapWidth;
	static int mapHeight;

	private static FindPath findPath = null;
	int endX, endY;
	/**
	 * Holds CGPoint cells kept in ascending order of pathState slot 1 plus slot 2, as addQueue
	 * inserts them.
	 */
	ArrayList openQueue = new ArrayList();
	/**
	 * One slot per side of the end tile: -1 means that side is still free, and addFinish sets it
	 * to -2 once a path has arrived from that side.
	 */
	byte[] endDirections = new byte[4];
	/**
	 * Per cell: slot 0 is the direction code by which the cell was entered, -1 when open or closed
	 * and -2 when occupied; slots 1 and 2 are the costs that addQueue sums.
	 */
	public byte[][][] pathState;

	private FindPath(int width, int height) {
		mapWidth = width;
		mapHeight = height;
		pathState = new byte[mapWidth][mapHeight][3];
	}

	/**
	 * Maps getKey values to converted direction lists; checkPath stores into it only when asked
	 * to, and cacheHits counts lookups it answered.
	 */
	HashMap pathCache = new HashMap();
	int cacheHits = 0;
	PathFinder finder = null;

	private FindPath() {
		finder = new PathFinder();
	}

	/**
	 * Lazily creates the single instance and runs setFindPath once, so the map helper must already
	 * report the map size on the first call.
	 */
	public static FindPath Instance() {
		if (findPath == null) {
			findPath = new FindPath();
			findPath.setFindPath();
			return findPath;
		} else {
			return findPath;
		}
	}

	/**
	 * Compares coordinates rather than object identity, with a linear scan.
	 */
	private boolean contains(ArrayList list, CGPoint point) {
		boolean result = false;
		for (int i = 0; i < list.size(); i++) {
			CGPoint p = (CGPoint) list.get(i);
			if (p.x == point.x && p.y == point.y) {
				result = true;
				break;
			}
		}
		return result;
	}

	private ArrayList convertPathformat(LinkedList path) {
		ArrayList direction = new ArrayList();
		// The first code is the step from the first node's parent into that node, so the path must
		// be non-empty and its first node must have a parent.
		PathNode tmpNode = ((PathNode) path.get(0)).parent;
		for (int i = 0; i < path.size(); i++) {
			PathNode node = (PathNode) path.get(i);
			// x is tested before y, and a node whose coordinates match none of the four cases adds
			// no code.
			if (node.x == tmpNode.x + 1) {
				direction.add(Byte.valueOf((byte) 1));
			} else if (node.x == tmpNode.x - 1) {
				direction.add(Byte.valueOf((byte) 3));
			} else if (node.y == tmpNode.y + 1) {
				direction.add(Byte.valueOf((byte) 2));
			} else if (node.y == tmpNode.y - 1) {
				direction.add(Byte.valueOf((byte) 0));
			}
			tmpNode = node;
		}
		return direction;
	}

	/**
	 * Packs both endpoints into one number, e.g. (3,4) to (5,6) gives 3000000 + 40000 + 500 + 6 =
	 * 3040506.
	 */
	private Integer getKey(int x1, int y1, int x2, int y2) {
		return 1000000 * x1 + y1 * 10000 + x2 * 100 + y2;
	}

	/**
	 * If the cell touches the end tile on a side not yet used, it appends the step code into the
	 * end (end at x-1 gives 3, at y-1 gives 0) to the first list and the cell to the second,
	 * claims that side and closes the branch as finished.
	 */
	public boolean addFinish(ArrayList pathPoints, ArrayList directions, int nextX, int nextY) {
		boolean isFinish = true;
		if (((nextX - 1) == endX) && (nextY == endY) && (endDirections[1] == -1)) {
			endDirections[1] = -2;
			pathPoints.add(Integer.valueOf(3));
			directions.add(CGPoint.make(nextX, nextY));
			closePath(nextX, nextY, true);
		} else if ((nextX == endX) && (nextY - 1 == endY) && (endDirections[2] == -1)) {
			endDirections[2] = -2;
			pathPoints.add(Integer.valueOf(0));
			directions.add(CGPoint.make(nextX, nextY));
			closePath(nextX, nextY, true);
		} else if ((nextX + 1 == endX) && (nextY == endY) && (endDirections[3] == -1)) {
			endDirections[3] = -2;
			pathPoints.add(Integer.valueOf(1));
			directions.add(CGPoint.make(nextX, nextY));
			closePath(nextX, nextY, true);
		} else if ((nextX == endX) && (nextY + 1 == endY) && (endDirections[0] == -1)) {
			endDirections[0] = -2;
			pathPoints.add(Integer.valueOf(2));
			directions.add(CGPoint.make(nextX, nextY));
			closePath(nextX, nextY, true);
		} else {
			isFinish = false;
		}
		return isFinish;
	}

	/**
	 * Starts from the cell's stored code and walks through neighbours with non-negative state that
	 * are not yet in the point list, trying x-1, y-1, x+1 and y+1 in that order, until addFinish
	 * succeeds or no neighbour qualifies.
	 */
	public void addPath(ArrayList pathPoints, ArrayList directions, int nextX, int nextY) {
		byte direction = pathState[nextX][nextY][0];
		pathPoints.add(Integer.valueOf(direction));
		directions.add(CGPoint.make(nextX, nextY));
		if (addFinish(pathPoints, directions, nextX, nextY))
			return;
		while ((true)) {
			// A cell with code 1 was entered from x-1, so the walk never turns straight back to
			// where it came from; the same holds for the other three branches.
			if ((direction != 1) && (nextX > 1) && (pathState[(nextX - 1)][nextY][0] >= 0) && (!contains(directions, CGPoint.make((nextX - 1), nextY)))) {
				nextX -= 1;
				direction = pathState[nextX][nextY][0];
				pathPoints.add(Integer.valueOf(direction));
				directions.add(CGPoint.make(nextX, nextY));
				if (addFinish(pathPoints, directions, nextX, nextY))
					return;
			} else if ((direction != 2) && (nextY > 1) && (pathState[nextX][(nextY - 1)][0] >= 0) && (!contains(directions, CGPoint.make(nextX, (nextY - 1))))) {
				nextY -= 1;
				direction = pathState[nextX][nextY][0];
				pathPoints.add(Integer.valueOf(direction));
				directions.add(CGPoint.make(nextX, nextY));
				if (addFinish(pathPoints, directions, nextX, nextY))
					return;
			} else if ((direction != 3) && (nextX < mapWidth - 1) && (pathState[(nextX + 1)][nextY][0] >= 0) && (!contains(directions, CGPoint.make((nextX + 1), nextY)))) {
				nextX += 1;
				direction = pathState[nextX][nextY][0];
				pathPoints.add(Integer.valueOf(direction));
				directions.add(CGPoint.make(nextX, nextY));
				if (addFinish(pathPoints, directions, nextX, nextY))
					return;
			} else if ((direction != 0) && (nextY < mapHeight - 1) && (pathState[nextX][(nextY + 1)][0] >= 0) && (!contains(directions, CGPoint.make(nextX, (nextY + 1))))) {
				nextY += 1;
				direction = pathState[nextX][nextY][0];
				pathPoints.add(Integer.valueOf(direction));
				directions.add(CGPoint.make(nextX, nextY));
				if (addFinish(pathPoints, directions, nextX, nextY))
					return;
			} else {
				return;
			}
		}
	}

	/**
	 * Inserts before the first cell with a strictly greater sum, so cells with equal cost keep
	 * their arrival order.
	 */
	public void addQueue(int x, int y) {
		int totalVal = pathState[x][y][1] + pathState[x][y][2];
		for (int i = 0; i < openQueue.size(); i++) {
			int x2 = (int) ((CGPoint) openQueue.get(i)).x;
			int y2 = (int) ((CGPoint) openQueue.get(i)).y;
			byte p2F = pathState[x2][y2][1];
			byte p2H = pathState[x2][y2][2];
			if (totalVal < (p2F + p2H)) {
				openQueue.add(i, CGPoint.ccp(x, y));
				return;
			}
		}
		openQueue.add(CGPoint.ccp(x, y));
	}

	/**
	 * Manhattan distance, e.g. (1,2) to (4,6) is 3 + 4 = 7.
	 */
	public int caculateDistance(int x1, int y1, int x2, int y2) {
		return Math.abs(x2 - x1) + Math.abs(y2 - y1);
	}

	public ArrayList checkPath(int x1, int y1, int x2, int y2, boolean isCache) {
		Integer key = getKey(x1, y1, x2, y2);
		ArrayList result = (ArrayList) pathCache.get(key);
		if (result != null) {
			cacheHits += 1;
		} else {
			boolean reenable = false;
			// Only when called through findPathIgnorend, and only if the destination is blocked,
			// is it opened for the search.
			if (ignoringEnd && finder.grid.isBlocked(CGPoint.ccp(x2, y2))) {
				finder.grid.setOpen(CGPoint.ccp(x2, y2));
				reenable = true;
			}
			Object path = finder.findPath(CGPoint.ccp(x1, y1), CGPoint.ccp(x2, y2));

			// Re-blocks just a tile this call opened, so a tile that was open before stays open.
			if (ignoringEnd && reenable) {
				finder.grid.setBlocked(CGPoint.ccp(x2, y2));
			}
			if (path != null) {
				result = convertPathformat((LinkedList) path);
				if (isCache)
					pathCache.put(key, result);
			} else {
				// A missing route yields a fresh empty list, which is never cached.
				result = new ArrayList();
			}
		}
		return result;
	}

	// Tries the four orthogonal neighbours of toTile and returns the first one reachable from fromTile, or (-1, -1).
	public CGPoint checkWayBetween(CGPoint fromTile, CGPoint toTile) {
		int x = (int) toTile.x;
		int y = (int) toTile.y;
		int[] xs = { x + 0, x + 1, x + 1, x + 1, x + 0, x - 1, x - 1, x - 1 };
		int[] ys = { y - 1, y - 1, y + 0, y + 1, y + 1, y + 1, y + 0, y - 1 };
		CGPoint res = CGPoint.ccp(-1, -1);
		FindPath pathFinder = FindPath.Instance();
		// Reads indices 6, 4, 2 and 0, which test x-1, y+1, x+1 and y-1 in that order; the tile
		// equal to fromTile, off-map tiles and tiles holding an object are skipped.
		for (int i = 6; i >= 0; i -= 2) {
			if ((xs[i] == fromTile.x) && ys[i] == fromTile.y) {
				continue;
			}
			if (xs[i] <= 0 || ys[i] <= 0) {
				continue;
			}
			if (xs[i] > mcFrMapHelper.getInstance().getWidth()
					|| ys[i] > mcFrMapHelper.getInstance().getHeight()) {
				continue;
			}
			if (MapData.getObjectCategory(xs[i], ys[i]) != -1) {
				continue;
			}
			// Uses the uncached lookup, and the result point is filled only on the first non-empty
			// route.
			ArrayList tmpWays = pathFinder.findPath(fromTile, CGPoint.ccp(xs[i], ys[i]), false);
			if (tmpWays != null && tmpWays.size() > 0) {
				res.set(xs[i], ys[i]);
				return res;
			}
		}
		return res;
	}

	public void clearCache() {
		pathCache.clear();
	}

	/**
	 * Clears slot 0 on this cell and then on each predecessor in turn, stopping at any cell that
	 * another neighbour was entered from.
	 */
	public void closePath(int x, int y, boolean isFinish) {
		// Unless finishing, cells next to the end tile are left open so they stay available as
		// arrival points.
		if ((!isFinish) && ((((x > 1) && (x - 1 == endX) && (y == endY))) || (((y > 1) && (x == endX) && (y - 1 == endY))) || (((x < mapWidth - 1) && (x + 1 == endX) && (y == endY))) || (((y < mapHeight - 1) && (x == endX) && (y + 1 == endY)))))
			return;
		byte value = pathState[x][y][0];
		// A neighbour holding the code that steps back into this cell (e.g. code 3 at x-1) still
		// branches from it, so it must not be closed.
		if (value < 0
				|| ((value != 1) && (x > 1) && (pathState[(x - 1)][y][0] == 3))
				|| ((value != 2) && (y > 1) && (pathState[x][(y - 1)][0] == 0))
				|| ((value != 3) && (x < mapWidth - 1) && (pathState[(x + 1)][y][0] == 1))
				|| ((value != 0) && (y < mapHeight - 1) && (pathState[x][(y + 1)][0] == 2)))
			return;
		pathState[x][y][0] = -1;
		// Follows the code backwards: a cell entered by a y-1 step (code 0) came from y+1.
		if (value == 0)
			closePath(x, y + 1, isFinish);
		else if (value == 1)
			closePath(x - 1, y, isFinish);
		else if (value == 2)
			closePath(x, y - 1, isFinish);
		else if (value == 3)
			closePath(x + 1, y, isFinish);
	}

	public ArrayList findPath(int x1, int y1, CGPoint p2, boolean isCache) {
		return checkPath(x1, y1, (int) p2.x, (int) p2.y, isCache);
	}

	public ArrayList findPath(CGPoint p1, int x2, int y2, boolean isCache) {
		return checkPath((int) p1.x, (int) p1.y, x2, y2, isCache);
	}

	public ArrayList findPath(CGPoint p1, CGPoint p2, boolean isCache) {
		return checkPath((int) p1.x, (int) p1.y, (int) p2.x, (int) p2.y, isCache);
	}

	boolean ignoringEnd = false;

	public ArrayList findPathIgnorend(CGPoint p1, CGPoint p2, boolean isCache) {
		// The flag is set only for this one checkPath call so that it may open a blocked
		// destination tile.
		ignoringEnd = true;
		ArrayList list = checkPath((int) p1.x, (int) p1.y, (int) p2.x, (int) p2.y, isCache);
		ignoringEnd = false;
		return list;
	}

	public void ignoreEndTile(boolean val) {
	}

	/**
	 * Resets only the cost slots, the end sides and the open queue; slot 0 is filled by
	 * setPathState.
	 */
	public void initPathState() {
		for (int i = 0; i < mapWidth; i++) {
			for (int j = 0; j < mapHeight; j++) {
				for (int k = 1; k < 3; k++) {
					pathState[i][j][k] = -1;
				}
			}
		}
		for (int i = 0; i < 4; i++) {
			endDirections[i] = -1;
		}
		openQueue.clear();
	}

	public void setFindPath() {
		// The helper's width and height plus one, so the largest tile coordinate is still a valid
		// index.
		mapWidth = mcFrMapHelper.getInstance().getWidth() + 1;
		mapHeight = mcFrMapHelper.getInstance().getHeight() + 1;

		finder.initGrid(CGSize.make(mapWidth, mapHeight));
		pathState = new byte[mapWidth][mapHeight][3];
		// Cached routes are dropped because they belong to the previous grid.
		pathCache.clear();
	}

	public void setPathState() {
		// Starts at 1, leaving row and column 0 untouched.
		for (int x = 1; x < mapWidth; x++) {
			for (int y = 1; y < mapHeight; y++) {
				if (MapData.getObjectCategory(x, y) != -1) {
					pathState[x][y][0] = -2;
				} else {
					pathState[x][y][0] = -1;
				}
			}
		}
	}

	public void setStateUnblockChair(int x, int y) {
		// Changes only the PathFinder grid, not pathState.
		finder.grid.setOpen(CGPoint.ccp(x, y));
	}

	public void setStateblockChair(int x, int y) {
		finder.grid.setBlocked(CGPoint.ccp(x, y));
	}
}
