/*
 * Opens the camera or photo-gallery activity from the cocos2d director's current activity. The
 * static photo and g_havePic fields are plain shared slots for other code to fill and read.
 */
package com.valsaro.restaurantforkakao;

import android.content.Intent;
import android.graphics.Bitmap;

import org.cocos2d.nodes.CCDirector;

public class takingPhoto
{
	public static Bitmap photo = null;
	public static boolean g_havePic = false;
	
	public static void takePhoto()
	{
		Intent intent = new Intent(CCDirector.sharedDirector().getActivity(), MyCameraActivity.class);
		CCDirector.sharedDirector().getActivity().startActivity(intent);
	}
	
	public static void takePhotoGallery()
	{
		Intent intent = new Intent(CCDirector.sharedDirector().getActivity(), MyGetPhotoGallery.class);
		CCDirector.sharedDirector().getActivity().startActivity(intent);
	}
}
