package com.dalsalix.cocos2d.config;

/**
 * Links a node to a config: formConfig reads one in, toConfig produces one.
 */
public interface JCCConfigNode
{
	/**
	 * config의 정보를 이용해서 뭔가를 한다.
	 */
	public void formConfig(final JCCConfig object);

	/**
	 * 자신의 정보를 이용해서 뭔가를 한다.
	 */
	public JCCConfig toConfig();
}
