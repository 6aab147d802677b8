package com.dalsalix.sdk;

public class JAdvert
{
	private static JAdvert instance;

	/**
	 * Default does nothing; a platform swaps it in through install.
	 */
	static
	{
		// 광고 사용 안함.
		instance = new JAdvert();
	}
	
	public static final JAdvert getInstance()
	{
		return instance;
	}

	// 플랫폼 별로 접근할 수 있도록 함.
	public static final void install( JAdvert advert )
	{
		// A null here makes getInstance return null.
		instance = advert;
	}

	public void init()
	{
		
	}
	
	public void play( String topActivity )
	{

	}
}
