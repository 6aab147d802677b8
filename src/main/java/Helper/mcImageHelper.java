/*
 * Builds cocos2d sprites and textures for game images by turning a folder constant plus an image
 * name into a relative ".png" path, and keeps a lazily created singleton that caches textures by
 * that path. Each texture gets a loader callback that reads the file from the SD card game path
 * first, falls back to the app assets, and finally falls back to the bundled empty.png. getSprite
 * checks the cache first, then either wraps the path in an uncached sprite or adds a new texture
 * to the cache and wraps that. The singleton also holds the empty.png texture, which serves as the
 * fallback sprite and as the reference size for isEmptySize.
 */
package Helper;

import app.label.TextureSprite;

import app.data.DocFileLoader;
import app.data.ObjectData;

import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.GLResourceHelper.GLResourceLoader;
import org.cocos2d.opengl.GLResourceHelper.Resource;
import org.cocos2d.types.CGSize;

import com.valsaro.restaurantforkakao.PRActivity;

import util.DataLoader;
import util.Stringutil;
import util.mcDebug;

public class mcImageHelper
{
	/**
	 * Maps a path string to its CCTexture2D; this class only ever adds entries and never removes
	 * them.
	 */
	private HashMap _cacheImage = null;
	/**
	 * Texture created from empty.png in the constructor; it backs getEmptySprite, getEmptyTexture
	 * and getEmptySize.
	 */
	private CCTexture2D _texture = null;
	private static mcImageHelper _instance = null;
	
	/**
	 * Each path is computed once, when the enum class is initialized, from PRActivity.getUIRoot(),
	 * so that root must be ready by then; ROOT and NONE hold empty paths, which getFullPath treats
	 * as "no folder".
	 */
	static public enum eImgFolder 
	{
		UI(PRActivity.getUIRoot()),
		UI_Intro(PRActivity.getUIRoot()+"/Intro"),
		UI_HUD(PRActivity.getUIRoot()+"/HUD"),
		UI_Menu_Common(PRActivity.getUIRoot()+"/Menu/Common"),
		UI_Menu_Itemshop(PRActivity.getUIRoot()+"/Menu/Itemshop"),
		UI_Menu_Cook(PRActivity.getUIRoot()+"/Menu/Cook"),
		UI_Menu_Deco(PRActivity.getUIRoot()+"/Menu/Deco"),
		UI_Menu_Tableset(PRActivity.getUIRoot()+"/Menu/Tableset"),
		UI_Menu_Event(PRActivity.getUIRoot()+"/Menu/Event"),
		UI_Menu_Expand(PRActivity.getUIRoot()+"/Menu/Expand"),
		UI_Menu_Friend(PRActivity.getUIRoot()+"/Menu/Friend"),
		UI_Menu_Hire(PRActivity.getUIRoot()+"/Menu/Hire"),
		UI_Menu_Inventory(PRActivity.getUIRoot()+"/Menu/Inventory"),
		UI_Menu_Main(PRActivity.getUIRoot()+"/Menu/Main"),
		UI_Menu_Mastery(PRActivity.getUIRoot()+"/Menu/Mastery"),
		UI_Menu_Move(PRActivity.getUIRoot()+"/Menu/Move"),
		UI_Menu_Order(PRActivity.getUIRoot()+"/Menu/Order"),
		UI_Menu_Quest(PRActivity.getUIRoot()+"/Menu/Quest"),
		UI_Menu_Ranking(PRActivity.getUIRoot()+"/Menu/Ranking"),
		UI_Menu_Setting(PRActivity.getUIRoot()+"/Menu/Setting"),
		UI_MENU_Recycling(PRActivity.getUIRoot()+"/Menu/Recycling"),
		UI_Popup_Common(PRActivity.getUIRoot()+"/Popup/Common"),
		UI_Popup_LevelMasterup(PRActivity.getUIRoot()+"/Popup/LevelMasterup"),
		UI_Popup_InviteEvent(PRActivity.getUIRoot()+"/Popup/InviteEvent"),
		UI_Popup_News(PRActivity.getUIRoot()+"/Popup/News"),
		UI_Popup_NewCrew(PRActivity.getUIRoot()+"/Popup/NewCrew"),
		UI_Popup_Master(PRActivity.getUIRoot()+"/Popup/Master"),
		UI_Popup_DailyReward(PRActivity.getUIRoot()+"/Popup/Dailyreward"),
		UI_Popup_Mastercomplete(PRActivity.getUIRoot()+"/Popup/Mastercomplete"),
		UI_Popup_Small(PRActivity.getUIRoot()+"/Popup/Small"),
		UI_Popup_Unlock(PRActivity.getUIRoot()+"/Popup/Unlock"),
		UI_Popup_Giftrecipe(PRActivity.getUIRoot()+"/Popup/friend_visit_giftpopup"),
		UI_Tutorial(PRActivity.getUIRoot()+"/Tutorial"),
		UI_InGame(PRActivity.getUIRoot()+"/InGame"),
		UI_Object_StoveSteam(PRActivity.getUIRoot()+"/Objects/stove_steam"),
		UI_Object_ActorIcons(PRActivity.getUIRoot()+"/Objects/actor_icons"),
		UI_Start(PRActivity.getUIRoot()+"/Start"),
		OBJECT_EFFECT(PRActivity.getUIRoot()+"/effect"),
		ROOT(""),
		OUTPUT(DocFileLoader.outputRoot), 
		NONE("");
		
		private String _path;
		private eImgFolder(String path) { 
			_path = path; 
		}
		final public String get() { return _path; }
	}
			
	/**
	 * Only getInstance calls this, so the first getInstance call also creates the empty.png
	 * texture.
	 */
	private mcImageHelper() {
		_cacheImage = new HashMap();
		_texture = createTextureFromFilePath("empty.png");
	}
	
	static public CCSprite createEmptySprite() {
		return mcImageHelper.getInstance().getEmptySprite();
	}
	
	/**
	 * The returned texture is not decoded yet: the loader runs when the texture's GL resource is
	 * loaded, and it builds the file path relative to the SD card game path, so a file there
	 * overrides an asset with the same relative path.
	 */
	static public CCTexture2D createTextureFromFilePath(final String path)
	{
		CCTexture2D assetTexture = new CCTexture2D();
		assetTexture.setLoader(new GLResourceLoader() {
			public void load(Resource resource) {
				try {
					InputStream is = null;
					File file = new File(DataLoader.GetSDCardGamePath() + path);
					
					if(file.exists())
						is = new FileInputStream(file);
					else {
						try {
							is = CCDirector.sharedDirector().getActivity().getAssets().open(path);
						} catch (IOException missing) {
							// A missing image is printed, and the bundled empty.png image is used.
							missing.printStackTrace();
							is = CCDirector.sharedDirector().getActivity().getAssets().open("empty.png");
						}
					}
					
					// Decoding uses the texture's own pixel format as the preferred bitmap config,
					// so the bitmap matches what initWithImage uploads.
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inPreferredConfig = ((CCTexture2D)resource).pixelFormat();
					Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
	
					is.close();
					
					((CCTexture2D)resource).initWithImage(bitmap);
				} catch (IOException e) {
					// An IOException here, for example when empty.png itself cannot be opened, is
					// only printed, and initWithImage is skipped for this texture.
					e.printStackTrace();
				}
			}
		});
		return assetTexture;
	}
	
	/**
	 * Example: (UI_HUD, "coin") gives getUIRoot()+"/HUD/coin.png", and (ROOT, "coin") gives
	 * "coin.png"; a null or empty name returns null, which the callers below treat as "no sprite".
	 */
	static public String getFullPath(eImgFolder folder, String imgName)
	{
		if (Stringutil.IsNullOrEmpty(imgName))
			return null;

		String fullPath = !Stringutil.IsNullOrEmpty(folder.get()) ? String.format("%s/%s.png",folder.get(), imgName) : String.format("%s.png",imgName);

		return fullPath;	// ~/imgName.png
	}
	
	/**
	 * bReLoad is passed on as the cache flag of the path-based getSprite; sprites from the actor
	 * icon folder are reset to scale 1.0.
	 */
	static public CCSprite getSprite(mcImageHelper.eImgFolder folder, String imgName, boolean bReLoad)
	{
		String fullPath = getFullPath(folder, imgName);
		if (Stringutil.IsNullOrEmpty(fullPath))
			return null;

		CCSprite sp = getSprite(fullPath, bReLoad);
		
		if (sp != null && folder == eImgFolder.UI_Object_ActorIcons) 
			sp.setScale(1.0f);
		
		return sp;
	}
	
	/**
	 * Takes one of three routes: a cache hit wraps the cached texture, cache false builds a sprite
	 * straight from the path, and cache true first adds the texture to the cache; any route that
	 * throws falls back to a sprite of the empty texture.
	 */
	static public CCSprite getSprite(String imgName, boolean cache)
	{
		CCSprite sp = null;

		// A cached texture is used even when cache is false.
		CCTexture2D texture = getInstance().getCacheImage(imgName);
		if(null != texture) {
			try {
				sp = new TextureSprite(texture);
			} catch(Exception e) {
				mcDebug.Warning(null, String.format("Don't resource file. %s", imgName));
				sp = getInstance().getEmptyTexture();
			}
		}
		else {
			// 캐싱할 필요가 없는경우
			if (cache == false) {

				try {
					sp = new TextureSprite(imgName);
				} catch(Exception e) {
					mcDebug.Warning(null, String.format("Don't resource file. %s", imgName));
					sp = getInstance().getEmptyTexture();
				}
			}
			// 캐싱할 필요가 있는 경우
			else {
				// addCacheImage returns null for an empty key or a key already present, and in
				// that case the sprite is built from the path instead.
				CCTexture2D textureTemp = getInstance().addCacheImage(imgName);
				if(null == textureTemp) {
					try {
						sp = new TextureSprite(imgName);
					} catch(Exception e) {
						mcDebug.Warning(null, String.format("Don't resource file. %s", imgName));
						sp = getInstance().getEmptyTexture();
					}
				}
				else {
					try {
						sp = new TextureSprite(textureTemp);
					} catch(Exception e) {
						mcDebug.Warning(null, String.format("Don't resource file. %s", imgName));
						sp = getInstance().getEmptyTexture();
					}
				}
			}
		}
		
		return sp;
	}
	
	/**
	 * Objects whose category group is 2 get their key from mcStoveHelper; all others use the entry
	 * name from their object document.
	 */
	static public String getObjectImageKey(String objectName)
	{
		HashMap<String, Object> objData = ObjectData.getInstance().getDoc(objectName);
		
		if (ObjectData.getCategoryGroup(objData) == 2) // is stove
			return mcStoveHelper.getPreviewStepUpImageKey(objectName);
		
		return ObjectData.getNameOfEntry(objData);
	}
	
	/**
	 * Lazy creation with no synchronization, so the first call should happen on a single thread.
	 */
	static public mcImageHelper getInstance() 
	{ 
		if (_instance == null)
			_instance = new mcImageHelper();
		return _instance; 
	}

	/**
	 * Compares the exact width and height with the empty texture's content size, or with a zero
	 * size when no empty texture exists.
	 */
	static public boolean isEmptySize(CGSize cgSize) {
		CGSize tmp = mcImageHelper.getInstance().getEmptySize();
		return tmp.getWidth() == cgSize.getWidth() && tmp.getHeight() == cgSize.getHeight();
	}
	
	/**
	 * Returns null on a duplicate key instead of the existing texture, so callers should check
	 * getCacheImage first, as getSprite does.
	 */
	public CCTexture2D addCacheImage(String key)
	{
		if(Stringutil.IsNullOrEmpty(key) || null == _cacheImage)
			return null;
		
		if(_cacheImage.containsKey(key)) {
			mcDebug.Warning(null, String.format("Already inserted cache image. (%s)", key));
			return null;
		}
		
		CCTexture2D texture = createTextureFromFilePath(key);
		if(null == texture) {
			mcDebug.Warning(null, String.format("Failed load texture. (%s)", key));
			return null;
		}
		_cacheImage.put(key, texture);
		return texture;
	}
	
	public CCTexture2D getCacheImage(String key)
	{
		if(true == Stringutil.IsNullOrEmpty(key) ||
			null == _cacheImage)
			return null;
		
		return (CCTexture2D)_cacheImage.get(key);
	}
	
	public CGSize getEmptySize() {
		if (_texture == null)
			return CGSize.zero();
		return _texture.getContentSize();
	}
	
	/**
	 * Returns a plain CCSprite, while getEmptyTexture wraps the same texture in a TextureSprite.
	 */
	public CCSprite getEmptySprite()
	{
		return CCSprite.sprite(_texture);
	}
	
	public TextureSprite getEmptyTexture()
	{
		return new TextureSprite(_texture);
	}

	/**
	 * Full paths of the actor icon images, built the same way getFullPath builds them for
	 * UI_Object_ActorIcons, and computed when the interface is first initialized.
	 */
	static public interface INGAME
	{
		static final String COLLECTION 		= String.format("%s/%s.png", mcImageHelper.eImgFolder.UI_Object_ActorIcons.get(), "actor_collection-hd");
		static final String NUMBERS			= String.format("%s/%s.png", mcImageHelper.eImgFolder.UI_Object_ActorIcons.get(), "numbers-hd");
		static final String CHEF_EXP 		= String.format("%s/%s.png", mcImageHelper.eImgFolder.UI_Object_ActorIcons.get(), "actor_exp-hd");
		static final String TOUCH_FINGER	= String.format("%s/%s.png", mcImageHelper.eImgFolder.UI_Object_ActorIcons.get(),  "touch_finger-hd");
		static final String CUSTOMER_COIN	= String.format("%s/%s.png", mcImageHelper.eImgFolder.UI_Object_ActorIcons.get(), "actor_gold-hd");
		static final String CUSTOMER_ANGRY	= String.format("%s/%s.png", mcImageHelper.eImgFolder.UI_Object_ActorIcons.get(), "actor_angry-hd");
		static final String CUSTOMER_STAR	= String.format("%s/%s.png", mcImageHelper.eImgFolder.UI_Object_ActorIcons.get(), "actor_like-hd");
		static final String ACTOR_IDEA		= String.format("%s/%s.png", mcImageHelper.eImgFolder.UI_Object_ActorIcons.get(), "actor_idea-hd");
		static final String ACTOR_SPECIAL	= String.format("%s/%s.png", mcImageHelper.eImgFolder.UI_Object_ActorIcons.get(), "actor_loudspeaker-hd");
	}
}
