/*
 * Checks the map-cell strings: a "column,row" key and a "direction letter,rest" value parse into
 * fields. The static helpers build those strings back, or return null when a part is empty.
 */
package app.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class GridPositionTest
{
	@Test
	public void parsesMapCellKeyAndDirectionValue()
	{
		GridPosition p = new GridPosition();
		assertTrue(p.parsePosition("3,14", "l,stove_01"));
		assertEquals(3, p.getColumn());
		assertEquals(14, p.getRow());
		assertEquals("left", p.getDirection());
		assertEquals("stove_01", p.getRemainder());
		assertEquals("3,14", GridPosition.toPairString(3, 14));
		assertEquals("r,stove_01", GridPosition.joinPair("right", "stove_01"));
	}

	@Test
	public void refusesUnknownDirectionAndMissingComma()
	{
		GridPosition p = new GridPosition();
		assertTrue(p.parsePosition("1,2", "u,a"));
		// The unknown letter x makes the parse fail, and the direction and remainder of the
		// previous parse stay, as the next two asserts show.
		assertFalse(p.parsePosition("5,6", "x,b"));
		assertEquals("up", p.getDirection());
		assertEquals("a", p.getRemainder());
		// A key without a comma fails to parse.
		assertFalse(p.parsePosition("56", "d,b"));
		assertNull(GridPosition.getAfterComma(",b"));
		assertNull(GridPosition.joinPair("", "b"));
	}
}
