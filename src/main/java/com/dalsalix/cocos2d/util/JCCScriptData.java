/*
 * Holds a script id and resolves it to text through the ScriptManager singleton, either alone,
 * with one parameter, or with several arguments.
 */
package com.dalsalix.cocos2d.util;

import app.data.ScriptManager;

public class JCCScriptData {

	private String id;
	
	private JCCScriptData(String id)
	{
		this.id = id;
	}

	public static final JCCScriptData build(String id)
	{
		return new JCCScriptData(id);
	}
	
	public String buildSingle()
	{
		return ScriptManager.getInstance().getScript(id);
	}
	
	public String buildSingle(String param)
	{
		// A null parameter falls back to the plain lookup instead of passing null on.
		return param == null ? buildSingle() : ScriptManager.getInstance().getScriptWithParam(id, param);
	}
	
	public String buildSingle(String ... params)
	{
		return params == null ? buildSingle() : ScriptManager.getInstance().getScriptWithArgs(id, params);
	}
	
	public String buildText()
	{
		// Returns the raw id with no lookup.
		return id;
	}

}
