/*
 * Intro scene that shows two logos in turn and then moves to the title scene once the logo chain
 * has ended and a game-property reply has come from the server. The constructor registers with the
 * server-event subject, requests the property, schedules the first logo after 0.1 s and starts
 * sound loading on a separate thread. Title and onServerEvent each call changeScene, which waits
 * until both flags are set, so whichever of the two arrives last triggers the switch. On success
 * it also starts ads, preload data and the platform binder.
 */
package MineNix;

import ObriVex.mcSvrGamePropertyHelper;

import Helper.mcImageHelper;
import Helper.mcServerEvent;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCScene;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.sdk.JAdvert;
import com.valsaro.restaurantforkakao.PRActivity;

import app.platform.Platform;

import app.data.PreloadManager;

import javax.microedition.khronos.opengles.GL11;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

import util.mcDebug;

public class MineNix extends JCCScene implements mcServerEvent.iServerEvent
{
	protected CCSprite background;
	/**
	 * Set only by a GAME_PROPERTY event; changeScene needs both this and _showTitle to be true
	 * before it switches.
	 */
	private boolean _recievedEvent = false;
	private boolean _showTitle = false;
	/**
	 * Holds the last isSuccess from the property reply; it is passed to the title scene and
	 * chooses between the error popup and the start-up path.
	 */
	private boolean succeed = false;
	private boolean sceneChanged = false;
	public static boolean exited = false;
	
	
	@Override
	public void onExit() {
		super.onExit();

		// Pairs with the AttachToSubject call in the constructor, so the subject stops calling
		// onServerEvent on a scene that has left the stage.
		mcServerEvent.getInstance().DetachToSubject(this);
	}

	
	public void logoValsaro()
	{
		// Each createLogo call names the method to run after its fade-out, so the chain is
		// logoValsaro, then VoozLogo, then Title.
		createLogo("platform","VoozLogo",2f,2f);
	}
	
	public void VoozLogo()
	{
		createLogo("intro","Title",2f,2f);
	}
	
	/**
	 * Reached as the CCCallFunc at the end of the second logo's fade-out; it only completes the
	 * switch if the property reply has already arrived.
	 */
	public void Title()
	{
		mcDebug.Error("PlatCall", "Title 1");
		clearLogo();
		_showTitle = true;
		
		mcDebug.Error("PlatCall", "Title 2");
		Platform.create();

		mcDebug.Error("PlatCall", "Title 3");
		changeScene();
		mcDebug.Error("PlatCall", "Title 4");
	}
	
	public MineNix()
	{	
		// Registering before the request means the GAME_PROPERTY reply reaches this scene even if
		// it comes back right away.
		mcServerEvent.getInstance().AttachToSubject(this);
		mcSvrGamePropertyHelper.getGameProperty();
		runAction(CCSequence.actions(
				CCDelayTime.action(0.1f),
				CCCallFunc.action(this, "logoValsaro")));

		// Load sounds in the background
        new Thread(new MineNix$SoundLoader(this)).start();
	}
	
    @Override
    public void onEnter()
    {
        super.onEnter();
        
        CCDirector.gl.glShadeModel(GL11.GL_SMOOTH);
    }
	
	public void clearLogo()
	{
		// Removes the texture from the shared cache as well as the node, and nulls the field so a
		// repeated call does nothing.
		if(background != null)
		{
			CCTextureCache.sharedTextureCache().removeTexture(background.getTexture());			
			background.removeAllChildren(true);
			background.removeSelf();
			background = null;
		}			
	}	
	
	/**
	 * allTime is split evenly between fade-in and fade-out, with delay held in between, and
	 * addFunc is called by name at the end. With 2f and 2f a logo fades in over 1 s, holds 2 s and
	 * fades out over 1 s, so Title runs about 8.1 s after construction.
	 */
	public void createLogo(String strImg, String addFunc, float allTime, float delay)
	{		
		clearLogo();
		
		background = CCSprite.sprite(mcImageHelper.eImgFolder.UI_Intro.get()+"/"+strImg + ".png");
		background.setPosition(JCCConsts.WIN_CENTER);
		background.setTag(1);
		// Starts fully transparent so the fade-in begins from nothing.
		background.setOpacity(0);
		
		CGPoint point = JCCConsts.calculateScaleAtSize(background.getContentSize(), JCCConsts.WIN_SIZE);
		// The larger of the two axis factors is applied to both axes, so the image keeps its
		// aspect ratio.
		background.setScale(Math.max(point.x, point.y));
		
		addChild(background);		
				
		CCFadeIn fadein = CCFadeIn.action(allTime / 2f);
		CCFadeOut fadeout = CCFadeOut.action(allTime / 2f);
		
		CCSequence seq = CCSequence.actions(fadein, CCDelayTime.action(delay),
				fadeout, CCCallFunc.action(this, addFunc));
		background.runAction(seq);
	}
	
	public void changeScene()
	{
		// Change the scene only once
		if(sceneChanged)
			return;
		
		mcDebug.Error("PlatCall","changeScene 1");
		if (_recievedEvent && _showTitle)
		{		
			// Set before the scene switch so any later call returns at the guard.
			sceneChanged = true;
			
			mcDebug.Error("PlatCall","changeScene 4");
			changeNextScene(PRActivity.getInstance().createTitleScene(false, succeed));
			mcDebug.Error("PlatCall","changeScene 5");
			
			// On failure the title scene still opens, with succeed false, and ads, preload data
			// and the platform binder are skipped.
			if(succeed == false)
				PRPopupManager.showNetworkErrorSystemPopup(true, "changeScene");
			else
			{
		        JAdvert.getInstance().init();
				mcDebug.Error("PlatCall","succeed = 1");
				PreloadManager.getInstance();
				PreloadManager.loadPreData();
				mcDebug.Error("PlatCall","succeed = 2");
				
				PRActivity.handler(new MineNix$PlatformBinder(this));
			}
		}
	}

	@Override
	public void onServerEvent(mcServerEvent.eServerEvent eventKind, boolean isSuccess,
			Object oparam, Object ereaderParam) {
		// Other event kinds are ignored.
		if (eventKind == mcServerEvent.eServerEvent.GAME_PROPERTY) {
			_recievedEvent = true;
			succeed = isSuccess;
			changeScene();
		}
	}	
}
