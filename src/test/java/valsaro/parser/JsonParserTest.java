/*
 * Round-trips a nested map through JsonParser.serialize and parse, checking that Date and byte[]
 * values come back equal, alongside escaped strings, numbers, booleans and null, and that
 * malformed or wrongly shaped text raises JsonParseException.
 */
package valsaro.parser;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

public class JsonParserTest
{
	@Test
	public void serializeThenParseGivesBackNestedDatesAndBytes() throws Exception
	{
		Date serverTime = new Date(1700000000123L);
		// Negative bytes and both extremes, -128 and 127, make the encoding keep sign and range.
		byte[] save = {0, 1, -2, 127, -128, 64};
		HashMap gift = new HashMap();
		gift.put("time", serverTime);
		gift.put("data", save);
		HashMap reply = new HashMap();
		reply.put("gifts", new ArrayList(Arrays.asList(gift, "say \"hi\"\n", 7, 2.5, true, null)));

		HashMap back = (HashMap) JsonParser.parse(JsonParser.serialize(reply));
		ArrayList gifts = (ArrayList) back.get("gifts");
		HashMap backGift = (HashMap) gifts.get(0);
		assertEquals(serverTime, backGift.get("time"));
		assertArrayEquals(save, (byte[]) backGift.get("data"));
		assertEquals(Arrays.asList("say \"hi\"\n", 7, 2.5, true, null), gifts.subList(1, 6));
	}

	@Test
	public void malformedTextRaisesJsonParseException()
	{
		// Null, a cut-off object, text after a complete array, and a "$data" object the parser
		// rejects.
		for (String text : new String[] {null, "{\"Gold\":", "[1,2] x", "{\"$data\":\"A\"}"})
		{
			try
			{
				JsonParser.parse(text);
				fail("parsed " + text);
			}
			catch (JsonParseException expected)
			{
			}
		}
		try
		{
			JsonParser.parseArray("{\"Gold\":1}");
			fail("an object parsed as an array");
		}
		catch (JsonParseException expected)
		{
		}
	}
}
