/*
 * Describes the two friend-list tabs, in-game friends and platform invites, each bundling a guide
 * text, a count text, a button label, an optional icon and a button image. Lock and master info
 * are null, so the inherited mastery methods keep their defaults.
 */
package com.dalsalix.pucca.layer.config;

import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import app.platform.FriendType;

public class PRFriendConfig extends PRConfig implements PRScriptRes {
	public final static PRFriendConfig PLAYER = new PRFriendConfig(FriendType.PLAY_FRIEND, VIEW_FRIENDS_MYFRIENDS_GIFT_INFO, VIEW_FRIENDS_COUNT, PRImageRes.MENU.FRIEND.FRIEND_GIFT_ICON_SMALL, VIEW_FRIENDS_VISIT);
	/**
	 * The platform tab has no icon, so getIconImage returns null for it.
	 */
	public final static PRFriendConfig PLATFORM = new PRFriendConfig(FriendType.PLATFORM_FRIEND, VIEW_FRIENDS_TALK_INVITE_INFO, VIEW_FRIENDS_TALK_INVITE_COUNT, null, VIEW_FRIENDS_TALK_INVITE);
	
	private FriendType kind;
	
	private JCCScriptData guide;
	private JCCScriptData count;
	private JCCScriptData buttonText;
	private JCCImageData icon;
	
	private static final JCCImageData[] BUTTON_IMAGE = {
		PRImageRes.MENU.FRIEND.FRIEND_BTN_01,
		PRImageRes.MENU.FRIEND.FRIEND_BTN_03,
		PRImageRes.MENU.FRIEND.FRIEND_BTN_04
	};
	
	public PRFriendConfig(FriendType kind, JCCScriptData guide, JCCScriptData count, JCCImageData icon, JCCScriptData buttonText) {
		super(null, null);
		this.kind = kind;
		this.guide = guide;
		this.count = count;
		this.icon = icon;
		this.buttonText = buttonText;
	}
	
	/**
	 * The button image is chosen by the FriendType ordinal, so every FriendType must have an
	 * ordinal below 3 or this throws ArrayIndexOutOfBoundsException.
	 */
	public JCCImageData getButtonImage() {
		return BUTTON_IMAGE[kind.ordinal()];
	}
	
	public JCCScriptData getButtonText() {
		return buttonText;
	}
	
	public JCCScriptData getCountString() {
		return count;
	}
	
	/**
	 * Returns the guide script passed first to the constructor.
	 */
	public JCCScriptData getGideString() {
		return guide;
	}
	
	public JCCImageData getIconImage() {
		return icon;
	}
	
	public FriendType getKind() {
		return kind;
	}
}
