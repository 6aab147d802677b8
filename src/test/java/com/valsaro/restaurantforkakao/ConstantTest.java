package com.valsaro.restaurantforkakao;

import static org.junit.Assert.*;

import Actor.Actor;
import GameScene.GameLayer;
import Helper.mcCameraHelper;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tile and map geometry as the isometric formulas use it: GameLayer.GetGamePos, the bottom
 * corner of a tile as mcBackgroundHelper places ground too, and Actor.getActorPosX/Y.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ConstantTest
{
	@Rule
	public StartedGame game = new StartedGame();

	@Test
	public void defaultFloorFillsTheRestaurantBoxAndActorsKeepToTheirTiles()
	{
		int w = Constant.SIZE_TILE_W(), h = Constant.SIZE_TILE_H();
		// the 6x9 floor, tiles (1,1) to (6,9): its left, right, bottom and top corners
		CGSize box = mcCameraHelper.getInstance().getRestaurantSize(mcCameraHelper.DEFAULT_WIDTH, mcCameraHelper.DEFAULT_HEIGHT, 1f);
		assertEquals(0f, GameLayer.GetGamePos(1, 9).x - w / 2, 0f);
		assertEquals(box.width, GameLayer.GetGamePos(6, 1).x + w / 2, 0f);
		assertEquals(0f, GameLayer.GetGamePos(6, 9).y, 0f);
		assertEquals(box.height - 2 * h, GameLayer.GetGamePos(1, 1).y + h, 0f);

		Actor actor = new Actor(null, 0, "chef_a");
		CGPoint first = GameLayer.GetGamePos(1, 1), last = GameLayer.GetGamePos(6, 9);
		assertEquals(first.x, actor.getActorPosX(1, 1), 0f);
		assertEquals(last.x, actor.getActorPosX(6, 9), 0f);
		assertEquals(actor.getActorPosY(1, 1) - first.y, actor.getActorPosY(6, 9) - last.y, 0f);
	}
}
