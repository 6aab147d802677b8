// Stand-in for the cocos2d-android engine: a node that shows a string.
package org.cocos2d.protocols;

public interface CCLabelProtocol {
	void setString(CharSequence text);
}
