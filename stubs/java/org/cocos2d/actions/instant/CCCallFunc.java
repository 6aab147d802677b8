// Stand-in for the cocos2d-android engine: calls a public no-argument method of an object by name.
package org.cocos2d.actions.instant;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public class CCCallFunc extends CCFiniteTimeAction {
	protected final Object callee;
	protected final String method;

	CCCallFunc(Object callee, String method) {
		super(0);
		this.callee = callee;
		this.method = method;
	}

	public static CCCallFunc action(Object callee, String method) {
		return new CCCallFunc(callee, method);
	}

	@Override
	public CCCallFunc copy() {
		return new CCCallFunc(callee, method);
	}

	/**
	 * This stub makes the call on the first step after start, while cocos2d-android makes it in
	 * startWithTarget, as soon as the action starts.
	 */
	@Override
	public void update(float t) {
		try {
			call();
		} catch (NoSuchMethodException | IllegalAccessException e) {
			Log.e("cocos2d", "CCCallFunc " + callee.getClass().getName() + "." + method, e);
		} catch (InvocationTargetException e) {
			Log.e("cocos2d", "CCCallFunc " + callee.getClass().getName() + "." + method + " failed", e.getCause());
		}
	}

	void call() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Method m = callee.getClass().getMethod(method);
		m.setAccessible(true);
		m.invoke(callee);
	}
}
