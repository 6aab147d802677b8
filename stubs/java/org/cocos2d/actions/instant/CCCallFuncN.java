// Stand-in for the cocos2d-android engine: calls a public method of an object by name with the node running the action.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CCCallFuncN extends CCCallFunc {
	private CCCallFuncN(Object callee, String method) {
		super(callee, method);
	}

	public static CCCallFuncN action(Object callee, String method) {
		return new CCCallFuncN(callee, method);
	}

	@Override
	public CCCallFuncN copy() {
		return new CCCallFuncN(callee, method);
	}

	@Override
	void call() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		Method m = callee.getClass().getMethod(method, Object.class);
		m.setAccessible(true);
		m.invoke(callee, target);
	}
}
