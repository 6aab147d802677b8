/*
 * Serves inventory lookups for gift recipes. For a gift id, it fetches the gift record through
 * mcRSDataHelper, takes that record's string value as a recipe id, and resolves the recipe's name
 * or image through RecipeData and AnimationSpriteCache. The instance is created eagerly when the
 * class loads.
 */
package Helper;

import app.data.RecipeData;
import app.data.AnimationSpriteCache;

import lanvaVan.mcRSDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;

public class mcGiftRecipeHelper implements JmcInventoryHelper {

    private static final mcGiftRecipeHelper _instance = new mcGiftRecipeHelper();

    final public static mcGiftRecipeHelper getInstance()
    {
        return _instance;
    }

    final public static Long id(HashMap gift)
    {
        return mcRSDataHelper.getInstance().getId(gift);
    }

    public static String getImageKey(String _id, int level)
    {
        String imgKey = null;

        if (Stringutil.IsNullOrEmpty(_id) == false) {
            // Returns null when the id is empty, the recipe is not found, or the image list has no
            // entry at the level. For example, level 3 needs a list of at least four images.
            HashMap recipe = RecipeData.getInstance().findRecipe(_id, false);
            if (recipe != null) {
                ArrayList imageList = AnimationSpriteCache.getInstance()
                        .getImageList(RecipeData.getKey2(recipe));
                if (imageList != null && imageList.size() > level) {
                    imgKey = (String)imageList.get(level);
                }
            }
        }
        return imgKey;
    }

    public static String getCompleteImageKey(String _id)
    {
        // Level 3 is the fourth image in the recipe's list.
        return getImageKey(_id, 3);
    }

    /////////////////////////////////////////////////////////////////////////////////
    // JmcInventoryHelper Interface
    

    @Override
    public String getName(String id) {

        HashMap gift = mcRSDataHelper.getInstance().getGiftData(id);
        return RecipeData.getRecipeNameById(mcRSDataHelper.getInstance().getStringValue(gift));
    }

    @Override
    public String getImageKey(String id) {

        HashMap gift = mcRSDataHelper.getInstance().getGiftData(id);
        return mcGiftRecipeHelper.getCompleteImageKey(mcRSDataHelper.getInstance().getStringValue(gift));
    }

    @Override
    public String getID(HashMap item) {

        // Turns the Long id from mcRSDataHelper into its decimal string form.
        return id(item).toString();
    }

    @Override
    public boolean canBuyByCountObjectInventory(String item) {
        // Returns true for every item.
        return true;
    }

}
