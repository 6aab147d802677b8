/*
 * Default free-gem hook that does nothing, reporting zero gems and false checks. A platform can
 * swap in its own subclass through setInstance, after which getInstance returns it.
 */
package com.dalsalix.sdk;

import com.dalsalix.sdk.free.JFreeCallback;

public class JFreeGem
{
	private static JFreeGem instance;

	static
	{
		instance = new JFreeGem();
	}
	
	public static final JFreeGem getInstance()
	{
		return instance;
	}

	// 플랫폼 별로 접근할 수 있도록 함.
	public static final void setInstance( JFreeGem freeGem )
	{
		instance = freeGem;
	}
	
	public void install()
	{
		
	}
	
	public int gem()
	{
		return 0;
	}
	
	public void spand( final JFreeCallback callback )
	{
		
	}
	
	public void resume()
	{
		
	}
	
	public void pause()
	{
		
	}
	
	public void update( final JFreeCallback callback )
	{
		
	}
	

	// HUD를 표시해도 좋은가?
	public boolean hud()
	{
		return false;
	}
	
	public boolean check()
	{
		return false;
	}
}
