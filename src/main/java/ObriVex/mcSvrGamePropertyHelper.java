/*
 * Sends the game property request and resends it after a failure, keeping one retry count shared
 * through getInstance.
 */
package ObriVex;

import valsaro.AndroidNetwork.ApiClient;

public class mcSvrGamePropertyHelper
{
	private final int RETRY = 3;
	private int _retryCount = 0;

	public static void getGameProperty()
	{
		getInstance().setRetryCount(0);
		final ApiClient api = new ApiClient(new mcSvrGamePropertyHelper$GamePropertyCallback());

		api.requestGameProperty();
	}

	/**
	 * @return the _instance
	 */
	public static mcSvrGamePropertyHelper getInstance() {
		if (_instance == null)
			_instance = new mcSvrGamePropertyHelper();
		return _instance;
	}

	/**
	 * @param count the _retryCount to set
	 */
	public void setRetryCount(int count) {
		_retryCount = count;
	}

	public int getRetryCount() {
		return _retryCount;
	}

	public boolean retry()
	{
		// After getGameProperty resets the count to 0, the first failure makes it 1 and resends.
		// The second failure makes it 2 and returns false, so at most two requests go out for each
		// call.
		if (++_retryCount >= 2) {
			return false;
		}

		final ApiClient api = new ApiClient(new mcSvrGamePropertyHelper$GamePropertyCallback());
		api.requestGameProperty();

		return true;
	}

	public mcSvrGamePropertyHelper()
	{
	}

	// 싱글톤처럼 쓰기
	private static mcSvrGamePropertyHelper _instance = null;		
}
