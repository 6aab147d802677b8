/*
 * Eagerly created, process-wide holder for the game name, auth key and default device id. Each
 * field is null until setCredentials runs, and ApiClient reads them when building requests.
 */
package valsaro.AndroidNetwork;

public final class GameSession {
	private static GameSession instance = new GameSession();

	public static GameSession getInstance() {
		return instance;
	}

	private String gameName;
	private String gameAuth;
	private String defaultUdid;

	private GameSession() {
	}

	public final void setCredentials(String gameName, String gameAuth, String defaultUdid) {
		this.gameName = gameName;
		this.gameAuth = gameAuth;
		this.defaultUdid = defaultUdid;
	}

	public final String getDefaultUdid() {
		return this.defaultUdid;
	}

	public final String getGameAuth() {
		return this.gameAuth;
	}

	public final String getGameName() {
		return this.gameName;
	}
}
