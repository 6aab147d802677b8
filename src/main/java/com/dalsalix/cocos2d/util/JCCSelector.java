/*
 * Binds a key to the work done by action(): a primary callback and an optional second one set
 * later with setRCallback. The reflective constructor wraps a target and a method name in
 * DefaultCallbak, which calls that method with the selector as its only argument.
 */
package com.dalsalix.cocos2d.util;

import java.lang.reflect.Method;

public class JCCSelector {
	

	private static final class DefaultCallbak implements SelectorCallback {
		
		private Method method;
		private Object target;
		
		public DefaultCallbak(Object target, String methodName)
		{
			this.target = target;
			
			if (methodName != null && target != null)
			{
				Class<?> clazz = target.getClass();
				
				try {
					// Requires a public method, inherited ones included, that takes exactly one
					// Object parameter. Any other signature leaves method null, and invocation
					// then does nothing.
					method = clazz.getMethod(methodName, Object.class);
				} catch (Exception e) {
					method = null;
					
					e.printStackTrace();
				}
			}
		}

		@Override
		public final void onSelectorAction(JCCSelector selector) {
			if (method != null && target != null)
			{
				try {
					// Exceptions from the target method are printed and swallowed, so action()
					// still goes on to rCallback.
					method.invoke(target, selector);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
		
	}

	public static interface SelectorCallback
	{
		public void onSelectorAction(JCCSelector selector);
	}

	private Object key;
	private SelectorCallback callback, rCallback; // action() runs callback first, then rCallback
	
	public JCCSelector(Object key, SelectorCallback callback)
	{
		this.key = key;
		this.callback = callback;
	}
	
	public JCCSelector(Object key, Object target, String methodName)
	{
		this(key, new DefaultCallbak(target, methodName));
	}
	
	public void action() {
		if (this.callback != null)
		{
			callback.onSelectorAction(this);
		}
		
		if (this.rCallback != null)
		{
			rCallback.onSelectorAction(this);
		}
	}

	public Object getKey() {
		return key;
	}

	public void setCallback(SelectorCallback callback) {
		this.callback = callback;
	}

	public void setRCallback(SelectorCallback rCallback) {
		this.rCallback = rCallback;
	}

}
