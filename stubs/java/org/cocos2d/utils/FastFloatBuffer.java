// Stand-in for the cocos2d-android engine: a float view over a direct byte buffer for GL pointers.
package org.cocos2d.utils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class FastFloatBuffer {
	public ByteBuffer bytes;
	private final FloatBuffer floats;

	private FastFloatBuffer(ByteBuffer bytes) {
		this.bytes = bytes;
		this.floats = bytes.asFloatBuffer();
	}

	public static FastFloatBuffer createBuffer(ByteBuffer bytes) {
		return new FastFloatBuffer(bytes);
	}

	public void put(float[] values) {
		floats.put(values);
		bytes.position(floats.position() * 4);
	}

	public void position(int p) {
		floats.position(p);
		bytes.position(p * 4);
	}
}
