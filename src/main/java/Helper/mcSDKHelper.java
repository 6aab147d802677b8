/*
 * Lazily creates a shared singleton that owns at most one instance of each of two SDK wrappers and
 * forwards calls to them. Each Init method builds its wrapper on the first call only, so later
 * calls with a different Activity or ids change nothing. Every forwarding method does nothing
 * until its matching Init has run, so earlier calls are dropped without error.
 */
package Helper;

import android.app.Activity;

import com.valsaro.othersdk.mcAdLatte;
import com.valsaro.othersdk.mcHasOffers;

public class mcSDKHelper
{
	private static mcSDKHelper 	_instance = null;
	private mcAdLatte 			_adLatte = null;
	private mcHasOffers			_hasoffers = null;
	
	public static mcSDKHelper getInstance()
	{
		if (_instance == null) { _instance = new mcSDKHelper(); }
		return _instance;
	}

	public void AdLatteInit(Activity act)
	{
		if (_adLatte == null)
		{
			_adLatte = new mcAdLatte(act);
		}
	}
	
	public void AdLattePointReward()
	{
		if (_adLatte != null)
		{
			_adLatte.Action();
		}
	}
	
	public void AdLatteStart()
	{
		if (_adLatte != null)
		{
			_adLatte.Start();
		}
	}
	
	public void HasOffersInit(Activity act, String advertiserId, String offerId)
	{
		if (_hasoffers == null)
		{
			_hasoffers = new mcHasOffers(act, advertiserId, offerId);
		}
	}
	
	public void HasOffersTrackAction(String strAction)
	{
		if ( _hasoffers != null )
		{
			_hasoffers.trackAction(strAction);
		}
	}
	
	public void HasOffersTrackInstall()
	{
		if ( _hasoffers != null )
		{
			_hasoffers.trackInstall();
		}
	}
	
	public void HasOffersTrackPurchasEvent(double dAmount, String strCurrencyCode)
	{
		if ( _hasoffers != null )
		{
			_hasoffers.purchaseTrackAction(dAmount, strCurrencyCode);
		}
	}
	
	public void HasOffersTrackUpdate()
	{
		if ( _hasoffers != null )
		{
			_hasoffers.trackUpdate();
		}
	}
}
