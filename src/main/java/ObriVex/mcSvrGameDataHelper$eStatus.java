/*
 * Outcomes of mcSvrGameDataHelper.execute, which never returns MAX.
 */
package ObriVex;

public enum mcSvrGameDataHelper$eStatus
	{
		FAIL,
		SUCCESS,
		SYSTEM_UPDATE,
		GET_GAMEDATA,

		MAX,
	}
