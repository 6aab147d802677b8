package app.pathfinding;

/**
 * One cell of a MapGrid. state 0 is open and 1 is blocked; a new cell is open.
 */
final class MapCell {
	int state;
}
