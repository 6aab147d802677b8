/*
 * Builds and restores one franchise save: a background map id, the UUID pair, several section
 * maps, an add counter, an optional Map section, and the food stacks held by FoodStackManager.
 * canSave fills the outgoing map that SaveData.writeSave stores. load reads a stored map back,
 * copying each section and reloading the food stacks. Actor and Stove must be present for load to
 * succeed, and the other sections are optional. load clears the ready flag at its start and sets
 * it again on its early exits or when no Map section is found.
 */
package app.data;

import java.util.ArrayList;
import java.util.HashMap;

import util.Stringutil;
import util.mcDebug;

public final class FranchiseSave extends SaveData
{
	private String bgMapId = null;
	private HashMap actor = null;
	private HashMap stove = null;
	private HashMap recipe = null;
	private HashMap actorPos = null;
	private HashMap inventory = null;
	private HashMap spareMap = null;
	private HashMap map = null;
	private Integer addCounter = 0;
	private HashMap addStove = null;
	/**
	 * One map reused across saves: canSave clears it and places this same object under "Save" each
	 * time.
	 */
	private HashMap saveMap = new HashMap();
	
	
	public final String getBgMapId() {
		return bgMapId;
	}

	public final void setMap(HashMap m) {
		this.map = m;
	}
	
	public final void setAddCounter(Integer n) { this.addCounter = n; }

	public final void setBgMapId(String id) {
		this.bgMapId = id;
	}
	
	public final void putAddStove(String key, int n) {
		if(addStove == null) {
			addStove = new HashMap();
		}
		addStove.put(key, n);
	}

	/**
	 * Runs the base parent and username checks. It then clears the food stack and reloads state
	 * from the asset file loaded for that user.
	 */
	@Override
	public final boolean save(String username, Object parent) {
		if (!super.save(username, parent))
			return false;

		FoodStackManager.getInstance().clear();
		HashMap map = DocFileLoader.loadAssetFile("", username);
		return load(map, parent);
	}

	@Override
	public final boolean canSave(HashMap map, Object parent) {
		mcDebug.Warning("FoodStack", "Save Franchise Data!!!!");
		
		if (! super.canSave(map, parent))
			return false;
		// A missing or empty id is left out of the output.
		if (!Stringutil.IsNullOrEmpty(bgMapId))
		map.put("BgMapId", bgMapId);
		map.put("UUID1", uuid1);
		map.put("UUID2", uuid2);

		saveMap.clear();
		if (actor != null)
			saveMap.put("Actor", actor);
		if (stove != null)
			saveMap.put("Stove", stove);
		if (recipe != null)
			saveMap.put("Recipe", recipe);
		if (actorPos != null)
			saveMap.put("ActorPos", actorPos);
		if (inventory != null)
			saveMap.put("Inventory", inventory);

		// Null when the stack is empty, in which case FoodStacks is omitted.
		ArrayList itemList = FoodStackManager.getInstance().getItemList();
		if (itemList != null)
			saveMap.put("FoodStacks", itemList);

		saveMap.put("AddCounter", addCounter);
		map.put("Save", saveMap);
		
		// Still lands in the output, because saveMap is already referenced from map.
		if (addStove != null)
			saveMap.put("AddStove", addStove);
		
		if(this.map != null) {
			map.put("Map", this.map);
		}

		return true;
	}
	
	public final Integer getAddCounter() { return addCounter; }

	@Override
	public final boolean load(HashMap map, Object parent) {
		// The food stack is cleared before the base checks, so a failed load leaves it empty.
		setReady(false);
		mcDebug.Warning("FoodStack", "Load Franchise Data!!!!");
		FoodStackManager.getInstance().clear();
		if (!super.load(map, parent))
			return false;

		bgMapId = (String)map.get("BgMapId");
		
		// Both an empty id and the literal "default" fall back to the configured default map.
		if (Stringutil.IsNullOrEmpty(bgMapId))
			bgMapId = GameConfig.getInstance().defaultMapId;
		if (bgMapId.equalsIgnoreCase("default"))
			bgMapId = GameConfig.getInstance().defaultMapId;

		HashMap saveMap = (HashMap)map.get("Save");
		ArrayList foodStacks = null;

		if (saveMap != null) {
			// Clears the old map in place before replacing it, so a caller still holding it from
			// getActor sees it emptied.
			if (actor != null)
				actor.clear();
			// copyMap makes a shallow clone, so nested values stay shared with the input map.
			actor = copyMap((HashMap)saveMap.get("Actor"));
			if (actor == null) {
				mcDebug.Error(null, "Actor is empty!");
				setReady(true);
				return false;
			}

			if (stove != null)
				stove.clear();
			stove = copyMap((HashMap)saveMap.get("Stove"));
			if (stove == null) {
				mcDebug.Error(null, "Stove is empty!");
				setReady(true);
				return false;
			}

			if (recipe != null)
				recipe.clear();
			recipe = copyMap((HashMap)saveMap.get("Recipe"));
			if (recipe == null) {
				mcDebug.Warning(null, "Recipe is empty!");
			}

			if (actorPos != null)
				actorPos.clear();
			actorPos = copyMap((HashMap)saveMap.get("ActorPos"));
			if (actorPos == null) {
				mcDebug.Log(null, "Actor position is empty!");
			}

			if (inventory != null)
				inventory.clear();
			inventory = copyMap((HashMap)saveMap.get("Inventory"));
			if (inventory == null) {
				mcDebug.Log(null, "Inventory is empty!");
			}

			if (spareMap != null)
				spareMap.clear();

			// Cloned so that loadItems reads a list detached from the input map.
			foodStacks = (saveMap.get("FoodStacks") == null) ? null : (ArrayList)((ArrayList)saveMap.get("FoodStacks")).clone();
			if (foodStacks == null) {
				mcDebug.Log(null, "Food stack is empty!");
			} else {
				FoodStackManager.getInstance().loadItems(foodStacks);
			}

			addCounter = 0;

			// The cast expects an Integer; a missing key keeps the reset value 0.
			if (saveMap.containsKey("AddCounter"))
				addCounter = (Integer)saveMap.get("AddCounter");
			else {
				mcDebug.Log(null, "Add counter is empty!");
			}
			
			if (addStove != null)
				addStove.clear();
			
			addStove = copyMap((HashMap)saveMap.get("AddStove"));
			if (addStove == null) {
				mcDebug.Log("_extraStove", "Add stove is empty!");
			}
		} else {
			setReady(true);
		}
		
		// Read even when there is no Save section.
		this.map = (HashMap)map.get("Map");
		if(this.map == null) {
			setReady(true);
		}

		return true;
	}

	public final HashMap getActor() {
		return actor;
	}

	public final HashMap getStove() {
		return stove;
	}

	public final HashMap getActorPos() {return actorPos;	}

	public final HashMap getInventory() {return inventory;	}
	public final HashMap getAddStove() {return addStove;	}
	public final HashMap getMap() {return map;	}

	@Override
	public final void reset() {
		super.reset();
		bgMapId = null;
		// Section maps are emptied in place, so references handed out earlier see the cleared
		// state.
		if (actor != null)	actor.clear();
		if (stove != null)	stove.clear();
		if (recipe != null)	recipe.clear();
		if (actorPos != null)	actorPos.clear();
		if (inventory != null)	inventory.clear();
		if (spareMap != null)	spareMap.clear();
		if (addStove != null)	addStove.clear();
		if (map != null)	map.clear();
		if(saveMap != null)	saveMap.clear();
		addCounter = 0;
	}
}
