/*
 * A document page that lists the recipes for one stove. Both factories build it with a common
 * recipe-title button and the recipe config. onCreateCellData fetches the rows for the stored
 * stove id, and onCreateCellView wraps each row bundle in a recipe cell.
 */
package com.dalsalix.pucca.layer.page;

import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRMenuCellView;
import com.dalsalix.pucca.layer.cell.PRRecipeCellView;
import com.dalsalix.pucca.layer.config.PRRecipeConfig;

import app.data.RecipeData;

import java.util.ArrayList;
import java.util.HashMap;

public class PRRecipePage extends PRDocsPage
{
	/**
	 * Fixed at construction; every cell data request queries recipes for this stove.
	 */
	private String stoveID;
	
	private PRRecipePage(String stoveID, PRPaneButton button, boolean isTutorial) 
	{
		
		super(button, PRRecipeConfig.RECIPE);
		this.stoveID = stoveID;
	}
	
	public static final PRRecipePage RECIPE(String stoveID)
	{
		return new PRRecipePage(stoveID,
				PRPaneButton.common(VIEW_RECIPE_TITLE), false);
	}
	
	public static final PRRecipePage TUTORAIL(String stoveID)
	{
		return new PRRecipePage(stoveID,
				PRPaneButton.common(VIEW_RECIPE_TITLE), true);
	}
	
	@Override
	public ArrayList onCreateCellData()
	{
		// The list is fetched again from RecipeData on each call, already sorted, so the page
		// shows whatever the data layer holds at that moment.
		return RecipeData.getSortedRecipes(stoveID, true);
	}
	@Override
	public PRMenuCellView onCreateCellView(PRMenuViewPane scroll_pane, HashMap bundle)
	{
		return new PRRecipeCellView(scroll_pane, bundle);
	}
}
