// Stand-in for the cocos2d-android engine: fades a node in from opacity 0 to 255.
package org.cocos2d.actions.interval;

public class CCFadeIn extends CCFadeTo {
	private CCFadeIn(float d) {
		super(d, 0, 255);
	}

	public static CCFadeIn action(float d) {
		return new CCFadeIn(d);
	}

	@Override
	public CCFadeIn copy() {
		return new CCFadeIn(duration);
	}

	@Override
	public CCFadeOut reverse() {
		return CCFadeOut.action(duration);
	}
}
