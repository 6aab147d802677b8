/*
 * Supplies the server address, keys, version strings and debug flag that PRActivity asks for, each
 * read by name from the app's resources, along with the sound tables, the title scene and the push
 * service intent. onCreate brings up the ad and install trackers after the base activity is
 * created, and onResume asks for the ad reward again on each return. onInstall registers the
 * platform, free-gem, advert and push implementations.
 */
package com.valsaro.restaurantforkakao;

import Helper.mcSDKHelper;

import android.content.Intent;
import android.os.Bundle;

import com.dalsalix.cocos2d.JCCScene;
import com.dalsalix.sdk.JAdvert;
import com.dalsalix.sdk.JFreeGem;
import com.valsaro.othersdk.JPlayHaven;
import com.valsaro.othersdk.mcTapjoy;

import app.data.ThirdPartyKeys;
import app.platform.KakaoPlatformInstaller;
import app.platform.Platform;

/**
 * The launcher: fills what PRActivity leaves to its subclass from the settings in
 * res/values/settings.xml and installs the platform and SDK wrappers.
 */
public class KakaoActivity extends PRActivity
{
	/**
	 * The first three are preloaded as music. "bruice" is the key SoundManager plays for "bruce".
	 */
	private static final String[] SOUND_NAMES = { "main", "loading", "fevertime", "abyo", "bingre", "boiling", "bruice", "chopping", "congratulation", "cooking", "ddobae", "drop", "finish", "frying", "gold", "hooh", "inventory", "jang", "jumong", "levelup", "lift", "menu", "mio", "miss", "ninja", "order", "pucca", "recycle_box", "recycle_drop", "recycle_input", "sale", "socrates", "woo", "yani" };
	/**
	 * Kept in the same order as SOUND_NAMES, entry for entry, so a new sound needs its name and
	 * its raw id at the same index in both arrays.
	 */
	private static final int[] SOUND_IDS = { R$raw.main, R$raw.loading, R$raw.fevertime, R$raw.abyo, R$raw.bingre, R$raw.boiling, R$raw.bruce, R$raw.chopping, R$raw.congratulation, R$raw.cooking, R$raw.ddobae, R$raw.drop, R$raw.finish, R$raw.frying, R$raw.gold, R$raw.hooh, R$raw.inventory, R$raw.jang, R$raw.jumong, R$raw.levelup, R$raw.lift, R$raw.menu, R$raw.mio, R$raw.miss, R$raw.ninja, R$raw.order, R$raw.pucca, R$raw.recycle_box, R$raw.recycle_drop, R$raw.recycle_input, R$raw.sale, R$raw.socrates, R$raw.woo, R$raw.yani };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The trackers read their keys from the docs, which load through the director's activity,
		// attached only in super.onCreate.
		mcSDKHelper.getInstance().AdLatteInit(this);
		// Each tracker is initialised before it is started or asked to track, so these four calls
		// must keep this order.
		mcSDKHelper.getInstance().HasOffersInit(this, ThirdPartyKeys.getHasOffersKey(), ThirdPartyKeys.getHasOffersSecret());
		mcSDKHelper.getInstance().AdLatteStart();
		mcSDKHelper.getInstance().HasOffersTrackInstall();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to the foreground, not only at launch.
		mcSDKHelper.getInstance().AdLattePointReward();
	}

	private String setting(String name)
	{
		// Resources are looked up by name at runtime, so a name missing from the resources gives
		// identifier 0 and getString then throws Resources.NotFoundException.
		return getString(getResources().getIdentifier(name, "string", getPackageName()));
	}

	@Override
	protected String assetURL()
	{
		// Assets come from the same host and port as the game server.
		return URL();
	}

	@Override
	protected String assetGameKey()
	{
		return setting("asset_game_key");
	}

	@Override
	protected String outputRoot()
	{
		return setting("output_root");
	}

	@Override
	protected String uiRoot()
	{
		return setting("ui_root");
	}

	@Override
	protected String URL()
	{
		// No trailing slash: every server path starts with one.
		return "https://" + setting("server_host") + ":" + getResources().getInteger(getResources().getIdentifier("server_port", "integer", getPackageName()));
	}

	@Override
	protected String gameKey()
	{
		return setting("game_key");
	}

	@Override
	protected String gameAuth()
	{
		return setting("game_auth");
	}

	@Override
	protected String gameID()
	{
		return setting("game_id");
	}

	@Override
	protected boolean debugMode()
	{
		// Read the same way as setting, from a bool resource, so a missing debug_mode entry fails
		// in the same way.
		return getResources().getBoolean(getResources().getIdentifier("debug_mode", "bool", getPackageName()));
	}

	@Override
	public boolean showNews()
	{
		return true;
	}

	@Override
	protected String projectVersion()
	{
		return setting("project_version");
	}

	@Override
	protected String supportVersion()
	{
		return setting("support_version");
	}

	@Override
	protected void onInstall()
	{
		// The platform is installed first, then the free-gem and advert providers, then push,
		// which is handed this activity.
		Platform.setInstance(new KakaoPlatformInstaller());
		JFreeGem.setInstance(new mcTapjoy());
		JAdvert.install(new JPlayHaven());
		mcPushHelper.install(this);
	}

	@Override
	protected int[] getSoundID()
	{
		return SOUND_IDS;
	}

	@Override
	protected String[] getSoundName()
	{
		return SOUND_NAMES;
	}

	@Override
	public JCCScene createTitleScene(boolean tutoOn, boolean completed)
	{
		return new KakaoTitleScene(tutoOn, completed);
	}

	@Override
	public Intent GetPushServiceIntent()
	{
		// Built on the application context, so the intent holds no reference to this activity.
		return new Intent(getApplicationContext(), KakaoLocalPushService.class);
	}
}
