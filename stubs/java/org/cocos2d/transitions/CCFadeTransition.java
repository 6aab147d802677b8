// Stand-in for the cocos2d-android engine: the fade between scenes; with nothing drawn it is a plain switch to the scene.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition extends CCScene {
	private CCFadeTransition() {
	}

	/** The scene itself, so that it is the running scene once the director switches. */
	public static CCScene transition(float duration, CCScene scene) {
		return scene;
	}
}
