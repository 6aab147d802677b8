/*
 * Names background tile kinds by their lookup labels.
 */
package app.data;

public enum TileType
{
	DEFAULT("defaulttile"),
	BOUND_CENTER("boundarycenter"),
	BOUND_SIDE("boundaryside"),

	SIDE_WALK("sidewalk"),
	FENCE("fence"),
	
	FLOWER_ONE("flower1"),
	FLOWER_TWO("flower2"),
	
	TREE_ONE("tree1"),
	TREE_TWO("tree2"),
	TREE_THREE("tree3"),

	/**
	 * MAX shares the default tile label, so a lookup by MAX reads the default tile entry.
	 */
	MAX("defaulttile")

	;

	private String label = "";
	private TileType(String text)
	{ 
		label = text; 
	}

	public final String getLabel() 
	{ 
		return label; 
	}
}
