/*
 * Builds one invite-event cell from its data map: a background anchored at its left centre, the
 * reward icons or an actor preview, a completion badge and a count of invited friends. onInstall
 * draws the rewards, then the badge, then the count, and each step reads the map through
 * InviteEventDocs. Children added later draw over earlier ones at equal z, so the badge and count
 * sit on top of the rewards. When a chef or staff reward is present, currency moves to the right
 * beside an OR divider and the actor. Otherwise currency takes the left-centre row. ID and name
 * come from ObjectData.
 */
package com.dalsalix.pucca.layer.cell;

import Helper.mcActorHelper;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.label.LabelSprite;
import app.label.LabelTexture;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.dalsalix.pucca.widget.PRActorPreview;

import app.data.CurrencyType;
import app.data.InviteEventDocs;
import app.data.ObjectData;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRInviteEventCell extends PRCellView {
	private final String TAG = "PRInviteEventCell";
	/**
	 * Logical cell size of 240x224 times UI_SCALE. It is used only to centre the OR divider and
	 * the invite count horizontally, not to size the background.
	 */
	CGSize cellSize = CGSize.make(240*PRConsts.UI_SCALE, 224*PRConsts.UI_SCALE);
	
	private LabelSprite completeText = null;
	private LabelSprite inviteCount = null;
	private CCSprite completeImage = null;
	
	/**
	 * The base class keeps the map, and every draw step reads it back through getData().
	 */
	public PRInviteEventCell(HashMap data) {
		super(null, data);
	}
	
	@Override 
	protected CCSprite onCreateBackground() {
		// With a left-centre anchor the background's position marks its left edge at mid height,
		// so offsets from its y are measured from the cell's vertical centre.
		CCSprite back = PRImageRes.POPUP.INVITEEVENT.UP_CELL.buildSprite();
		back.setScale(PRConsts.UI_SCALE);
		back.setAnchorPoint(JCCConsts.LEFT_CENTER);
		return back;
	}
	
	@Override
	protected void onInstall() {
		onCreateRewardPreview();
		onCreateCompleteReward();
		onCreateInviteCount();
	}

	/**
	 * pos true is the layout used beside a chef or staff reward: the icon sits at x=185 and the
	 * amount is centred under it. pos false puts the icon at x=70 and a left-aligned amount at
	 * x=110, both 18 units above the background's y. The label reads "X" plus num, e.g. "X500" for
	 * "500".
	 */
	private void drawGold(boolean pos, String num){	
		CCSprite gold;
		LabelSprite goldNum;
		StringBuilder sb = new StringBuilder().append("X").append(num);
		
		if(pos == true) {
			gold = PRImageRes.POPUP.INVITEEVENT.UP_GOLD_SMALL.buildSprite();
			// Adding half the unscaled content height lifts the centre-anchored sprite so its
			// bottom edge sits near 15 units above the centre line.
			gold.setPosition(CGPoint.make(185*PRConsts.UI_SCALE, (15*PRConsts.UI_SCALE) + (gold.getContentSize().height / 2.0f)));
			goldNum = LabelSprite.createLabelWithColors(sb.toString(), Paint.Align.CENTER, "", 22*PRConsts.UI_SCALE, 
				LabelTexture.flagBold|LabelTexture.flagStroke, -1, Color.argb(255, 82, 48, 18));
			goldNum.setAnchorPoint(JCCConsts.CENTER);
			// A negative half label height puts the label's top edge on the centre line, just
			// under the icon.
			goldNum.setPosition(CGPoint.make(185 * PRConsts.UI_SCALE, (-goldNum.getContentSize().height / 2)));
		}
		else {
			gold = PRImageRes.POPUP.INVITEEVENT.UP_GOLD_SMALL.buildSprite();
			gold.setPosition(70 * PRConsts.UI_SCALE, getBackground().getPosition().y + 18f * PRConsts.UI_SCALE);
			goldNum = LabelSprite.createLabelWithColors(sb.toString(), Paint.Align.CENTER, "", 24*PRConsts.UI_SCALE, 
				LabelTexture.flagBold|LabelTexture.flagStroke, -1, Color.argb(255, 82, 48, 18));
			goldNum.setPosition(110 * PRConsts.UI_SCALE, getBackground().getPosition().y + 18f * PRConsts.UI_SCALE);
			goldNum.setAnchorPoint(JCCConsts.LEFT_CENTER);
		}
		
		addChild(goldNum);
		// The scale is applied after positioning, so the earlier height reads are unscaled.
		gold.setScale(PRConsts.UI_SCALE);
		addChild(gold);
	}

	/**
	 * Follows drawGold step for step with the small gem sprite, including the two layouts and the
	 * "X" prefix.
	 */
	private void drawGem(boolean pos, String num){	
		CCSprite gem;
		LabelSprite gemNum;
		StringBuilder sb = new StringBuilder().append("X").append(num);
		
		if(pos == true) {
			gem = PRImageRes.POPUP.INVITEEVENT.UP_GEM_SMALL.buildSprite();
			gem.setPosition(CGPoint.make(185 * PRConsts.UI_SCALE, (15 * PRConsts.UI_SCALE) + (gem.getContentSize().height / 2)));
			gemNum = LabelSprite.createLabelWithColors(sb.toString(), Paint.Align.CENTER, "", 22*PRConsts.UI_SCALE, 
				LabelTexture.flagBold|LabelTexture.flagStroke, -1, Color.argb(255, 82, 48, 18));
			gemNum.setAnchorPoint(JCCConsts.CENTER);
			gemNum.setPosition(CGPoint.make(185 * PRConsts.UI_SCALE, (-gemNum.getContentSize().height / 2)));
		}
		else {
			gem = PRImageRes.POPUP.INVITEEVENT.UP_GEM_SMALL.buildSprite();
			gem.setPosition(70 * PRConsts.UI_SCALE, getBackground().getPosition().y + 18f * PRConsts.UI_SCALE);
			gemNum = LabelSprite.createLabelWithColors(sb.toString(), Paint.Align.CENTER, "", 24*PRConsts.UI_SCALE, 
				LabelTexture.flagBold|LabelTexture.flagStroke, -1, Color.argb(255, 82, 48, 18));
			gemNum.setPosition(110 * PRConsts.UI_SCALE, getBackground().getPosition().y + 18f * PRConsts.UI_SCALE);
			gemNum.setAnchorPoint(JCCConsts.LEFT_CENTER);
		}
		
		addChild(gemNum);
		gem.setScale(PRConsts.UI_SCALE);
		addChild(gem);
	}

	private void drawCharacter(String actorId){
		String actor_id = actorId;
		// The preview is locked unless the event is complete or the player already owns this
		// actor.
		boolean isLocked = !InviteEventDocs.isComplete(getData()) && !mcActorHelper.isBoughtActor(actor_id);
		
		PRActorPreview view = new PRActorPreview(actor_id, isLocked, false);
		
		CGPoint pos = this.getBackground().getPosition();
		// Adds a quarter of the preview's unscaled width to the background x and scales the whole
		// sum by UI_SCALE. The preview itself is shrunk to 0.6 of UI_SCALE.
		pos.x = (this.getBackground().getPosition().x + (view.getContentSize().width * 0.25f)) * PRConsts.UI_SCALE;
		pos.y = (this.getBackground().getPosition().y + (18 * PRConsts.UI_SCALE));
		view.setPosition(pos);
		view.setScale(PRConsts.UI_SCALE * 0.6f);
		// Hides the preview's own backing so the actor shows directly on the cell background.
		view.getBack().setVisible(false);
		addChild(view);
	}
	
	private void drawOR() {
		CCSprite or = PRImageRes.POPUP.INVITEEVENT.UP_OR.buildSprite();
		CGPoint pos = this.getBackground().getPosition();
		// Centres the divider horizontally in cellSize, on the same 18-unit row as the actor and
		// the left-layout currency.
		pos.x = cellSize.width * 0.5f;
		pos.y = this.getBackground().getPosition().y + (18 * PRConsts.UI_SCALE);
		or.setPosition(pos);
		or.setScale(PRConsts.UI_SCALE);
		addChild(or);
	}
	
	private void onCreateRewardPreview() {
		// With no data, no reward is drawn.
		if(getData() == null) {
			return;
		}
		
		// lấy ra thông tin phần thưỡng và hiển thị lên icon
		boolean onChefOrStaff = InviteEventDocs.hasChefOrStaff(getData());
		ArrayList<String> rewards = InviteEventDocs.getRewardTypes(getData());
		
		// Each reward type string is paired with the reward value at the same index. For example,
		// types [CHEF, GOLD] draw the divider and actor for index 0, then gold in the right
		// layout, because onChefOrStaff is true.
		for(int i = 0; i < rewards.size(); i++) {
			CurrencyType typeReward = InviteEventDocs.rewardTypeOf(rewards.get(i));
			
			switch (typeReward) {
			case GEM:
				// vẽ icon kim cương lên ô phần thưởng
				drawGem(onChefOrStaff, InviteEventDocs.getReward(getData(), i));
				break;
			case GOLD:
				// vẽ icon lượng vàng lên ô phần thưởng
				drawGold(onChefOrStaff, InviteEventDocs.getReward(getData(), i));
				break;
			case CHEF:
			// For chef and staff the reward value is used as the actor id. One divider is drawn
			// for each such reward.
			case STAFF: {
				// vẽ denta chia đôi hai phần thương
				drawOR();
				drawCharacter(InviteEventDocs.getReward(getData(), i));
				break;
			}
			default:
				// An unrecognised type ends the whole method, so rewards listed after it are not
				// drawn.
				return;
			}
		}
	}
	
	private void onCreateCompleteReward() {
		// The badge only appears once the event is complete.
		if(InviteEventDocs.isComplete(getData()) == true) {
			completeImage = PRImageRes.POPUP.INVITEEVENT.UP_REWARD.buildSprite();
			CGSize size = getBackground().getContentSize();
			CGPoint pos = getBackground().getPosition();
			pos.x -= size.width * 0.03f;
			pos.y = pos.y + size.width * 0.57f;
			// The badge image is placed at fixed scaled coordinates (56, 57), independent of the
			// background's size.
			completeImage.setPosition(CGPoint.make(56 * PRConsts.UI_SCALE, 57 * PRConsts.UI_SCALE));
			completeImage.setScale(PRConsts.UI_SCALE);
			addChild(completeImage);
			
			completeText = JCCConsts.createLabel(
					PRScriptRes.VIEW_INVITE_EVENT_REWARD.buildSingle(),
					Paint.Align.CENTER, 22 * PRConsts.UI_SCALE, Typeface.NORMAL);
			// A rotation of -45 degrees turns the label counter-clockwise in cocos2d.
			completeText.setRotation(-45.0f);
			completeText.setPosition(CGPoint.make(43 * PRConsts.UI_SCALE, 64 * PRConsts.UI_SCALE));
			completeText.setColor(ccColor3B.ccWHITE);
			addChild(completeText);
		}
	}

	private void onCreateInviteCount() {
		// text value
		inviteCount = JCCConsts.createLabel(
				PRScriptRes.COMMON_PEOPLE.buildSingle(String.valueOf(InviteEventDocs.getInviteFriends(getData()))),
				Paint.Align.CENTER, 26 * PRConsts.UI_SCALE, Typeface.NORMAL);
		// Centred horizontally, 74 units below the background's y, which is the lower part of the
		// cell.
		inviteCount.setPosition(CGPoint.make(cellSize.width * 0.5f, getBackground().getPosition().y - 74 * PRConsts.UI_SCALE));
		inviteCount.setColor(ccColor3B.ccWHITE);
		addChild(inviteCount);
	}
	
	@Override
	public String getID() {
		return ObjectData.getInstance().getId(getData());
	}

	@Override
	public String getName() {
		// The name is looked up by the id from getID, so both depend on the same data map.
		return ObjectData.getInstance().getName(getID());
	}
}
