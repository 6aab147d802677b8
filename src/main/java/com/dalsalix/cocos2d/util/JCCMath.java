/*
 * Stateless math helpers that share one Random instance: a diamond-shaped overlap test, a ratio
 * helper, random values and a weighted index pick.
 */
package com.dalsalix.cocos2d.util;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.types.CGRect;

import util.mcDebug;

public class JCCMath {

	private static final Random random = new Random();

	public static final boolean collidesRhombus(float Ax, float Ay,
										   		float Ar,
										   		float Bx, float By,
										   		float Br) 
	{
		// Diamond overlap with the y difference doubled. For example, A(0,0) with r=10 and B(5,2)
		// with r=0 give |5+4|=9 and |5-4|=1, both below 10, so they collide.
		return Math.abs(Ax - Bx + (Ay - By) * 2) < (Ar + Br) &&
			   Math.abs(Ax - Bx - (Ay - By) * 2) < (Ar + Br);
	}
	
	public static final boolean collidesRhombus(float Ax, float Ay,
											    CGRect rect) 
	{
		// Uses the rect origin as the diamond centre and the rect height as its radius, and tests
		// the point with radius 0.
		return collidesRhombus(rect.origin.x, rect.origin.y, rect.size.height, Ax, Ay, 0);
	}
	
	public static final float getPercent(float va, float vb) {
		return getPercent(va, vb, 1.0f);
	}

	public static final float getPercent(float va, float vb, float v) {
		// Returns va/vb scaled by v, so getPercent(30, 120, 100) is 25. With vb of 0, float
		// division yields Infinity or NaN.
		return va / vb * v;
	}
	
	public static final boolean getRandomBoolean()
	{
		return random.nextBoolean();
	}
	
	public static final double getRandomDouble()
	{
		return random.nextDouble();
	}
	
	public static final float getRandomFloat()
	{
		return random.nextFloat();
	}
	
	public static final int getRandomIndex(ArrayList values)
	{
		// Weights are Integers meant to total 100. For [50,30,20], R=65 is not below 50, so it
		// drops to 15, which is below 30, giving index 1. If R runs past the last weight, the
		// result is 0.
		int R = getRandomInt(100);
		
		mcDebug.Error("getRandomIndex", "R = " + R);
		
		for (int i = 0; i < values.size(); i ++)
		{
			if (R < (Integer)values.get(i))
			{
				return i;
			}
			else
			{
				R -= (Integer)values.get(i);
			}
		}
		
		return 0;
	}
	
	public static final int getRandomInt()
	{
		return random.nextInt();
	}
	
	public static final int getRandomInt(int max)
	{
		return random.nextInt(max);
	}
	
	public static final int getRandomInt(int min, int max)
	{
		// Both bounds are inclusive: (3,5) draws nextInt(3)+3, giving 3 to 5. A max below min
		// throws IllegalArgumentException.
		return getRandomInt(max - min + 1) + min;
	}
	
	public static final long getRandomLong()
	{
		return random.nextLong();
	}
	
	public static final Object getRandomObject(ArrayList arr)
	{
		// An empty list throws, because nextInt rejects a bound of 0.
		return arr.get(getRandomInt(arr.size()));
	}
	
	public static final float sum(float[] v)
	{
		float va = 0;
		
		for (float f : v)
		{
			va += f;
		}
		
		return va;
	}

}
