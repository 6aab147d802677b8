/*
 * Parses a shipped sprite-frame plist with ccPlistParser and checks the nested maps: frame
 * geometry stays unparsed strings, booleans become Boolean, integers Integer.
 */
package util;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.junit.Test;

public class ccPlistParserTest
{
	@Test
	public void readsShippedFramePlistIntoTheKeysFrameLoadingReads() throws Exception
	{
		HashMap root;
		// The stream closes when this block ends, so parse must read everything first.
		try (InputStream in = new FileInputStream("src/main/assets/output/ui_num.plist"))
		{
			root = ccPlistParser.parse(in);
		}
		HashMap frames = (HashMap) root.get("frames");
		assertEquals(17, frames.size());
		HashMap plus = (HashMap) frames.get("num_plus");
		assertEquals("{{0,20},{16,20}}", plus.get("frame"));
		assertEquals("{0,0}", plus.get("offset"));
		assertEquals("{16,20}", plus.get("sourceSize"));
		assertEquals(Boolean.FALSE, plus.get("rotated"));
		assertEquals(2, ((HashMap) root.get("metadata")).get("format"));
	}
}
