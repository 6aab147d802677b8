// Stand-in for the cocos2d-android engine: a silent sound engine that keeps what it was asked to preload and play.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SoundEngine {
	private static SoundEngine shared;

	private final HashSet<Integer> sounds = new HashSet<Integer>();
	private final HashSet<Integer> effects = new HashSet<Integer>();
	private final ArrayList<Integer> played = new ArrayList<Integer>();
	private int music;
	private boolean musicPaused;

	public static synchronized SoundEngine sharedEngine() {
		if (shared == null)
			shared = new SoundEngine();
		return shared;
	}

	public static synchronized void purgeSharedEngine() {
		shared = null;
	}

	public synchronized void preloadSound(Context ctx, int resId) {
		sounds.add(resId);
	}

	public synchronized void playSound(Context ctx, int resId, boolean loop) {
		played.add(resId);
		music = resId;
		musicPaused = false;
	}

	public synchronized void pauseSound() {
		musicPaused = true;
	}

	public synchronized void resumeSound() {
		musicPaused = false;
	}

	public synchronized void preloadEffect(Context ctx, int resId) {
		effects.add(resId);
	}

	public synchronized void playEffect(Context ctx, int resId) {
		played.add(resId);
	}

	public synchronized void stopEffect(Context ctx, int resId) {
	}

	public synchronized void realesAllSounds() {
		sounds.clear();
		music = 0;
	}

	public synchronized void realesAllEffects() {
		effects.clear();
	}

	/** Whether the raw resource was preloaded (as music or effect) and not released since. */
	public synchronized boolean isPreloaded(int resId) {
		return sounds.contains(resId) || effects.contains(resId);
	}

	/** Raw resource ids of every music and effect play, in order. */
	public synchronized List<Integer> played() {
		return new ArrayList<Integer>(played);
	}

	/** The music playing now, or 0 when none or paused. */
	public synchronized int playingSound() {
		return musicPaused ? 0 : music;
	}
}
