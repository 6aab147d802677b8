/*
 * A mutable pair of integer grid coordinates with public fields and no behaviour.
 */
package app.pathfinding;

public final class GridPoint {
	public int x;
	public int y;
}
