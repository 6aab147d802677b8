// Stand-in for the cocos2d-android engine: GL texture filter and wrap parameters.
package org.cocos2d.types;

public class CCTexParams {
	public int minFilter, magFilter, wrapS, wrapT;

	public CCTexParams(int minFilter, int magFilter, int wrapS, int wrapT) {
		set(minFilter, magFilter, wrapS, wrapT);
	}

	public void set(int minFilter, int magFilter, int wrapS, int wrapT) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.wrapS = wrapS;
		this.wrapT = wrapT;
	}

	public void set(CCTexParams p) {
		set(p.minFilter, p.magFilter, p.wrapS, p.wrapT);
	}
}
