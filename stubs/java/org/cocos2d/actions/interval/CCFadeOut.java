// Stand-in for the cocos2d-android engine: fades a node out from opacity 255 to 0.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCFadeTo {
	private CCFadeOut(float d) {
		super(d, 255, 0);
	}

	public static CCFadeOut action(float d) {
		return new CCFadeOut(d);
	}

	@Override
	public CCFadeOut copy() {
		return new CCFadeOut(duration);
	}

	@Override
	public CCFadeIn reverse() {
		return CCFadeIn.action(duration);
	}
}
