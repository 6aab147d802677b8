// Stand-in for the cocos2d-android engine: the text label type (only tested for and cast to by the project).
package org.cocos2d.nodes;

public class CCLabel extends CCSprite {
}
