/*
 * Maps actor category labels to enum constants; fromLabel matches labels case-insensitively and
 * returns MAX for null, empty or unknown text, so MAX serves as the "no category" result.
 */
package app.data;

import util.Stringutil;

public enum ActorCategory
{
	CHEF("chef"),
	STAFF("staff"),
	PET("pet"),
	SPECIAL("special"),
	CUSTOMER("customer"),
	ETC("etc"),

	MAX("")

	;

	private String label = "";
	private ActorCategory(String text)
	{ 
		label = text; 
	}
	
	public final String getLabel() 
	{ 
		return label; 
	}

	public static ActorCategory fromLabel(String labelText)
	{
		// MAX stays the result unless some label matches.
		ActorCategory result = MAX;

		if (!Stringutil.IsNullOrEmpty(labelText))
		{
			for (ActorCategory e : ActorCategory.values())
			{
				if (labelText.equalsIgnoreCase(e.label))
				{
					result = e;
					break;
				}
			}
		}

		return result;
	}
}
