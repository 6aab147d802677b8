// Stand-in for the cocos2d-android engine: a named list of sprite frames shown delay seconds each.
package org.cocos2d.nodes;

import java.util.ArrayList;

public class CCAnimation {
	private final float delay;
	private final ArrayList<CCSpriteFrame> frames;

	private CCAnimation(float delay, ArrayList<CCSpriteFrame> frames) {
		this.delay = delay;
		this.frames = frames;
	}

	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation(delay, new ArrayList<CCSpriteFrame>());
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(delay, new ArrayList<CCSpriteFrame>(frames));
	}

	public void addFrame(CCSpriteFrame frame) {
		frames.add(frame);
	}

	public ArrayList<CCSpriteFrame> frames() {
		return frames;
	}

	/** Seconds per frame. */
	public float delay() {
		return delay;
	}
}
