/*
 * Shows a randomly chosen play friend's profile picture above a customer and pays a small reward
 * when the picture is tapped. The constructor picks the friend, works out the reward from the size
 * of the friend list, subscribes to server events and asks mcProfileImageHelper for the picture. A
 * bitmap can arrive at once or later through a GET_PROFILE_IMAGE event; either way it is stored
 * and turned into a sprite on the next scheduled tick. action() pays out, releases the texture and
 * the subscription, and hands control back to Customer.onFriendFaceClick.
 */
package Actor;

import Helper.mcCmDataHelper;
import Helper.mcProfileImageHelper;
import Helper.mcQuestHelper;
import Helper.mcServerEvent;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCMath;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.util.PRPrice;

import app.platform.FriendStore;
import app.platform.FriendType;
import app.platform.ServiceLocator;

import app.data.GameConfig;
import app.data.PriceType;
import app.data.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import util.Stringutil;

public class Customer$FriendInfo extends CCNode implements mcServerEvent.iServerEvent
{
	private Customer parent;
	private CCSprite bg;
	private CCSprite face;
	private CCSprite profile;
	
	private int reward;
	private Bitmap image;
	private String id;
	private String imageUrl;
	
	public Customer$FriendInfo(Customer parent)
	{
		this.parent = parent;
		
	    bg = PRImageRes.MENU.INVENTORY.INVENTORY_PRFILEBG.buildSprite();
	    bg.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
	    
	    face = PRImageRes.MENU.INVENTORY.INVENTORY_DEFAULT.buildSprite();
	    face.setAnchorPoint(JCCConsts.CENTER_BOTTOM);
	    face.setPosition(0.0f, 22.0f);
	    
	    this.addChild(bg);
	    this.addChild(face);
	    
	    // The list must not be empty, because an entry is picked from it at once;
	    // Customer.changeToFriend only builds this node when the list has at least one entry.
	    ArrayList friendList = ServiceLocator.getPlatform().getFriendList(FriendType.PLAY_FRIEND);
	    HashMap friend = (HashMap) friendList.get(JCCMath.getRandomInt(friendList.size()));
	    
	    ServiceLocator.getPlatform();
	    id = FriendStore.getId(friend);
	    reward = getReward(friendList);
	    ServiceLocator.getPlatform();
	    imageUrl = FriendStore.getImgUrl(friend);
	    
	    mcServerEvent.getInstance().AttachToSubject(this);
		
		Bitmap t = mcProfileImageHelper.profileImage(imageUrl);
		
		onFaceLoaded(t);
		
		// The node's content size, which inside() tests against, is the default face size
		// multiplied by 1.5 in each direction.
		CGSize size = face.getContentSize();
		size.width  *= 1.5f;
		size.height *= 1.5f;
		
		this.setContentSize(size);
	}
	
	/**
	 * The texture keyed by imageUrl and the server subscription are released before the children
	 * are removed and the parent drops its reference. The outcome type is random: only EXP and
	 * STAR credit the reward, but showBonus displays whatever type was drawn.
	 */
	public void action() {
		mcQuestHelper.changeValue("Customer_Friends", 1);
		SoundManager.getInstance().playEffect2("menu");
		CCTextureCache.sharedTextureCache().removeTexture(imageUrl);
		
		mcServerEvent.getInstance().DetachToSubject(this);
		PriceType pt = GameConfig.randomRecycleOutcome();
		
		switch (pt)
		{
			case EXP:
				mcCmDataHelper.getInstance().changeExp(reward, true, " ");
				break;
			case STAR:
				mcCmDataHelper.getInstance().changeSellStar(reward, true, " ", false);
				break;
			default:
				break;
		}
		
		parent.showBonus(new PRPrice[] { new PRPrice(pt, reward) });
		removeAllChildren(true);
		parent.onFriendFaceClick();
	}
	
	/**
	 * Finds the last count threshold that the friend count has reached and returns the sell-star
	 * value at the same index. For example, with counts [5,10,20] and stars [1,2,3]: 3 friends
	 * gives index 0 and returns 1; 12 friends stops the loop at i=2 (12<20), giving index 1 and
	 * returning 2; 25 friends gives index 2 and returns 3.
	 */
	public int getReward(ArrayList playFriend) {
		ArrayList vPoints	= GameConfig.getInstance().customerFriendsCount;
		ArrayList vpoints	= GameConfig.getInstance().customerFriendsSellStar;
		int nIndex			= -1;
		int iSize			= playFriend.size();

		if(iSize <= (Integer)vPoints.get(0)) {
			nIndex	= 0;
		} else if(iSize >= (Integer)vPoints.get(vPoints.size()-1)) {
			nIndex	= vPoints.size()-1;
		} else {
			for(int i=1; i<vPoints.size(); i++) {
				if(playFriend.size() < (Integer)vPoints.get(i)) {
					nIndex = i-1;
					break;
				}
			}
		}
		// The fallback reads the star list at the count list's last index, so the two lists are
		// read in parallel and the star list needs at least as many entries as the count list.
		return (nIndex == -1 ? (Integer)vpoints.get(vPoints.size()-1) : (Integer)vpoints.get(nIndex));
	}

	/**
	 * The touch is tested in node space against the content size set in the constructor, using a
	 * centre-bottom anchor.
	 */
	public boolean inside(MotionEvent event) {
		CGPoint pt = this.convertTouchToNodeSpace(event);
		return (JCCConsts.isInside(this, pt, JCCConsts.CENTER_BOTTOM));
	}

	/**
	 * Runs as a scheduled selector one tick after a bitmap is stored. It builds a sprite keyed by
	 * imageUrl, sizes it to the default face and gives it the same position and anchor, then
	 * unschedules itself so it fires once.
	 */
	public void onFaceLoaded(float progress)
	{
		if (image != null)
		{
			CGSize size = face.getContentSize();
			
			profile = CCSprite.sprite(image, imageUrl);
		
			JCCConsts.scaleNodeToSize(profile, size);
		
			profile.setPosition(face.getPosition());
			profile.setAnchorPoint(face.getAnchorPoint());
		
			this.addChild(profile);
		}
		
		this.unschedule("onFaceLoaded");
	}
	
	/**
	 * A null bitmap is ignored, so the default face stays in place until a real picture arrives.
	 */
	public void onFaceLoaded(Bitmap bm)
	{
		if (bm != null) 
		{
			image  = bm;
			this.schedule("onFaceLoaded");
		}
	}
	
	//implementation of iServerEvent
	@Override
	public void onServerEvent(mcServerEvent.eServerEvent event, boolean success, Object param1, Object param2) 
	{
		switch(event) {
			// The do-while(false) lets the guard use break to skip the case. Failures, missing
			// parameters, an empty own URL and pictures for other URLs are all ignored, and URLs
			// are compared without regard to case.
			case GET_PROFILE_IMAGE: do {
				if(!success || param1 == null || param2 == null || Stringutil.IsNullOrEmpty(imageUrl)){ break;	}
	
				String url		= (String)param1;
				Bitmap image	= (Bitmap)param2;
				
				if(imageUrl.equalsIgnoreCase(url) == true) {
					onFaceLoaded(image);
				}
			} while(false);
			break;
			default:
				break;
		}
	}
}
