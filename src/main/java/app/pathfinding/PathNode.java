package app.pathfinding;

/**
 * Search node; parent is null only for the start node, which ends the path rebuild.
 */
public final class PathNode {
	public int x;
	public int y;
	/**
	 * cost cumulated up to the node + heuristic from the node.
	 */
	public int totalCost;
	/**
	 * cost cumulated up to the node (the real distance covered by path)
	 */
	public int depth;
	/**
	 * the heuristic value at this point (only the distance from end is included, depth is excluded)
	 */
	public int heuristic;
	/**
	 * Parent node of this node
	 */
	public PathNode parent;
}
