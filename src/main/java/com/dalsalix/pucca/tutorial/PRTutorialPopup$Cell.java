/*
 * Holds one script character with its layout position in the label layer and its measured width.
 */
package com.dalsalix.pucca.tutorial;

import org.cocos2d.types.CGPoint;

public class PRTutorialPopup$Cell {

	String text;
	CGPoint position;
	float width;

	public PRTutorialPopup$Cell(String text, CGPoint position, float width) {
		this.text = text;
		this.position = position;
		this.width = width;
	}
}
