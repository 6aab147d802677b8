/*
 * Names the four ticket colors, each with a string ID, a source image and a price image. get maps
 * an ID back to its constant. Every ticket ID begins with "ticket", the prefix doBuyBox tests
 * before it grants a ticket reward.
 */
package Helper;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;

public enum mcRecycleHelper$Ticket {
	Red("ticket_red", PRImageRes.MENU.RECYCLING.TICKET_RED, PRImageRes.MENU.RECYCLING.TICKET01_RED),
	Yellow("ticket_yellow", PRImageRes.MENU.RECYCLING.TICKET_YELLOW, PRImageRes.MENU.RECYCLING.TICKET01_YELLOW),
	Blue("ticket_blue", PRImageRes.MENU.RECYCLING.TICKET_BLUE, PRImageRes.MENU.RECYCLING.TICKET01_BLUE),
	Green("ticket_green", PRImageRes.MENU.RECYCLING.TICKET_GREEN, PRImageRes.MENU.RECYCLING.TICKET01_GREEN);

	private JCCImageData	sourceIcon;
	private JCCImageData	priceIcon;
	private String	id;

	mcRecycleHelper$Ticket (String id, JCCImageData sourceIcon,JCCImageData priceIcon)
	{
		this.id = id;
		this.sourceIcon = sourceIcon;
		this.priceIcon = priceIcon;
	}

	/**
	 * A null or unmatched id falls through to Red, because the comparison is made as
	 * t.id().equals(id).
	 */
	public static final mcRecycleHelper$Ticket get(String id) {
		for (mcRecycleHelper$Ticket t : values())
			if (t.id().equals(id))
			{
				return t;
			}
		return Red;
	}

	public final String id() {
		return id;
	}

	public final JCCImageData priceIcon() {
		return priceIcon;
	}

	public final JCCImageData sourceIcon() {
		return sourceIcon;
	}
}
