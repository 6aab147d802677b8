/*
 * Reads the game's data docs straight from the asset folder and checks three things: each named
 * doc parses to the expected shape, each image a record names is found in a frame sheet or the
 * cropped table, and each id one table names appears in the table it points at. Every doc goes
 * through load, which parses a path once and caches it. On top of that, table and list add a cast
 * and a non-empty check, so an empty doc fails the first check that names it and a missing file
 * makes that test error out.
 */
package app.data;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import util.ccPlistParser;
import valsaro.parser.JsonParser;

/**
 * The docs shipped under src/main/assets (outputRoot "output"): each one that PreloadManager, the
 * managers it starts and the menus load parses, and each id that one doc names in another exists.
 */
public class ShippedDocsTest
{
	private static final String ROOT = "src/main/assets/";
	private static final String OUT = ROOT + "output/";

	/**
	 * Holds parsed docs keyed by file path and shared by the helpers within one test; JUnit makes
	 * a new instance for each test, so each test parses afresh.
	 */
	private final Map<String, Object> docs = new HashMap<String, Object>();

	/** A JSON ".plist" doc by JsonParser, a cocos2d frame plist (XML) by ccPlistParser. */
	private Object load(String path) throws Exception
	{
		// Parses only on the first request; later calls for the same path return the cached
		// object, so a doc that several checks use is read once.
		if (!docs.containsKey(path))
		{
			String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			// The first characters decide the parser: an XML prolog means a cocos2d frame plist,
			// and anything else is taken as JSON.
			if (text.startsWith("<?xml"))
			{
				// The XML parser takes a stream, so the file is opened a second time and the try
				// block closes it.
				try (InputStream in = new FileInputStream(path))
				{
					docs.put(path, ccPlistParser.parse(in));
				}
			}
			else
				docs.put(path, JsonParser.parse(text));
		}
		return docs.get(path);
	}

	/**
	 * Loads a doc under the output folder that must be a non-empty map; for example,
	 * table("_Recipes") loads src/main/assets/output/_Recipes.plist.
	 */
	private Map table(String key) throws Exception
	{
		Map table = (Map) load(OUT + key + ".plist");
		assertFalse(key + " is empty", table.isEmpty());
		return table;
	}

	private List list(String key) throws Exception
	{
		List list = (List) load(OUT + key + ".plist");
		assertFalse(key + " is empty", list.isEmpty());
		return list;
	}

	/**
	 * Joins the frame names of every sheet key in sheets, where each sheet's map holds a frames
	 * map; a name found in several sheets counts once.
	 */
	private Set frames(List sheets) throws Exception
	{
		Set names = new HashSet();
		for (Object sheet : sheets)
			names.addAll(((Map) table((String) sheet).get("frames")).keySet());
		return names;
	}

	/**
	 * Fails with a message built from where and id unless the table has id, then returns that
	 * record cast to a map.
	 */
	private static Map names(String where, Map table, Object id)
	{
		assertTrue(where + " names " + id, table.containsKey(id));
		return (Map) table.get(id);
	}

	/**
	 * Works like names, but the record's category must also equal the given one, so a record
	 * without a category fails as well.
	 */
	private static Map category(String where, Map table, Object id, String category)
	{
		Map record = names(where, table, id);
		assertEquals(where + " names " + id, category, record.get("category"));
		return record;
	}

	/**
	 * Each image in the sprite entry at key must be a frame in frames or, failing that, a key in
	 * cropped with .png added; callers pass an empty set or map to rule out one source. For
	 * example, an image "a" passes when cropped holds "a.png".
	 */
	private static void imagesIn(String where, Map sprite, Object key, Set frames, Map cropped)
	{
		for (Object image : (List) names(where, sprite, key).get("Images"))
			assertTrue(where + " shows " + image, frames.contains(image) || cropped.containsKey(image + ".png"));
	}

	@Test
	public void everyDocLoadedParses() throws Exception
	{
		// Each of these docs must parse to a non-empty map.
		for (String key : new String[] {"_Config", "_Scripts", "_TakeOut", "_Objects", "_Recipes", "_Mastery",
				"_Quests", "_Tutorials", "_Shop", "_Keys", "_Actors", "_Animations", "_ActiveActors", "_Backgrounds",
				"_Expansions", "_StoveCounter", "_InviteEvent", "_Recycling", "_Collection", "_plus2plus", "Sprite",
				"_AnimationObjects", "cropped", "_Number"})
			table(key);
		// These three docs are lists, and every entry in them must be a map.
		for (String key : new String[] {"_Levels", "_Stars", "_DecoStar"})
			for (Object level : list(key))
				assertTrue(key, level instanceof Map);
		// Each sheet these lists name must load as a non-empty map that holds a frames map.
		frames(list("ani-sheet"));
		frames(list("ui_number"));
		// These three docs sit at the asset root rather than under output, and each only needs to
		// be a map.
		for (String key : new String[] {"save", "franchise_0", "system_message"})
			assertTrue(key, load(ROOT + key + ".plist") instanceof Map);
	}

	@Test
	public void artThatDocsNameIsInSpritesCroppedAndFrameSheets() throws Exception
	{
		Map sprite = table("Sprite"), cropped = table("cropped"), objects = table("_Objects");
		// none is an empty frame set for records whose images may only come from cropped;
		// aniFrames is the union of the animation sheets' frames.
		Set none = new HashSet(), aniFrames = frames(list("ani-sheet"));
		// Only objects that have a category are checked.
		for (Object id : objects.keySet())
			if (((Map) objects.get(id)).containsKey("category"))
				imagesIn("object " + id, sprite, ((Map) objects.get(id)).get("key"), none, cropped);
		Map recipes = table("_Recipes");
		for (Object id : recipes.keySet())
			imagesIn("recipe " + id, sprite, ((Map) recipes.get(id)).get("key"), none, cropped);
		// Each animation has two sprite entries, upkey and rightkey, and both are resolved against
		// the animation sheets alone by passing an empty cropped map.
		Map animations = table("_Animations");
		for (Object id : animations.keySet())
			for (String side : new String[] {"upkey", "rightkey"})
				imagesIn("animation " + id, sprite, ((Map) animations.get(id)).get(side), aniFrames, new HashMap());
		Map animationObjects = table("_AnimationObjects");
		for (Object id : animationObjects.keySet())
			imagesIn("animation object " + id, sprite, ((Map) animationObjects.get(id)).get("key"), aniFrames, new HashMap());
		// Mastery records list several sprite keys, and their images may come from either source.
		Map mastery = table("_Mastery");
		for (Object id : mastery.keySet())
			for (Object key : (List) ((Map) mastery.get(id)).get("stepupkey-arr"))
				imagesIn("mastery " + id, sprite, key, aniFrames, cropped);
		// Number images may come only from the ui_number sheets.
		Set numberFrames = frames(list("ui_number"));
		Map numbers = table("_Number");
		for (Object id : numbers.keySet())
			imagesIn("number " + id, sprite, ((Map) numbers.get(id)).get("key"), numberFrames, new HashMap());
		Map backgrounds = table("_Backgrounds");
		for (Object id : backgrounds.keySet())
		{
			Map background = (Map) backgrounds.get(id);
			// A background's atlas names a list of sheets, and only its last sheet is searched for
			// the background's images; for an atlas of three sheets, subList(2, 3) keeps just the
			// third.
			List atlas = list((String) background.get("atlas"));
			Set tiles = frames(atlas.subList(atlas.size() - 1, atlas.size()));
			// atlas names sheets and specialguest names an actor, so both are skipped; every other
			// label's value must be an object id whose sprite key is then checked.
			for (Object label : background.keySet())
				if (!label.equals("atlas") && !label.equals("specialguest"))
					imagesIn("background " + id, sprite, names("background " + id, objects, background.get(label)).get("key"), tiles, new HashMap());
		}
	}

	@Test
	public void idsThatTablesNameExist() throws Exception
	{
		Map objects = table("_Objects"), recipes = table("_Recipes"), actors = table("_Actors");
		Map active = table("_ActiveActors"), animations = table("_Animations"), config = table("_Config");
		for (Object id : recipes.keySet())
		{
			Object stove = ((Map) recipes.get(id)).get("stove");
			// A recipe whose stove is the word gift has no stove object; every other recipe must
			// point at an object of category Stove.
			if (!stove.equals("gift"))
				category("recipe " + id, objects, stove, "Stove");
		}
		for (Object id : actors.keySet())
		{
			// An actor's active-actor record must use the same id and category, and the actor
			// needs an animation named by its id plus _walk, so chef_a needs chef_a_walk.
			category("actor " + id, active, id, (String) ((Map) actors.get(id)).get("category"));
			names("actor " + id, animations, id + "_walk");
		}
		// A mastery id may name either an object or an actor.
		for (Object id : table("_Mastery").keySet())
			assertTrue("mastery " + id, objects.containsKey(id) || actors.containsKey(id));
		Map backgrounds = table("_Backgrounds");
		for (Object id : backgrounds.keySet())
		{
			// Every background id is itself an object of category Background.
			category("backgrounds", objects, id, "Background");
			Object guest = ((Map) backgrounds.get(id)).get("specialguest");
			if (guest != null)
				category("background " + id, active, guest, "special");
		}
		Map stoveCounters = table("_StoveCounter");
		for (Object id : stoveCounters.keySet())
		{
			category("stove counters", objects, id, "Stove");
			// Each stove counter's owner must be an active actor of category chef.
			category("stove counter " + id, active, ((Map) stoveCounters.get(id)).get("owner"), "chef");
		}
		Map takeOut = table("_TakeOut");
		for (Object id : takeOut.keySet())
		{
			for (Object stove : (List) ((Map) takeOut.get(id)).get("stove-arr"))
				category("take-out " + id, objects, stove, "Stove");
			// A take-out gift recipe must exist and carry gift as its stove.
			for (Object gift : (List) ((Map) takeOut.get(id)).get("giftrecipe-arr"))
				assertEquals("take-out " + id + " gift " + gift, "gift", names("take-out " + id, recipes, gift).get("stove"));
		}
		for (Object event : table("_InviteEvent").values())
		{
			// The two lists run in parallel: the reward at index i has the type at index i, and
			// only chef and staff rewards are actor ids checked against that category.
			List types = (List) ((Map) event).get("rewardtype-arr"), rewards = (List) ((Map) event).get("reward-arr");
			for (int i = 0; i < types.size(); i++)
				if (types.get(i).equals("chef") || types.get(i).equals("staff"))
					category("invite event", actors, rewards.get(i), (String) types.get(i));
		}
		// Collects every object's recycling category, so that a recycling reward may name one.
		Set recycled = new HashSet();
		for (Object object : objects.values())
			recycled.add(((Map) object).get("recyclingcategory"));
		// A reward type passes if it starts with ticket_, is Gold or Gem, or is one of the
		// collected categories.
		for (Object box : table("_Recycling").values())
			for (Object type : (List) ((Map) box).get("rewardtype-arr"))
				assertTrue("recycling reward " + type, ((String) type).startsWith("ticket_") || type.equals("Gold")
						|| type.equals("Gem") || recycled.contains(type));
		List collectionTypes = (List) config.get("CollectionTypeArr-Arr");
		for (Object collection : table("_Collection").values())
			for (Object type : (List) ((Map) collection).get("requiredtype-arr"))
				assertTrue("collection type " + type, collectionTypes.contains(type));
		Map tutorials = table("_Tutorials");
		for (Object id : tutorials.keySet())
		{
			// Both nextid and restartid of a tutorial must be tutorial ids.
			names("tutorial " + id, tutorials, ((Map) tutorials.get(id)).get("nextid"));
			names("tutorial " + id, tutorials, ((Map) tutorials.get(id)).get("restartid"));
		}
		// These config defaults name objects by id, and the two below name recipes.
		for (String key : new String[] {"defaultTile", "defaultWall", "defaultDoor", "defaultMapId"})
			names("_Config " + key, objects, config.get(key));
		for (String key : new String[] {"defaultFood", "Tutorial_Recipe"})
			names("_Config " + key, recipes, config.get(key));
		Map shop = table("_Shop");
		// Every _plus2plus key must also be a _Shop key.
		for (Object id : table("_plus2plus").keySet())
			names("_plus2plus", shop, id);
	}

	@Test
	public void bundledSavesNameExistingIds() throws Exception
	{
		Map objects = table("_Objects"), actors = table("_Actors");
		Map save = (Map) load(ROOT + "save.plist");
		// The bundled save names a franchise id under Base; that id must be a key of the save's
		// Franchise map and also the name of a root doc, loaded as the id plus .plist.
		Object franchiseId = ((Map) save.get("Base")).get("FranchiseId");
		names("save", (Map) save.get("Franchise"), franchiseId);
		Map franchise = (Map) load(ROOT + franchiseId + ".plist");
		Map map = (Map) franchise.get("Map");
		// Each placed cell holds a string whose second comma-separated part is the object id; for
		// "l,stove_01" that is stove_01.
		for (String grid : new String[] {"objects", "floors"})
			for (Object placed : ((Map) map.get(grid)).values())
				names("franchise map", objects, ((String) placed).split(",")[1]);
		// A bought id may be an object or an actor.
		for (Object id : ((Map) map.get("bought")).keySet())
			assertTrue("bought " + id, objects.containsKey(id) || actors.containsKey(id));
		names("franchise", table("_Backgrounds"), franchise.get("BgMapId"));
		// In the franchise's save progress, actor ids must exist and stove ids must be objects of
		// category Stove.
		Map progress = (Map) franchise.get("Save");
		for (Object id : ((Map) progress.get("Actor")).keySet())
			names("franchise actors", actors, id);
		for (Object id : ((Map) progress.get("Stove")).keySet())
			category("franchise stoves", objects, id, "Stove");
	}
}
