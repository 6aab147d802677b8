package app.platform;

public enum FriendType
{
	//구현한 게임에서 함께 플레이 하는 친구.
	PLAY_FRIEND,
	//해당 플랫폼 유저 중 플레이 안해본 유저.
	PLATFORM_FRIEND,
	
	/**
	 * Not a friend type; getFriendMap returns null for it.
	 */
	MAX
}
