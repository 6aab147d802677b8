package com.dalsalix.cocos2d.config;

/**
 * 빌드시 생선되는 객체가 무엇인지 명시적으로 표시해주는것이 좋을듯 하다.
 *
 */
public interface JCCConfig
{
	/**
	 * config에 따른 객체를 생성한다.
	 */
	public Object build();
}
