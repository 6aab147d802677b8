/*
 * Keeps int keys and object values in parallel arrays, with a DELETED sentinel marking removed
 * slots that each accessor compacts away before reading.
 */
package android.support.v4.util;

public final class SparseArrayCompat {
	private static final Object DELETED = new Object();
	private boolean mGarbage;
	private int[] mKeys;
	private int mSize;
	private Object[] mValues;

	public SparseArrayCompat() {
		mGarbage = false;

		mKeys = new int[13];
		mValues = new Object[13];
		mSize = 0;
	}

	/**
	 * Slides live entries left in order, so values [a, DELETED, b] with size 3 become [a, b] with
	 * size 2.
	 */
	private void gc() {
		int i = mSize;
		int j = 0;
		int[] keys = mKeys;
		Object[] values = mValues;
		for (int k = 0; k < i; k++) {
			Object val = values[k];

			if (val != DELETED) {
				if (k != j) {
					keys[j] = keys[k];
					values[j] = val;
				}

				j++;
			}
		}

		mGarbage = false;
		mSize = j;
	}

	public final int keyAt(int index) {
		if (mGarbage) {
			gc();
		}
		return mKeys[index];
	}

	public final Object valueAt(int index) {
		if (mGarbage) {
			gc();
		}
		return mValues[index];
	}
	
	/**
	 * Returns the number of key-value mappings that this SparseArray currently
	 * stores.
	 */
	public final int size() {
		if (mGarbage) {
			gc();
		}

		return mSize;
	}

	/**
	 * Nulls only the value slots; the keys stay but can't be reached once the size is zero.
	 */
	public final void clear() {
		int i = mSize;
		Object[] values = mValues;

		for (int j = 0; j < i; j++) {
			values[j] = null;
		}

		mSize = 0;
		mGarbage = false;
	}
}
