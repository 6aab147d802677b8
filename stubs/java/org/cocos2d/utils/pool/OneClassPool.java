// Stand-in for the cocos2d-android engine: a free list of reusable objects of one class.
package org.cocos2d.utils.pool;

import java.util.ArrayList;

public abstract class OneClassPool<T> {
	private final ArrayList<T> free = new ArrayList<T>();

	protected abstract T allocate();

	public synchronized T get() {
		return free.isEmpty() ? allocate() : free.remove(free.size() - 1);
	}

	public synchronized void free(T obj) {
		free.add(obj);
	}
}
