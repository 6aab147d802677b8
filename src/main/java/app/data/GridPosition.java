/*
 * Parses grid positions from "x,y" strings and orientations from "<letter>,<rest>" strings. The
 * letter r, l, u or d (any case) becomes right, left, up or down, and the text after the comma is
 * kept as the remainder. The static helpers build and split these comma-joined strings.
 * setPosition and parsePosition fill column and row and then delegate to parseDirection, whose
 * result is their return value.
 */
package app.data;

import util.Stringutil;

public final class GridPosition
{
	private int column;
	private int row;
	private String direction;
	private String remainder;

	/**
	 * For example, (3,4) gives "3,4".
	 */
	public static String toPairString(int x, int y)
	{
		return String.format("%d,%d", x, y);
	}

	/**
	 * Returns null when there is no comma or the comma is the first character. For example,
	 * "r,abc" gives "abc".
	 */
	public static String getAfterComma(String data)
	{
		String result = null;

		int commaPos = data.indexOf(",");
		if (commaPos > 0 && commaPos < data.length())
			result = data.substring(commaPos+1);

		return result;
	}

	public static String joinPair(String fst, String snd)
	{
		// Only the first character of fst is kept, so ("right","x") gives "r,x", the form
		// parseDirection reads. Returns null if either part is empty.
		return (Stringutil.IsNullOrEmpty(fst) || Stringutil.IsNullOrEmpty(snd)) ? null : String.format("%s,%s", fst.substring(0, 1), snd);
	}

	/**
	 * An unknown letter returns false and leaves direction and remainder as they were.
	 */
	private boolean parseDirection(String data)
	{
		boolean result = false;
		int commaPos = data.indexOf(",");

		if (commaPos > 0 && commaPos < data.length())
		{
			String orientation = data.substring(0, commaPos);
			if (orientation.equalsIgnoreCase("r"))
				direction = "right";
			else if (orientation.equalsIgnoreCase("l"))
				direction = "left";
			else if (orientation.equalsIgnoreCase("u"))
				direction = "up";
			else if (orientation.equalsIgnoreCase("d"))
				direction = "down";
			else
				return result;

			remainder = data.substring(commaPos+1);
			result = true;
		}

		return result;
	}

	public final int getColumn()
	{
		return column;
	}

	public final boolean setPosition(int x, int y, String parsableData)
	{
		if (Stringutil.IsNullOrEmpty(parsableData))
			return false;

		// Column and row are assigned before parsing, so they change even when parseDirection
		// fails.
		column = x;
		row = y;
		return parseDirection(parsableData);
	}

	public final int getRow()
	{
		return row;
	}

	/**
	 * "2,5" sets column 2 and row 5. Non-numeric parts throw NumberFormatException. Without a
	 * comma, the method returns false and leaves the direction unchanged.
	 */
	public final boolean parsePosition(String positionData, String orientation)
	{
		if (Stringutil.IsNullOrEmpty(positionData) || Stringutil.IsNullOrEmpty(orientation))
			return false;

		boolean hasAxis = false;

		int commaPos = positionData.indexOf(",");
		if (commaPos > 0 && commaPos < positionData.length())
		{
			column = Integer.parseInt(positionData.substring(0, commaPos));
			row = Integer.parseInt(positionData.substring(commaPos+1));
			hasAxis = true;
		}

		return (hasAxis) ? parseDirection(orientation) : false;
	}

	public final String getDirection()
	{
		return direction;
	}

	public final String getRemainder()
	{
		return remainder;
	}
}
