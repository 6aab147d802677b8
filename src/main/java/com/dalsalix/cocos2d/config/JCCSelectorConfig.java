/*
 * Stores a selector's name, target object and method name, and build() wraps the current values in
 * a new JCCSelector on each call. The fluent setters change one field at a time and return this
 * for chaining.
 */
package com.dalsalix.cocos2d.config;

import com.dalsalix.cocos2d.util.JCCSelector;

public class JCCSelectorConfig implements JCCConfig
{
	private Object name;

	private Object target;

	private String method;

	public JCCSelectorConfig(Object name, Object target, String method)
	{

		this.name = name;
		this.target = target;
		this.method = method;
	}

	@Override
	public JCCSelector build()
	{
		return new JCCSelector(name, target, method);
	}

	public final JCCSelectorConfig method(String method)
	{
		this.method = method;
		return this;
	}

	public final JCCSelectorConfig name(Object name)
	{
		this.name = name;
		return this;
	}

	public final JCCSelectorConfig target(Object target)
	{
		this.target = target;
		return this;
	}
}
