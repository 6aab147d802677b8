package app.pathfinding;

import Object.MapData;

import java.util.Iterator;
import java.util.LinkedList;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public final class PathFinder {
	/**
	 * Shared by all instances and refilled with the four unit moves at each findPath call.
	 */
	private static CGPoint[] directions = new CGPoint[4];
	/**
	 * Must be built by initGrid before findPath is called.
	 */
	public MapGrid     grid;

	/**
	 * Finds the "shortest" path available given the nature of a uniform grid-style layout and the ability to only move
	 * left, right, up, or down, using an A* search.
	 */
	public final Object findPath(CGPoint start, CGPoint goal) {
		// Returns null when start equals goal or no path exists. Otherwise the list runs from the
		// first step to the goal, with the start left out: (1,1) to (3,1) gives (2,1),(3,1).
		if (start.x == goal.x && start.y == goal.y)
			return null;
		directions[0] = CGPoint.ccp(1.0f, 0.0f);
		directions[1] = CGPoint.ccp(-1.0f, 0.0f);
		directions[2] = CGPoint.ccp(0.0f, 1.0f);
		directions[3] = CGPoint.ccp(0.0f, -1.0f);

		LinkedList path = new LinkedList();
		LinkedList open = new LinkedList();
		LinkedList closed = new LinkedList();
		PathNode node = new PathNode();
		node.x = (int) start.x;
		node.y = (int) start.y;
		node.parent = null;
		node.totalCost = 0;
		open.add(node);
		while (!open.isEmpty()) {
			// The goal test happens when a node is picked, not when it is generated.
			node = pickLowestNode(open);
			if (node.x == goal.x && node.y == goal.y) {
				path.add(node);
				for (node = node.parent; node != null
						&& node.parent != null; node = node.parent)
					path.addFirst(node);
				return path;
			}
			closed.add(node);
			open.remove(node);
			for (int i = 0; i < 4; i++) {
				int mapX = (int) (node.x + directions[i].x);
				int mapY = (int) (node.y + directions[i].y);
				CGPoint neighbor = CGPoint.ccp(mapX, mapY);

				// Out-of-bounds points count as blocked, so the search stays inside the grid.
				if (!this.grid.isBlocked(neighbor)) {
					if (!containsPoint(closed, neighbor)) {
						PathNode newNode = new PathNode();
						newNode.x = mapX;
						newNode.y = mapY;
						int nextDepth = node.depth + 1;
						boolean isBetter = false;

						if (!containsPoint(open, neighbor)) {
							isBetter = true;
							// Manhattan distance to the goal, which fits four-way moves of unit
							// cost.
							float hVal = Math.abs(goal.x - neighbor.x)
									+ Math.abs(goal.y - neighbor.y)+ newNode.heuristic;
							newNode.heuristic = (int) hVal;

							open.add(newNode);
						} else {
							newNode = findNode(open, neighbor);
							if (nextDepth < newNode.depth)
								isBetter = true;
						}
						if (isBetter) {
							newNode.parent = node;
							newNode.depth = nextDepth;
							newNode.totalCost = newNode.depth + newNode.heuristic;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Find the node with the lowest total cost in the set of nodes passed.
	 * @return PathNode of the node with the lowest cost
	 */
	private static PathNode pickLowestNode(LinkedList openList)
	{
		// Linear scan where the earliest node wins a tie; returns null for an empty list.
		PathNode lowestNode = null;
		for(Iterator itr = openList.iterator(); itr.hasNext();) {
			PathNode potentialNode = (PathNode) itr.next();
			if (lowestNode == null) 
				lowestNode = potentialNode;
			else if (potentialNode.totalCost < lowestNode.totalCost)
				lowestNode = potentialNode;
		}
		return lowestNode;
	}
	
	/**
	 * Helper method that is used to see if a list of nodes contains the x and y of a given point.
	 * @return boolean
	 */
	private static boolean containsPoint(LinkedList list, CGPoint point) {
		return findNode(list, point) != null;
	}

	/**
	 * Returns the node in the list at the x and y of the given point, or null if there is none.
	 */
	private static PathNode findNode(LinkedList list, CGPoint point) {
		for (Iterator itr = list.iterator(); itr.hasNext();) {
			PathNode n = (PathNode) itr.next();
			if (n.x == point.x && n.y == point.y)
				return n;
		}
		return null;
	}

	/**
	 * 根据自定义的地图尺寸创建相匹配的网格
	 */
	public final void initGrid(CGSize size) {
		this.grid = new MapGrid(size);
		for (int x = 1; x < size.width; x++)
			for (int y = 1; y < size.height; y++) {
				// Any cell that holds a MapData object (category other than -1) is blocked.
				if (MapData.getObjectCategory(x, y) != -1)
					this.grid.setBlocked(CGPoint.ccp(x, y));
				else
					this.grid.setOpen(CGPoint.ccp(x, y));
			}
	}
}
