package MineNix;

import com.valsaro.restaurantforkakao.PRActivity;

import org.cocos2d.sound.SoundEngine;

import util.mcDebug;

/**
 * Runs on its own thread from the MineNix constructor, so sound loading does not hold up the
 * logo animation.
 */
class MineNix$SoundLoader implements Runnable {

	final MineNix scene;
	
    MineNix$SoundLoader(MineNix scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
    	// Logs how many milliseconds loadSound plus resumeSound took.
    	long time = System.currentTimeMillis();
		PRActivity.getInstance().loadSound();
		SoundEngine.sharedEngine().resumeSound();
		mcDebug.Error("timedebug", "loadSound = " + (System.currentTimeMillis() - time));
    }
}
