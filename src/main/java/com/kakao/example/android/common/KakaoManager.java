/*
 * Lazily creates a single shared Kakao client and picks its log level from the activity's debug
 * mode. A token listener stores new tokens in private SharedPreferences, and any tokens saved
 * there earlier are loaded back into the client. If anything throws, the cache is cleared and null
 * is returned, so the next call tries again.
 */
package com.kakao.example.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kakao.api.Kakao;
import com.valsaro.restaurantforkakao.PRActivity;

import util.mcDebug;

public class KakaoManager
{
	private static Kakao kakao = null;
	
	public static Kakao getKakao( Context context )
	{
		// Once created, the cached client is returned whatever context is passed.
		if( kakao != null )
			return kakao;
		
		try
		{
			kakao = new Kakao( context, 
							C.CLIENT_ID, 
							C.CLIENT_SECRET,
							C.CLIENT_REDIRECT_URI );
			
			mcDebug.Error( "PlatCall", "kakao start" );
			
			if ( PRActivity.isDebugMode() ) 
				kakao.setLogLevel(Kakao.LogLevel.Debug);
			else 
				kakao.setLogLevel(Kakao.LogLevel.Release);
			
			mcDebug.Error( "PlatCall", "kakao start 1" );
						
			final SharedPreferences sharedPreferences = context.getSharedPreferences( C.PREF_KEY, Context.MODE_PRIVATE );
			
			kakao.setTokenListener(new Kakao.KakaoTokenListener()
			{
				@Override
				public void onSetTokens(String accessToken, String refreshToken)
				{
					// If either token is empty, both saved keys are removed so a half pair is
					// never kept.
					if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken))
					{
						mcDebug.Error( "PlatCall", "onSetTokens  = null" );
						
						sharedPreferences.edit().remove("access_token")
								.remove("refresh_token")
								.commit();
					}
					else
					{
						mcDebug.Error( "PlatCall", "onSetTokens" );
						
						sharedPreferences.edit().putString("access_token", accessToken)
								.putString("refresh_token", refreshToken)
								.commit();
					}
				}
			});
			
			mcDebug.Error( "PlatCall", "kakao start 2" );

			// 토큰 값은 로컬 캐시에 저장하고 관리한다.
			String accessToken = sharedPreferences.getString("access_token", null);
			String refreshToken = sharedPreferences.getString("refresh_token", null);

			kakao.setTokens(accessToken, refreshToken);
			
			mcDebug.Error( "PlatCall", "kakao start 3" );
			
			mcDebug.Error( "PlatCall", (accessToken == null)? "null" : "set" );
			mcDebug.Error( "PlatCall", (refreshToken == null)? "null" : "set" );
		}
		catch( Exception e )
		{
			// Keeps a partly set-up client from being cached after a failure.
			kakao = null;
			
			mcDebug.Error( "PlatCall", "kakao err  " + e.getMessage() );
		}
		
		return kakao;
	}
	
	public static void initToken()
	{
		
	}

}
