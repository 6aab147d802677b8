package Helper;

import static org.junit.Assert.*;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class mcItemHelperTest
{
	/** GameLayer adds the object on tile (x, y) with tag x*100 + 2000 + y. */
	@Test
	public void tileToTagAndBack()
	{
		assertEquals(2304, mcItemHelper.getItemTag(CGPoint.make(3, 4)));
		CGPoint tile = mcItemHelper.getItemPos(Integer.valueOf(3200));
		assertEquals(12f, tile.x, 0f);
		assertEquals(0f, tile.y, 0f);
	}
}
