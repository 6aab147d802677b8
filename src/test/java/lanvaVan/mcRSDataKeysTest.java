package lanvaVan;

import static org.junit.Assert.*;

import lanvaVan.mcRSDataKeys.eRSData;

import org.junit.Test;

public class mcRSDataKeysTest
{
	/** A gift's "num" as the server hands it over: 2 is gems; a number without a kind is MAX, which mcRSDataHelper skips. */
	@Test
	public void giftNumberGivesItsKind()
	{
		assertEquals(eRSData.GEM, eRSData.getData(2));
		assertEquals(eRSData.MAX, eRSData.getData(7));
		assertEquals(eRSData.MAX, eRSData.getData(-1));
	}
}
